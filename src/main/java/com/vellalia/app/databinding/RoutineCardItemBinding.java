/*
 * Fills a routine card with an icon, a title, a description and an add button, taken from a
 * VellaliaRoutine, a selected flag and an ActionHandler. Each setter stores its value, ORs in its
 * dirty bit under the object lock and requests a rebind. executeBindings copies the bits,
 * recomputes only the values whose masks match, then writes them to the views. All colours come
 * from the routine's colour resource. The two nested listener classes forward clicks on the card
 * container and on the button to the handler.
 */
package com.vellalia.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewholder.RoutineViewHolder.ActionHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds a VellaliaRoutine, its selected state and an ActionHandler to a routine card. Dirty
 * bits: 0x1 selected, 0x2 handler, 0x4 routine, 0x8 full rebind.
 */
public class RoutineCardItemBinding extends RoutineItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Both listener objects are created once and then pointed at the current handler on each later
     * rebind.
     */
    private OnActionClickViewHandlerOnRoutineClickAndroidViewView mRoutineClickListener;
    private OnCardActionAndroidViewView mCardActionListener;
    private long mDirtyFlags = -1;
    /**
     * Views with no superclass field are kept here, taken straight from the bindings array.
     */
    private final MaterialCardView cardView;

    private final MaterialButton actionButton;
    private final LinearLayout container;
    public RoutineCardItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots for six views; sViewsWithIds is null, so mapBindings finds every view by its
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 5, 1 and 31 are selected, handler and routine, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (1 == variableId) {
            setHandler((ActionHandler) variable);
        }
        else if (31 == variableId) {
            setRoutine((VellaliaRoutine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the rest of the pass works from one set of
        // values.
        java.lang.Boolean selected = this.selected;
        final ActionHandler handler = this.handler;
        int routineImage = 0;
        java.lang.String routineTitle = null;
        VellaliaRoutine routine = this.routine;

        boolean selectedBooleanGetValue = false;
        java.lang.String actionButtonViewTextFunctionSelectedButtonRoutineAddedButtonAddRoutine = null;
        java.lang.String routineDescription = null;
        int colorPrimaryBlueSelectedBackgroundColorBackgroundColorRoutineColorResourceIdInt255Int41 = 0;
        Drawable actionButtonCheckBlack = null;
        int selectedBooleanTintTintValueButtonBlueSelectedButtonWhite = 0;
        boolean selectedInverseBoolean = false;
        int colorResourceId = 0;
        int routineColor = 0;
        Drawable iconViewRoutineImage = null;
        OnCardActionAndroidViewView mAndroidXCardViewRoutineCardViewOnClickViewHandlerOnCardActionAndroidViewView = null;
        OnActionClickViewHandlerOnRoutineClickAndroidViewView mAndroidXCardViewRoutineCardViewOnActionClickViewHandlerOnRoutineClickAndroidViewView = null;

        // Mask 0xd covers selection, routine and full rebind. The later 0x9 and 0xc checks are
        // subsets of it, so selectedBooleanGetValue and routineColor are already computed whenever
        // those branches use them.
        if ((dirtyFlags & 0xdL) != 0) {
                // A null selected leaves the flag false, so an unset selection draws the
                // unselected state.
                if(selected != null) {
                    selectedBooleanGetValue = selected.booleanValue();
                }
                if((dirtyFlags & 0xdL)!= 0) {
                    if(selectedBooleanGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L)!= 0) {
                    if(selectedBooleanGetValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                if (routine != null) {
                    // read routine.getColorResourceId()
                    colorResourceId = routine.getColorResourceId();
                }
        if((dirtyFlags & 0x9L)!= 0) {
            // read (!selected.getValue())
            selectedInverseBoolean = !selectedBooleanGetValue;
            // When selected, the button shows the routine-added text and a check icon; otherwise
            // it shows the add-routine text and no icon.
            if(selectedBooleanGetValue) {
                actionButtonViewTextFunctionSelectedButtonRoutineAddedButtonAddRoutine = actionButton.getResources().getString(R.string.button_routine_added);
            } else {
                actionButtonViewTextFunctionSelectedButtonRoutineAddedButtonAddRoutine = actionButton.getResources().getString(R.string.button_add_routine);
            }
            if(selectedBooleanGetValue) {
                actionButtonCheckBlack = ViewDataBinding.getDrawableFromResource(actionButton,  R.drawable.ic_check_black_24dp);
            } else {
                actionButtonCheckBlack = null;
            }
        }
        // the button background uses the routine colour, faded when the routine is selected
        colorPrimaryBlueSelectedBackgroundColorBackgroundColorRoutineColorResourceIdInt255Int41 = selectedBooleanGetValue ? 41 : 255;
        // setAlphaComponent replaces only the alpha byte. For example, a colour of 0xFF2196F3
        // becomes 0x292196F3 when selected (alpha 41, about 16% opaque) and stays at alpha 255
        // when unselected.
        routineColor = ContextCompat.getColor(getRoot().getContext(), colorResourceId);
        colorPrimaryBlueSelectedBackgroundColorBackgroundColorRoutineColorResourceIdInt255Int41 = ColorUtils.setAlphaComponent(routineColor, colorPrimaryBlueSelectedBackgroundColorBackgroundColorRoutineColorResourceIdInt255Int41);
            }
        if((dirtyFlags & 0xcL)!= 0) {
            if(routine != null) {
                // read routine.getIconResourceId()
                routineImage = routine.getIconResourceId();
                // read routine.getTitle()
                routineTitle = routine.getTitle();
                // read routine.getDescription()
                routineDescription = routine.getDescription();
            }
            // The icon drawable is looked up from the routine's icon resource id with the root
            // view's context.
            iconViewRoutineImage = ContextCompat.getDrawable(getRoot().getContext(), routineImage);
        }
        // Mask 0xa is the handler bit or full rebind. With a null handler both listener locals
        // stay null, and the setOnClickListener calls below clear the clicks.
        if ((dirtyFlags & 0xaL) != 0 && handler != null) {
            if (mRoutineClickListener == null) {
                mRoutineClickListener = new OnActionClickViewHandlerOnRoutineClickAndroidViewView();
            }
            mAndroidXCardViewRoutineCardViewOnActionClickViewHandlerOnRoutineClickAndroidViewView = mRoutineClickListener.setViewHandler(handler);
            if (mCardActionListener == null) {
                mCardActionListener = new OnCardActionAndroidViewView();
            }
            mAndroidXCardViewRoutineCardViewOnClickViewHandlerOnCardActionAndroidViewView = mCardActionListener.setViewHandler(handler);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (selectedBooleanGetValue) {
                    // A selected button reuses the opaque routine colour for its text and icon; an
                    // unselected one uses text_primary_inverse.
                    selectedBooleanTintTintValueButtonBlueSelectedButtonWhite = routineColor;
            } else {
                    selectedBooleanTintTintValueButtonBlueSelectedButtonWhite = ViewDataBinding.getColorFromResource(actionButton, R.color.text_primary_inverse);
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // Clicks on the container go to onRoutineAction, and clicks on the button go to
            // onRoutineClick.
            this.container.setOnClickListener(mAndroidXCardViewRoutineCardViewOnClickViewHandlerOnCardActionAndroidViewView);
            this.actionButton.setOnClickListener(mAndroidXCardViewRoutineCardViewOnActionClickViewHandlerOnRoutineClickAndroidViewView);

        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The button is enabled only while the routine is unselected.
            this.actionButton.setEnabled(selectedInverseBoolean);
            TextViewBindingAdapter.setText(this.actionButton, actionButtonViewTextFunctionSelectedButtonRoutineAddedButtonAddRoutine);
            this.actionButton.setIcon(actionButtonCheckBlack);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewRoutineImage);
            TextViewBindingAdapter.setText(this.subtitleText, routineDescription);
            TextViewBindingAdapter.setText(this.titleText, routineTitle);
            // setImageTintList exists only from API 21, so on older devices the icon keeps its own
            // colours.
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconView.setImageTintList(Converters.convertColorToColorStateList(routineColor));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The background takes the alpha-adjusted colour, while the icon tint and text colour
            // take the opaque or inverse colour chosen above.
            BindingAdapterKt.setBackgroundTint(this.actionButton, colorPrimaryBlueSelectedBackgroundColorBackgroundColorRoutineColorResourceIdInt255Int41);
            this.actionButton.setIconTint(Converters.convertColorToColorStateList(selectedBooleanTintTintValueButtonBlueSelectedButtonWhite));
            this.actionButton.setTextColor(selectedBooleanTintTintValueButtonBlueSelectedButtonWhite);
        }
    }
    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                if(mDirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                // Sets only the full-rebind bit 0x8, which lies inside every mask that
                // executeBindings checks, so the next pass rewrites all views.
                mDirtyFlags = 0x8L;
            }
        requestRebind();
    }

    private RoutineCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 card, 1 container, 2 icon, 3 and 4 text views, 5 button; the superclass
        // receives the icon and the two text views.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.actionButton = (MaterialButton) bindings[5];
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind right after construction.
        invalidateAll();
    }
    @Override
    public void setHandler(ActionHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setRoutine(VellaliaRoutine routine) {
        this.routine = routine;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class OnActionClickViewHandlerOnRoutineClickAndroidViewView implements android.view.View.OnClickListener{
        private ActionHandler viewHandler;
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is only installed when setViewHandler returned this, which happens
            // only with a non-null handler.
            this.viewHandler.onRoutineClick(arg0);
        }
        public OnActionClickViewHandlerOnRoutineClickAndroidViewView setViewHandler(ActionHandler viewHandler) {
            this.viewHandler = viewHandler;
            // Returning null for a null handler lets executeBindings clear the click listener
            // instead of installing this one.
            return viewHandler == null ? null : this;
        }
    }
    public static class OnCardActionAndroidViewView implements android.view.View.OnClickListener{
        private ActionHandler viewHandler;
        @Override
        public void onClick(android.view.View arg0) {
            this.viewHandler.onRoutineAction(arg0);
        }
        public OnCardActionAndroidViewView setViewHandler(ActionHandler viewHandler) {
            this.viewHandler = viewHandler;
            return viewHandler == null ? null : this;
        }
    }
}
