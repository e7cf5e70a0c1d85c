/*
 * Binds the welcome screen to a WelcomeActivity handler and a LocaleViewModel through the androidx
 * data binding library. Setting either variable, or a change in the selected-locale LiveData
 * observed in slot 0, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits and updates only the affected views. The title shows the selected locale's
 * display country, or a fixed fallback string when that name is empty. Two cached click listener
 * wrappers forward clicks on the country container and the next button to the handler.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.viewmodel.LocaleViewModel;

public class WelcomeActivityBinding extends WelcomePagerBinding {

    public WelcomeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 9 view slots. Indices 4 to 8 come from sViewsWithIds, and 0 to 3 are
        // the views with binding expressions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WelcomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to the superclass is the number of observed LiveData slots; the selected
        // locale uses slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (com.vellalia.app.views.PageIndicatorProgressView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        // The root layout and the country container are fields of this class only. Each bound
        // view's tag is cleared once it is located.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.chooseCountryContainer = (android.widget.FrameLayout) bindings[1];
        this.chooseCountryContainer.setTag(null);
        this.titleText.setTag(null);
        this.nextButton.setTag(null);
        // invalidateAll marks the binding dirty so the first pass sets the listeners and the
        // title.
        setRootTag(root);
        invalidateAll();
    }

    private static  final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Places views that have ids but no binding expression at bindings indices 4 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.vellalia.newapp.R.id.recyclerView, 4);
        sViewsWithIds.put(com.vellalia.app.R.id.contentLoadingProgressBar, 5);
        sViewsWithIds.put(com.vellalia.newapp.R.id.bottomButtonLayout, 6);
        sViewsWithIds.put(com.vellalia.app.R.id.selectCountryAndLanguageLabel, 7);
        sViewsWithIds.put(com.vellalia.newapp.R.id.pageIndicatorView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    @NonNull
    private final android.widget.FrameLayout chooseCountryContainer;
    /**
     * Forwards a click to the handler's country and language callback. setHandler returns null for
     * a null handler, so a rebind without one installs no listener.
     */
    public static class ChooseCountryClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.activities.WelcomeActivity.Handler handler;
        public ChooseCountryClickListener setHandler(com.vellalia.app.activities.WelcomeActivity.Handler handler) {
            this.handler = handler;
            return ((handler == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickChooseCountryAndLanguage(arg0);
        }
    }
    /**
     * Created on the first rebind that has a handler, then reused and re-pointed on later rebinds.
     */
    private WelcomeActivityBinding.StartNowClickListener startNowListener;
    private WelcomeActivityBinding.ChooseCountryClickListener chooseCountryListener;
    /**
     * Same pattern as ChooseCountryClickListener, forwarding to the start-now callback.
     */
    public static class StartNowClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.activities.WelcomeActivity.Handler handler;
        public StartNowClickListener setHandler(com.vellalia.app.activities.WelcomeActivity.Handler handler) {
            this.handler = handler;
            return ((handler == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onClickStartNow(arg0);
        }
    }

    /**
     * Sets only bit 0x8, which lies in both masks used by executeBindings (0xa and 0xd). The next
     * pass therefore redoes both the listeners and the title.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any setter or locale change until executeBindings takes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 1 goes to setHandler and 20 to setViewModel. Other ids return false, and a
     * wrongly typed value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: handler, 20: viewModel
        if (1 == variableId) {
            setHandler((com.vellalia.app.activities.WelcomeActivity.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((LocaleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x2 so the listeners are rebuilt, notifies property 1 and schedules a rebind.
     */
    public void setHandler(@Nullable com.vellalia.app.activities.WelcomeActivity.Handler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4 so the locale LiveData is fetched from the new view model and re-registered.
     * It then notifies property 20 and schedules a rebind.
     */
    public void setViewModel(@Nullable LocaleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Only slot 0, the selected locale LiveData, is observed. Any other slot returns false and
     * causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelCountry((androidx.lifecycle.MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelCountry(androidx.lifecycle.MutableLiveData<java.util.Locale> viewModelCountry, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets bit 0x1 and triggers a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the dirty bits under the lock, so changes made during this pass are
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellalia.app.activities.WelcomeActivity.Handler handler = this.mHandler;
        com.vellalia.app.viewmodel.LocaleViewModel viewModel = this.mViewModel;
        java.lang.String viewModelCountryGetDisplayCountry = null;
        LiveData viewModelCountry = null;
        java.util.Locale viewModelCountryGetValue = null;
        boolean viewModelCountryGetDisplayCountryIsEmpty = false;
        com.vellalia.app.databinding.WelcomeActivityBinding.StartNowClickListener androidxDatabindingViewDataBindingSafeUnboxHandler = null;
        com.vellalia.app.databinding.WelcomeActivityBinding.ChooseCountryClickListener androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickChooseCountryAndLanguageAndroidxDatabindingViewDataBindingSafeUnboxHandler = null;

        // 0xa is a handler change or invalidateAll. With a null handler both listeners stay null
        // and clear the views' clicks below.
        if ((dirtyFlags & 0xaL) != 0) {

                if (handler != null) {
                    // read handler::onClickStartNow(arg0)
                    androidxDatabindingViewDataBindingSafeUnboxHandler = (((startNowListener == null) ? (startNowListener = new StartNowClickListener()) : startNowListener).setHandler(handler));
                    // read handler::onClickChooseCountryAndLanguage(arg0)
                    androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickChooseCountryAndLanguageAndroidxDatabindingViewDataBindingSafeUnboxHandler = (((chooseCountryListener == null) ? (chooseCountryListener = new ChooseCountryClickListener()) : chooseCountryListener).setHandler(handler));
                }
        }
        // 0xd is a locale change, a new view model or invalidateAll. The LiveData is registered in
        // slot 0 even when null, so an earlier view model's LiveData stops being observed.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.country
                    viewModelCountry = viewModel.getSelectedLocaleLiveData();
                }
                updateLiveDataRegistration(0, viewModelCountry);


                if (viewModelCountry != null) {
                    // read viewModel.country.getValue()
                    viewModelCountryGetValue = (java.util.Locale) viewModelCountry.getValue();
                }


                // A null locale leaves the display country null, so the empty test stays false and
                // the title becomes null rather than the fallback.
                if (viewModelCountryGetValue != null) {
                    // read viewModel.country.getValue().getDisplayCountry()
                    viewModelCountryGetDisplayCountry = viewModelCountryGetValue.getDisplayCountry();
                }


                if (viewModelCountryGetDisplayCountry != null) {
                    // read viewModel.country.getValue().getDisplayCountry().isEmpty()
                    viewModelCountryGetDisplayCountryIsEmpty = viewModelCountryGetDisplayCountry.isEmpty();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelCountryGetDisplayCountryIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Example: a locale with country US yields a non-empty display country, which is shown as
        // is. A language-only Locale("en") yields an empty one, so the fallback string resource is
        // shown instead.
        if ((dirtyFlags & 0xdL) != 0) {

            viewModelCountryGetDisplayCountry = (viewModelCountryGetDisplayCountryIsEmpty) ? (titleText.getResources().getString(com.vellalia.app.R.string.chooose_country_and_language_country_option_other)) : (viewModelCountryGetDisplayCountry);

        }
        // The country container opens the country and language choice, and the next button starts
        // the flow.
        if ((dirtyFlags & 0xaL) != 0) {

            this.chooseCountryContainer.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerOnClickChooseCountryAndLanguageAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.nextButton.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandler);
        }
        // Written only on the same 0xd condition that computed the title, so a handler-only change
        // leaves the text untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCountryGetDisplayCountry);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.country
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): display country is not empty
        flag 5 (0x20L): display country is empty
    flag mapping end*/
}
