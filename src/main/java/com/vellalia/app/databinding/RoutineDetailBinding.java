/*
 * Abstract binding for the routine info layout. Ten views are fixed by the constructor, and five
 * bindable values (selected, enabled, step number, name, routine) are assigned through abstract
 * setters that subclasses supply. Only the routine has a getter here.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.models.VellaliaRoutine;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for layout_routine_info: a routine's icon, name, description and preview video card.
 */
public abstract class RoutineDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mIcon;
    @NonNull
    public final TextView mPrimaryText;
    @NonNull
    public final TextView mSecondaryText;
    @NonNull
    public final ImageView mIconView;
    @NonNull
    public final FrameLayout routineOverviewVideoContainer;
    @NonNull
    public final ImageView mCheckIcon;
    @NonNull
    public final EditText mEditText;
    @NonNull
    public final ImageView routineVideoPlayButton;
    @NonNull
    public final RecyclerView skinGoalRecyclerView;
    @NonNull
    public final MaterialCardView mCard;
    /**
     * Boxed types allow null as a value distinct from false or zero.
     */
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected Boolean mEnabled;
    /**
     * Nullable Integer, so an unset step number is null rather than 0.
     */
    @Bindable
    protected Integer mStepNumber;
    @Bindable
    protected String mName;
    @Bindable
    protected VellaliaRoutine mRoutine;

    /**
     * Arguments land in fields by position, card last, so a subclass must pass its views in
     * exactly this order.
     */
    protected RoutineDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, TextView primaryText, TextView secondaryText, ImageView iconView,
            FrameLayout routineOverviewVideoContainer, ImageView checkIcon, EditText editText,
            ImageView routineVideoPlayButton, RecyclerView skinGoalRecyclerView, MaterialCardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mIcon = icon;
        this.mPrimaryText = primaryText;
        this.mSecondaryText = secondaryText;
        this.mIconView = iconView;
        this.routineOverviewVideoContainer = routineOverviewVideoContainer;
        this.mCheckIcon = checkIcon;
        this.mEditText = editText;
        this.routineVideoPlayButton = routineVideoPlayButton;
        this.skinGoalRecyclerView = skinGoalRecyclerView;
        this.mCard = card;
    }

    /**
     * Like the other setters here, this one has no getter in this class, so the stored value is
     * visible only through the protected field.
     */
    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setStepNumber(@Nullable Integer stepNumber);

    public abstract void setName(@Nullable String name);

    /**
     * getRoutine reads mRoutine, so an implementation must store into that field for the getter to
     * reflect it.
     */
    public abstract void setRoutine(@Nullable VellaliaRoutine routine);

    @Nullable
    public VellaliaRoutine getRoutine() {
        // Returns null until a routine has been stored.
        return mRoutine;
    }
}
