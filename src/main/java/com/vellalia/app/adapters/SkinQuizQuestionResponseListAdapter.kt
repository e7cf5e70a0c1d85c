/*
 * Fills each response row from its own layout rather than the one passed to the constructor. It
 * reuses recycled views and tags each view with its response.
 */
package com.vellalia.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.vellalia.app.R
import com.vellalia.app.models.SkinQuizQuestionResponse

/**
 * Single-choice variant of the response list: rows without a checkbox (so a tap answers and moves on),
 * each drawn on the question's background.
 */
class SkinQuizQuestionResponseListAdapter(
    context: Context,
    resId: Int,
    items: Array<SkinQuizQuestionResponse>,
    @DrawableRes private val backgroundResId: Int
) : SkinQuizQuestionResponseCheckBoxListAdapter(context, resId, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.list_item_skin_quiz_question_response, parent, false)
        val response = getItem(position)!!
        // Whoever handles a tap on the row can read the response back from this tag.
        view.tag = response
        view.findViewById<TextView>(R.id.title).text = response.title
        view.findViewById<TextView>(R.id.description).apply {
            text = response.description
            // A null or empty description is removed from the layout, so the title alone fills the
            // row.
            visibility = if (response.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // A zero id means no background is applied.
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId)
        }
        return view
    }
}
