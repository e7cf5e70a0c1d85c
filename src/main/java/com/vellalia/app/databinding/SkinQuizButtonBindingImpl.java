/*
 * Binds a header holding one button to a view-holder click handler and a loading flag. The flag
 * chooses the button text and the handler receives taps. Each setter stores its value, ORs in its
 * own dirty bit and requests a rebind. executeBindings clears the bits under the lock and
 * refreshes the listener only under mask 0x5 and the text only under mask 0x6. Changing one
 * variable therefore leaves the view state driven by the other untouched. The listener object is
 * created once and reused with only its target swapped.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class SkinQuizButtonBindingImpl extends ItemSkinRoutinesHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // OnClickListener
    private com.vellalia.app.databinding.SkinQuizButtonBindingImpl.ViewClickListener mViewHolderOnTapAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a view-holder change, 0x2 a loading change and 0x4 a full rebind; 0x8 and 0x10
     * record the loading branch.
     */
    private long mDirtyFlags = -1L;

    public SkinQuizButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the container at index 0 and the button at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SkinQuizButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.container.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks 0x5 and 0x6 include 0x4, so a full rebind refreshes the listener and
                // the text.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the view holder and id 33 the loading flag, matching the ids the setters
        // pass to notifyPropertyChanged.
        if (1 == variableId) {
            setViewHolder((com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler) variable);
        }
        else if (33 == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        // Sets only bit 0x2, so only the button text refreshes.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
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
            // Reading and zeroing in one locked step keeps a setter that runs mid-pass from losing
            // its bit.
            mDirtyFlags = 0;
        }
        com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler viewHolder = mViewHolder;
        java.lang.Boolean loading = mLoading;
        com.vellalia.app.databinding.SkinQuizButtonBindingImpl.ViewClickListener viewHolderOnTapAndroidViewViewOnClickListener = null;
        boolean javaLangBooleanLoading = false;
        java.lang.String materialButtonResourcesGetStringLoadingMaterialButtonResourcesGetStringSkinRoutinesRetakeTheSkinQuizMaterialButtonResourcesGetStringSkinRoutinesLabelTakeSkinQuiz = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // read loading
            javaLangBooleanLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x6L) != 0) {
                // true adds 0x10 and false adds 0x8; the text below is chosen from the same value.
                if (javaLangBooleanLoading) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read loading ? @string/skin_routines_retake_the_skin_quiz : @string/skin_routines_label_take_the_skin_quiz
            materialButtonResourcesGetStringLoadingMaterialButtonResourcesGetStringSkinRoutinesRetakeTheSkinQuizMaterialButtonResourcesGetStringSkinRoutinesLabelTakeSkinQuiz = ((javaLangBooleanLoading) ? (button.getResources().getString(R.string.skin_routines_retake_the_skin_quiz)) : (button.getResources().getString(R.string.skin_routines_label_take_the_skin_quiz)));
        }
        // Mask 0x5 matches a view-holder change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewHolder != null) {
                    // read viewHolder::onTap
                    if (mViewHolderOnTapAndroidViewViewOnClickListener == null) {
                        viewHolderOnTapAndroidViewViewOnClickListener = new ViewClickListener();
                        mViewHolderOnTapAndroidViewViewOnClickListener = viewHolderOnTapAndroidViewViewOnClickListener;
                    }
                    // For a non-null view holder, setValue returns the shared listener; for a null
                    // one the local stays null.
                    viewHolderOnTapAndroidViewViewOnClickListener = mViewHolderOnTapAndroidViewViewOnClickListener.setValue(viewHolder);
                }

            // A null view holder leaves the local null, which clears the button's click listener.
            this.button.setOnClickListener(viewHolderOnTapAndroidViewViewOnClickListener);
        }
        // Example: loading TRUE shows skin_routines_retake_the_skin_quiz, while FALSE or null
        // shows skin_routines_label_take_the_skin_quiz.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, materialButtonResourcesGetStringLoadingMaterialButtonResourcesGetStringSkinRoutinesRetakeTheSkinQuizMaterialButtonResourcesGetStringSkinRoutinesLabelTakeSkinQuiz);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): loading
        flag 2 (0x4L): null
        flag 3 (0x8L): loading ? @string/skin_routines_retake_the_skin_quiz : @string/skin_routines_label_take_the_skin_quiz
        flag 4 (0x10L): loading ? @string/skin_routines_retake_the_skin_quiz : @string/skin_routines_label_take_the_skin_quiz
    flag mapping end*/
    public static class ViewClickListener implements android.view.View.OnClickListener{
        private com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler value;
        public ViewClickListener setValue(com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler value) {
            // Returns null for a null handler so no listener is attached; the value is stored
            // either way.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards button taps to onTap on the stored handler.
            this.value.onTap(arg0);
        }
    }
}
