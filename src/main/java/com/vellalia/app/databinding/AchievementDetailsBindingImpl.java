/*
 * Binds an AchievementDetailsViewModel to a scroll view, three TextViews and their colors. It
 * observes five LiveData sources: current user, title, badge color, description and completed
 * flag. Each source, the view model itself and a full rebind own one bit of dirtyFlags; setters
 * and LiveData callbacks set bits and request a rebind. executeBindings later takes and clears the
 * bits under the same lock and rewrites only the views those bits touch. The completed flag steers
 * the rest: when true, the badge color and the user's first name are read, and when false, a fixed
 * background color and a locked title string are used instead.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.vellalia.app.R;
import com.vellalia.app.livedata.CurrentUserLiveData;
import com.vellalia.app.models.User;
import com.vellalia.app.viewmodel.AchievementDetailsViewModel;
import com.vellalia.app.views.AchievementView;

public class AchievementDetailsBindingImpl extends AchievementDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 4 through 7 of the bindings array; slots 0 to 3 are the views
     * found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(com.vellalia.newapp.R.id.achievementGradientBackground, 5);
        sViewsWithIds.put(R.id.achievementBackground, 6);
        sViewsWithIds.put(com.vellalia.newapp.R.id.achievementView, 7);
    }
    // views
    private final NestedScrollView scrollView;
    private final TextView titleTextView;
    private final TextView subtitleTextView;

    /**
     * Bits: 0x1 user, 0x2 title, 0x4 badge color, 0x8 description, 0x10 completed, 0x20 view
     * model, 0x40 full rebind. Higher bits are set only on the local copy inside executeBindings.
     * Starting at -1 marks everything dirty until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public AchievementDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight is the size of the bindings array, slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AchievementDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of local observable ids, matching the five LiveData cases handled in
        // onFieldChange.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (View) bindings[5]
                , (AchievementView) bindings[7]
                , (FrameLayout) bindings[4]
        );
        // Clears the tags that were used to locate these views while the bindings array was
        // mapped.
        this.mTitleView.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        this.titleTextView.setTag(null);
        this.subtitleTextView = (TextView) bindings[2];
        this.subtitleTextView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x40 is part of every mask tested in
                // executeBindings, so it alone forces all views to be rewritten.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // been bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 20, so the caller can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.vellalia.app.viewmodel.AchievementDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.vellalia.app.viewmodel.AchievementDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is included in every mask, so a new view model re-reads all five LiveData
            // sources and moves the observers onto them.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0 user, 1
        // title, 2 badge color, 3 description, 4 completed. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onUserChanged((CurrentUserLiveData) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
            case 2 :
                return onBadgeChanged((androidx.lifecycle.MediatorLiveData<Integer>) object, fieldId);
            case 3 :
                return onDescriptionChanged((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
            case 4 :
                return onUnlockedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * In each of these handlers, only fieldId 0 marks a change; setting the source's bit and
     * returning true lets the base class schedule a rebind.
     */
    private boolean onUserChanged(CurrentUserLiveData object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MediatorLiveData<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onBadgeChanged(androidx.lifecycle.MediatorLiveData<Integer> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onUnlockedChanged(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.lifecycle.MediatorLiveData<String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while views are being
            // written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AchievementDetailsViewModel viewModel = this.mViewModel;
        int scrollViewBackgroundColor = 0;
        String title = null;
        String description = null;
        boolean locked = false;
        boolean unlocked = false;
        int titleViewTextColor = 0;
        int titleTextViewTextColor = 0;
        int subtitleTextViewTextColor = 0;
        // 0x7f covers all seven input bits; nothing below this check is computed when none is set.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x62 is title, view model or full rebind.
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Registering under id 1 moves the observer to the current title LiveData, or
                // drops it when there is no view model.
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    title = (String) viewModelTitle.getValue();
                }
            }
            // 0x68 is description, view model or full rebind.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData viewModelDescription = null;
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(3, viewModelDescription);
                if (viewModelDescription != null) {
                    description = (String) viewModelDescription.getValue();
                }
            }
            // 0x75 covers every input whose output depends on the completed flag: user, badge
            // color, completed, view model and full rebind.
            if ((dirtyFlags & 0x75L) != 0) {
                LiveData viewModelUnlocked = null;
                if (viewModel != null) {
                    viewModelUnlocked = viewModel.getCompleted();
                }
                updateLiveDataRegistration(4, viewModelUnlocked);
                // safeUnbox turns a missing view model or a null value into false, so the screen
                // falls back to the locked state.
                boolean unlockedValue = ViewDataBinding.safeUnbox(viewModelUnlocked != null ? (Boolean) viewModelUnlocked.getValue() : null);
                // 0x74 selects the background inputs: badge color, completed, view model and full
                // rebind.
                long backgroundFlags = dirtyFlags & 0x74L;
                if (backgroundFlags != 0) {
                    locked = !unlockedValue;
                    if (backgroundFlags != 0) {
                        if (locked) {
                            // 0x400 marks locked and 0x200 unlocked; only 0x200 is tested later,
                            // to decide whether the badge color LiveData must be read.
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                }
                // 0x71 selects the title-text inputs: user, completed, view model and full rebind.
                // A change to the badge color alone (0x4) skips this block and leaves the title
                // text as it was.
                if ((dirtyFlags & 0x71L) != 0) {
                    unlocked = unlockedValue;
                    if ((dirtyFlags & 0x70L) != 0) {
                        if (unlocked) {
                            dirtyFlags = dirtyFlags | 0x100L | 0x1000L | 0x4000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x80L | 0x800L | 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x71L) != 0) {
                        if (unlocked) {
                            // 0x10000 requests the user's first name below; in the locked state
                            // the user LiveData is not read at all.
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                    // Text colors depend only on completed, view model and full rebind (0x70), not
                    // on the user or badge color.
                    if ((dirtyFlags & 0x70L) != 0) {
                        titleViewTextColor = unlocked ? ViewDataBinding.getColorFromResource(this.mTitleView, R.color.text_primary_inverse)
                                : ViewDataBinding.getColorFromResource(this.mTitleView, R.color.color_primary);
                        subtitleTextViewTextColor = unlocked ? ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.text_primary_inverse)
                                : ViewDataBinding.getColorFromResource(this.subtitleTextView, R.color.color_primary_dark);
                        titleTextViewTextColor = unlocked ? ViewDataBinding.getColorFromResource(this.titleTextView, R.color.text_primary_inverse)
                                : ViewDataBinding.getColorFromResource(this.titleTextView, R.color.color_primary_dark);
                    }
                }
            }
        }
        String titleText = null;
        // Example: completed turns true, so dirtyFlags is 0x10. The 0x71 block then sets 0x10000
        // and the title is formatted with the first name, which is null when there is no user or
        // view model.
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData viewModelUser = null;
            if (viewModel != null) {
                viewModelUser = viewModel.getCurrentUser();
            }
            updateLiveDataRegistration(0, viewModelUser);
            User user = null;
            if (viewModelUser != null) {
                user = (User) viewModelUser.getValue();
            }
            String firstName = user != null ? user.getFirstName() : null;
            titleText = this.titleTextView.getResources().getString(R.string.achievement_unlocked_title_with_name, firstName);
        }
        int badgeColor = 0;
        // Badge color is read only in the unlocked state; a null value unboxes to 0.
        if ((dirtyFlags & 0x200L) != 0) {
            LiveData viewModelBadgeColor = null;
            if (viewModel != null) {
                viewModelBadgeColor = viewModel.getColor();
            }
            updateLiveDataRegistration(2, viewModelBadgeColor);
            badgeColor = ViewDataBinding.safeUnbox(viewModelBadgeColor != null ? (Integer) viewModelBadgeColor.getValue() : null);
        }
        long backgroundDirty = dirtyFlags & 0x74L;
        if (backgroundDirty != 0) {
            // Locked shows the badge_color resource; unlocked shows the color from the view model.
            scrollViewBackgroundColor = locked ? ViewDataBinding.getColorFromResource(this.scrollView, R.color.badge_color) : badgeColor;
        }
        long titleDirty = dirtyFlags & 0x71L;
        // With title inputs dirty and the state locked, the locked string replaces the greeting.
        // With title inputs clean, the text is not written at all.
        if (titleDirty != 0) {
            if (!unlocked) {
                titleText = this.titleTextView.getResources().getString(R.string.achievement_locked_title);
            }
        } else {
            titleText = null;
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // mTitleView displays the description LiveData, not the title.
            TextViewBindingAdapter.setText(this.mTitleView, description);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mTitleView.setTextColor(titleViewTextColor);
            this.titleTextView.setTextColor(titleTextViewTextColor);
            this.subtitleTextView.setTextColor(subtitleTextViewTextColor);
        }
        if (backgroundDirty != 0) {
            // Converters wraps the int color in a drawable so it can be used as the background.
            ViewBindingAdapter.setBackground(this.scrollView, Converters.convertColorToDrawable(scrollViewBackgroundColor));
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, titleText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // subtitleTextView displays the title LiveData.
            TextViewBindingAdapter.setText(this.subtitleTextView, title);
        }
    }
}
