/*
 * Shows one WelcomeVideoViewHolder per Uri, each created with the shared Glide request manager
 * passed in. Each holder is bound with its Uri, the animated flag and its position.
 */
package com.vellalia.app.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.viewholder.WelcomeVideoViewHolder

class UriImageAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<WelcomeVideoViewHolder>() {

    var uris: List<Uri> = emptyList()
        set(value) {
            // Kotlin list equality compares elements, so assigning an equal list skips the redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Changing this does not notify the adapter, so only rows bound afterwards see the new value.
     */
    var animated: Boolean = true

    override fun getItemCount() = uris.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomeVideoViewHolder {
        return WelcomeVideoViewHolder.create(parent, requestManager)
    }

    override fun onBindViewHolder(holder: WelcomeVideoViewHolder, position: Int) {
        holder.bind(uris[position], animated, position)
    }
}
