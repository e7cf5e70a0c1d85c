/*
 * Binds one custom routine setting row, turning a UserCustomRoutineSetting, two Boolean flags, a
 * position index and an ActionHandler into the row's texts, seek bar progress, icon, container
 * visibility and click listeners. Each setter stores its value, raises its own dirty bit and
 * requests a rebind. executeBindings takes and clears the bits under the lock, computes only the
 * values whose bit or the full-refresh bit 0x40 is set, and then writes them to the views. The
 * constructor hands 12 of the 13 mapped views to the base class and keeps the root LinearLayout.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class RoutineSettingBindingImpl extends RoutineSettingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the inner linear layout and the intensity seek bar are found by id, at slots 11 and 12;
     * slots 0 to 10 are the root and the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.intensity_seekBar, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Cached stub that calls onEditClick; it is created on the first bind that has a handler.
     */
    private HandlerClickListener mDurationClickListener;
    /**
     * Cached stub that calls onRemoveClick; it follows the same creation rule as
     * mDurationClickListener.
     */
    private HandlerCallClickListener mTitleClickListener;

    // 0x2 setting, 0x4 flagB, 0x8 flagA, 0x10 value, 0x20 handler, 0x40 everything
    private long mDirtyFlags = -1L;

    public RoutineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RoutineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.vellalia.app.widgets.TextThumbSeekBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.vellalia.app.widgets.TextThumbSeekBar) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.iconView.setTag(null);
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);
        this.descView.setTag(null);
        this.seekBar.setTag(null);
        this.rootLayout.setTag(null);
        this.valueView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unitView.setTag(null);
        this.actionButton.setTag(null);
        this.footerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask in executeBindings (0x42, 0x44, 0x48, 0x50, 0x60), so a
                // full refresh recomputes and rewrites every bound view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Each id routes to one setter through a cast: a value of the wrong type throws
            // ClassCastException, and a null for id 22 throws NullPointerException when unboxed to
            // int. Unmatched ids return false.
            if (26 == variableId) {
                setValues((java.util.List<java.lang.Integer>) variable);
        }
        else if (28 == variableId) {
                setSetting((com.vellalia.app.models.UserCustomRoutineSetting) variable);
        }
        else if (45 == variableId) {
                setFlagB((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
                setFlagA((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
                setValue((int) variable);
        }
        else if (1 == variableId) {
                setHandler((com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValues(java.util.List<java.lang.Integer> Values) {
        // executeBindings never reads values, so this setter raises no dirty bit and requests no
        // rebind.
        this.values = Values;
    }
    @Override
    public void setSetting(com.vellalia.app.models.UserCustomRoutineSetting Setting) {
        this.setting = Setting;
        synchronized(this) {
            // Example: a new setting after a full bind leaves the flags at 0x2, so only the 0x42
            // block runs and only the description, seek bar, value and footer are rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setFlagB(java.lang.Boolean FlagB) {
        this.flagB = FlagB;
        synchronized(this) {
            // Bit 0x4 falls in the 0x44 mask, which recomputes only the settings label on
            // titleView.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setFlagA(java.lang.Boolean FlagA) {
        this.flagA = FlagA;
        synchronized(this) {
            // Bit 0x8 falls in the 0x48 mask, which drives the icon drawable and the container
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setValue(int Value) {
        this.value = Value;
        synchronized(this) {
            // Bit 0x10 falls in the 0x50 mask; since value is a primitive int, the position text
            // always has a number.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setHandler(com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x20 makes the 0x60 block rebuild both click listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one synchronized step keeps a setter that runs during the
            // bind from losing its bit; the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.models.UserCustomRoutineSetting setting = this.setting;
        java.lang.Boolean flagB = this.flagB;
        java.lang.Boolean flagA = this.flagA;
        int value = this.value;
        com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler handler = this.handler;
        java.lang.String seekValueStr = null;
        int setting_duration = 0;
        java.lang.String durationStr = null;
        java.lang.String titleStr = null;

        // Runs for a new setting or a full refresh; with a null setting, the region, intensity and
        // duration stay null and are passed to String.format as null.
        if ((dirtyFlags & 0x42L) != 0) {
            com.vellalia.app.models.VellaliaUseRegion settingRegion = null;
            java.lang.Integer settingIntensity = null;
            java.lang.Integer settingDuration = null;
            if (setting != null) {
                settingRegion = setting.getUseRegion();
                settingIntensity = setting.getIntensity();
                settingDuration = setting.getDuration();
            }
            // A null region gives a null title instead of a NullPointerException.
            java.lang.String settingRegionTitle = settingRegion != null ? settingRegion.getTitle() : null;
            seekValueStr = java.lang.String.format(this.valueView.getResources().getString(R.string.routine_setting_intensity), settingIntensity);
            // safeUnbox yields 0 for a null duration, so setRealProgress always receives an int.
            setting_duration = ViewDataBinding.safeUnbox(settingDuration);
            durationStr = java.lang.String.format(this.descView.getResources().getString(R.string.routine_setting_duration), settingDuration);
            // The footer text combines the region title, the duration and the seconds string, all
            // read through the footer view's resources.
            titleStr = java.lang.String.format(this.footerView.getResources().getString(R.string.routine_setting_title), settingRegionTitle, settingDuration, this.footerView.getResources().getString(R.string.routine_seconds));
        }
        java.lang.String settingsLabelStr = null;
        if ((dirtyFlags & 0x44L) != 0) {
            // safeUnbox maps a null flagB to false, so a missing flag selects the custom-settings
            // label and true selects the default-settings label.
            boolean flagBValue = ViewDataBinding.safeUnbox(flagB);
                if((dirtyFlags & 0x44L) != 0) {
                    if(flagBValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            settingsLabelStr = this.titleView.getResources().getString(flagBValue ? R.string.routine_details_default_settings : R.string.routine_details_custom_settings);
        }
        android.graphics.drawable.Drawable iconDrawable = null;
        int iconContainerVisibility = 0;
        if ((dirtyFlags & 0x48L) != 0) {
            // A null flagA counts as false, which gives the accessory_plus icon and a GONE
            // container; true gives accessory_minus and VISIBLE.
            boolean flagAValue = ViewDataBinding.safeUnbox(flagA);
            if ((dirtyFlags & 0x48L) != 0) {
                    if(flagAValue) {
                            dirtyFlags |= 0x400L | 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x800L;
                    }
            }
            iconDrawable = ViewDataBinding.getDrawableFromResource(this.iconView, flagAValue ? R.drawable.accessory_minus : R.drawable.accessory_plus);
            iconContainerVisibility = flagAValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        java.lang.String positionStr = null;
        if ((dirtyFlags & 0x50L) != 0) {
            // Shows the zero-based index as one-based, so value 0 displays "1" and value 4
            // displays "5".
            positionStr = java.lang.String.valueOf(value + 1);
        }
        HandlerCallClickListener removeClickListener = null;
        HandlerClickListener rowClickListener = null;
        // With a null handler both listeners stay null, and the 0x60 block below then clears any
        // listeners the views had.
        if ((dirtyFlags & 0x60L) != 0 && handler != null) {
            HandlerCallClickListener titleClickListener = this.mTitleClickListener;
            if (titleClickListener == null) {
                titleClickListener = new HandlerCallClickListener();
                this.mTitleClickListener = titleClickListener;
            }
            // The title-named stub calls onRemoveClick and is attached to actionButton, the step's
            // remove button. The duration-named stub calls onEditClick and is attached to rootLayout.
            removeClickListener = titleClickListener.setValue(handler);
            HandlerClickListener durationClickListener = this.mDurationClickListener;
            if (durationClickListener == null) {
                durationClickListener = new HandlerClickListener();
                this.mDurationClickListener = durationClickListener;
            }
            rowClickListener = durationClickListener.setValue(handler);
        }

        // Views are written only after every value is computed, each under the same mask as its
        // computation, so views whose inputs did not change keep their state.
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
            this.containerLayout.setVisibility(iconContainerVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, settingsLabelStr);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, durationStr);
            this.seekBar.setRealProgress(setting_duration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, seekValueStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, titleStr);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.rootLayout.setOnClickListener(rowClickListener);
            this.actionButton.setOnClickListener(removeClickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitView, positionStr);
        }
    }
    // Listener Stub Implementations
    public static class HandlerClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler value;
        public HandlerClickListener setValue(com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler value) {
            this.value = value;
            // Returning null for a null handler lets the result go straight to setOnClickListener
            // and leaves the view without a listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            // value is non-null here because this class only calls setValue inside the handler !=
            // null branch.
            this.value.onEditClick(callbackArg_0);
        }
    }
    public static class HandlerCallClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler value;
        public HandlerCallClickListener setValue(com.vellalia.app.viewholder.CustomRoutineSettingViewHolder.ActionHandler value) {
            this.value = value;
            // Returns null for a null handler, the same rule as HandlerClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) {
            this.value.onRemoveClick(callbackArg_0);
        }
    }
}
