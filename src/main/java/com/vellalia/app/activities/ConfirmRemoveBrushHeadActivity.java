/*
 * Asks the user to confirm removing a brush head, found by the "user_brush_head_uid" extra.
 * onCreate resolves it in prepareData, throwing if it is absent, and shows its image. Delete
 * removes it through DataManager, logs the removal and shows a message. Cancel and the back key
 * both go to resultCancelActivity.
 */
package com.vellalia.app.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vellalia.app.R;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.util.AnalyticsTracker;

public class ConfirmRemoveBrushHeadActivity extends BaseActivity {

    /**
     * Assigned by ConfirmRemoveBrushHeadActivity_ViewBinding, which also wires the delete and
     * cancel buttons to the handlers below.
     */
    ImageView mBrushHeadImage;

    private UserBrushHead userBrushHead;

    // MARK: -

    private void prepareData() {
        String user_brush_head_uid = getIntent().getStringExtra("user_brush_head_uid");

        userBrushHead = UserBrushHead.Companion.findByUID(user_brush_head_uid);

        if (userBrushHead == null) {
            throw new RuntimeException("Trying to access a missing user brush head");
        }
    }

    private void prepareUI() {
        VellaliaBrushHead brushHead = userBrushHead.getBrushHead();

        mBrushHeadImage.setImageResource(brushHead.getImageDrawable());
    }

    // MARK: - Back button

    @Override
    public void onBackPressed() {
        // Sends back presses down the same path as the cancel button; the null view is never read
        // there.
        onClickCancel(null);
    }

    // MARK: -

    @SuppressWarnings("unused")
    public void onClickCancel(View view) {
        resultCancelActivity();
    }

    @SuppressWarnings("unused")
    public void onClickDelete(View view) {
        String brushHeadTitle = userBrushHead.getBrushHead().getTitle();

        DataManager.getInstance().deleteBrushHead(userBrushHead);
        AnalyticsTracker.INSTANCE.trackAttachmentRemoved(userBrushHead.getBrushHead());

        showMessage(R.string.brush_head_routine_successfully_removed,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // startMainActivity runs only once the user dismisses the message, not
                        // straight after the delete.
                        startMainActivity();
                    }
                });
    }

    // MARK: -

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_remove_brush_head);

        setTitle(R.string.attachement_remove_brush_head_title);

        prepareData();
        prepareUI();
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }

}
