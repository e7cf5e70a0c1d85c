/*
 * Binds an achievement row, setting the title text and a click listener on the root linear layout
 * from two variables: a click handler and an achievement. Each setter stores its value, marks a
 * bit in mDirtyFlags (0x1 for the handler, 0x2 for the achievement; invalidateAll uses 0x4) and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views whose masks they hit. No observable fields are watched, so changes arrive
 * only through the setters.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.models.Achievement;
import com.vellalia.app.views.AchievementView;
import com.vellalia.newapp.R;

public class AchievementBinding extends AchievementProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the achievement view's id to slot 2 of the array mapBindings fills; the private
     * constructor takes the root layout from slot 0 and the title view from slot 1 of that same
     * array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first bind with a handler and reused after that; each rebind only swaps the
     * handler it forwards to.
     */
    private AchievementClickListener achievementListener;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.achievementView, 2);
    }

    public AchievementBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable ids 1 (handler) and 4 (achievement) are accepted; any other id returns
        // false and changes nothing.
        boolean value = true;
        if (1 == variableId) {
            this.setHandler((com.vellalia.app.viewholder.AchievementViewHolder.AchievementClickHandler) variable);
        } else if (4 == variableId) {
            this.setAchievement((Achievement) variable);
        } else {
            value = false;
        }
        return value;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        // Copying and clearing the flags in one locked step means a setter called during the bind
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.vellalia.app.viewholder.AchievementViewHolder.AchievementClickHandler mHandler = this.handler;
        Achievement achievement = this.achievement;
        AchievementClickListener mAchievementClickListener = null;
        String title = null;

        // 0x5 is the handler bit plus the full-invalidate bit. With a null handler the listener
        // local stays null, so the root's click listener is removed below.
        if ((0x5L & mDirtyFlags) != 0x0L && mHandler != null) {
            AchievementClickListener mAchievementClickListener2 = this.achievementListener;
            if (mAchievementClickListener2 == null) {
                mAchievementClickListener2 = new AchievementClickListener();
                this.achievementListener = mAchievementClickListener2;
            }
            mAchievementClickListener = mAchievementClickListener2.withListener(mHandler);
        }

        // A null achievement leaves title null, which clears the text. Example: setAchievement
        // alone sets 0x2; 0x2 & 0x6 is nonzero, so the title is rebound, while 0x2 & 0x5 is zero,
        // so the click listener is left as it was.
        if ((mDirtyFlags & 0x6L) != 0x0L && achievement != null) {
            title = achievement.getTitle();
        }
        if ((0x6L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((0x5L & mDirtyFlags) != 0x0L) {
            this.rootLayout.setOnClickListener(mAchievementClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            return mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 4 falls inside both the 0x5 and 0x6 masks, so the
            // next pass rebinds every view.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    private AchievementBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (TextView) array[1], (AchievementView) array[2]);
        // All bits are set here until invalidateAll narrows them to 4 at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setHandler(com.vellalia.app.viewholder.AchievementViewHolder.AchievementClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    public static class AchievementClickListener implements View.OnClickListener
    {
        private com.vellalia.app.viewholder.AchievementViewHolder.AchievementClickHandler listener;

        @Override
        public void onClick(final View view) {
            // Relies on withListener having stored a non-null handler; executeBindings attaches
            // this listener only in that case.
            this.listener.onTap(view);
        }

        public AchievementClickListener withListener(final com.vellalia.app.viewholder.AchievementViewHolder.AchievementClickHandler listener) {
            this.listener = listener;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, which then clears the listener.
            if (listener == null) {
                return null;
            }
            return this;
        }
    }
}
