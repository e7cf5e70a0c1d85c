/*
 * Binds a pair-and-register layout whose four AnimatedProgressBar views show which steps of a flow
 * are present and which are visible, driven by a PairAndRegisterViewModel and an Integer progress.
 * setViewModel and setProgress store their value, set a dirty bit and request a rebind. The view
 * model's three LiveData values (device type, steps, visible steps) report changes through
 * onFieldChange, which sets bit 0x1, 0x2 or 0x4. executeBindings then takes and clears the dirty
 * bits under the lock, reads the current LiveData values, and updates each bar's max, progress and
 * visibility, plus the fourth bar's state, only where that property's inputs changed.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.activities.PairAndRegisterActivity;
import com.vellalia.app.viewmodel.PairAndRegisterViewModel;
import com.vellalia.app.views.AnimatedProgressBar;

import java.util.List;

public class PairAndRegisterBinding3 extends PairAndRegisterBinding2  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Views that have an id but no binding expression get fixed slots, 5 and 6, so that
     * mapBindings places them in the bindings array next to the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 5);
        sViewsWithIds.put(com.vellalia.newapp.R.id.progressLayout, 6);
    }
    /**
     * Slot 0 of the bindings array is the CoordinatorLayout at the root of the layout.
     */
    @NonNull
    private final CoordinatorLayout mRootView;

    public PairAndRegisterBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 7-slot array: slot 0 is the root,
        // slots 1 to 4 are the progress bars and slots 5 and 6 are the id-mapped views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PairAndRegisterBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding keeps, one for each localFieldId
        // from 0 to 2 that onFieldChange handles.
        super(bindingComponent, root, 3
            , (CoordinatorLayout) bindings[5]
            , (AnimatedProgressBar) bindings[1]
            , (AnimatedProgressBar) bindings[2]
            , (AnimatedProgressBar) bindings[3]
            , (AnimatedProgressBar) bindings[4]
            , (ConstraintLayout) bindings[6]
            );
        this.mRootView = (CoordinatorLayout) bindings[0];
        // Once the views are held in fields, the tags that mapBindings used to find them are
        // cleared.
        this.mRootView.setTag(null);
        this.firstProgressBar.setTag(null);
        this.secondProgressBar.setTag(null);
        this.thirdProgressBar.setTag(null);
        this.fourthProgressBar.setTag(null);
        setRootTag(root);
        // The field initializer that sets mDirtyFlags to all ones runs before this body, so this
        // call replaces that value with 0x40 and schedules the first full binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, because 0x40 is part of every mask that
                // executeBindings tests, so this one bit makes the next pass recompute every view
                // property.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, whether it marks an input change or the full-rebind bit 0x40.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps the numeric variable ids to setters: 1 is the handler, 20 the view model and 27 the
        // progress. For example, setVariable(27, 50) calls setProgress(50). Any other id returns
        // false and leaves the binding unchanged.
        if (1 == variableId) {
            setHandler((PairAndRegisterActivity.Handler) variable);
        }
        else if (20 == variableId) {
            setViewModel((PairAndRegisterViewModel) variable);
        }
        else if (27 == variableId) {
            setProgress((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable PairAndRegisterActivity.Handler Handler) {
    }
    public void setViewModel(@Nullable PairAndRegisterViewModel viewModel) {
        // Bit 0x10 is part of every view-model mask (0x51, 0x52, 0x53, 0x74, 0x75), so the next
        // pass fetches the new model's LiveData and registers them in slots 0 to 2.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setProgress(@Nullable Integer Progress) {
        // Bit 0x20 reaches the max mask 0x60 and the progress masks 0x74 and 0x75, but not the
        // visibility masks 0x52 and 0x53. A new progress value therefore changes bar lengths but
        // never which bars are shown.
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateLiveDataRegistration calls in executeBindings: 0 is device
        // type, 1 is steps and 2 is visible steps. An unknown slot returns false, so no rebind is
        // requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceType((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSteps((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelPairSteps((androidx.lifecycle.MediatorLiveData) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for any property of the observed value
    private boolean onChangeViewModelDeviceType(androidx.lifecycle.MutableLiveData<PairAndRegisterViewModel.DeviceType> ViewModelDeviceType, int fieldId) {
        // Returning true reports the change so that a rebind follows. Bit 0x1 falls inside masks
        // 0x51, 0x53 and 0x75, which cover the fourth bar's state, the third bar's visibility and
        // the third and fourth progress values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSteps(androidx.lifecycle.MutableLiveData<List<PairAndRegisterViewModel.Step>> ViewModelSteps, int fieldId) {
        // Bit 0x2 falls inside masks 0x52 and 0x53, so a change in the steps list only affects bar
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPairSteps(androidx.lifecycle.MediatorLiveData<List<PairAndRegisterViewModel.Step>> ViewModelPairSteps, int fieldId) {
        // Bit 0x4 falls inside masks 0x74 and 0x75, so a change in the visible steps only affects
        // progress values.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and reset under the same lock the setters use. A change that arrives
        // during this pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both inputs are read once into locals, so every block of this pass works from the same
        // view model and progress value.
        PairAndRegisterViewModel viewModel = this.viewModel;
        Integer progress = this.progress;
        boolean deviceTypeIsNull;
        boolean notNonBluetooth;
        int chooseDeviceTypeVisibility;
        int registerVisibility;
        List visibleStepsValue;
        boolean stepsHasRegister;
        boolean visibleHasPairInstructions;
        boolean visibleHasRegister;
        boolean visibleHasChooseDeviceType;
        boolean visibleHasPairScanning;
        List stepsValue;
        LiveData stepsData;
        PairAndRegisterViewModel.DeviceType deviceTypeValue;
        LiveData visibleStepsData;
        LiveData deviceTypeData;
        // Mask 0x77 covers every input bit. Bits from 0x80 upward are set only inside this method:
        // each one records which way a condition went, so that later blocks evaluate only the
        // branches that can still change the result.
        if ((dirtyFlags & 0x77L) != 0L) {
            if ((dirtyFlags & 0x53L) != 0L) {
                if (viewModel != null) {
                    deviceTypeData = viewModel.getDeviceTypeLiveData();
                } else {
                    deviceTypeData = null;
                }
                // Registering slot 0 with this LiveData routes its value changes to onFieldChange
                // with localFieldId 0. Passing null drops the earlier registration.
                updateLiveDataRegistration(0, deviceTypeData);
                if (deviceTypeData != null) {
                    deviceTypeValue = (PairAndRegisterViewModel.DeviceType) deviceTypeData.getValue();
                } else {
                    deviceTypeValue = null;
                }
                deviceTypeIsNull = deviceTypeValue == null;
                if ((dirtyFlags & 0x53L) != 0L) {
                    dirtyFlags |= deviceTypeIsNull ? 0x400000000L : 0x200000000L;
                }
                if ((dirtyFlags & 0x51L) != 0L) {
                    notNonBluetooth = deviceTypeValue != PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH;
                    if ((dirtyFlags & 0x51L) != 0L) {
                        dirtyFlags |= notNonBluetooth ? 0x10000000L : 0x8000000L;
                    }
                } else {
                    notNonBluetooth = false;
                }
            } else {
                deviceTypeValue = null;
                deviceTypeData = null;
                notNonBluetooth = false;
                deviceTypeIsNull = false;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                if (viewModel != null) {
                    stepsData = viewModel.getStepsLiveData();
                } else {
                    stepsData = null;
                }
                updateLiveDataRegistration(1, stepsData);
                if (stepsData != null) {
                    stepsValue = (List) stepsData.getValue();
                } else {
                    stepsValue = null;
                }
                boolean stepsHasChooseDeviceType;
                if (stepsValue != null) {
                    stepsHasChooseDeviceType = stepsValue.contains(PairAndRegisterViewModel.Step.CHOOSE_DEVICE_TYPE);
                    stepsHasRegister = stepsValue.contains(PairAndRegisterViewModel.Step.REGISTER);
                } else {
                    stepsHasRegister = false;
                    stepsHasChooseDeviceType = false;
                }
                if ((dirtyFlags & 0x52L) != 0L) {
                    dirtyFlags |= stepsHasChooseDeviceType ? 0x100000000L : 0x80000000L;
                }
                if ((dirtyFlags & 0x52L) != 0L) {
                    dirtyFlags |= stepsHasRegister ? 0x1000L : 0x800L;
                }
                // For example, steps [CHOOSE_DEVICE_TYPE, PAIR_SCANNING] make the first bar
                // VISIBLE and the fourth bar GONE. A null list makes both GONE.
                chooseDeviceTypeVisibility = stepsHasChooseDeviceType ? View.VISIBLE : View.GONE;
                registerVisibility = stepsHasRegister ? View.VISIBLE : View.GONE;
            } else {
                stepsValue = null;
                stepsData = null;
                stepsHasRegister = false;
                // These defaults never reach a view, because the visibilities are applied only
                // under the same mask 0x52.
                chooseDeviceTypeVisibility = 0;
                registerVisibility = 0;
            }
            if ((dirtyFlags & 0x75L) != 0L) {
                if (viewModel != null) {
                    visibleStepsData = viewModel.getVisibleStepsLiveData();
                } else {
                    visibleStepsData = null;
                }
                updateLiveDataRegistration(2, visibleStepsData);
                if (visibleStepsData != null) {
                    visibleStepsValue = (List) visibleStepsData.getValue();
                } else {
                    visibleStepsValue = null;
                }
                if ((dirtyFlags & 0x74L) != 0L) {
                    if (visibleStepsValue != null) {
                        visibleHasPairInstructions = visibleStepsValue.contains(PairAndRegisterViewModel.Step.PAIR_INSTRUCTIONS);
                        visibleHasChooseDeviceType = visibleStepsValue.contains(PairAndRegisterViewModel.Step.CHOOSE_DEVICE_TYPE);
                    } else {
                        visibleHasChooseDeviceType = false;
                        visibleHasPairInstructions = false;
                    }
                    if ((dirtyFlags & 0x74L) != 0L) {
                        dirtyFlags |= visibleHasPairInstructions ? 0x4000L : 0x2000L;
                    }
                    if ((dirtyFlags & 0x74L) != 0L) {
                        dirtyFlags |= visibleHasChooseDeviceType ? 0x10000L : 0x8000L;
                    }
                } else {
                    visibleHasChooseDeviceType = false;
                    visibleHasPairInstructions = false;
                }
                if (visibleStepsValue != null) {
                    visibleHasRegister = visibleStepsValue.contains(PairAndRegisterViewModel.Step.REGISTER);
                    visibleHasPairScanning = visibleStepsValue.contains(PairAndRegisterViewModel.Step.PAIR_SCANNING);
                } else {
                    visibleHasPairScanning = false;
                    visibleHasRegister = false;
                }
                if ((dirtyFlags & 0x75L) != 0L) {
                    dirtyFlags |= visibleHasRegister ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x75L) != 0L) {
                    if (visibleHasPairScanning) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                visibleStepsData = null;
                visibleStepsValue = null;
                visibleHasPairScanning = false;
                visibleHasRegister = false;
                visibleHasPairInstructions = false;
                visibleHasChooseDeviceType = false;
            }
        } else {
            deviceTypeValue = null;
            stepsValue = null;
            visibleStepsData = null;
            stepsData = null;
            deviceTypeData = null;
            visibleStepsValue = null;
            visibleHasPairScanning = false;
            chooseDeviceTypeVisibility = 0;
            registerVisibility = 0;
            notNonBluetooth = false;
            visibleHasRegister = false;
            visibleHasPairInstructions = false;
            deviceTypeIsNull = false;
            stepsHasRegister = false;
            visibleHasChooseDeviceType = false;
        }
        int progressMax;
        // The progress value also serves as the max of all four bars. safeUnbox turns a null
        // Integer into 0.
        if ((dirtyFlags & 0x60L) != 0L) {
            progressMax = ViewDataBinding.safeUnbox(progress);
        } else {
            progressMax = 0;
        }
        boolean isNonBluetooth;
        boolean stepsHasPairScanning;
        boolean visibleHasChooseDevice;
        boolean notBoth;
        // This block runs when at least one of four recorded branches needs more data: type not
        // null (0x200000000), visible steps without PAIR_SCANNING (0x20000000), type not
        // NON_BLUETOOTH (0x10000000), or visible steps without PAIR_INSTRUCTIONS (0x2000). When
        // the view model is null, the nested fetches keep the locals read earlier in this pass.
        if ((dirtyFlags & 0x230002000L) != 0L) {
            if ((dirtyFlags & 0x30000000L) != 0L) {
                if (viewModel != null) {
                    deviceTypeData = viewModel.getDeviceTypeLiveData();
                }
                updateLiveDataRegistration(0, deviceTypeData);
                if (deviceTypeData != null) {
                    deviceTypeValue = (PairAndRegisterViewModel.DeviceType) deviceTypeData.getValue();
                }
                // For example, type BLUETOOTH gives true, while type BOTH gives false.
                notBoth = (dirtyFlags & 0x10000000L) != 0L && deviceTypeValue != PairAndRegisterViewModel.DeviceType.BOTH;
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    isNonBluetooth = deviceTypeValue == PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH;
                    if ((dirtyFlags & 0x20020000L) != 0L) {
                        if (isNonBluetooth) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                } else {
                    isNonBluetooth = false;
                }
            } else {
                isNonBluetooth = false;
                notBoth = false;
            }
            if ((dirtyFlags & 0x200000000L) != 0L) {
                if (viewModel != null) {
                    stepsData = viewModel.getStepsLiveData();
                }
                updateLiveDataRegistration(1, stepsData);
                if (stepsData != null) {
                    stepsValue = (List) stepsData.getValue();
                }
                if (stepsValue != null) {
                    stepsHasPairScanning = stepsValue.contains(PairAndRegisterViewModel.Step.PAIR_SCANNING);
                } else {
                    stepsHasPairScanning = false;
                }
            } else {
                stepsHasPairScanning = false;
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
                if (viewModel != null) {
                    visibleStepsData = viewModel.getVisibleStepsLiveData();
                }
                updateLiveDataRegistration(2, visibleStepsData);
                if (visibleStepsData != null) {
                    visibleStepsValue = (List) visibleStepsData.getValue();
                }
                if (visibleStepsValue != null) {
                    visibleHasChooseDevice = visibleStepsValue.contains(PairAndRegisterViewModel.Step.CHOOSE_DEVICE);
                } else {
                    visibleHasChooseDevice = false;
                }
            } else {
                visibleHasChooseDevice = false;
            }
        } else {
            visibleHasChooseDevice = false;
            stepsHasPairScanning = false;
            notBoth = false;
            isNonBluetooth = false;
        }
        int firstProgress;
        if ((dirtyFlags & 0x74L) != 0L) {
            if (visibleHasPairInstructions) {
                // The second bar counts as active when PAIR_INSTRUCTIONS or CHOOSE_DEVICE is
                // visible. For example, with progress 40 and visible steps [PAIR_INSTRUCTIONS],
                // the first bar gets 0 and the second bar gets 40.
                visibleHasChooseDevice = true;
            }
            Integer chooseDeviceTypeProgress = visibleHasChooseDeviceType ? ViewDataBinding.safeUnbox(progress) : 0;
            if ((dirtyFlags & 0x74L) != 0L) {
                dirtyFlags |= visibleHasChooseDevice ? 0x10000000000L : 0x8000000000L;
            }
            firstProgress = ViewDataBinding.safeUnbox(chooseDeviceTypeProgress);
        } else {
            firstProgress = 0;
            visibleHasChooseDevice = false;
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            // The final notBoth is true only when the type is neither NON_BLUETOOTH nor BOTH. A
            // null type therefore yields true.
            if (!notNonBluetooth) {
                notBoth = false;
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                dirtyFlags |= notBoth ? 0x400000L : 0x200000L;
            }
        } else {
            notBoth = false;
        }
        if ((dirtyFlags & 0x53L) != 0L) {
            if (deviceTypeIsNull) {
                stepsHasPairScanning = true;
            }
            if ((dirtyFlags & 0x53L) != 0L) {
                if (stepsHasPairScanning) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            stepsHasPairScanning = false;
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            if (viewModel != null) {
                deviceTypeData = viewModel.getDeviceTypeLiveData();
            }
            updateLiveDataRegistration(0, deviceTypeData);
            deviceTypeValue = deviceTypeData != null ? (PairAndRegisterViewModel.DeviceType) deviceTypeData.getValue() : deviceTypeValue;
            isNonBluetooth = deviceTypeValue == PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH;
            if ((dirtyFlags & 0x20020000L) != 0L) {
                if (isNonBluetooth) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // secondProgress is the progress value when the second bar is active, and 0 otherwise.
        int secondProgress = (dirtyFlags & 0x74L) != 0L ? ViewDataBinding.safeUnbox(Integer.valueOf(visibleHasChooseDevice ? ViewDataBinding.safeUnbox(progress) : 0)) : 0;
        boolean nonBluetoothOrBoth;
        if ((dirtyFlags & 0x80L) != 0L) {
            if (viewModel != null) {
                deviceTypeData = viewModel.getDeviceTypeLiveData();
            }
            updateLiveDataRegistration(0, deviceTypeData);
            if (deviceTypeData != null) {
                deviceTypeValue = (PairAndRegisterViewModel.DeviceType) deviceTypeData.getValue();
            }
            nonBluetoothOrBoth = deviceTypeValue == PairAndRegisterViewModel.DeviceType.BOTH;
        } else {
            nonBluetoothOrBoth = false;
        }
        if ((dirtyFlags & 0x20020000L) != 0L) {
            if (isNonBluetooth) {
                nonBluetoothOrBoth = true;
            }
            if ((dirtyFlags & 0x20000L) != 0L) {
                dirtyFlags |= nonBluetoothOrBoth ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                dirtyFlags |= nonBluetoothOrBoth ? 0x1000000000L : 0x800000000L;
            }
        } else {
            nonBluetoothOrBoth = false;
        }
        // Bit 0x4000000 is set when the steps lack PAIR_SCANNING and the type is NON_BLUETOOTH or
        // BOTH. Only then does the REGISTER entry in the steps matter for the third bar.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            LiveData registerStepsData = viewModel != null ? viewModel.getStepsLiveData() : stepsData;
            updateLiveDataRegistration(1, registerStepsData);
            List registerStepsValue = registerStepsData != null ? (List) registerStepsData.getValue() : stepsValue;
            if (registerStepsValue != null) {
                stepsHasRegister = registerStepsValue.contains(PairAndRegisterViewModel.Step.REGISTER);
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                dirtyFlags |= stepsHasRegister ? 0x1000L : 0x800L;
            }
        }
        // Bit 0x1000000000 is the visible-steps counterpart: PAIR_SCANNING is not visible and the
        // type is NON_BLUETOOTH or BOTH, so a visible REGISTER step activates the third bar.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (viewModel != null) {
                visibleStepsData = viewModel.getVisibleStepsLiveData();
            }
            updateLiveDataRegistration(2, visibleStepsData);
            if (visibleStepsData != null) {
                visibleStepsValue = (List) visibleStepsData.getValue();
            }
            if (visibleStepsValue != null) {
                visibleHasRegister = visibleStepsValue.contains(PairAndRegisterViewModel.Step.REGISTER);
            }
            if ((dirtyFlags & 0x75L) != 0L) {
                dirtyFlags |= visibleHasRegister ? 0x100000L : 0x80000L;
            }
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            // From here on, stepsHasRegister only counts for the third bar, and only under
            // NON_BLUETOOTH or BOTH.
            if (!nonBluetoothOrBoth) {
                stepsHasRegister = false;
            }
        } else {
            stepsHasRegister = false;
        }
        boolean thirdBarActive;
        if ((dirtyFlags & 0x20000000L) != 0L && nonBluetoothOrBoth) {
            thirdBarActive = visibleHasRegister;
        } else {
            thirdBarActive = false;
        }
        int scanningVisibility;
        if ((dirtyFlags & 0x53L) != 0L) {
            // For example, type BLUETOOTH with steps [REGISTER] leaves the third bar GONE, while
            // type BOTH with the same steps makes it VISIBLE.
            if (stepsHasPairScanning) {
                stepsHasRegister = true;
            }
            if ((dirtyFlags & 0x53L) != 0L) {
                dirtyFlags |= stepsHasRegister ? 0x4000000000L : 0x2000000000L;
            }
            scanningVisibility = stepsHasRegister ? View.VISIBLE : View.GONE;
        } else {
            scanningVisibility = 0;
        }
        if ((dirtyFlags & 0x75L) != 0L) {
            // The third bar is active when PAIR_SCANNING is visible, or when REGISTER is visible
            // under NON_BLUETOOTH or BOTH.
            if (visibleHasPairScanning) {
                thirdBarActive = true;
            }
            if ((dirtyFlags & 0x75L) != 0L) {
                dirtyFlags |= thirdBarActive ? 0x400L : 0x200L;
            }
        } else {
            thirdBarActive = false;
        }
        int fourthProgress;
        boolean isBluetooth;
        // Bit 0x100000 means REGISTER is visible, so only then is the type compared with BLUETOOTH
        // for the fourth bar.
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (viewModel != null) {
                deviceTypeData = viewModel.getDeviceTypeLiveData();
            }
            fourthProgress = 0;
            updateLiveDataRegistration(0, deviceTypeData);
            isBluetooth = (deviceTypeData != null ? (PairAndRegisterViewModel.DeviceType) deviceTypeData.getValue() : deviceTypeValue)
                    == PairAndRegisterViewModel.DeviceType.BLUETOOTH;
        } else {
            fourthProgress = 0;
            isBluetooth = false;
        }
        int thirdProgress;
        if ((dirtyFlags & 0x75L) != 0L) {
            // For example, with type BLUETOOTH, visible steps [REGISTER] and progress 75, the
            // third bar gets 0 and the fourth bar gets 75. With type BOTH, the third bar gets 75
            // and the fourth gets 0.
            Integer thirdProgressValue = thirdBarActive ? ViewDataBinding.safeUnbox(progress) : 0;
            if (!visibleHasRegister) {
                isBluetooth = false;
            }
            if ((dirtyFlags & 0x75L) != 0L) {
                dirtyFlags |= isBluetooth ? 0x1000000L : 0x800000L;
            }
            thirdProgress = ViewDataBinding.safeUnbox(thirdProgressValue);
        } else {
            thirdProgress = 0;
            isBluetooth = false;
        }
        if ((dirtyFlags & 0x75L) != 0L) {
            if (isBluetooth) {
                fourthProgress = ViewDataBinding.safeUnbox(progress);
            }
            fourthProgress = ViewDataBinding.safeUnbox(Integer.valueOf(fourthProgress));
        }
        // Each property is written only when its own mask overlaps the snapshot, so an unrelated
        // change leaves that property of the view untouched.
        if ((dirtyFlags & 0x60L) != 0L) {
            this.firstProgressBar.setMax(progressMax);
            this.secondProgressBar.setMax(progressMax);
            this.thirdProgressBar.setMax(progressMax);
            this.fourthProgressBar.setMax(progressMax);
        }
        if ((dirtyFlags & 0x74L) != 0L) {
            this.firstProgressBar.setProgress(firstProgress);
            this.secondProgressBar.setProgress(secondProgress);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            this.firstProgressBar.setVisibility(chooseDeviceTypeVisibility);
            this.fourthProgressBar.setVisibility(registerVisibility);
        }
        if ((dirtyFlags & 0x75L) != 0L) {
            this.thirdProgressBar.setProgress(thirdProgress);
            this.fourthProgressBar.setProgress(fourthProgress);
        }
        if ((dirtyFlags & 0x53L) != 0L) {
            this.thirdProgressBar.setVisibility(scanningVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            // The fourth bar's state receives true only when the device type is neither
            // NON_BLUETOOTH nor BOTH, including a null type.
            BindingAdapterKt.setProgressBarState(this.fourthProgressBar, notBoth);
        }
    }
    // 0x1, 0x2 and 0x4 mark changed LiveData values, 0x10 the view model, 0x20 the progress
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
