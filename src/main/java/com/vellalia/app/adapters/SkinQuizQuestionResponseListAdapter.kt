package com.vellalia.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.vellalia.app.models.SkinQuizQuestionResponse

/**
 * Single-choice variant of the response list: the same rows, each drawn on the question's background.
 */
class SkinQuizQuestionResponseListAdapter(
    context: Context,
    resId: Int,
    items: Array<SkinQuizQuestionResponse>,
    @DrawableRes private val backgroundResId: Int
) : SkinQuizQuestionResponseCheckBoxListAdapter(context, resId, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId)
        }
        return view
    }
}
