/*
 * Lets the data-binding runtime turn a layout id into its binding object. A static block fills one
 * table from R.layout ids to each layout's resource name and constructor, and another from
 * variable ids to variable names. getDataBinder and getLayoutId both rebuild the expected root tag
 * from the stored name, so that name is what ties a tag to its layout id. convertBrIdToString
 * reads the second table, and collectDependencies hands the runtime one further mapper to consult.
 */
package com.vellalia.app;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.databinding.*;

import java.util.ArrayList;
import java.util.List;

/**
 * The app module's mapper, as the data-binding annotation processor would generate it: each binding
 * layout's id to its binding class, checked against the root tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Matches the (DataBindingComponent, View) constructor of each binding class, so every table
     * entry can be a constructor reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Pairs the layout's resource name, used only to build and compare root tags, with the
     * constructor that makes its binding.
     */
    private static final class Entry {
        final String name;
        final Factory factory;

        Entry(String name, Factory factory) {
            this.name = name;
            this.factory = factory;
        }
    }

    /**
     * Keyed by R.layout id. SparseArray keeps keys sorted, so the iteration in getLayoutId goes by
     * id, not by the order of the puts below.
     */
    private static final SparseArray<Entry> LAYOUTS = new SparseArray<>();
    /**
     * Holds variable id to name, read by convertBrIdToString. Several ids carry the same name.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        // The name must spell the layout's resource name exactly, since the expected tag is built
        // from it. A mismatch makes every inflation of this layout throw IllegalArgumentException,
        // and a second put with the same layout key would replace this entry.
        LAYOUTS.put(R.layout.activity_choose_country_and_language, new Entry("activity_choose_country_and_language", ChooseCountryAndLanguageBinding::new));
        LAYOUTS.put(R.layout.activity_confirm_reset_brush_head, new Entry("activity_confirm_reset_brush_head", ConfirmResetBindingImpl::new));
        LAYOUTS.put(R.layout.activity_dashboard, new Entry("activity_dashboard", DashboardActivityBinding::new));
        LAYOUTS.put(R.layout.activity_firmware_update, new Entry("activity_firmware_update", FirmwareUpdateActivityBinding::new));
        LAYOUTS.put(R.layout.activity_firmware_update_available_dialog, new Entry("activity_firmware_update_available_dialog", FirmwareUpdateAvailableDialogBinding::new));
        LAYOUTS.put(R.layout.activity_guided_tutorial, new Entry("activity_guided_tutorial", GuidedTutorialBinding2::new));
        LAYOUTS.put(R.layout.activity_new_achievement_dialog, new Entry("activity_new_achievement_dialog", NewAchievementDialogBinding::new));
        LAYOUTS.put(R.layout.activity_non_demandware_get_started, new Entry("activity_non_demandware_get_started", NonDemandwareGetStartedBindingImpl::new));
        LAYOUTS.put(R.layout.activity_pair_and_register, new Entry("activity_pair_and_register", PairAndRegisterBinding3::new));
        LAYOUTS.put(R.layout.activity_receipt_camera, new Entry("activity_receipt_camera", ReceiptCameraBinding::new));
        LAYOUTS.put(R.layout.activity_selfie_camera, new Entry("activity_selfie_camera", SelfieCameraBinding::new));
        LAYOUTS.put(R.layout.activity_skin_quiz_question, new Entry("activity_skin_quiz_question", SkinQuizQuestionBindingImpl::new));
        // The binding class name need not follow the layout name: here activity_skin_quiz_result
        // builds AppBarContentBinding. Renaming a class means changing the reference, not the
        // layout string.
        LAYOUTS.put(R.layout.activity_skin_quiz_result, new Entry("activity_skin_quiz_result", AppBarContentBinding::new));
        LAYOUTS.put(R.layout.activity_skin_routines, new Entry("activity_skin_routines", RecyclerLayoutBinding::new));
        LAYOUTS.put(R.layout.activity_support_center, new Entry("activity_support_center", SupportCenterBinding::new));
        LAYOUTS.put(R.layout.activity_welcome, new Entry("activity_welcome", WelcomeActivityBinding::new));
        LAYOUTS.put(R.layout.fragment_achievement_details, new Entry("fragment_achievement_details", AchievementDetailsBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_add_new_step, new Entry("fragment_add_new_step", RoutineAddNewStepBinding::new));
        // fragment_dashboard builds ActivityNotificationsBinding. Which class a layout gets is
        // decided only by this table.
        LAYOUTS.put(R.layout.fragment_dashboard, new Entry("fragment_dashboard", ActivityNotificationsBinding::new));
        LAYOUTS.put(R.layout.fragment_edit_account_details, new Entry("fragment_edit_account_details", EditAccountDetailsBindingImpl::new));
        // EditProfilePhotoBottomSheetBinding here and EditProfilePhotoBottomSheetBinding2 for
        // fragment_sample_photos are separate classes with separate keys.
        LAYOUTS.put(R.layout.fragment_edit_profile_photo_bottom_sheet, new Entry("fragment_edit_profile_photo_bottom_sheet", EditProfilePhotoBottomSheetBinding::new));
        LAYOUTS.put(R.layout.fragment_frequently_asked_questions_category, new Entry("fragment_frequently_asked_questions_category", ExpandableListBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_guided_tutorial_reminder, new Entry("fragment_guided_tutorial_reminder", GuidedTutorialReminderBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_guided_tutorial_selfie, new Entry("fragment_guided_tutorial_selfie", GuidedTutorialSelfieBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_guided_tutorial_start, new Entry("fragment_guided_tutorial_start", FragmentGuidedTutorialStartBinding::new));
        LAYOUTS.put(R.layout.fragment_guided_tutorial_steps, new Entry("fragment_guided_tutorial_steps", GuidedTutorialStepsBinding::new));
        LAYOUTS.put(R.layout.fragment_guided_tutorial_video_step, new Entry("fragment_guided_tutorial_video_step", VideoStepFragmentBinding::new));
        LAYOUTS.put(R.layout.fragment_loyalty, new Entry("fragment_loyalty", LoyaltyFragmentBinding::new));
        LAYOUTS.put(R.layout.fragment_loyalty_my_rewards, new Entry("fragment_loyalty_my_rewards", MyPurchasesBinding::new));
        LAYOUTS.put(R.layout.fragment_loyalty_upload_receipt, new Entry("fragment_loyalty_upload_receipt", LoyaltyMyPurchasesBinding::new));
        LAYOUTS.put(R.layout.fragment_menu, new Entry("fragment_menu", NavigationDrawerBinding::new));
        LAYOUTS.put(R.layout.fragment_my_brush_heads, new Entry("fragment_my_brush_heads", BrushHeadsBinding::new));
        LAYOUTS.put(R.layout.fragment_my_registered_devices, new Entry("fragment_my_registered_devices", MyRegisteredDevicesBinding::new));
        LAYOUTS.put(R.layout.fragment_my_selfie_progress, new Entry("fragment_my_selfie_progress", RecyclerViewBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_pair_and_register_choose_device, new Entry("fragment_pair_and_register_choose_device", PairAndRegisterChooseDeviceBinding::new));
        LAYOUTS.put(R.layout.fragment_pair_and_register_choose_device_type, new Entry("fragment_pair_and_register_choose_device_type", PairAndRegisterChooseDeviceTypeBinding::new));
        LAYOUTS.put(R.layout.fragment_pair_and_register_instructions, new Entry("fragment_pair_and_register_instructions", FragmentPairAndRegisterInstructionsBinding::new));
        LAYOUTS.put(R.layout.fragment_pair_and_register_registration, new Entry("fragment_pair_and_register_registration", PairAndRegisterRegistrationBinding::new));
        LAYOUTS.put(R.layout.fragment_pair_and_register_scan, new Entry("fragment_pair_and_register_scan", PairAndRegisterScanFragmentBinding::new));
        LAYOUTS.put(R.layout.fragment_photo_source, new Entry("fragment_photo_source", PhotoSourceDialogBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_product_shelf, new Entry("fragment_product_shelf", DeviceContainersBinding::new));
        LAYOUTS.put(R.layout.fragment_product_shelf_device_hero, new Entry("fragment_product_shelf_device_hero", ProductShelfDeviceHeroBinding::new));
        LAYOUTS.put(R.layout.fragment_product_shelf_no_device_hero, new Entry("fragment_product_shelf_no_device_hero", ProductShelfNoDeviceHeroBinding::new));
        LAYOUTS.put(R.layout.fragment_profile, new Entry("fragment_profile", ProfileFragmentBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_recommended_products, new Entry("fragment_recommended_products", FrameLayoutBinding::new));
        LAYOUTS.put(R.layout.fragment_routine_details, new Entry("fragment_routine_details", CoordinatorLayoutBinding::new));
        LAYOUTS.put(R.layout.fragment_routine_walkthrough, new Entry("fragment_routine_walkthrough", RoutineWalkthroughBinding::new));
        LAYOUTS.put(R.layout.fragment_sample_photos, new Entry("fragment_sample_photos", EditProfilePhotoBottomSheetBinding2::new));
        LAYOUTS.put(R.layout.fragment_selverel_analyze_intro_bottom_sheet, new Entry("fragment_selverel_analyze_intro_bottom_sheet", TermsAndConditionsBottomSheetBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_skin_goal, new Entry("fragment_skin_goal", SkinGoalFragmentBinding::new));
        LAYOUTS.put(R.layout.fragment_skin_quiz_result, new Entry("fragment_skin_quiz_result", FragmentSkinQuizResultBinding::new));
        LAYOUTS.put(R.layout.fragment_skin_routine, new Entry("fragment_skin_routine", SkinRoutineBindingImpl::new));
        LAYOUTS.put(R.layout.fragment_video_library, new Entry("fragment_video_library", ScrollableCoordinatorBindingImpl::new));
        // The layouts from here on begin with item_, grid_header_, layout_ or partial_. They get
        // the same tag check as the activity and fragment layouts.
        LAYOUTS.put(R.layout.grid_header_achievements_empty, new Entry("grid_header_achievements_empty", BooleanVisibilityBinding::new));
        LAYOUTS.put(R.layout.item_achievement_profile, new Entry("item_achievement_profile", AchievementBinding::new));
        LAYOUTS.put(R.layout.item_country_and_language_option, new Entry("item_country_and_language_option", CountryLanguageItemBinding::new));
        LAYOUTS.put(R.layout.item_dashboard_auto_replenish, new Entry("item_dashboard_auto_replenish", ActionCardBindingImpl::new));
        LAYOUTS.put(R.layout.item_dashboard_header, new Entry("item_dashboard_header", HtmlTextItemBinding::new));
        LAYOUTS.put(R.layout.item_dashboard_register_device, new Entry("item_dashboard_register_device", DashboardRegisterDeviceItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_dashboard_video_card, new Entry("item_dashboard_video_card", DashboardOnboardingBinding::new));
        LAYOUTS.put(R.layout.item_faq_image_link, new Entry("item_faq_image_link", ItemImageBinding::new));
        LAYOUTS.put(R.layout.item_goal, new Entry("item_goal", GoalItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_goal_card_routine, new Entry("item_goal_card_routine", GoalCardRoutineBindingImpl::new));
        LAYOUTS.put(R.layout.item_guided_tutorial_video_step, new Entry("item_guided_tutorial_video_step", GuidedTutorialVideoStepBindingImpl::new));
        LAYOUTS.put(R.layout.item_loyalty_my_purchases, new Entry("item_loyalty_my_purchases", ReceiptCardBinding::new));
        LAYOUTS.put(R.layout.item_loyalty_my_reward, new Entry("item_loyalty_my_reward", MyRewardBinding::new));
        LAYOUTS.put(R.layout.item_my_brush_head, new Entry("item_my_brush_head", BrushHeadCardBinding::new));
        LAYOUTS.put(R.layout.item_my_selfie_progress, new Entry("item_my_selfie_progress", SelfieItemBinding::new));
        LAYOUTS.put(R.layout.item_my_selfie_progress_accessory, new Entry("item_my_selfie_progress_accessory", ProgressButtonBinding::new));
        LAYOUTS.put(R.layout.item_need_for_routine, new Entry("item_need_for_routine", RoutineWorksBindingImpl::new));
        LAYOUTS.put(R.layout.item_recommended_product, new Entry("item_recommended_product", ProductItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_recommended_products, new Entry("item_recommended_products", RecommendedProductsBindingImpl::new));
        LAYOUTS.put(R.layout.item_related_achievements, new Entry("item_related_achievements", AchievementsBinding::new));
        LAYOUTS.put(R.layout.item_reminder, new Entry("item_reminder", ReminderItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_routine, new Entry("item_routine", RoutineCardItemBinding::new));
        LAYOUTS.put(R.layout.item_routine_setting, new Entry("item_routine_setting", RoutineSettingBindingImpl::new));
        LAYOUTS.put(R.layout.item_routine_walkthrough, new Entry("item_routine_walkthrough", RoutineWalkthroughItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_sample_photo, new Entry("item_sample_photo", IconButtonBinding::new));
        LAYOUTS.put(R.layout.item_skin_goal_achivement, new Entry("item_skin_goal_achivement", SkinGoalAchievementBindingImpl::new));
        LAYOUTS.put(R.layout.item_skin_goal_from_routine, new Entry("item_skin_goal_from_routine", SkinGoalCardBinding::new));
        LAYOUTS.put(R.layout.item_skin_goal_header, new Entry("item_skin_goal_header", SkinGoalWeekBinding::new));
        LAYOUTS.put(R.layout.item_skin_goal_routine, new Entry("item_skin_goal_routine", RoutineCardBinding2::new));
        LAYOUTS.put(R.layout.item_skin_routines_header, new Entry("item_skin_routines_header", SkinQuizButtonBindingImpl::new));
        LAYOUTS.put(R.layout.item_tutorial_step, new Entry("item_tutorial_step", RoutineStepItemBindingImpl::new));
        LAYOUTS.put(R.layout.item_user_routines_footer, new Entry("item_user_routines_footer", RoutineCardBinding::new));
        LAYOUTS.put(R.layout.item_vellalia_device, new Entry("item_vellalia_device", DeviceCardBinding::new));
        LAYOUTS.put(R.layout.item_vellalia_use_region, new Entry("item_vellalia_use_region", RoutineStepAreaBinding::new));
        LAYOUTS.put(R.layout.item_welcome_video, new Entry("item_welcome_video", VideoPlayerBinding::new));
        LAYOUTS.put(R.layout.layout_camera_is_disable, new Entry("layout_camera_is_disable", GuidedTutorialSelfieBinding2::new));
        LAYOUTS.put(R.layout.layout_profile_statistic, new Entry("layout_profile_statistic", ProfileBindingImpl::new));
        LAYOUTS.put(R.layout.layout_routine_info, new Entry("layout_routine_info", RoutineOverviewBinding::new));
        LAYOUTS.put(R.layout.layout_works_well_with, new Entry("layout_works_well_with", WorkWellBinding::new));
        LAYOUTS.put(R.layout.partial_support_center_hero, new Entry("partial_support_center_hero", SupportCenterBinding2::new));
        LAYOUTS.put(R.layout.partial_we_are_here_to_help, new Entry("partial_we_are_here_to_help", StoreHoursBinding::new));
        // Id 0 is the _all id. The rest are literal numbers that must agree with the BR constants
        // of the same names.
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(1, "handler");
        BR_NAMES.put(2, "useRegion");
        BR_NAMES.put(3, "selected");
        BR_NAMES.put(4, "achievement");
        // 5 also gives "selected", like 3, 12 and 19. So convertBrIdToString(5) returns "selected"
        // even though BR.selected is 3.
        BR_NAMES.put(5, "selected");
        BR_NAMES.put(6, "device");
        BR_NAMES.put(7, "selfie");
        BR_NAMES.put(8, "reward");
        BR_NAMES.put(9, "routine");
        BR_NAMES.put(10, "subtitle");
        BR_NAMES.put(11, "onboardingStep");
        BR_NAMES.put(12, "selected");
        BR_NAMES.put(13, "image");
        BR_NAMES.put(14, "title");
        // Ids 14, 15 and 39 all give "title"; no entry is made for 16.
        BR_NAMES.put(15, "title");
        BR_NAMES.put(17, "stepNumber");
        BR_NAMES.put(18, "flag");
        BR_NAMES.put(19, "selected");
        BR_NAMES.put(20, "viewModel");
        BR_NAMES.put(21, "name");
        BR_NAMES.put(22, "value");
        BR_NAMES.put(23, "viewModel");
        BR_NAMES.put(24, "goal");
        // No entry is made for 25, and none further on for 29.
        BR_NAMES.put(26, "values");
        BR_NAMES.put(27, "progress");
        BR_NAMES.put(28, "setting");
        BR_NAMES.put(30, "locale");
        BR_NAMES.put(31, "routine");
        BR_NAMES.put(32, "flagA");
        BR_NAMES.put(33, "loading");
        BR_NAMES.put(34, "footerVisible");
        BR_NAMES.put(35, "routine");
        BR_NAMES.put(36, "skinGoal");
        BR_NAMES.put(37, "product");
        BR_NAMES.put(38, "reminder");
        BR_NAMES.put(39, "title");
        BR_NAMES.put(40, "step");
        BR_NAMES.put(41, "position");
        BR_NAMES.put(42, "completed");
        BR_NAMES.put(43, "handler");
        BR_NAMES.put(44, "brushHead");
        BR_NAMES.put(45, "flagB");
        BR_NAMES.put(46, "position");
        BR_NAMES.put(47, "enabled");
        // 48 gives "item" while BR.item is 1, which this table names "handler".
        BR_NAMES.put(48, "item");
        BR_NAMES.put(49, "user");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id returns null rather than throwing.
        Entry entry = LAYOUTS.get(layoutId);
        if (entry == null) {
            return null;
        }
        Object tag = view.getTag();
        // A view with no tag cannot be matched, and the call fails with a RuntimeException.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: for R.layout.fragment_loyalty only the tag "layout/fragment_loyalty_0" builds
        // LoyaltyFragmentBinding. A tag such as "layout/fragment_loyalty_1" falls through to the
        // exception below.
        if (("layout/" + entry.name + "_0").equals(tag)) {
            return entry.factory.create(component, view);
        }
        throw new IllegalArgumentException("The tag for " + entry.name + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout id, so none of these layouts is bound here when inflated
        // as several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is returned both for a null tag and for a tag that matches no layout.
        if (tag == null) {
            return 0;
        }
        // The scan is linear over every entry, rebuilding each tag string, and returns the first
        // layout whose name matches.
        for (int i = 0; i < LAYOUTS.size(); i++) {
            if (("layout/" + LAYOUTS.valueAt(i).name + "_0").equals(tag)) {
                return LAYOUTS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids with no entry, such as 16, 25, 29 or anything above 49, return null.
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The one mapper listed is the data-binding library's base-adapters mapper, so the runtime
        // can also use whatever that mapper provides.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
