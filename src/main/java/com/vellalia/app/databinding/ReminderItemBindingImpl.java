/*
 * Binds a reminder list item to a click handler: a tap on the item's frame calls onTap, and a
 * click on its switch calls onAction. The public constructor maps seven views, five of them
 * located by id, and the private constructor passes them to the base class, marks the binding
 * dirty and requests the first bind. setHandler also sets dirty bit 0x1 and requests a rebind.
 * executeBindings reads and clears the flags under the instance lock, then installs or clears both
 * listeners. The two listener objects are cached and pointed at each new handler instead of being
 * recreated.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.viewholder.ReminderViewHolder;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ReminderItemBindingImpl extends ItemReminderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a handler change and 0x4 a full invalidation; executeBindings tests against
     * 0x5, so either one rewires the listeners.
     */
    private long mDirtyFlags;
    private ReminderButtonClickListener mHandlerTapAndroidViewViewOnClickListener;
    private ReminderSwitchClickListener mHandlerActionAndroidViewViewOnClickListener;

    static {
        sIncludes = null;
        // Slots 2 to 6 are found by view id: the divider, content layout, time, period and name.
        // Slot 0 is the root frame and slot 1 the switch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topDivider, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.alarmTime, 4);
        sViewsWithIds.put(R.id.alarmPeriod, 5);
        sViewsWithIds.put(R.id.alarmName, 6);
    }

    @SuppressWarnings("WeakerAccess")
    public ReminderItemBindingImpl(DataBindingComponent component, View parent) {
        // The 7 is the size of the binds array, covering slots 0 to 6.
        this(component, parent, mapBindings(component, parent, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's -1 with 0x4, which the 0x5 mask in executeBindings
            // still catches.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldID) {
        return false;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Variable id 1 is taken as the handler and id 38 as the reminder; any other id returns
        // false.
        if (1 == variableId) {
            setHandler((ReminderViewHolder.ReminderClickHandler) variable);
        } else if (38 == variableId) {
            setReminder((UserReminder) variable);
        } else {
            result = false;
        }
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    private ReminderItemBindingImpl(DataBindingComponent component, View parent,
                                    Object[] binds) {
        // The argument order is fixed by the base constructor: name, period, switch, time, content
        // layout, root frame and divider, taken from slots 6, 5, 1, 4, 3, 0 and 2.
        super(component, parent, 0, (TextView) binds[6], (TextView) binds[5],
            (SwitchMaterial) binds[1], (TextView) binds[4], (LinearLayout) binds[3],
            (FrameLayout) binds[0], (View) binds[2]);
        this.mDirtyFlags = -1;
        // Only the switch and the root frame receive listeners, and their tags are cleared after
        // mapping.
        this.reminderSwitch.setTag(null);
        this.frameLayout.setTag(null);
        setRootTag(parent);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReminderViewHolder.ReminderClickHandler handler = this.handler;
        ReminderButtonClickListener handlerTapAndroidViewViewOnClickListener = null;
        ReminderSwitchClickListener handlerActionAndroidViewViewOnClickListener = null;

        // Example: after setHandler the flags are 0x1, and 0x1 & 0x5 is nonzero, so both listeners
        // are rebuilt. With a null handler they stay null, and both views are left without click
        // listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                ReminderButtonClickListener value = mHandlerTapAndroidViewViewOnClickListener;
                if (value == null) {
                    value = new ReminderButtonClickListener();
                    mHandlerTapAndroidViewViewOnClickListener = value;
                }
                value = value.setHandler(handler);

                handlerTapAndroidViewViewOnClickListener = value;
                ReminderSwitchClickListener value1 = mHandlerActionAndroidViewViewOnClickListener;
                if (value1 == null) {
                    value1 = new ReminderSwitchClickListener();
                    mHandlerActionAndroidViewViewOnClickListener = value1;
                }
                value1 = value1.setHandler(handler);

                handlerActionAndroidViewViewOnClickListener = value1;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The switch routes to onAction and the frame to onTap.
            this.reminderSwitch.setOnClickListener(handlerActionAndroidViewViewOnClickListener);

            this.frameLayout.setOnClickListener(handlerTapAndroidViewViewOnClickListener);
        }
    }

    @Override
    public void setHandler(ReminderViewHolder.ReminderClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Set under the lock that executeBindings holds while swapping the flags to zero, so
            // the bit is not lost during a running bind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setReminder(UserReminder Reminder) {
        this.reminder = Reminder;
    }

    // Listener Stub Implementations
    public static class ReminderSwitchClickListener implements View.OnClickListener {

        private ReminderViewHolder.ReminderClickHandler mHandler;

        public ReminderSwitchClickListener setHandler(ReminderViewHolder.ReminderClickHandler Handler) {
            this.mHandler = Handler;
            // A null handler yields null, so executeBindings can clear the listener with a single
            // call.
            return ((Handler == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            // This works because executeBindings attaches the listener only while mHandler is
            // non-null.
            this.mHandler.onAction(arg0);
        }
    }

    public static class ReminderButtonClickListener implements View.OnClickListener {

        private ReminderViewHolder.ReminderClickHandler mHandler;

        public ReminderButtonClickListener setHandler(ReminderViewHolder.ReminderClickHandler Handler) {
            this.mHandler = Handler;
            return ((Handler == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            this.mHandler.onTap(arg0);
        }
    }
}
