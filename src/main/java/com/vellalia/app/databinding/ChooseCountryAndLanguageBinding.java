/*
 * Binds a chooser form made of a form container, a navigation bar view, a recycler view and a
 * continue button, which mapBindings places in five slots. A handler arrives through setHandler,
 * or through setVariable with id 1, and sets dirty bit 0x1. invalidateAll sets bit 0x4. When
 * either bit is set, executeBindings wraps the handler in one reused SubmitClickListener and
 * passes it with the continue button to BindingAdapterKt.setOnClickListenerWithCooldown, so a tap
 * reaches the handler's onClickSubmit.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class ChooseCountryAndLanguageBinding extends ChooseCountryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 come from view ids. Slots 0 and 1 are tagged views, which the constructor
        // reads as the form layout and the continue button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_bar, 2);
        sViewsWithIds.put(R.id.form_container, 3);
        // This id comes from com.vellalia.newapp.R, while the other two entries use
        // com.vellalia.app.R.
        sViewsWithIds.put(com.vellalia.newapp.R.id.recyclerView, 4);
    }
    // listeners
    private SubmitClickListener submitListener;

    // custom dirty flag
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout formLayout;

    public ChooseCountryAndLanguageBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChooseCountryAndLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes slots in its own parameter order, which is 3, 1, 2, 4 and not index
        // order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.continueButton.setTag(null);
        this.formLayout = (android.widget.LinearLayout) bindings[0];
        this.formLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings sets the button's listener even
        // before any handler is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask that executeBindings tests, so a full rebind
                // always rebuilds the submit listener.
                mDirtyFlags = 0x4L;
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
        // Id 1 routes to the handler and id 20 to the view model, and any other id returns false.
        // For example, setVariable(20, vm) returns true after calling setViewModel.
        if (1 == variableId) {
            setHandler((com.vellalia.app.activities.ChooseCountryAndLanguageActivity.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.LocaleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(com.vellalia.app.activities.ChooseCountryAndLanguageActivity.Handler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed. Together with 0x4 it forms the 0x5 mask that
            // executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 1, the same id that setVariable maps to the handler.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(com.vellalia.app.viewmodel.LocaleViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default :
            return false;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter that runs during binding
            // sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.activities.ChooseCountryAndLanguageActivity.Handler handler = mHandler;
        com.vellalia.app.databinding.ChooseCountryAndLanguageBinding.SubmitClickListener handlerOnClickSubmitAndroidViewViewOnClickListener = null;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 = 0x4, so this block runs.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null handler the listener stays null, and the adapter receives null.
                if (handler != null) {
                    // read handler::onClickSubmit
                    handlerOnClickSubmitAndroidViewViewOnClickListener = ((submitListener == null) ? ((submitListener = new SubmitClickListener()).setHandler(handler)) : submitListener.setHandler(handler));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs under the same mask as the block above, so the adapter is called even when the
            // listener is null.
            BindingAdapterKt.setOnClickListenerWithCooldown(this.continueButton, handlerOnClickSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SubmitClickListener implements android.view.View.OnClickListener{
        /**
         * The handler given on the latest bind. The same listener object is reused across binds,
         * and only this reference changes.
         */
        private com.vellalia.app.activities.ChooseCountryAndLanguageActivity.Handler mHandler;
        public SubmitClickListener setHandler(com.vellalia.app.activities.ChooseCountryAndLanguageActivity.Handler value) {
            this.mHandler = value;
            // Returning this lets the create-or-reuse expression in executeBindings produce the
            // listener in one step, while a null value yields null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the handler's onClickSubmit.
            this.mHandler.onClickSubmit(arg0);
        }
    }
}
