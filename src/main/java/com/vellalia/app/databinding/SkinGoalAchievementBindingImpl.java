/*
 * Binds one skin goal achievement item. The achievement's title goes to titleView, and a separate
 * title string goes to subtitleView2, which is hidden when that string is empty. The completed
 * flag shows or hides subtitleView, and a click handler is attached to the root layout. Each of
 * the four setters stores into a base-class field, sets one dirty bit and requests a rebind.
 * executeBindings then applies only the parts whose bits are set. Nothing is observed, so updates
 * arrive only through the setters or invalidateAll.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vellalia.newapp.R;

public class SkinGoalAchievementBindingImpl extends SkinGoalAchievementBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Only the achievement view is mapped by id, into slot 4. The slots before it hold the root at
	 * 0 and the three tagged views at 1 to 3, five in all.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.achievementView, 4);
	}
	// views
	private final ConstraintLayout rootLayout;
	private final android.widget.TextView subtitleView2;
	// listeners
	private com.vellalia.app.databinding.SkinGoalAchievementBindingImpl.SkinGoalClickListener clickListener;

	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;

	public SkinGoalAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
	}
	private SkinGoalAchievementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[2]
			, (com.vellalia.app.views.AchievementView) bindings[4]
			, (android.widget.TextView) bindings[1]
			);
		// Each tagged view has its binding tag cleared once it is stored.
		this.titleView.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.subtitleView2 = (android.widget.TextView) bindings[3];
		this.subtitleView2.setTag(null);
		this.subtitleView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x10 is flag 4, and it is included in every mask tested (0x11, 0x12, 0x14,
				// 0x18), so a full invalidation rebinds everything.
				dirtyFlags = 0x10L;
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
		// Ids 1, 15, 42 and 4 route to handler, title, completed and achievement; unknown ids
		// return false.
		if (1 == variableId) {
			setHandler((com.vellalia.app.viewholder.AchievementViewHolder2.ActionHandler) variable);
		}
		else if (15 == variableId) {
			setTitle((java.lang.String) variable);
		}
		else if (42 == variableId) {
			setCompleted((java.lang.Boolean) variable);
		}
		else if (4 == variableId) {
			setAchievement((com.vellalia.app.models.SkinGoalAchievement) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	@Override
	public void setHandler(com.vellalia.app.viewholder.AchievementViewHolder2.ActionHandler handler) {
		this.handler = handler;
		synchronized(this) {
			// Flag 0 (0x1) feeds only mask 0x11, the root layout's click listener.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	@Override
	public void setTitle(java.lang.String title) {
		this.title = title;
		synchronized(this) {
			// Flag 1 (0x2) drives subtitleView2's text and visibility through mask 0x12.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}
	@Override
	public void setCompleted(java.lang.Boolean completed) {
		this.completed = completed;
		synchronized(this) {
			// Flag 2 (0x4) drives only subtitleView's visibility through mask 0x14.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(42);
		super.requestRebind();
	}
	@Override
	public void setAchievement(com.vellalia.app.models.SkinGoalAchievement achievement) {
		this.achievement = achievement;
		synchronized(this) {
			// Flag 3 (0x8) drives only titleView's text through mask 0x18.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(4);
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
			// Snapshot then reset under the lock, so setter calls made during this pass keep their
			// bits for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.vellalia.app.viewholder.AchievementViewHolder2.ActionHandler handler = this.handler;
		java.lang.String title = this.title;
		java.lang.Boolean completed = this.completed;
		com.vellalia.app.models.SkinGoalAchievement achievement = this.achievement;
		java.lang.String achievementTitle = null;
		com.vellalia.app.databinding.SkinGoalAchievementBindingImpl.SkinGoalClickListener rootLayoutClickListener = null;
		int titleViewTitleEmptyVisible = 0;
		int subtitleViewCompletedVisible = 0;
		boolean titleEmpty = false;
		boolean completedBoolean = false;

		// With a null handler, rootLayoutClickListener stays null, so setOnClickListener removes
		// any listener from the root.
		if ((dirtyFlags & 0x11L) != 0 && handler != null) {
			// reuse the cached click listener
			if (this.clickListener == null) {
				this.clickListener = new com.vellalia.app.databinding.SkinGoalAchievementBindingImpl.SkinGoalClickListener();
			}
			rootLayoutClickListener = this.clickListener.withHandler(handler);
		}
		if ((dirtyFlags & 0x12L) != 0) {

					// read TextUtils.isEmpty(title)
					titleEmpty = android.text.TextUtils.isEmpty(title);
			if((dirtyFlags & 0x12L) != 0) {
				if(titleEmpty) {
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}


					// read TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
					titleViewTitleEmptyVisible = ((titleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
		}
		if ((dirtyFlags & 0x14L) != 0) {

					// read ViewDataBinding.safeUnbox(completed)
					completedBoolean = ViewDataBinding.safeUnbox(completed);
			if((dirtyFlags & 0x14L) != 0) {
				if(completedBoolean) {
						dirtyFlags |= 0x100L;
				}
				else {
						dirtyFlags |= 0x80L;
				}
			}


					// read ViewDataBinding.safeUnbox(completed) ? View.VISIBLE : View.GONE
					subtitleViewCompletedVisible = ((completedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		// A null achievement leaves achievementTitle null, so the setText below clears titleView.
		if ((dirtyFlags & 0x18L) != 0 && achievement != null) {
					// read achievement.getTitle()
					achievementTitle = achievement.getTitle();
		}
		if ((dirtyFlags & 0x18L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, achievementTitle);
		}
		if ((dirtyFlags & 0x11L) != 0) {
			this.rootLayout.setOnClickListener(rootLayoutClickListener);
		}
		if ((dirtyFlags & 0x12L) != 0) {
			// Text and visibility change under the same mask, so subtitleView2 never shows a title
			// whose visibility was computed from an older value.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView2, title);
			this.subtitleView2.setVisibility(titleViewTitleEmptyVisible);
		}
		if ((dirtyFlags & 0x14L) != 0) {
			this.subtitleView.setVisibility(subtitleViewCompletedVisible);
		}

	}
	/**
	 * Click listener cached per binding that forwards clicks to the ActionHandler's onClick.
	 * withHandler repoints it and returns null for a null handler.
	 */
	public static class SkinGoalClickListener implements android.view.View.OnClickListener{
		private com.vellalia.app.viewholder.AchievementViewHolder2.ActionHandler value;
		public SkinGoalClickListener withHandler(com.vellalia.app.viewholder.AchievementViewHolder2.ActionHandler value) {
			this.value = value;
			return (value == null) ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClick(arg0); 
		}
	}
	/* flag mapping
		flag 0 (0x1L): handler
		flag 1 (0x2L): title
		flag 2 (0x4L): completed
		flag 3 (0x8L): achievement
		flag 4 (0x10L): null
		flag 5 (0x20L): TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
		flag 6 (0x40L): TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE
		flag 7 (0x80L): ViewDataBinding.safeUnbox(completed) ? View.VISIBLE : View.GONE
		flag 8 (0x100L): ViewDataBinding.safeUnbox(completed) ? View.VISIBLE : View.GONE
	flag mapping end*/
}
