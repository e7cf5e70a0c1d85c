/*
 * Binds the add-new-step routine screen, with its two seek bars, save and cancel buttons and
 * id-looked-up views, to a fragment handler and a view model. Setters and LiveData change
 * callbacks each OR a bit into mDirtyFlags and request a rebind; executeBindings then takes and
 * clears the bits and writes only the affected views. The bits are 1 for the intensity-level list,
 * 2 for the new routine setting, 4 for the handler, 8 for the view model and 16 for a full
 * invalidate. The two LiveData objects are observed in local field slots 0 and 1, so their changes
 * come back through onFieldChange.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.fragments.RoutineAddNewStepFragment;
import com.vellalia.app.models.UserCustomRoutineSetting;
import com.vellalia.app.viewmodel.RoutineNewStepViewModel;
import com.vellalia.app.widgets.TextThumbSeekBar;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class RoutineAddNewStepBinding extends AbstractRoutineAddNewStepBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 13 of the bindings array; slots 0 to 4 are filled from tagged
     * views instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleContainer, 5);
        sViewsWithIds.put(R.id.chooseAreaTextView, 6);
        sViewsWithIds.put(com.vellalia.newapp.R.id.stepRoutineAreaRecyclerView, 7);
        sViewsWithIds.put(R.id.durationTitle, 8);
        sViewsWithIds.put(R.id.intensityTitle, 9);
        sViewsWithIds.put(R.id.startFirstButtonGuideline, 10);
        sViewsWithIds.put(R.id.endFirstButtonGuideline, 11);
        sViewsWithIds.put(R.id.startSecondButtonGuideline, 12);
        sViewsWithIds.put(R.id.endSecondButtonGuideline, 13);
    }

    /**
     * The constructor's invalidateAll call overwrites this with 16 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;
    private final MaterialButton saveButton;
    private final MaterialButton cancelButton;

    /**
     * Created lazily and then kept, so later rebinds only swap the handler inside the same
     * listener object.
     */
    private SaveClickListener saveClickListener;
    private CancelClickListener cancelClickListener;

    public RoutineAddNewStepBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the bindings array size, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RoutineAddNewStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching registration slots 0 and 1 used
        // in executeBindings.
        super(bindingComponent, root, 2
                , (TextView) bindings[6]
                , (TextThumbSeekBar) bindings[1]
                , (TextView) bindings[8]
                , (Guideline) bindings[11]
                , (Guideline) bindings[13]
                , (TextThumbSeekBar) bindings[2]
                , (TextView) bindings[9]
                , (Guideline) bindings[10]
                , (Guideline) bindings[12]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[5]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.endSeekBar.setTag(null);
        this.startSeekBar.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveButton = (MaterialButton) bindings[3];
        this.saveButton.setTag(null);
        this.cancelButton = (MaterialButton) bindings[4];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // Sets bit 16, which is inside every mask, so the first executeBindings pass runs every
        // branch.
        invalidateAll();
    }

    /**
     * Binds the data model variables of this binding.
     *
     * @param variableId The BR id of the variable to be set.
     * @param value The variable value.
     * @return <code>true</code> if the variable is set, <code>false</code> otherwise.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged.
        if (1 == variableId) {
            setHandler((RoutineAddNewStepFragment.Handler) value);
        } else if (20 == variableId) {
            setViewModel((RoutineNewStepViewModel) value);
        } else {
            // Any other id returns false, telling the caller this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Executes pending binding operations.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int seekBarMaxAddition;
        int durationInt;
        Integer durationInteger;
        List<Integer> list;
        UserCustomRoutineSetting value;
        SaveClickListener saveClickListenerLocal = null;
        CancelClickListener cancelClickListenerLocal = null;
        {
            // Reading and clearing under the lock means a setter that runs after this point adds
            // its bit for the next pass rather than losing it.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            RoutineAddNewStepFragment.Handler handler = this.handler;
            RoutineNewStepViewModel viewModel = this.viewModel;
            // 20 is 4 | 16: rerun when the handler changes or on full invalidate.
            if ((dirtyFlags & 20) != 0) {
                // With a null handler both locals stay null, so the buttons end up with no click
                // listener.
                if (handler != null) {
                    SaveClickListener saveClickListener = this.saveClickListener;
                    if (saveClickListener == null) {
                        saveClickListener = new SaveClickListener();
                        this.saveClickListener = saveClickListener;
                    }
                    saveClickListenerLocal = saveClickListener.setHandler(handler);
                }
                if (handler != null) {
                    CancelClickListener cancelClicklListener = this.cancelClickListener;
                    if (cancelClicklListener == null) {
                        cancelClicklListener = new CancelClickListener();
                        this.cancelClickListener = cancelClicklListener;
                    }
                    cancelClickListenerLocal = cancelClicklListener.setHandler(handler);
                }
            }
            durationInt = 0;
            seekBarMaxAddition = 0;
            durationInteger = null;
            list = null;
            value = null;
            // 27 is 1 | 2 | 8 | 16: any LiveData change, a new view model or full invalidate.
            if ((dirtyFlags & 27) != 0) {
                LiveData<List<Integer>> getIntensityLevelValuesLiveData = viewModel != null ? viewModel.getIntensityLevelValuesLiveData() : null;
                LiveData<UserCustomRoutineSetting> getNewRoutineSettingLiveData = viewModel != null ? viewModel.getNewUserCustomeRoutineSetting() : null;
                // Registration ties each LiveData to a slot, so its later changes reach
                // onFieldChange with that slot number; redoing it each pass follows a replaced
                // view model.
                updateLiveDataRegistration(0, getIntensityLevelValuesLiveData);
                updateLiveDataRegistration(1, getNewRoutineSettingLiveData);

                if (getIntensityLevelValuesLiveData != null) {
                    list = getIntensityLevelValuesLiveData.getValue();
                }
                if (getNewRoutineSettingLiveData != null) {
                    value = getNewRoutineSettingLiveData.getValue();
                }
                // 25 is 1 | 8 | 16: the intensity list or view model changed.
                if ((dirtyFlags & 25) != 0) {
                    if (list != null) {
                        seekBarMaxAddition = list.size();
                    }
                    // Max is the last index: a list of 5 levels gives 4; a null list gives -1.
                    seekBarMaxAddition = seekBarMaxAddition - 1;
                }
                // 26 is 2 | 8 | 16; safeUnbox turns a null duration, or a missing setting, into 0.
                if ((dirtyFlags & 26) != 0) {
                    durationInt = ViewDataBinding.safeUnbox(value != null ? value.getDuration() : null);
                }

                // Read on every pass through this block, since the progress adapter below needs it
                // whenever any of bits 1, 2, 8 or 16 is set.
                if (value != null) {
                    durationInteger = value.getIntensity();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 26) != 0) {
            // View writes happen after the lock is released, using only the locals computed above.
            this.endSeekBar.setRealProgress(durationInt);
        }
        if ((dirtyFlags & 25) != 0) {
            this.startSeekBar.setMax(seekBarMaxAddition);
        }
        if ((dirtyFlags & 27) != 0) {
            // Both arguments are null when there is no view model or the LiveData holds no value.
            BindingAdapterKt.setProgressDependsOnClosestIntensityLevel(this.startSeekBar, durationInteger, list);
        }
        if ((dirtyFlags & 20) != 0) {
            // Null listeners here detach clicks when no handler is set.
            this.saveButton.setOnClickListener(saveClickListenerLocal);
            this.cancelButton.setOnClickListener(cancelClickListenerLocal);
        }
    }

    /**
     * Reached through slot 0; only fieldId 0 marks bit 1, and any other id returns false so no
     * rebind is requested.
     */
    private boolean onChangeAreaList(androidx.lifecycle.MutableLiveData<List<Integer>> areaList, int fieldId) {
        // 0: the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through slot 1; bit 2 feeds the end seek bar's progress and the start seek bar's
     * progress adapter.
     */
    private boolean onChangeSetting(androidx.lifecycle.MutableLiveData<UserCustomRoutineSetting> setting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Flag for invalidate bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 alone matches every mask in executeBindings, so
            // older bits are not needed.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Checks if any bindings have pending updates.
     *
     * @return <code>true</code> if there are pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks and notifies when a variable, based on the given <code>localFieldId</code>, is
     * changed.
     *
     * @param localFieldId The index into the containing binding's field array for the changed variable.
     * @param object       The object for which the variable is being observed.
     * @param fieldId      The field identifier of <code>variable</code> that represents the changed variable.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls; unknown slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangeAreaList((androidx.lifecycle.MutableLiveData<List<Integer>>) object, fieldId);
            }
            case 1: {
                return onChangeSetting((androidx.lifecycle.MutableLiveData<UserCustomRoutineSetting>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Sets the handler variable.
     *
     * @param handler The new handler.
     */
    public void setHandler(RoutineAddNewStepFragment.Handler handler) {
        // The field is stored before the bit is set, so the pass triggered below reads the new
        // handler.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RoutineNewStepViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 matches masks 25, 26 and 27 but not 20, so button listeners are left as they
            // are.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * setHandler returns null for a null handler, letting the caller use its result directly as
     * the button's listener.
     */
    public static class SaveClickListener implements View.OnClickListener {
        private RoutineAddNewStepFragment.Handler handler;

        public SaveClickListener setHandler(RoutineAddNewStepFragment.Handler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The handler is non-null here, since executeBindings attaches this listener only
            // after setHandler with a non-null handler.
            this.handler.saveNewStepClick(view);
        }
    }

    public static class CancelClickListener implements View.OnClickListener {
        private RoutineAddNewStepFragment.Handler handler;

        public CancelClickListener setHandler(RoutineAddNewStepFragment.Handler handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Same rule as the save listener: it is attached only when setHandler got a non-null
            // handler.
            this.handler.onCancelClick(view);
        }
    }
}
