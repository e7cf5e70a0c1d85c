/*
 * Feeds an ExpandableListView in which each FAQ question is a group: the header shows its title,
 * and it always has one child that shows the answer body. The child view shows or hides a
 * brush-head chart, a video preview and an image strip according to the question's content. Clicks
 * in it are posted to the default EventBus rather than handled here. Group and child ids both come
 * from the question uid's hash and are declared stable.
 */
package com.vellalia.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.event.BrushHeadChartClickEvent
import com.vellalia.app.event.VideoClickEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.FrequentlyAskedQuestion
import com.vellalia.app.util.extension.inflate
import com.vellalia.app.util.extension.load
import com.vellalia.app.util.extension.onClickWithCooldown
import org.greenrobot.eventbus.EventBus

class FrequentlyAskedQuestionExpandableListAdapter(private val requests: GlideRequests) : BaseExpandableListAdapter() {

    private var questions = emptyList<FrequentlyAskedQuestion>()

    fun setQuestions(value: List<FrequentlyAskedQuestion>) {
        // Skips the redraw when the new list equals the current one.
        if (questions != value) {
            questions = value
            notifyDataSetChanged()
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Each group has one child, so the child reuses the group's id.
        return questions[groupPosition].uid.hashCode().toLong()
    }

    override fun getGroupCount(): Int {
        return questions.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return questions[groupPosition].uid.hashCode().toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getChild(groupPosition: Int, childPosition: Int): FrequentlyAskedQuestion {
        // The single child is the question itself; childPosition is ignored.
        return getGroup(groupPosition)
    }

    override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup): View {
        val question = getChild(groupPosition, childPosition)

        // Reuses convertView when given; because views are recycled, every visibility, listener
        // and adapter is set again on each bind.
        val itemView = convertView ?: parent.inflate(R.layout.list_item_frequently_asked_question)
        itemView.findViewById<TextView>(R.id.childExpandFaq)!!.text = question.body
        // Only the question whose uid is exactly the string "12" shows the chart container.
        val showBrushHeadChart = question.uid == "12"
        itemView.findViewById<RelativeLayout>(R.id.faqBrushHeadChartContainer)!!.visibility =
                if (showBrushHeadChart) View.VISIBLE else View.GONE
        itemView.findViewById<ConstraintLayout>(R.id.videoLayout)!!.visibility =
                if (question.video != null) View.VISIBLE else View.GONE
        // The listener is set even when the layout is hidden; video!! relies on a GONE view taking
        // no clicks, which happens only when video is null.
        itemView.findViewById<ConstraintLayout>(R.id.videoLayout)!!.onClickWithCooldown {
            EventBus.getDefault().post(
                    VideoClickEvent(
                            itemView.findViewById<ConstraintLayout>(R.id.videoLayout)!!,
                            question.video!!))
        }
        // The poster URL is the content base URL followed by the poster path, or null when there
        // is no video or no poster.
        itemView.findViewById<ImageView>(R.id.videoPreviewImage)!!.load(
                requestManager = requests,
                url = if (question.video != null && question.video!!.posterImageURL != null) {
                    App.contentBaseUrl + question.video!!.posterImageURL
                } else {
                    null
                })
        itemView.findViewById<TextView>(R.id.faqBrushHeadChartButton)!!.onClickWithCooldown {
            EventBus.getDefault().post(BrushHeadChartClickEvent(itemView))
        }
        // A new ImageAdapter is built on each bind, and null images become an empty list.
        itemView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = ImageAdapter()
                .apply {
                    setImages(question.images?.toList() ?: emptyList())
                }
        // The strip shows only when there is at least one image.
        itemView.findViewById<RecyclerView>(R.id.recyclerView)!!.visibility =
                if (question.images != null && question.images!!.isNotEmpty()) View.VISIBLE else View.GONE
        return itemView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Must never return 0, because if childrenCount == 0, then the group view won't be expandable
        return 1
    }

    override fun getGroup(groupPosition: Int): FrequentlyAskedQuestion {
        return questions[groupPosition]
    }

    override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup): View {
        val question = getGroup(groupPosition)

        // Only the title is set; isExpanded is not used.
        val itemView = convertView ?: parent.inflate(R.layout.header_frequently_asked_question)
        itemView.findViewById<TextView>(R.id.headingExpandFaq)!!.text = question.title
        return itemView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Child rows are not selectable, so the list does not treat a tap on an answer as a
        // selection.
        return false
    }
}
