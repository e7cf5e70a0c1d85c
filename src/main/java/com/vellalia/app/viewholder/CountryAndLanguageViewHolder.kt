/*
 * Renders one locale option in a list and reports taps through the default EventBus. create
 * inflates the row without attaching it, and the constructor hands the layout a click handler
 * once. bind sets the locale and selection flag, then flushes the bindings at once, so a recycled
 * row updates before it is drawn.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.CountryLanguageOptionBinding
import com.vellalia.app.event.CountryAndLanguageOptionClickEvent
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class CountryAndLanguageViewHolder(val binding: CountryLanguageOptionBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(CountryAndLanguageClickHandler())
    }

    fun bind(locale: Locale, selected: Boolean) {
        binding.setLocale(locale)
        binding.setSelected(selected)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): CountryAndLanguageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CountryLanguageOptionBinding.inflate(inflater, parent, false)
            return CountryAndLanguageViewHolder(binding)
        }
    }

    inner class CountryAndLanguageClickHandler {

        /**
         * The locale comes from the binding, so this throws if bind has not run.
         */
        fun onTap(view: View) {
            EventBus.getDefault().post(CountryAndLanguageOptionClickEvent(view, binding.locale!!))
        }

    }

}
