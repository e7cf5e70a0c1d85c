/*
 * Binds the profile screen to a ProfileViewModel and the fragment's Handler. It covers the user's
 * formatted name, the latest achievement's title, description and card, and three included layouts
 * for statistics, an empty-achievements header and related achievements. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind; executeBindings() takes and clears
 * those bits and recomputes just the views whose masks they hit. The current user and latest
 * achievement LiveData sit in observation slots 0 and 1, and their changes arrive through
 * onFieldChange(). invalidateAll(), hasPendingBindings() and setLifecycleOwner() reach the three
 * included bindings too, and their passes run at the end of each pass here.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.fragments.ProfileFragment.Handler;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.User;
import com.vellalia.app.viewmodel.ProfileViewModel;
import com.vellalia.app.views.AchievementView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

  /**
   * Sized for the 15 binding slots that mapBindings() fills.
   */
  private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(15);
  private static final SparseIntArray viewsWithIds;

  static {
    // The container layout at slot 2 holds three included layouts, which are bound into slots 6, 7
    // and 8 in the order of the names given.
    includes.setIncludes(2, new String[] {"layout_profile_statistic", "grid_header_achievements_empty", "item_related_achievements"}, new int[] {6, 7, 8}, new int[] {R.layout.layout_profile_statistic, R.layout.grid_header_achievements_empty, R.layout.item_related_achievements});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.vellalia.newapp.R.id.appBar, 9);
    viewsWithIds.put(com.obvefen.R.id.toolbar, 10);
    viewsWithIds.put(com.obvefen.R.id.scrollView, 11);
    viewsWithIds.put(R.id.fragment_my_selfie_progress, 12);
    viewsWithIds.put(R.id.lastAchievementTitle, 13);
    viewsWithIds.put(com.vellalia.newapp.R.id.achievementView, 14);
  }

  /**
   * Created on the first pass that has a handler and reused, so later passes only re-point its
   * handler.
   */
  private LatestAchievementClickListener clickListener;
  // views
  private final CoordinatorLayout coordinatorLayout;
  private final LinearLayout containerLayout;
  private final ProfileBinding profileStatisticBinding;
  private final BooleanFlagBinding achievementsEmptyBinding;
  private final MaterialCardView latestAchievementCard;
  private final RelatedAchievementsBinding relatedAchievementsBinding;
  private final TextView nameTextView;
  /**
   * All bits set until the constructor's invalidateAll() leaves only the rebind-all bit 0x10.
   */
  private long dirtyFlags = -1L;

  public ProfileFragmentBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    // Slot layout: 0 root, 1 name, 2 container, 3 latest achievement card, 4 title, 5 subtitle, 6
    // to 8 the included bindings, and 9 to 14 the ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
  }

  private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 2 reserves the two LiveData observation slots used by
    // updateLiveDataRegistration().
    super(bindingComponent, root, 2
        , (AchievementView) bindings[14]
        , (AppBarLayout) bindings[9]
        , (TextView) bindings[5]
        , (FrameLayout) bindings[12]
        , (TextView) bindings[13]
        , (NestedScrollView) bindings[11]
        , (TextView) bindings[4]
        , (Toolbar) bindings[10]
    );
    this.subtitleTextView.setTag(null);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.nameTextView = (TextView) bindings[1];
    this.nameTextView.setTag(null);
    this.containerLayout = (LinearLayout) bindings[2];
    this.containerLayout.setTag(null);
    // The included bindings are cast from slots 6 to 8, matching the order given to setIncludes().
    this.profileStatisticBinding = (ProfileBinding) bindings[6];
    setContainedBinding(this.profileStatisticBinding);
    this.achievementsEmptyBinding = (BooleanFlagBinding) bindings[7];
    setContainedBinding(this.achievementsEmptyBinding);
    this.relatedAchievementsBinding = (RelatedAchievementsBinding) bindings[8];
    setContainedBinding(this.relatedAchievementsBinding);
    this.latestAchievementCard = (MaterialCardView) bindings[3];
    this.latestAchievementCard.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any included binding also counts, so the whole screen reports pending until
    // every child has bound.
    if (profileStatisticBinding.hasPendingBindings()) {
      return true;
    }
    if (achievementsEmptyBinding.hasPendingBindings()) {
      return true;
    }
    if (relatedAchievementsBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is the rebind-all bit; it sits in every mask that executeBindings() tests, so the
      // next pass refreshes every view.
      dirtyFlags = 0x10L;
    }
    // Each included binding is invalidated as well, so its own views refresh in the same round.
    profileStatisticBinding.invalidateAll();
    achievementsEmptyBinding.invalidateAll();
    relatedAchievementsBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    // Id 1 goes to setHandler() and id 20 to setViewModel(); any other id is refused with false.
    boolean variableSet = true;
    // 1: handler, 20: viewModel
    if (1 == variableId) {
      setHandler((Handler)variable);
    } else if (20 == variableId) {
      setViewModel((ProfileViewModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(final Handler Handler) {
    this.handler = Handler;
    synchronized (this) {
      // Bit 0x4 reaches only the click listener, through mask 0x14.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(final ProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x8 is in masks 0x19, 0x1a and 0x18, so a new view model rereads both LiveData values
      // and is also passed to the statistics binding.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The same owner goes to each included binding, so their LiveData observations follow this
    // fragment's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.profileStatisticBinding.setLifecycleOwner(lifecycleOwner);
    this.achievementsEmptyBinding.setLifecycleOwner(lifecycleOwner);
    this.relatedAchievementsBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers must match the slots executeBindings() passes with currentUser (0) and latestAchievement (1).
    switch (localFieldId) {
      case 0:
        return onChangeCurrentUser((CurrentUserLiveData) object, fieldId);
      case 1:
        return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<ProfileViewModel.LatestAchievement>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeCurrentUser(CurrentUserLiveData CurrentUser, int fieldId) {
    // fieldId 0 is the whole-object change reported for LiveData; other field ids are not tracked.
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 0x1 hits only mask 0x19, so a user change refreshes the name alone.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLiveData(
      androidx.lifecycle.MutableLiveData<ProfileViewModel.LatestAchievement> ViewModelLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // Bit 0x2 hits only mask 0x1a, so a new latest achievement refreshes the title, subtitle,
        // card visibility and empty flag without touching the name.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock; bits set by callbacks during the pass go into
    // the field and trigger a later pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Handler handler = this.handler;
    ProfileViewModel viewModel = this.viewModel;
    java.lang.String nameTextViewViewResourcesGetStringRStringEditAccountUserNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetFirstNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetLastName = null;
    java.lang.String viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTDescription2 = null;
    android.view.View.OnClickListener handlerOnClickLatestAchievementAndroidViewViewOnClickListener = null;
    java.lang.String viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTTitle2 = null;
    User androidXLifecycleLiveDataOBJECT = null;
    java.lang.String viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTFirstName = null;
    boolean viewModelLatestAchievementAndroidXLifecycleLiveDataNull = false;
    LiveData viewModelLatestAchievement = null;
    int viewModelLatestAchievementAndroidXLifecycleLiveDataNullViewGONEViewVISIBLE = 0;
    java.lang.String viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTLastName = null;
    LiveData viewModelCurrentUser = null;
    com.vellalia.app.viewmodel.ProfileViewModel.LatestAchievement viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT = null;

    // Mask 0x14 is the handler bit 0x4 or the rebind-all bit 0x10.
    if ((dirtyFlags & 0x14L) != 0) {
      if (handler != null) {
        // read handler::onClickLatestAchievement
        handlerOnClickLatestAchievementAndroidViewViewOnClickListener =
            (((clickListener == null) ? (clickListener = new LatestAchievementClickListener()) : clickListener).withHandler(handler));
      }
    }
    // Mask 0x1b covers every bit that needs a LiveData read: 0x1, 0x2, 0x8 and 0x10.
    if ((dirtyFlags & 0x1bL) != 0) {


      // Example: after a user change only 0x1 is set; 0x1 & 0x19 is non-zero but 0x1 & 0x1a is
      // zero, so only this branch runs.
      if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.currentUser
              viewModelCurrentUser = viewModel.getCurrentUser();
            }
        // Re-points observation slot 0 at the current LiveData, which is null when there is no
        // view model.
        updateLiveDataRegistration(0, viewModelCurrentUser);


            if (viewModelCurrentUser != null) {
              // read viewModel.currentUser.getValue()
              androidXLifecycleLiveDataOBJECT = (User) viewModelCurrentUser.getValue();
            }


            // With no view model or no user yet, both name parts stay null but are still passed to
            // the format call.
            if (androidXLifecycleLiveDataOBJECT != null) {
              // read viewModel.currentUser.getValue().getFirstName()
              viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTFirstName = androidXLifecycleLiveDataOBJECT.getFirstName();
              // read viewModel.currentUser.getValue().getLastName()
              viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTLastName = androidXLifecycleLiveDataOBJECT.getLastName();
            }


            // format the first and last name with the edit_account_user_name string
            nameTextViewViewResourcesGetStringRStringEditAccountUserNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetFirstNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetLastName = java.lang.String.format(nameTextView.getResources().getString(R.string.edit_account_user_name), viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTFirstName, viewModelCurrentUserAndroidXLifecycleLiveDataOBJECTLastName);
      }
      if ((dirtyFlags & 0x1aL) != 0) {


            if (viewModel != null) {
              // read viewModel.latestAchievement
              viewModelLatestAchievement = viewModel.getLatestAchievement();
            }
        // Re-points observation slot 1, matching case 1 in onFieldChange().
        updateLiveDataRegistration(1, viewModelLatestAchievement);


            if (viewModelLatestAchievement != null) {
              // read viewModel.latestAchievement.getValue()
              viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT = (ProfileViewModel.LatestAchievement) viewModelLatestAchievement.getValue();
            }


            // With no achievement, title and description stay null, so both text views are given
            // null text.
            if (viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT != null) {
              // read viewModel.latestAchievement.getValue().getTitle()
              viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTTitle2 = viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT.getTitle();
              // read viewModel.latestAchievement.getValue().getDescription()
              viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTDescription2 = viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT.getDescription();
            }


            // read viewModel.latestAchievement.getValue() == null
            viewModelLatestAchievementAndroidXLifecycleLiveDataNull = (viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECT) == (null);
        if((dirtyFlags & 0x1aL) != 0) {
          if(viewModelLatestAchievementAndroidXLifecycleLiveDataNull) {
                    dirtyFlags |= 0x20L;
            }
          else {
                    dirtyFlags |= 0x40L;
            }
        }


            // read viewModel.latestAchievement.getValue() == null ? View.GONE : View.VISIBLE
            viewModelLatestAchievementAndroidXLifecycleLiveDataNullViewGONEViewVISIBLE = ((viewModelLatestAchievementAndroidXLifecycleLiveDataNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
    }
    // batch finished
    if ((dirtyFlags & 0x14L) != 0) {
      // A null listener is set when there is no handler, leaving the card with no click action.
      this.latestAchievementCard.setOnClickListener(handlerOnClickLatestAchievementAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTDescription2);
      // Example: a null achievement gives flag true and View.GONE, so the empty header gets its
      // flag while the card is hidden; a non-null one gives false and View.VISIBLE.
      this.achievementsEmptyBinding.setFlag(viewModelLatestAchievementAndroidXLifecycleLiveDataNull);
      this.latestAchievementCard.setVisibility(viewModelLatestAchievementAndroidXLifecycleLiveDataNullViewGONEViewVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, viewModelLatestAchievementAndroidXLifecycleLiveDataOBJECTTitle2);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, nameTextViewViewResourcesGetStringRStringEditAccountUserNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetFirstNameViewModelCurrentUserAndroidXLifecycleLiveDataOBJECTgetLastName);
    }
    // Mask 0x18: the statistics binding only gets a new view model on rebind-all or a view model
    // change, not on LiveData updates.
    if ((dirtyFlags & 0x18L) != 0) {
      this.profileStatisticBinding.setViewModel(viewModel);
    }
    // Runs any pending passes of the included bindings now, after their inputs above have been
    // set.
    ViewDataBinding.executeBindingsOn(profileStatisticBinding);
    ViewDataBinding.executeBindingsOn(achievementsEmptyBinding);
    ViewDataBinding.executeBindingsOn(relatedAchievementsBinding);
  }
  // Listener Stub Implementations

  public static class LatestAchievementClickListener implements android.view.View.OnClickListener {

    private Handler handler;

    @Override
    public void onClick(final View view) {
      // handler is non-null whenever this listener is installed, because withHandler(null) returns
      // null and the pass then sets no listener.
      this.handler.onClickLatestAchievement(view);
    }

    /**
     * Returns this for a non-null handler and null otherwise; the same instance is reused across
     * passes.
     */
    public LatestAchievementClickListener withHandler(final Handler value) {
      this.handler = value;
      return ((value == null) ? null : this);
    }
  }
}
/* flag mapping
        flag 0 (0x1L): currentUser
        flag 1 (0x2L): viewModel.latestAchievement
        flag 2 (0x3L): handler
        flag 3 (0x4L): viewModel
        flag 4 (0x5L): null
        flag 5 (0x6L): viewModel.latestAchievement.getValue() == null ? View.GONE : View.VISIBLE
        flag 6 (0x7L): viewModel.latestAchievement.getValue() == null ? View.GONE : View.VISIBLE
      flag mapping end*/
