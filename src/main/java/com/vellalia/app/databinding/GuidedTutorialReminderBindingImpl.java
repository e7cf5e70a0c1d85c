/*
 * Binds the guided tutorial reminder screen. A handler supplies click actions for the icon, the
 * reminder row and the action button, and the view model's routine LiveData supplies the title
 * text. Each setter records a bit in mDirtyFlags and requests a rebind. executeBindings snapshots
 * and clears the flags under the lock, then recomputes only the outputs whose bits are set. The
 * routine LiveData is observed as local field 0, so a change in its value marks bit 0x1 through
 * onFieldChange and the title is refreshed. The two listener objects are cached across passes and
 * re-pointed at the current handler.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.R;
import com.vellalia.app.fragments.GuidedTutorialReminderFragment;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.google.android.material.button.MaterialButton;

public class GuidedTutorialReminderBindingImpl extends GuidedTutorialReminderBinding {

    /**
     * Bit 0x1 marks a change in the routine LiveData, 0x2 a new handler, 0x4 a new view model and
     * 0x8 a full refresh; every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1;

    /**
     * Created on the first pass that has a non-null handler, then reused and re-pointed at each
     * new handler instead of being replaced.
     */
    private FinishTutorialClickListener finishTutorialListener;

    private AddReminderClickListener addReminderListener;

    private final CoordinatorLayout rootCoordinatorLayout;

    private final LinearLayout innerLayout;

    private final RelativeLayout reminderLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to array slots; slots 0 to 5 are filled by mapBindings from the layout,
        // and the array size of 9 covers slots 0 to 8.
        sViewsWithIds.put(R.id.reminderNestedScrollView, 6);
        sViewsWithIds.put(com.vellalia.newapp.R.id.secondaryToolbarLayout, 7);
        sViewsWithIds.put(com.vellalia.newapp.R.id.reminderRecyclerView, 8);
    }

    public GuidedTutorialReminderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GuidedTutorialReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the routine LiveData, registered at index 0
        // in executeBindings.
        super(bindingComponent, root, 1, (ImageView) bindings[3],
                (NestedScrollView) bindings[6], (RecyclerView) bindings[8],
                (TextView) bindings[2], (LinearLayout) bindings[7],
                (MaterialButton) bindings[5]
        );
        this.iconView.setTag(null);
        this.rootCoordinatorLayout = (CoordinatorLayout) bindings[0];
        this.rootCoordinatorLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.reminderLayout = (RelativeLayout) bindings[4];
        this.reminderLayout.setTag(null);
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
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
            // Bit 0x8 is in both masks tested by executeBindings, 0xa and 0xd, so a full refresh
            // recomputes both the listeners and the title.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 20 are the handler and the view model; any other id returns false without
        // casting the value.
        if (1 == variableId) {
            setHandler(((GuidedTutorialReminderFragment.Handler) variable));
        } else if (20 == variableId) {
            setViewModel(((GuidedTutorialViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((MutableLiveData<VellaliaRoutine>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<VellaliaRoutine> ViewModel, int fieldId) {
        // Only field id 0, a change of the LiveData value itself, marks bit 0x1; returning true
        // tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setHandler(GuidedTutorialReminderFragment.Handler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id, 1, that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(GuidedTutorialViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets its bit for the next pass rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuidedTutorialReminderFragment.Handler handler = this.handler;
        GuidedTutorialViewModel viewModel = this.viewModel;
        java.lang.String title = null;
        FinishTutorialClickListener handlerOnFinishTutorialClick;
        AddReminderClickListener handlerOnAddReminderClick;
        // Mask 0xa is the handler bit 0x2 or the full bit 0x8; with a null handler both listeners
        // stay null, so the views below lose their click listeners.
        if ((dirtyFlags & 0xaL) != 0 && handler != null) {
            FinishTutorialClickListener finishListener = finishTutorialListener;
            if (finishListener == null) {
                finishListener = new FinishTutorialClickListener();
                finishTutorialListener = finishListener;
            }
            // Returns the listener itself, because the handler is known to be non-null here.
            handlerOnFinishTutorialClick = finishListener.setHandler(handler);
            AddReminderClickListener addListener = addReminderListener;
            if (addListener == null) {
                addListener = new AddReminderClickListener();
                addReminderListener = addListener;
            }
            handlerOnAddReminderClick = addListener.setHandler(handler);
        } else {
            handlerOnAddReminderClick = null;
            handlerOnFinishTutorialClick = null;
        }
        // Mask 0xd covers a routine change 0x1, a new view model 0x4 and a full refresh 0x8.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData routineData;
            if (viewModel != null) {
                routineData = viewModel.getRoutine();
            } else {
                routineData = null;
            }
            // Ties local field 0 to the current view model's routine, so later value changes
            // arrive through onFieldChange as bit 0x1; a null view model passes null here.
            updateLiveDataRegistration(0, routineData);
            VellaliaRoutine routine;
            if (routineData != null) {
                routine = (VellaliaRoutine) routineData.getValue();
            } else {
                routine = null;
            }
            if (routine != null) {
                title = routine.getTitle();
            }
            // The string is formatted even when there is no routine, with null passed as the title
            // argument.
            title = this.titleView.getResources().getString(R.string.guided_tutorial_title, title);
        }
        if ((0xaL & dirtyFlags) != 0) {
            // The icon and the action button share the finish listener, while the reminder row
            // gets the add listener.
            this.iconView.setOnClickListener(handlerOnFinishTutorialClick);
            this.reminderLayout.setOnClickListener(handlerOnAddReminderClick);
            this.actionButton.setOnClickListener(handlerOnFinishTutorialClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    /**
     * Forwards a click to the handler's add reminder callback; setHandler returns null for a null
     * handler so a view can be left with no listener at all.
     */
    public static class AddReminderClickListener implements android.view.View.OnClickListener {
        private GuidedTutorialReminderFragment.Handler value;

        public AddReminderClickListener setHandler(GuidedTutorialReminderFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onAddReminderClick(view);
        }
    }
    /**
     * Follows the same pattern as the add listener, forwarding clicks to the handler's finish
     * tutorial callback.
     */
    public static class FinishTutorialClickListener implements android.view.View.OnClickListener {
        private GuidedTutorialReminderFragment.Handler value;

        public FinishTutorialClickListener setHandler(GuidedTutorialReminderFragment.Handler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onFinishTutorialClick(view);
        }
    }
}
