/*
 * Renders skin quiz responses as ListView rows with a title, an optional description and a
 * checkbox. getView inflates a row only when no recycled view is passed in, and keeps a ViewHolder
 * in the view's tag so later calls reuse the bound views. The public selectedIds list decides
 * which boxes show as ticked. The adapter only reads that list, so whoever changes it must trigger
 * a redraw before rows update.
 */
package com.vellalia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellalia.app.R;
import com.vellalia.app.models.SkinQuizQuestionResponse;

import java.util.ArrayList;
import java.util.List;

public class SkinQuizQuestionResponseCheckBoxListAdapter extends ArrayAdapter<SkinQuizQuestionResponse> {

    /**
     * Ids of the responses whose checkbox shows ticked; contains() scans the whole list on each
     * lookup.
     */
    public List<Integer> selectedIds = new ArrayList<>();

    public SkinQuizQuestionResponseCheckBoxListAdapter(Context context, int resId, SkinQuizQuestionResponse[] items) {
        super(context, resId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder responseHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_skin_quiz_question_response_checkbox, null);
            responseHolder = new ViewHolder(convertView);
            convertView.setTag(responseHolder);
        } else {
            // A recycled row carries the ViewHolder that was stored in its tag when the row was
            // inflated.
            responseHolder = (ViewHolder) convertView.getTag();
        }

        SkinQuizQuestionResponse response = getItem(position);
        if (response != null) {
            responseHolder.title.setText(response.getTitle());
            // An empty description is hidden with GONE, so the row leaves no space for it.
            if (response.getDescription().isEmpty()) {
                responseHolder.description.setVisibility(View.GONE);
            } else {
                responseHolder.description.setVisibility(View.VISIBLE);
            }
            responseHolder.description.setText(response.getDescription());
            // A recycled row shows this response's tick, not the one it showed before.
            responseHolder.checked.setChecked(selectedIds.contains(response.getId()));
        }

        return convertView;
    }

    public class ViewHolder {
        CheckBox checked;
        TextView description;
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
