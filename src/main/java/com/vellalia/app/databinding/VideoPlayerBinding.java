/*
 * Holds view references for a welcome video item: a player view, a background image, a scrim, a
 * logo image and logo text, inside a root ConstraintLayout. It binds no data, and executeBindings
 * only clears mDirtyFlags under the lock. hasPendingBindings is therefore true just between
 * invalidateAll and the next pass. The constructor maps six slots and casts each one to its view
 * type for the superclass.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewholder.WelcomeVideoViewHolder.ViewState;
import com.vellalia.app.views.VideoView;
import com.vellalia.newapp.R;

public class VideoPlayerBinding extends WelcomeVideoItemBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 1 to 5: player, image, scrim, logo image and logo text. Slot 0, the root
        // layout, has no id entry here.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(com.vellalia.app.R.id.imageView, 2);
        sViewsWithIds.put(com.vellalia.app.R.id.scrim, 3);
        sViewsWithIds.put(com.vellalia.app.R.id.logoImage, 4);
        sViewsWithIds.put(com.vellalia.app.R.id.logoText, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1;
    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the only variable this binding accepts; any other id returns false.
        switch(variableId) {
            case 1 : {
                setClickHandler((ViewState) variable);
                return true;
            }
        }
        return false;
    }

    public void setClickHandler(ViewState ViewState) {
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                mDirtyFlags = 0x2L;
            }
        requestRebind();
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (VideoView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[3]
            );
        // Only the root layout's tag is cleared, since the other five views are located through
        // their ids.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
