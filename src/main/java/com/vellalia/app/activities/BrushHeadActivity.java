/*
 * Shows one of the user's brush heads, found by the "user_brush_head_uid" intent extra. onCreate
 * runs prepareData, which resolves the UserBrushHead or throws, then prepareUI. prepareUI embeds a
 * LookingForNewRoutineFragment and fills in the title, the image and a fading gradient.
 * BrushHeadActivity_ViewBinding assigns the view fields, and they must be bound before prepareUI
 * reads them.
 */
package com.vellalia.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.vellalia.app.Navigator;
import com.vellalia.app.R;
import com.vellalia.app.fragments.LookingForNewRoutineFragment;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.util.AnalyticsTracker;

public class BrushHeadActivity extends BaseActivity {

    RelativeLayout mBackgroundContainer;

    ImageView mGradientBackgroundImage;

    TextView mBrushHeadTitle;

    ImageView mBrushHeadImage;

    FrameLayout looking_for_new_routine_fragment_container;

    private UserBrushHead userBrushHead;

    // MARK: - OnClick

    @SuppressWarnings("unused")
    public void onClickManageBrushHead(View view) {
        Navigator.INSTANCE.openManageBrushHead(this, userBrushHead);
    }

    // MARK: -

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_head);

        setTitle(R.string.brush_head_title_activity);

        prepareData();
        prepareUI();

        // Analytics fire only on a fresh start, so a recreated activity does not log the same
        // screen view twice.
        if (savedInstanceState == null) {
            AnalyticsTracker.INSTANCE.trackScreenViewed(
                    "Brush Head - " + userBrushHead.getBrushHead().getTitle(), "my account");
            AnalyticsTracker.INSTANCE.trackManageBrushHeadViewed(userBrushHead.getBrushHead());
        }
    }

    // MARK: - BaseActivity

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }

    public void prepareData() {
        String user_brush_head_uid = getIntent().getStringExtra("user_brush_head_uid");

        userBrushHead = UserBrushHead.Companion.findByUID(user_brush_head_uid);

        // A missing or unknown uid stops the screen with an exception instead of letting later
        // calls dereference null.
        if (userBrushHead == null) {
            throw new RuntimeException("Trying to access a missing user brush head");
        }
    }

    public void prepareUI() {
        VellaliaBrushHead brushHead = userBrushHead.getBrushHead();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        LookingForNewRoutineFragment lookingForNewRoutineFragment =
                LookingForNewRoutineFragment.Companion.newInstance(brushHead.getUid());
        // replace is used rather than add, so rerunning prepareUI swaps the fragment in the
        // container instead of stacking another one.
        fragmentTransaction.replace(R.id.looking_for_new_routine_fragment_container, lookingForNewRoutineFragment);

        fragmentTransaction.commit();

        setTitle(brushHead.getTitle());

        mBrushHeadTitle.setText(brushHead.getTitle());
        mBrushHeadImage.setImageResource(brushHead.getImageDrawable());

        mGradientBackgroundImage.setAlpha(0f);
        // The gradient starts transparent, waits 333 ms, then fades in over 666 ms and is fully
        // opaque at 999 ms.
        mGradientBackgroundImage.animate().alpha(1f).setStartDelay(333).setDuration(666);
    }
}
