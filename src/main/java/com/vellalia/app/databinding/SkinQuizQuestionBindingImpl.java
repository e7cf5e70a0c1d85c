/*
 * Drives a seven-bar quiz progress display and a done button from a handler, a view model and a
 * progress value. Each setter and each observed LiveData sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the flags, then recomputes only the
 * outputs whose masks match. The view model's question index LiveData, local field 0, decides
 * which bars are reached. Its skin goal LiveData, local field 1, is read only when some bar is not
 * yet reached. A filled bar shows the progress value against a shared maximum equal to that same
 * value, and an unfilled bar shows 0.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellalia.app.activities.SkinQuizQuestionActivity;
import com.vellalia.app.viewmodel.SkinQuizViewModel;
import com.vellalia.app.views.AnimatedProgressBar;
import com.vellalia.newapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class SkinQuizQuestionBindingImpl extends SkinQuizQuestionBinding {

    /**
     * Bit 0x1 marks a change in local field 0, 0x2 in local field 1, 0x4 a new handler, 0x8 a new
     * view model, 0x10 a new progress value and 0x20 a full refresh; the higher bits are only set
     * on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * Created on the first pass that has a non-null handler and reused afterwards.
     */
    private SkinQuizDoneClickListener clickListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 17 come from this table; slots 0 to 8, the root, the action button and the
        // seven progress bars, are read from the layout by mapBindings, for 18 slots in all.
        sViewsWithIds.put(R.id.coordinatorLayout, 9);
        sViewsWithIds.put(R.id.gradientBackgroundRelativeLayout, 10);
        sViewsWithIds.put(R.id.appBar, 11);
        sViewsWithIds.put(R.id.listView, 12);
        sViewsWithIds.put(R.id.doneButtonBottomSheet, 13);
        sViewsWithIds.put(R.id.clickableOverlayView, 14);
        sViewsWithIds.put(com.vellalia.app.R.id.fragmentContainer, 15);
        sViewsWithIds.put(com.vellalia.app.R.id.progressCoordinatorLayout, 16);
        sViewsWithIds.put(R.id.progressLayout, 17);
    }

    public SkinQuizQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private SkinQuizQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: the question index LiveData at index 0 and
        // the skin goal LiveData at index 1.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[11],
                (View) bindings[14], (CoordinatorLayout) bindings[9],
                (MaterialButton) bindings[1], (FrameLayout) bindings[13],
                (CoordinatorLayout) bindings[15], (RelativeLayout) bindings[10],
                (ListView) bindings[12], (AnimatedProgressBar) bindings[2],
                (AnimatedProgressBar) bindings[3], (AnimatedProgressBar) bindings[4],
                (AnimatedProgressBar) bindings[5], (AnimatedProgressBar) bindings[6],
                (AnimatedProgressBar) bindings[7], (AnimatedProgressBar) bindings[8],
                (CoordinatorLayout) bindings[16], (ConstraintLayout) bindings[17],
                (FrameLayout) bindings[0]
        );
        this.actionButton.setTag(null);
        this.firstProgressBar.setTag(null);
        this.secondProgressBar.setTag(null);
        this.thirdProgressBar.setTag(null);
        this.fourthProgressBar.setTag(null);
        this.fifthProgressBar.setTag(null);
        this.sixthProgressBar.setTag(null);
        this.seventhProgressBar.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Bit 0x20 sits in every mask executeBindings tests, so a full refresh recomputes
            // every output.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1, 20 and 27 are the handler, the view model and the progress; any other id returns
        // false.
        if (1 == variableId) {
            setHandler(((SkinQuizQuestionActivity.Handler) variable));
        } else if (20 == variableId) {
            setViewModel(((SkinQuizViewModel) variable));
        } else if (27 == variableId) {
            setProgress((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the question index LiveData and index 1 the skin goal LiveData, as registered
        // in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeHandlerData((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewModelProgress((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHandlerData(MutableLiveData<java.lang.Integer> Handler, int fieldId) {
        // Only a change to the LiveData value itself, field id 0, marks bit 0x1; returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(MutableLiveData<java.lang.Integer> ViewModel, int fieldId) {
        // Works the same way for the skin goal LiveData, marking bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setHandler(SkinQuizQuestionActivity.Handler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(SkinQuizViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setProgress(java.lang.Integer Progress) {
        // Stored boxed, so it may be null; executeBindings unboxes null as 0.
        this.progress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a bit set by a concurrent setter
            // for the next pass instead of wiping it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkinQuizQuestionActivity.Handler handler = this.handler;
        SkinQuizViewModel viewModel = this.viewModel;
        java.lang.Integer progress = this.progress;
        SkinQuizDoneClickListener handlerOnClickDone;
        // Mask 0x24 is the handler bit 0x4 or the full bit 0x20; a null handler leaves the done
        // button with no listener.
        if ((dirtyFlags & 0x24L) != 0 && handler != null) {
            SkinQuizDoneClickListener listener = clickListener;
            if (listener == null) {
                listener = new SkinQuizDoneClickListener();
                clickListener = listener;
            }
            handlerOnClickDone = listener.setHandler(handler);
        } else {
            handlerOnClickDone = null;
        }

        boolean reached0;
        boolean reached1;
        boolean reached2;
        boolean reached3;
        boolean reached4;
        boolean reached5;
        boolean reached6;
        boolean tintSeventh;
        // Mask 0x3b covers both LiveData changes, a new view model, a new progress value and a
        // full refresh; only a handler change on its own skips this block.
        if ((dirtyFlags & 0x3bL) != 0) {
            LiveData currentQuestionIndexData;
            if (viewModel != null) {
                currentQuestionIndexData = viewModel.getCurrentQuestionIndexData();
            } else {
                currentQuestionIndexData = null;
            }
            // Ties local field 0 to the current view model's question index; a null view model
            // passes null.
            updateLiveDataRegistration(0, currentQuestionIndexData);
            // A missing view model or a null value unboxes to 0, so only the first bar counts as
            // reached.
            int questionIndex = ViewDataBinding.safeUnbox(currentQuestionIndexData != null
                    ? (java.lang.Integer) currentQuestionIndexData.getValue() : null);
            // Each flag tells whether the index has reached a bar's question; for index 3,
            // reached0 to reached3 are true and reached4 to reached6 are false.
            reached0 = questionIndex >= 0;
            reached4 = questionIndex >= 4;
            reached3 = questionIndex >= 3;
            reached6 = questionIndex >= 6;
            reached2 = questionIndex >= 2;
            reached5 = questionIndex >= 5;
            reached1 = questionIndex >= 1;
            // A condition that is not met marks the skin goal data as needed below
            if ((dirtyFlags & 0x3bL) != 0) {
                // Each not-reached outcome sets one bit of the skin goal mask 0x140405500 tested
                // below, so for an index of 6 or more no such bit is set and the skin goal is
                // neither read nor registered again.
                if (reached0) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached4) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached3) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached6) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached2) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // Uses mask 0x29, which is a question index change, a new view model or a full
            // refresh; its two bits are not part of the skin goal mask.
            if ((dirtyFlags & 0x29L) != 0) {
                if (reached5) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached5) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (reached1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // True only for an index of 5 or more, and only on passes where mask 0x29 matches.
            tintSeventh = (dirtyFlags & 0x29L) != 0 && reached5;
        } else {
            // With no 0x3b bit set, only the handler can have changed, and none of these values is
            // used by the updates below.
            reached2 = false;
            reached5 = false;
            reached4 = false;
            reached1 = false;
            tintSeventh = false;
            reached3 = false;
            reached6 = false;
            reached0 = false;
        }

        // A null progress unboxes to 0; the same value becomes the maximum of all seven bars.
        int maxProgress = (dirtyFlags & 0x30L) != 0 ? ViewDataBinding.safeUnbox(progress) : 0;

        boolean hasSkinGoal;
        // Runs only when some bar's question is not yet reached, as shown by the bits set above.
        if ((dirtyFlags & 0x140405500L) != 0) {
            LiveData skinGoalData;
            if (viewModel != null) {
                skinGoalData = viewModel.getSkinGoalData();
            } else {
                skinGoalData = null;
            }
            // Ties local field 1 to the current skin goal LiveData so its changes arrive as bit
            // 0x2.
            updateLiveDataRegistration(1, skinGoalData);
            // Any non-null value counts as a skin goal, including 0.
            hasSkinGoal = (skinGoalData != null ? (java.lang.Integer) skinGoalData.getValue() : null) != null;
        } else {
            hasSkinGoal = false;
        }

        // A bar is filled once its question is reached, or for every bar when a skin goal is set
        boolean fillFirst;
        boolean fillSecond;
        boolean fillThird;
        boolean fillFourth;
        boolean fillFifth;
        boolean fillSixth;
        boolean fillSeventh;
        if ((dirtyFlags & 0x3bL) != 0) {
            // Example: an index of 2 with a null skin goal fills the first three bars and leaves
            // the other four empty.
            fillFifth = reached4 || hasSkinGoal;
            fillSecond = reached1 || hasSkinGoal;
            fillFourth = reached3 || hasSkinGoal;
            fillSeventh = reached6 || hasSkinGoal;
            fillFirst = reached0 || hasSkinGoal;
            fillThird = reached2 || hasSkinGoal;
            fillSixth = reached5 || hasSkinGoal;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillFifth) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillSecond) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillFourth) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillSeventh) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillFirst) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillThird) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3bL) != 0) {
                if (fillSixth) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        } else {
            fillThird = false;
            fillSixth = false;
            fillFifth = false;
            fillSecond = false;
            fillFourth = false;
            fillSeventh = false;
            fillFirst = false;
        }

        int firstProgress = 0;
        int secondProgress = 0;
        int thirdProgress = 0;
        int fourthProgress = 0;
        int fifthProgress = 0;
        int sixthProgress = 0;
        int seventhProgress = 0;
        if ((dirtyFlags & 0x3bL) != 0) {
            // A filled bar takes the raw progress, with null unboxed to 0, and an empty bar takes
            // 0; with progress 100 and index 3, bars one to four show 100 and bars five to seven
            // show 0.
            seventhProgress = ViewDataBinding.safeUnbox(fillSeventh ? progress : (java.lang.Integer) 0);
            firstProgress = ViewDataBinding.safeUnbox(fillFirst ? progress : (java.lang.Integer) 0);
            thirdProgress = ViewDataBinding.safeUnbox(fillThird ? progress : (java.lang.Integer) 0);
            secondProgress = ViewDataBinding.safeUnbox(fillSecond ? progress : (java.lang.Integer) 0);
            fourthProgress = ViewDataBinding.safeUnbox(fillFourth ? progress : (java.lang.Integer) 0);
            sixthProgress = ViewDataBinding.safeUnbox(fillSixth ? progress : (java.lang.Integer) 0);
            fifthProgress = ViewDataBinding.safeUnbox(fillFifth ? progress : (java.lang.Integer) 0);
        }
        // Runs on a handler change or a full refresh; a null listener clears the button's click
        // handling.
        if ((0x24 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(handlerOnClickDone);
        }
        // Mask 0x30 is a new progress value or a full refresh; a LiveData change alone leaves the
        // maximum as it is.
        if ((dirtyFlags & 0x30) != 0) {
            this.firstProgressBar.setMax(maxProgress);
            this.secondProgressBar.setMax(maxProgress);
            this.thirdProgressBar.setMax(maxProgress);
            this.fourthProgressBar.setMax(maxProgress);
            this.fifthProgressBar.setMax(maxProgress);
            this.sixthProgressBar.setMax(maxProgress);
            this.seventhProgressBar.setMax(maxProgress);
        }
        // Mask 0x3b matches the block that computed these values, so the bars never receive the 0
        // defaults from a skipped computation.
        if ((dirtyFlags & 0x3b) != 0) {
            this.firstProgressBar.setProgress(firstProgress);
            this.secondProgressBar.setProgress(secondProgress);
            this.thirdProgressBar.setProgress(thirdProgress);
            this.fourthProgressBar.setProgress(fourthProgress);
            this.fifthProgressBar.setProgress(fifthProgress);
            this.sixthProgressBar.setProgress(sixthProgress);
            this.seventhProgressBar.setProgress(seventhProgress);
        }
        if ((dirtyFlags & 0x29) != 0) {
            // Called with tintSeventh, which is true only when the question index is 5 or more.
            BindingAdapterKt.setBackgroundTint(this.seventhProgressBar, tintSeventh);
        }
    }

    /**
     * Forwards a done click to the handler; setHandler returns null for a null handler so the
     * button can be left with no listener.
     */
    public static class SkinQuizDoneClickListener implements android.view.View.OnClickListener {
        private SkinQuizQuestionActivity.Handler value;

        public SkinQuizDoneClickListener setHandler(SkinQuizQuestionActivity.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onClickDone(view);
        }
    }
}
