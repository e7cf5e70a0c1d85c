/*
 * Binds the new-achievement dialog: a title formatted with the current user's first name, a
 * subtitle and a status text from the view model's live data, and a close button wired to the
 * activity handler. Setters and live-data callbacks OR bits into dirtyFlags under the object lock
 * and request a rebind. executeBindings later swaps the flags to zero and updates only the views
 * whose bits were set. Three LiveData sources are registered as local fields 0 to 2, so each new
 * value comes back in through onFieldChange. Until a view model is set, the subtitle and status
 * get null text, and the title is formatted with a null first name.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.models.User;

public class NewAchievementDialogBinding extends AbstractNewAchievementDialogBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The four views without expressions take slots 5 to 8. These come after the root at 0 and the
	 * four bound views at 1 to 4, giving the 9 slots requested from mapBindings.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.scrim, 5);
		viewIds.put(com.vellalia.newapp.R.id.lottieAnimationView, 6);
		viewIds.put(com.vellalia.newapp.R.id.cardView, 7);
		viewIds.put(com.vellalia.newapp.R.id.achievementView, 8);
	}
	// views
	private final android.widget.TextView titleView;
	/**
	 * Views with expressions are held privately; only the root frame is public through the base
	 * class.
	 */
	private final android.widget.TextView subtitleView;
	private final android.widget.TextView statusView;
	private final android.widget.ImageView closeButton;
	// listeners
	private CloseClickListener closeClickListener;

	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;

	public NewAchievementDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
	}
	private NewAchievementDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 3 reserves one observer slot each for the user, description and title
		// LiveData.
		super(bindingComponent, root, 3
			, (com.vellalia.app.views.AchievementView) bindings[8]
			, (com.google.android.material.circularreveal.cardview.CircularRevealCardView) bindings[7]
			, (com.airbnb.lottie.LottieAnimationView) bindings[6]
			, (android.widget.FrameLayout) bindings[0]
			, (android.view.View) bindings[5]
			);
		this.titleView = (android.widget.TextView) bindings[1];
		this.titleView.setTag(null);
		this.subtitleView = (android.widget.TextView) bindings[2];
		this.subtitleView.setTag(null);
		this.statusView = (android.widget.TextView) bindings[3];
		this.statusView.setTag(null);
		this.closeButton = (android.widget.ImageView) bindings[4];
		this.closeButton.setTag(null);
		this.frameLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x20 is flag 5, and it is in every mask that executeBindings tests (0x28, 0x37,
				// 0x31, 0x32, 0x34). So one invalidation refreshes every view.
				dirtyFlags = 0x20L;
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
		// Ids 1 and 20 are the binding ids for handler and viewModel. Any other id returns false,
		// so the caller can tell the variable was not taken.
		if (1 == variableId) {
			setHandler((com.vellalia.app.activities.NewAchievementDialogActivity.Handler) variable);
		}
		else if (20 == variableId) {
			setViewModel((com.vellalia.app.viewmodel.NewAchievementDialogViewModel) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}

	public void setHandler(com.vellalia.app.activities.NewAchievementDialogActivity.Handler handler) {
		this.mHandler = handler;
		synchronized(this) {
			// Flag 3 (0x8) feeds only mask 0x28, so a new handler rewires the close button and
			// leaves the texts untouched.
			dirtyFlags |= 0x8L;
		}
		// notifyPropertyChanged tells observers of this binding that the handler changed, and
		// requestRebind schedules executeBindings.
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	public void setViewModel(com.vellalia.app.viewmodel.NewAchievementDialogViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized(this) {
			// Flag 4 (0x10) is in masks 0x31, 0x32 and 0x34. So a new view model re-reads and
			// re-registers all three LiveData sources.
			dirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId matches the index passed to updateLiveDataRegistration: 0 is the user, 1
		// the description and 2 the title.
		switch (localFieldId) {
			case 0 :
				return onUserChanged((com.vellalia.app.livedata.CurrentUserLiveData) object, fieldId);
			case 1 :
				return onSubtitleChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
			case 2 :
				return onStatusChanged((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
		}
		return false;
	}
	private boolean onUserChanged(com.vellalia.app.livedata.CurrentUserLiveData viewModelCurrentUserLiveData, int fieldId) {
		// fieldId 0 means the LiveData value itself changed. Returning true makes ViewDataBinding
		// schedule a rebind.
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Flag 1 (0x2) refreshes only subtitleView.
	 */
	private boolean onSubtitleChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelDescriptionLiveData, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Flag 2 (0x4) refreshes only statusView, which shows the value of the view model's title
	 * LiveData.
	 */
	private boolean onStatusChanged(androidx.lifecycle.MediatorLiveData<java.lang.String> viewModelTitleLiveData, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// The flags are copied and cleared under the lock. A bit set by another thread during this
		// pass then stays in the field for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.vellalia.app.activities.NewAchievementDialogActivity.Handler handler = this.mHandler;
		com.vellalia.app.viewmodel.NewAchievementDialogViewModel viewModel = this.mViewModel;
		CloseClickListener closeButtonListener = null;
		java.lang.String dialogTitle = null;
		java.lang.String viewModelDescriptionLiveDataValue = null;
		java.lang.String viewModelTitleLiveDataValue = null;

		// Mask 0x28 means a new handler or a full invalidation. With a null handler,
		// closeButtonListener stays null, so the close button's listener is removed.
		if ((dirtyFlags & 0x28L) != 0 && handler != null) {
			// reuse the cached click listener
			if (this.closeClickListener == null) {
				this.closeClickListener = new CloseClickListener();
			}
			// The handler is known to be non-null here, so withHandler returns the same cached
			// instance, now pointed at the new handler.
			closeButtonListener = this.closeClickListener.withHandler(handler);
		}
		// 0x37 covers flags 0, 1, 2, 4 and 5: any LiveData change, a new view model, or a full
		// invalidation.
		if ((dirtyFlags & 0x37L) != 0) {
			// Example: after setViewModel the flags are 0x10, and 0x10 & 0x31 is nonzero, so the
			// user source is re-read and re-registered here.
			if ((dirtyFlags & 0x31L) != 0) {
				// read viewModel.currentUserLiveData
				LiveData viewModelCurrentUserLiveData = (viewModel != null) ? viewModel.getCurrentUserLiveData() : null;
				// Registering at slot 0 replaces whatever LiveData was observed there before, so a
				// new view model's source takes over from the old one.
				updateLiveDataRegistration(0, viewModelCurrentUserLiveData);
				User user = (viewModelCurrentUserLiveData != null) ? (User) viewModelCurrentUserLiveData.getValue() : null;
				java.lang.String firstName = (user != null) ? user.getFirstName() : null;
				// read @string/new_achievement_earned_dialog_title
				dialogTitle = titleView.getResources().getString(R.string.new_achievement_earned_dialog_title, firstName);
			}
			if ((dirtyFlags & 0x32L) != 0) {
				// read viewModel.descriptionLiveData
				LiveData viewModelDescriptionLiveData = (viewModel != null) ? viewModel.getDescriptionLiveData() : null;
				updateLiveDataRegistration(1, viewModelDescriptionLiveData);
				viewModelDescriptionLiveDataValue = (viewModelDescriptionLiveData != null) ? (java.lang.String) viewModelDescriptionLiveData.getValue() : null;
			}
			if ((dirtyFlags & 0x34L) != 0) {
				// read viewModel.titleLiveData
				LiveData viewModelTitleLiveData = (viewModel != null) ? viewModel.getTitleLiveData() : null;
				updateLiveDataRegistration(2, viewModelTitleLiveData);
				viewModelTitleLiveDataValue = (viewModelTitleLiveData != null) ? (java.lang.String) viewModelTitleLiveData.getValue() : null;
			}
		}
		if ((dirtyFlags & 0x31L) != 0) {
			// Each setText is guarded by the same mask that computed its value. So no view is set
			// from the null default of an expression that was skipped in this pass.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dialogTitle);
		}
		if ((dirtyFlags & 0x32L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelDescriptionLiveDataValue);
		}
		if ((dirtyFlags & 0x34L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelTitleLiveDataValue);
		}
		if ((dirtyFlags & 0x28L) != 0) {
			this.closeButton.setOnClickListener(closeButtonListener);
		}

	}
	/**
	 * Click listener that forwards clicks to the handler's onClickClose. One instance is cached
	 * per binding and repointed by withHandler.
	 */
	public static class CloseClickListener implements android.view.View.OnClickListener{
		private com.vellalia.app.activities.NewAchievementDialogActivity.Handler value;
		public CloseClickListener withHandler(com.vellalia.app.activities.NewAchievementDialogActivity.Handler value) {
			this.value = value;
			// Returning null for a null handler lets the caller clear the button's listener rather
			// than install one with no target.
			return (value == null) ? null : this;
		}
		@Override
		public void onClick(android.view.View arg0) {
			this.value.onClickClose(arg0); 
		}
	}
	/* flag mapping
		flag 0 (0x1L): viewModel.currentUserLiveData
		flag 1 (0x2L): viewModel.descriptionLiveData
		flag 2 (0x4L): viewModel.titleLiveData
		flag 3 (0x8L): handler
		flag 4 (0x10L): viewModel
		flag 5 (0x20L): null
	flag mapping end*/
}
