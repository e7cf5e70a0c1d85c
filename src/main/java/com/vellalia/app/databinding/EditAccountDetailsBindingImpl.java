/*
 * Binds an edit-account layout to an EditAccountDetailsFragment.Handler by turning the handler
 * into click listeners. mapBindings fills a 15-slot array, and the constructor hands most views to
 * the base class, keeps the root, media picker layout and a linear layout itself, then schedules a
 * first pass. setHandler marks bit 0x1, and executeBindings reads and clears the bits. When 0x1 or
 * 0x4 is set, it gives the media picker layout, primaryButton and secondaryButton cached listeners
 * pointing at the handler, or null listeners when there is none. Each listener forwards its click
 * to one handler method.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.EditAccountDetailsFragment;
import com.vellalia.newapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the edit-account layout. Only the handler drives bindings, and it sets the click listeners
 * on the media picker layout, the primary button and the register-new-device button.
 */
public class EditAccountDetailsBindingImpl extends EditAccountDetailsBinding  {
    
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids without binding expressions take slots 5 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 5);
        sViewsWithIds.put(com.obvefen.R.id.toolbar, 6);
        sViewsWithIds.put(com.obvefen.R.id.scrollView, 7);
        sViewsWithIds.put(com.vellalia.app.R.id.form_container, 8);
        sViewsWithIds.put(com.vellalia.app.R.id.profileImageView, 9);
        sViewsWithIds.put(R.id.smallPlusImage, 10);
        sViewsWithIds.put(R.id.usernameTextView, 11);
        sViewsWithIds.put(com.vellalia.app.R.id.registeredDeviceDescription, 12);
        sViewsWithIds.put(R.id.registeredDeviceLotCode, 13);
        sViewsWithIds.put(com.vellalia.app.R.id.fragmentMyRegisteredDevices, 14);
    }
    /**
     * Root view in slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final CoordinatorLayout mRootView;
    /**
     * Slot 1, the target of the media picker listener, which the base class has no field for.
     */
    @NonNull
    private final ConstraintLayout mMediaPickerLayout;
    @NonNull
    private final LinearLayout mBoundLinearLayout;
    /**
     * Cached listener, created on the first bind that has a handler and reused after that. The two
     * fields below follow the same rule.
     */
    @Nullable
    private MediaPickerClickListener mMediaPickerListener;
    @Nullable
    private FormSubmitClickListener mFormSubmitListener;
    @Nullable
    private RegisterNewDeviceClickListener mRegisterNewDeviceListener;

    public EditAccountDetailsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the root at 0, the tagged views at 1 to 4, and the ten ids from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The super arguments take views out of slot order, and the id-only views 5 to 14 fill the
     * remaining base-class fields.
     */
    private EditAccountDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[5]
            , (LinearLayout) bindings[8]
            , (MaterialButton) bindings[4]
            , (FrameLayout) bindings[14]
            , (ImageView) bindings[9]
            , (MaterialButton) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (NestedScrollView) bindings[7]
            , (ImageView) bindings[10]
            , (Toolbar) bindings[6]
            , (TextView) bindings[11]
            );
        this.mRootView = (CoordinatorLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mMediaPickerLayout = (ConstraintLayout) bindings[1];
        this.mMediaPickerLayout.setTag(null);
        this.mBoundLinearLayout = (LinearLayout) bindings[3];
        this.mBoundLinearLayout.setTag(null);
        // primaryButton is slot 4 and secondaryButton slot 2. Both receive bound click listeners,
        // so their tags are cleared like the other tagged views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Schedules the first bind. Until setHandler is called the handler is null, so that pass
        // leaves all three views without listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Together with the handler bit 0x1 it forms the 0x5
                // mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example after setHandler and before executeBindings
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 20 return false. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setHandler((EditAccountDetailsFragment.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.EditAccountDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler before marking bit 0x1, then notifies observers of property 1 and
     * schedules a rebind. executeBindings reads the field when it runs, so the last handler set
     * before then wins.
     */
    public void setHandler(@Nullable EditAccountDetailsFragment.Handler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.vellalia.app.viewmodel.EditAccountDetailsViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps a handler change made during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        MediaPickerClickListener MediaPickerHandler = null;
        EditAccountDetailsFragment.Handler Handler = handler;
        FormSubmitClickListener FormSubmitHandler = null;
        RegisterNewDeviceClickListener RegisterNewDeviceHandler = null;

        // Example: flags of 0x1 from setHandler or 0x4 from invalidateAll both pass this test,
        // while 0x0 skips all listener work.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null handler, all three listeners stay null, so the views lose their
                // click listeners.
                if (Handler != null) {
                    // listeners are created once and reused
                    MediaPickerClickListener MediaPickerHandlerJavaLangObjectNullMediaPickerClickListenerNewMediaPickerClickListenerHandler = mMediaPickerListener;
                    // Handler is non-null here, so setHandler returns the listener itself rather
                    // than null.
                    MediaPickerHandler = ((MediaPickerHandlerJavaLangObjectNullMediaPickerClickListenerNewMediaPickerClickListenerHandler == null) ? (mMediaPickerListener = new MediaPickerClickListener()) : MediaPickerHandlerJavaLangObjectNullMediaPickerClickListenerNewMediaPickerClickListenerHandler).setHandler(Handler);
                    FormSubmitClickListener FormSubmitHandlerJavaLangObjectNullFormSubmitClickListenerNewFormSubmitClickListenerHandler = mFormSubmitListener;
                    FormSubmitHandler = ((FormSubmitHandlerJavaLangObjectNullFormSubmitClickListenerNewFormSubmitClickListenerHandler == null) ? (mFormSubmitListener = new FormSubmitClickListener()) : FormSubmitHandlerJavaLangObjectNullFormSubmitClickListenerNewFormSubmitClickListenerHandler).setHandler(Handler);
                    RegisterNewDeviceClickListener RegisterNewDeviceHandlerJavaLangObjectNullRegisterNewDeviceClickListenerNewRegisterNewDeviceClickListenerHandler = mRegisterNewDeviceListener;
                    RegisterNewDeviceHandler = ((RegisterNewDeviceHandlerJavaLangObjectNullRegisterNewDeviceClickListenerNewRegisterNewDeviceClickListenerHandler == null) ? (mRegisterNewDeviceListener = new RegisterNewDeviceClickListener()) : RegisterNewDeviceHandlerJavaLangObjectNullRegisterNewDeviceClickListenerNewRegisterNewDeviceClickListenerHandler).setHandler(Handler);
                }
        }
        // The same cached listener object is passed again on later binds, with only its stored
        // handler updated.
        if ((dirtyFlags & 0x5L) != 0) {
            // Passing null removes a listener, so a view is never left with one that has no
            // handler to call.
            this.primaryButton.setOnClickListener(FormSubmitHandler);
            this.mMediaPickerLayout.setOnClickListener(MediaPickerHandler);
            this.secondaryButton.setOnClickListener(RegisterNewDeviceHandler);
        }
    }
    /**
     * Forwards clicks on the media picker layout to the handler's onClickMediaPickerButton,
     * passing the clicked view.
     */
    public static class MediaPickerClickListener implements View.OnClickListener{
        private EditAccountDetailsFragment.Handler mHandler;
        /**
         * Returns null for a null handler, so a listener is attached only when it has a handler.
         * onClick relies on this and calls mHandler without a check.
         */
        public MediaPickerClickListener setHandler(EditAccountDetailsFragment.Handler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickMediaPickerButton(arg0); 
        }
    }
    /**
     * Attached to primaryButton, it forwards clicks to onClickFormSubmitButton.
     */
    public static class FormSubmitClickListener implements View.OnClickListener{
        private EditAccountDetailsFragment.Handler mHandler;
        /**
         * Follows the same null rule as MediaPickerClickListener.setHandler: a null handler
         * returns null, so no listener is attached.
         */
        public FormSubmitClickListener setHandler(EditAccountDetailsFragment.Handler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.mHandler.onClickFormSubmitButton(arg0); 
        }
    }
    /**
     * Attached to secondaryButton, it forwards clicks to onClickRegisterNewDevice with the clicked
     * view.
     */
    public static class RegisterNewDeviceClickListener implements View.OnClickListener{
        private EditAccountDetailsFragment.Handler mHandler;
        /**
         * Updates the cached instance in place, and executeBindings calls it only with a non-null
         * handler.
         */
        public RegisterNewDeviceClickListener setHandler(EditAccountDetailsFragment.Handler value) {
            this.mHandler = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // mHandler is non-null whenever this listener is attached, since executeBindings
            // attaches it only after setHandler has received a handler.
            this.mHandler.onClickRegisterNewDevice(arg0); 
        }
    }
    // 0x1 marks a changed handler
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
