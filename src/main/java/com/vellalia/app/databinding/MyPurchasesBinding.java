/*
 * Shows or hides a rewards list depending on whether the MyRewardsViewModel's rewards LiveData
 * holds any items. Setting the view model marks bit 0x2, a rewards LiveData change marks 0x1
 * through onFieldChange, and invalidateAll marks 0x4. executeBindings takes and clears these bits,
 * moves the observer to the current LiveData and sets the list's visibility. The two TextViews
 * found by id are handed to the superclass and never written here.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.models.MyReward;
import com.vellalia.app.viewmodel.MyRewardsViewModel;
import com.vellalia.app.views.RecyclerViewWithPadding;

import java.util.List;

public class MyPurchasesBinding extends MyRewardsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold the two text views; slot 0 is the root and slot 1 the list, both
        // found through tags.
        sViewsWithIds.put(R.id.myPurchasesTextView, 2);
        sViewsWithIds.put(R.id.myPurchasesDescriptionTextView, 3);
    }
    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public MyPurchasesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MyPurchasesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the rewards LiveData under id 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerViewWithPadding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mRewardsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 20 is the view model; any other id returns false.
        if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.MyRewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.vellalia.app.viewmodel.MyRewardsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRewardsChanged((androidx.lifecycle.MutableLiveData<List<MyReward>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; it sets 0x1 and returns true so a rebind is scheduled.
     */
    private boolean onRewardsChanged(androidx.lifecycle.MutableLiveData<List<MyReward>> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyRewardsViewModel viewModel = this.mViewModel;
        // 0x7 covers rewards, view model and full rebind, so any of them recomputes the
        // visibility.
        long rewardsDirty = dirtyFlags & 0x7L;
        int rewardsListVisibility = 0;
        if (rewardsDirty != 0) {
            List rewards = null;
            LiveData viewModelRewards = null;
            if (viewModel != null) {
                viewModelRewards = viewModel.getRewardsLiveData();
            }
            // Registering under id 0 moves the observer to the new view model's LiveData, or
            // removes it when there is no view model.
            updateLiveDataRegistration(0, viewModelRewards);
            if (viewModelRewards != null) {
                rewards = (List) viewModelRewards.getValue();
            }
            // A null view model, a null value and an empty list all count as no rewards. For
            // example, a list of 3 gives size 3, hasRewards true and visibility 0 (visible); an
            // empty list gives 8 (gone).
            boolean hasRewards = (rewards != null ? rewards.size() : 0) > 0;
            if (rewardsDirty != 0) {
                dirtyFlags |= hasRewards ? 16L : 8L;
            }
            if (!hasRewards) {
                rewardsListVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mRewardsList.setVisibility(rewardsListVisibility);
        }
    }
}
