/*
 * Binds a dashboard header row from a click handler, a position, a title and a subtitle, each with
 * a setter that stores the value, ORs in its dirty bit, notifies listeners and requests a rebind.
 * executeBindings() takes the accumulated bits under the lock and recomputes only the dirty
 * outputs: the icon's click listener, the gravity and top padding tied to the position, the title
 * text and the subtitle parsed from HTML. Nothing is observed, so updates arrive only through the
 * setters.
 */
package com.vellalia.app.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.User;
import com.vellalia.app.viewholder.DashboardHeaderViewHolder;

/**
 * Binds a dashboard header item: a title, an HTML subtitle and an icon click. Bits: 0x1 view
 * holder, 0x4 position, 0x8 title, 0x10 subtitle, 0x20 full rebind from invalidateAll(). Bits 0x40/0x80 mark
 * the subtitle present/absent and 0x100/0x200 mark position other/1. These are set only on the
 * local copy in executeBindings().
 */
public class HtmlTextItemBinding extends ItemDashboardHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The background wave is found by id rather than by tag, so it takes slot 4 and its tag is
        // not cleared in the constructor.
        sViewsWithIds.put(R.id.backgroundWave, 4);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;
    private ItemClickListener itemClickListener;

    public HtmlTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, the three tagged views at 1 to 3 and the background wave at
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HtmlTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Runs last so the first pass, with bit 0x20, fills every view once all fields are
        // assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids not handled below return false, letting the caller know this binding has no such
        // variable.
        if (1 == variableId) {
            setViewHolder((DashboardHeaderViewHolder.HeaderClickHandler) variable);
        } else if (49 == variableId) {
            setUser((User) variable);
        } else if (46 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else if (39 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewHolder(DashboardHeaderViewHolder.HeaderClickHandler viewHolder) {
        this.viewHolder = viewHolder;
        // The OR under the lock lets several setters called before a pass add up their bits;
        // requestRebind() then schedules one executeBindings() for all of them.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setUser(User user) {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a setter running during this pass
        // sets fresh bits and schedules another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copies give the whole pass one consistent set of values even if a setter runs
        // meanwhile.
        DashboardHeaderViewHolder.HeaderClickHandler viewHolder = this.viewHolder;
        int position = this.position;
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;
        HtmlTextItemBinding.ItemClickListener viewHolderOnHeaderClick = null;
        boolean positionIsOne = false;
        float subtitlePaddingTop = 0.0F;
        boolean subtitleIsNull = false;
        Spanned subtitleFromHtml = null;

        // 0x21 is the view holder bit or a full rebind. With a null holder the listener stays null
        // and the icon's click listener is removed below.
        if ((dirtyFlags & 0x21L) != 0 && viewHolder != null) {
            if (itemClickListener == null) {
                itemClickListener = new HtmlTextItemBinding.ItemClickListener();
            }
            viewHolderOnHeaderClick = itemClickListener.setItemCallback(viewHolder);
        }
        // Example: position 1 gives the double vertical margin as top padding, any other position
        // the single margin; getDimension() returns pixels.
        if ((dirtyFlags & 0x24L) != 0) {
            positionIsOne = position == 1;
            if ((dirtyFlags & 0x24L) != 0) {
                if (positionIsOne) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            subtitlePaddingTop = positionIsOne
                    ? this.subtitleView.getResources().getDimension(R.dimen.double_activity_vertical_margin)
                    : this.subtitleView.getResources().getDimension(R.dimen.activity_vertical_margin);
        }
        // 0x30 covers a subtitle change or a full rebind; the null test decides whether the HTML
        // parsing below runs.
        if ((dirtyFlags & 0x30L) != 0) {
            subtitleIsNull = (subtitle == null);
            if ((dirtyFlags & 0x30L) != 0) {
                if (subtitleIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // Bit 0x40 is set only for a non-null subtitle, so fromHtml() never gets null here.
        // Example: "<b>Hi</b>" becomes "Hi" with a bold span.
        if ((dirtyFlags & 0x40L) != 0) {
            subtitleFromHtml = Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY);
        }
        // A null subtitle, or a pass that did not touch it, leaves the spanned text null; with a
        // null subtitle the view's text is set to null below.
        if ((dirtyFlags & 0x30L) == 0 || subtitleIsNull) {
            subtitleFromHtml = null;
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.iconView.setOnClickListener(viewHolderOnHeaderClick);
        }

        if ((dirtyFlags & 0x24L) != 0) {
            this.titleView.setGravity(position);

            this.subtitleView.setGravity(position);

            // Uses the pixel value chosen above from the position.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.subtitleView, subtitlePaddingTop);
        }
        // 0x28 is the title bit or a full rebind.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleFromHtml);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask of executeBindings(), so the next pass rebinds the listener, the layout
            // values and both texts.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing was registered for observation, so no field change is handled.
        return false;
    }

    /**
     * One instance is kept per binding and re-pointed at the current holder each time the holder
     * changes, forwarding icon clicks to onHeaderClick().
     */
    public static class ItemClickListener implements android.view.View.OnClickListener {
        private DashboardHeaderViewHolder.HeaderClickHandler itemCallback;

        @Override
        public void onClick(View arg0) {
            this.itemCallback.onHeaderClick(arg0);
        }

        public ItemClickListener setItemCallback(DashboardHeaderViewHolder.HeaderClickHandler value) {
            this.itemCallback = value;
            // Returning null for a null callback makes the icon get no listener, so onClick() is
            // never reached with a null callback.
            return value == null ? null : this;
        }
    }
}
