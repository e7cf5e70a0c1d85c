package com.vellalia.app.util

import android.os.Bundle
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.base.App
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.FrequentlyAskedQuestion
import com.vellalia.app.models.Product
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.UserCustomRoutineSetting
import com.google.common.base.Joiner
import com.google.firebase.analytics.FirebaseAnalytics
import com.localytics.android.Customer
import com.localytics.android.Localytics
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * List of all Analytics methods used in the app
 */
object AnalyticsTracker {

    /**
     * Send a screen open event to the Firebase Analytics SDK
     * @param screenTitle name of the screen that is opened
     * @param pageCategory category that this screen belongs to
     */
    private fun logScreenOpen(screenTitle: String, pageCategory: String) {
        // This is only called from trackScreenViewed. Screen names reach Firebase through this
        // event, not through sendUaEvent.
        val params = Bundle()
        params.putString("screenName", screenTitle)
        params.putString("pageCategory", pageCategory)
        FirebaseAnalytics.getInstance(App.instance).logEvent("openScreen", params)
    }

    fun trackPrivacyTermsViewed() {
        Localytics.tagEvent("Privacy & Terms Viewed")
    }

    fun trackProductShelfPair() {
        sendUaEvent("product shelf", "pair", "device")
    }

    fun trackReceiptUploadStarted() {
        Localytics.tagEvent("Receipt Upload Started")
    }

    fun trackRewardsReceiptUploaded() {
        // The profile attribute is set to "Yes" on each upload, and nothing in this object sets it
        // back.
        Localytics.setProfileAttribute("Rewards Receipt Uploaded", "Yes")
        Localytics.tagEvent("Receipt Uploaded")
    }

    fun trackDeviceColorSelected() {
        sendUaEvent("registration", "select", "device color")
    }

    fun trackLotCodeSelected() {
        sendUaEvent("registration", "select", "lot code")
    }

    fun trackPurchaseMonthSelected() {
        sendUaEvent("registration", "select", "purchase month")
    }

    fun trackPurchasePlaceSelected() {
        sendUaEvent("registration", "select", "purchase place")
    }

    fun trackPurchaseYearSelected() {
        sendUaEvent("registration", "select", "purchase year")
    }

    fun trackRewardsViewed() {
        Localytics.tagEvent("Rewards Viewed")
    }

    fun trackRoutineInitiated() {
        sendUaEvent("routine", "initiate", "initiate")
    }

    fun trackSkinQuizRetaken() {
        sendUaEvent("skin quiz", "select", "retake")
    }

    fun trackExploreFaqsSelected() {
        sendUaEvent("support", "select", "explore faqs")
    }

    fun trackProductUserGuidesSelected() {
        sendUaEvent("support", "select", "product user guides")
    }

    fun trackTroubleshootingGuideSelected() {
        sendUaEvent("support", "select", "troubleshooting guide")
    }

    fun trackCustomerLogin(customer: VellaliaCustomer, method: String?) {
        Localytics.setCustomerId(customer.customerNo)
        Localytics.setCustomerEmail(customer.email)
        Localytics.setCustomerFirstName(customer.firstName)
        Localytics.setCustomerLastName(customer.lastName)
        Localytics.setCustomerFullName(customer.fullName)
        val customerBuilder = Customer.Builder()
        customerBuilder.setCustomerId(customer.customerNo)
        customerBuilder.setEmailAddress(customer.email)
        customerBuilder.setFirstName(customer.firstName)
        customerBuilder.setLastName(customer.lastName)
        customerBuilder.setFullName(customer.fullName)
        val localyticsCustomer = customerBuilder.build()
        // A new account is tagged as registered and its creation time is stored. An existing
        // account is tagged as logged in instead. The customer fields above are set on Localytics
        // first, so they are in place before either tag fires.
        if (customer.isCreatedRecently()) { // if this account was just created
            Localytics.tagCustomerRegistered(localyticsCustomer, method, null)
            // This uses the device clock at the moment of the call, not a server timestamp.
            Localytics.setProfileAttribute("Account Created", Date(System.currentTimeMillis()))
        } else {
            Localytics.tagCustomerLoggedIn(localyticsCustomer, method, null)
        }
        // The same email is mirrored to Firebase as a user property. clearCustomerProfile clears
        // it on logout.
        FirebaseAnalytics.getInstance(App.instance).setUserProperty("uiEmailID", customer.email)
    }

    /**
     * Track toggle of soft start state
     * @param isEnabled new state of soft start
     */
    fun trackSoftStartToggled(isEnabled: Boolean) {
        // The state is part of the event name, so "On" and "Off" show up as two separate events
        // with no attributes.
        Localytics.tagEvent("Soft Start Toggled " + if (isEnabled) "On" else "Off")
    }

    /**
     * Track a Attachment Replaced event
     * @param brushHead brush head that is being replaced
     */
    fun trackAttachmentReplaced(brushHead: VellaliaBrushHead) {
        val attrs = HashMap<String, String?>()
        attrs["Brush Head Name"] = brushHead.title
        Localytics.tagEvent("Attachment Replaced", attrs)
    }


    /**
     * Tracks viewing of the manage brush head page
     * @param brushHead brush head for which the page is being viewed
     */
    fun trackManageBrushHeadViewed(brushHead: VellaliaBrushHead) {
        val attrs = HashMap<String, String?>()
        attrs["Brush Head Name"] = brushHead.title
        Localytics.tagEvent("Manage Brush Head Viewed", attrs)
    }

    fun trackDeviceRegisterCancelled(deviceName: String) {
        sendUaEvent("registration", "cancel", deviceName)
        Localytics.tagEvent("Device Register Cancelled")
    }

    fun trackAccountInfoEdited(gender: String?) {
        // A null gender is stored as the literal text "Undefined", not as a cleared attribute.
        Localytics.setProfileAttribute("Gender", gender
                ?: "Undefined")
        Localytics.tagEvent("Account Information Edited")
    }

    fun trackAutoReplenishClicked() {
        Localytics.tagEvent("Auto Replenish Clicked")
    }

    /**
     * pageCategory defaults to an empty string, so the Firebase "openScreen" event always carries
     * the key. One screen view produces three records: a Firebase event, a "Screen Viewed"
     * Localytics event, and a Localytics screen tag.
     */
    fun trackScreenViewed(screenName: String, pageCategory: String = "") {
        logScreenOpen(screenName, pageCategory)
        val attrs = HashMap<String, String?>()
        attrs["Page Name"] = screenName
        Localytics.tagEvent("Screen Viewed", attrs)
        Localytics.tagScreen(screenName)
    }

    fun trackNotificationsViewed() {
        Localytics.tagEvent("Notifications Viewed")
    }

    fun trackSkinQuizStarted() {
        Localytics.tagEvent("Skin Quiz Started")
    }

    fun trackSupportCenterViewed() {
        Localytics.tagEvent("Support Center Viewed")
    }

    fun trackFirmwareUpdateSuccessful() {
        Localytics.tagEvent("Firmware Update Successful")
    }

    fun trackHamburgerMenuShown() {
        Timber.e("----> trackHamburgerMenuShown")
        sendUaEvent("burger menu", "display::menu", "picto")
    }

    /**
     * This reverses trackCustomerLogin. Each customer field set there is reset to null here, and
     * the Firebase "uiEmailID" property is cleared too. A field added to login tracking needs a
     * matching reset here.
     */
    fun clearCustomerProfile() {
        Localytics.setCustomerId(null)
        Localytics.setCustomerFirstName(null)
        Localytics.setCustomerLastName(null)
        Localytics.setCustomerFullName(null)
        Localytics.setCustomerEmail(null)
        Localytics.tagCustomerLoggedOut(null)
        FirebaseAnalytics.getInstance(App.instance).setUserProperty("uiEmailID", null as String?)
    }

    /**
     * Tracks that a reminder was added
     * @param reminderName name of the reminder that was added
     */
    fun trackReminderAdded(reminderName: String) {
        sendUaEvent("reminders", "add", reminderName)
    }

    fun trackReminderUpdated(reminderName: String) {
        sendUaEvent("reminders", "update", reminderName)
    }

    fun trackRewardTierChanged(tierName: String) {
        Localytics.setProfileAttribute("Reward Member Tier", tierName)
        Localytics.setCustomDimension(8, tierName)
        // The profile attribute and custom dimension are written on every call. "Reward Member
        // Tier Upgraded" fires only when the name differs from the stored preference. The
        // preference is saved before tagging, so a second call with the same tier does not fire
        // the event again. Any change of stored name fires it, in either direction.
        if (App.preferences.loyaltyTier != tierName) {
            App.preferences.loyaltyTier = tierName
            Localytics.tagEvent("Reward Member Tier Upgraded")
        }
    }

    fun trackRoutineBrushHeadSelected(brushHeadName: String) {
        // The brush head name is joined with "::" and not escaped, so a name containing "::" makes
        // the label ambiguous to split.
        sendUaEvent("routine", "select", "brush head::$brushHeadName")
    }

    fun trackPairRequestCancelled() {
        Localytics.tagEvent("Pair Request Cancelled")
    }

    fun trackPairRequestSelected() {
        Localytics.tagEvent("Pair Request Selected")
    }

    fun trackPairMyDeviceStarted() {
        sendUaEvent("device", "pairing", "initiate")
        Localytics.tagEvent("Pair My Device Started")
    }

    fun trackPairSuccessStep() {
        sendUaEvent("device", "pairing", "next step::success")
    }

    fun trackPairingAccepted() {
        sendUaEvent("device", "pairing", "accept pairing")
    }

    fun trackPairingRejected() {
        sendUaEvent("device", "pairing", "reject pairing")
    }

    fun trackPairingRetried() {
        sendUaEvent("device", "pairing", "retry")
    }

    fun trackLocationSettingAccepted() {
        Localytics.tagEvent("Location Setting Accepted")
    }

    fun trackLocationSettingDeclined() {
        Localytics.tagEvent("Location Setting Declined")
    }

    /**
     * Track removal of an attachment
     * @param brushHead attachment that was removed
     */
    fun trackAttachmentRemoved(brushHead: VellaliaBrushHead) {
        val attrs = HashMap<String, String?>()
        attrs["Brush Head Name"] = brushHead.title
        Localytics.tagEvent("Attachment Removed", attrs)
    }

    /**
     * Track failed firmware update
     * @param failureReason reason for the failure
     */
    fun trackFirmwareUpdateFailed(failureReason: String) {
        val attrs = HashMap<String, String?>()
        attrs["Failure Reason"] = failureReason
        Localytics.tagEvent("Firmware Update Failed", attrs)
    }

    fun trackSkinQuizStepAnswered(questionName: String, questionAnswer: String) {
        // The question name and the answer follow "step" as separate "::" segments, for example
        // "step::skin type::oily".
        sendUaEvent("skin quiz", "select", "step::$questionName::$questionAnswer")
    }

    fun trackBrushHeadAdded(brushHeadName: String) {
        sendUaEvent("product shelf", "add", "brush head::$brushHeadName")
    }

    fun trackBrushHeadRemoved(brushHeadName: String) {
        sendUaEvent("product shelf", "remove", "brush head::$brushHeadName")
    }

    fun trackDeviceRemoved(deviceName: String) {
        sendUaEvent("product shelf", "remove", "device::$deviceName")
    }

    fun trackFaqSelected() {
        sendUaEvent("account", "select", "faq")
    }

    fun trackProgramBenefitsSelected() {
        sendUaEvent("account", "select", "program benefits")
    }

    fun trackReceiptUploadSelected() {
        sendUaEvent("account", "select", "upload receipt")
    }

    fun trackRoutineSelected(routineName: String) {
        sendUaEvent("routine", "select", "routine::" + routineName)
    }

    fun trackRoutineAcceptedInQuiz(routineName: String) {
        sendUaEvent("skin quiz", "select", "accept routine::" + routineName)
    }

    fun trackSupportContactSelected(contactMethod: String) {
        sendUaEvent("support", "select", "contact::$contactMethod")
    }

    /**
     * Track the start of a tutorial
     * @param tutorialName name of the tutorial
     */
    fun trackTutorialStarted(tutorialName: String) {
        // The tutorial name comes before the stage, so the label reads "<name>::init".
        // trackTutorialCompleted uses "::complete" and trackTutorialStep uses the step position,
        // for example "<name>::3".
        sendUaEvent("tutorial", "select", "$tutorialName::init")
        val attrs = HashMap<String, String?>()
        attrs["Tutorial Name"] = tutorialName
        Localytics.tagEvent("Tutorial Started", attrs)
    }

    /**
     * Track tutorial completion
     * @param tutorialName name of the tutorial
     * @param reminderSet true if a reminder was set at the end of the tutorial
     */
    fun trackTutorialCompleted(tutorialName: String, reminderSet: Boolean) {
        sendUaEvent("tutorial", "select", "$tutorialName::complete")
        val attrs = HashMap<String, String?>()
        attrs["Tutorial Name"] = tutorialName
        // Tutorial attributes use lowercase "yes"/"no", while several profile attributes here use
        // "Yes"/"No".
        attrs["Reminder Set"] = if (reminderSet) "yes" else "no"
        Localytics.tagEvent("Tutorial Completed", attrs)
    }

    fun trackConnectedDeviceType(type: String?) {
        // Null means no connected device and is recorded as "None".
        Localytics.setProfileAttribute("Type of Connected Device", type
                ?: "None")
    }

    fun trackShopClicked() {
        sendUaEvent("dashboard", "select", "shop")
        Localytics.tagEvent("Shop Vellalia.com")
    }

    fun trackBrushHeadAddStarted() {
        Localytics.tagEvent("Add a Brush Head Started")
    }

    fun trackLibraryArticleViewed(articleTitle: String) {
        sendUaEvent("library", "select", articleTitle)
        val attrs = HashMap<String, String?>()
        attrs["Title"] = articleTitle
        // The article category is always "Undefined" because this method receives no category.
        attrs["Category"] = "Undefined"
        Localytics.tagEvent("Article Viewed", attrs)
    }

    fun trackDeviceReplaced(deviceName: String) {
        sendUaEvent("product shelf", "replace", "device::$deviceName")
    }

    fun trackSkinQuizVideoWatched(videoName: String) {
        sendUaEvent("skin quiz", "watch", videoName)
    }

    /**
     * Tracks the following events:
     *      'Last Face Brush Connected' on user profile
     *      'Last Face Brush Connected Date' on user profile
     *      'Pair My Device Completed' Localytics event
     *      'Pair Request Successful' Localytics event
     * @param deviceId id of the device that was connected
     * @param deviceName name of the device
     */
    fun trackDeviceConnected(deviceId: String, deviceName: String) {
        Localytics.setProfileAttribute("Last Face Brush Connected\u201D", deviceName)
        // This records the device's current time when the connection is tracked.
        Localytics.setProfileAttribute("Last Face Brush Connected Date", Date())
        // Localytics events
        Localytics.tagEvent("Pair My Device Completed", mapOf("Device ID" to deviceId, "Device Name" to deviceName))
        Localytics.tagEvent("Pair Request Successful", mapOf("Device ID" to deviceId, "Device Name" to deviceName))
    }

    fun trackHasConnectedDevice(connected: Boolean) {
        // The same "Yes"/"No" value goes to the profile attribute and to custom dimension 0.
        Localytics.setProfileAttribute("Has Connected Device", if (connected) "Yes" else "No")
        Localytics.setCustomDimension(0, if (connected) "Yes" else "No")
    }

    fun trackRoutineLogged(routineName: String, brushHeadName: String) {
        // Hour and minute come from the device's local time when the routine is logged. The hour
        // is 24-hour and neither value is zero-padded, so 7:05 gives hour 7 and minute 5.
        val calendar = Calendar.getInstance()
        sendUaEvent("routine", "select",
                "log::$routineName::" + brushHeadName + "::" + calendar.get(Calendar.HOUR_OF_DAY)
                        + "::" + calendar.get(Calendar.MINUTE))
    }

    /**
     * Tracks a routine sync event
     * @param routineName name of the routine that was synced
     * @param source where the sync came from
     */
    fun trackRoutineSynced(routineName: String, source: String) {
        val attrs = HashMap<String, String?>()
        attrs["Source"] = source
        attrs["Name"] = routineName
        Localytics.tagEvent("Routine Synced", attrs)
    }

    fun trackRoutineAdded(routineName: String, source: String) {
        sendUaEvent("routine", "add", routineName)
        val attrs = HashMap<String, String?>()
        attrs["Source"] = source
        attrs["Name"] = routineName
        Localytics.tagEvent("Routine Added", attrs)
    }

    fun trackLogRoutineStarted() {
        Localytics.tagEvent("Log a Routine Started")
    }

    fun trackAchievementSelfieDeleted() {
        Localytics.tagEvent("Achievements Selfie Deleted")
    }

    fun trackRewardDetailViewed(rewardName: String, offer: String) {
        sendUaEvent("account", "select", "reward::$rewardName")
        val attrs = HashMap<String, String?>()
        attrs["Name"] = rewardName
        attrs["Offer"] = offer
        Localytics.tagEvent("Reward Detail Viewed", attrs)
    }

    fun trackPurchasesSwiped(leftSwipe: Boolean) {
        // The swipe direction comes first, for example a left swipe gives "left::purchases".
        sendUaEvent("account", "swipe", (if (leftSwipe) "left" else "right") + "::purchases")
    }

    fun trackHamburgerMenuItemSelected(menuItemLabel: String) {
        Timber.e("----> trackHamburgerMenuItemSelected")
        sendUaEvent("burger menu", "select", menuItemLabel)
    }

    fun trackPromotionPreferences(promotionsEnabled: Boolean) {
        Localytics.setProfileAttribute("Receive Promotions", if (promotionsEnabled) "Yes" else "No")
        // Both promotion attributes always receive the same "Yes"/"No" value.
        Localytics.setProfileAttribute("SignUp Offer Option", if (promotionsEnabled) "Yes" else "No")
    }

    fun trackTermsAndConditionsSelected() {
        sendUaEvent("account", "select", "terms and conditions")
    }

    fun trackFirmwareUpdateRequestViewed(accept: Boolean) {
        val attrs = HashMap<String, String?>()
        // "Update" means the user accepted the firmware prompt, and "Not now" means they declined
        // it.
        attrs["User selection"] = if (accept) "Update" else "Not now"
        Localytics.tagEvent("Firmware Update Request Viewed", attrs)
    }

    fun trackRewardsSwiped(leftSwipe: Boolean) {
        sendUaEvent("account", "swipe", (if (leftSwipe) "left" else "right") + "::rewards")
    }

    fun trackAccountSignUpRegular(isSignInButton: Boolean) {
        sendUaEvent("registration", "regular", "account sign up::regular")
    }

    fun trackRewardsSwipedAlt(leftSwipe: Boolean) {
        sendUaEvent("account", "swipe", (if (leftSwipe) "left" else "right") + "::rewards")
    }

    fun trackLibraryVideoWatched(videoName: String) {
        sendUaEvent("library", "watch", videoName)
    }

    fun trackRegPromptViewed(title: String?) {
        val attrs = HashMap<String, String?>()
        // A null title is recorded as "None".
        attrs["Device Type"] = if (title != null) title else "None"
        Localytics.tagEvent("Reg Prompt Viewed", attrs)
    }

    fun trackSelfieStarted() {
        sendUaEvent("achievement", "initiate", "selfie")
    }

    fun trackLogInResult(passwordCorrect: Boolean) {
        Timber.e("----> trackLogInResult")
        sendUaEvent("log in", "regular",
                if (passwordCorrect) "successful" else "error")
    }

    fun trackSelfieViewed(day: String) {
        sendUaEvent("achievement", "view", "selfie::$day")
    }

    fun trackProfilePicSelected() {
        sendUaEvent("dashboard", "select", "profile pic")
    }

    fun trackBrushShelfRoutineViewed(brushHeadName: String, routineName: String) {
        sendUaEvent("product shelf", "view", "routine::$brushHeadName::$routineName")
    }

    fun recordRoutinesCompleted(completed: Long) {
        Localytics.setProfileAttribute("Number of routines completed", completed)
    }

    fun trackRegisterDeviceSelected() {
        sendUaEvent("account", "select", "register device")
    }

    fun trackNotificationDeleted(notificationName: String) {
        sendUaEvent("account", "select", "delete notification::$notificationName")
    }

    fun trackRoutineSwipedInQuiz(left: Boolean, routineName: String) {
        // The direction comes before the routine name, for example "right::<routine>".
        sendUaEvent("skin quiz", "swipe", (if (left) "left" else "right") + "::" + routineName)
    }

    fun trackRoutineViewed(routineTitle: String?, changed: Boolean) {
        val attrs = HashMap<String, String?>()
        // A missing routine title is recorded as "Undefined". The change flag is lowercase
        // "yes"/"no".
        attrs["Routine Name"] = routineTitle
                ?: "Undefined"
        attrs["Routine Changed"] = if (changed) "yes" else "no"
        Localytics.tagEvent("Routine Viewed", attrs)
    }

    fun trackCountrySelected(locale: Locale) {
        // Locale.country is an empty string when the locale has no region, and that empty value is
        // then stored in both country attributes and in the label.
        Localytics.setProfileAttribute("Last Country", locale.country)
        // "Last Country" and "Country Residence" always receive the same value here.
        Localytics.setProfileAttribute("Country Residence", locale.country)
        Localytics.setProfileAttribute("Language", locale.language)
        sendUaEvent("account", "select", "country::" + locale.country)
    }

    /**
     * Every Firebase event except "openScreen" goes through here, always under the single event
     * name "uaevent", with category, action and label as parameters. A null label becomes an empty
     * string. Tags are appended after the label with "::", for example label "step" with tags
     * ["a", "b"] gives "step::a::b".
     */
    fun sendUaEvent(eventCategory: String, eventAction: String, label: String?, tags: Array<String>? = null) {
        val baseLabel = label ?: ""
        // A null or empty tags array leaves the label unchanged, so no trailing "::" is added. A
        // null label with tags ["a"] gives "::a", because the base label is then empty.
        val eventLabel: String = if (tags != null && tags.isNotEmpty()) {
            baseLabel + "::" + Joiner.on("::").join(tags)
        } else {
            baseLabel
        }
        val params = Bundle()
        params.putString("eventCategory", eventCategory)
        params.putString("eventAction", eventAction)
        params.putString("eventLabel", eventLabel)
        FirebaseAnalytics.getInstance(App.instance).logEvent("uaevent", params)
    }

    /**
     * When a new achievement is unlocked tag a Localytics event, and update the user profile
     * @see Achievement
     */
    fun trackAchievementEarned(achievement: Achievement) {
        val attrs = HashMap<String, String?>()
        attrs["Achievement Name"] = achievement.title
        attrs["Achievement ID"] = achievement.uid
        Localytics.tagEvent("Achievement Earned", attrs)
        Localytics.setProfileAttribute("Most Recent Badge Earned", achievement.title)
        // Slot 6 is also written by trackSkinGoalAchievementEarned, so it holds whichever badge
        // title was earned last.
        Localytics.setCustomDimension(6, achievement.title)
    }


    /**
     * When a new skin goal is unlocked tag a Localytics event, and update the user profile
     */
    fun trackSkinGoalAchievementEarned(skinGoalAchievement: SkinGoalAchievement) {
        val attrs = HashMap<String, String?>()
        attrs["Achievement Name"] = skinGoalAchievement.title
        // The uid is converted with toString because Localytics event attributes here are
        // String-to-String maps.
        attrs["Achievement ID"] = skinGoalAchievement.uid.toString()
        Localytics.tagEvent("Achievement Earned", attrs)
        Localytics.setProfileAttribute("Most Recent Badge Earned", skinGoalAchievement.title)
        Localytics.setCustomDimension(6, skinGoalAchievement.title)
    }

    /**
     * When user clicks on an achievement from the Achievements page tag a Localytics event
     * @param achievement achievement that was clicked
     */
    fun trackAchievementClicked(achievement: Achievement, isUnlocked: Boolean) {
        val attrs = HashMap<String, String?>()
        attrs["Achievement Name"] = achievement.title
        // The uid is put in as is, with no toString, unlike the skin goal version.
        attrs["Achievement ID"] = achievement.uid
        attrs["Unlocked"] = if (isUnlocked) "Y" else "N"
        Localytics.tagEvent("Achievement Clicked", attrs)
        // A click fires two events with the same name, id and unlock flag. The second flag is
        // built from the negated condition but gives the same "Y"/"N" value.
        val viewedAttrs = HashMap<String, String?>()
        viewedAttrs["Achievement Name"] = achievement.title
        viewedAttrs["Achievement ID"] = achievement.uid
        viewedAttrs["Unlocked"] = if (!isUnlocked) "N" else "Y"
        Localytics.tagEvent("Achievement Viewed", viewedAttrs)
    }

    fun trackRecommendedProductClicked(product: Product, source: String) {
        val attrs = HashMap<String, String?>()
        attrs["Product Name"] = product.title
        attrs["Product ID"] = product.uid
        attrs["Source"] = source
        Localytics.tagEvent("Recommended Product Clicked", attrs)
    }

    fun trackFaqViewed(frequentlyAskedQuestion: FrequentlyAskedQuestion) {
        val attrs = HashMap<String, String?>()
        attrs["Article Title"] = frequentlyAskedQuestion.title
        attrs["Article ID"] = frequentlyAskedQuestion.uid
        attrs["Category"] = frequentlyAskedQuestion.category
        Localytics.tagEvent("FAQ Viewed", attrs)
    }

    /**
     * Localytics event when user starts a routine
     * @param routine the routine being started
     * @param source where the routine was started from
     */
    fun trackRoutineStarted(routine: VellaliaRoutine, source: String) {
        val attrs = HashMap<String, String?>()
        attrs["Source"] = source
        // Only the routine title is sent, and the routine's other fields are not included.
        attrs["Name"] = routine.title
        Localytics.tagEvent("Routine Started", attrs)
    }

    /**
     * Localytics event when an Attachment is added to the user's device
     * @param brushHead attachment that was added
     */
    fun trackAttachmentAdded(brushHead: VellaliaBrushHead) {
        Localytics.setProfileAttribute("My Attachments", "brush head")
        Localytics.setProfileAttribute("Last Brush Head Attached", brushHead.title)
        // "Last Brush Head Connected Date" and "Attachment Time" both get the current time at this
        // call. "My Attachments" is always the fixed text "brush head".
        Localytics.setProfileAttribute("Last Brush Head Connected Date", Date())
        Localytics.setProfileAttribute("Attachment Time", Date())
        val attrs = HashMap<String, String?>()
        attrs["Brush Head Name"] = brushHead.title
        Localytics.tagEvent("Attachment Added", attrs)
    }

    fun trackRoutineRemoved(routine: VellaliaRoutine) {
        val attrs = HashMap<String, String?>()
        attrs["Name"] = routine.title
        Localytics.tagEvent("Routine Removed", attrs)
    }

    /**
     * Tracks a Localytics Routine Step Added event when a new step is added to a routine
     * @param newStep the new step that was added
     */
    fun trackRoutineStepAdded(newStep: UserCustomRoutineSetting) {
        // "Setting" is always "Undefined". "Area" falls back to "Undefined" when the step has no
        // region or the region has no title. Duration and intensity are sent as their toString
        // text.
        val attrs = mapOf(
                "Setting" to "Undefined",
                "Area" to (newStep.useRegion?.title ?: "Undefined"),
                "Duration" to newStep.duration.toString(),
                "Intensity" to newStep.intensity.toString())
        Localytics.tagEvent("Routine Step Added", attrs)
    }

    /**
     * When a user finishes their routine, log their activity with
     *      - Localytics Log a Routine Completed event
     *      - User profile Last Routine Completed Date
     * @param selectedRoutine the routine that was completed
     * @param selectedBrushHead the brush head used in the routine
     */
    fun trackRoutineCompleted(selectedRoutine: String, selectedBrushHead: String) {
        // The completion date is set before the event is tagged, so it is updated even for an
        // event with empty names.
        Localytics.setProfileAttribute("Last Routine Completed Date", Date())
        val attrs = HashMap<String, String?>()
        attrs["Routine type"] = selectedRoutine
        attrs["Brush Completed"] = selectedBrushHead
        Localytics.tagEvent("Log a Routine Completed", attrs)
    }

    /**
     * Track a Skin Quiz Completed event with all of the skin quiz responses
     * @param vellaliaExperience amount of experience with vellalia as of finishing skin quiz
     * @param brushHead brush head the user selected in the skin quiz
     * @param skinType the skin type the user selected in the skin quiz
     * @param skinGoal the skin goal the user selected in the skin quiz
     * @param focusAreas the focus areas the user selected in the skin quiz
     * @param recommendedRoutineName the title of the custom routine recommended in the skin quiz
     * @param routineAccepted true if the user accepted the recommended custom routine
     */
    fun trackSkinQuizCompleted(vellaliaExperience: String, brushHead: String, skinType: String, skinGoal: String,
                               focusAreas: String, recommendedRoutineName: String, routineAccepted: Boolean) {
        // The custom dimension indexes are fixed slots that other methods also use: 0 in
        // trackHasConnectedDevice, 6 in both achievement-earned methods, 7 in trackBadgesEarned, 8
        // in trackRewardTierChanged. Skin type is sent only as an event attribute here, not as a
        // dimension.
        Localytics.setCustomDimension(1, vellaliaExperience)
        Localytics.setCustomDimension(9, brushHead)
        Localytics.setCustomDimension(5, skinGoal)
        Localytics.setCustomDimension(10, focusAreas)
        val attrs = HashMap<String, String?>()
        attrs["Vellalia Experience"] = vellaliaExperience
        attrs["Brush Head"] = brushHead
        attrs["Skin Type"] = skinType
        attrs["Skin Goal"] = skinGoal
        attrs["Focus Areas"] = focusAreas
        attrs["Custom Routine Name"] = recommendedRoutineName
        // The attribute is named "Recommended", but its value reports whether the user accepted
        // the routine.
        attrs["Custom Routine Recommended"] = if (routineAccepted) "Accepted" else "Not Accepted"
        Localytics.tagEvent("Skin Quiz Completed", attrs)
    }

    /**
     * Track a Localytics Video Viewed event with details of the media that was viewed
     * @param title title of the media that was viewed
     * @param category category of the media that was viewed
     * @param duration length of the media in milliseconds
     * @param userPercentageViewed percentage of the video that was viewed
     * @param completed true if the user watched until the end of the video
     */
    fun trackVideoViewed(title: String?, category: String?, duration: Long, userPercentageViewed: Double, completed: Boolean) {
        val attrs = HashMap<String, String?>()
        // Missing title or category is sent as "Unknown", unlike most methods here, which use
        // "Undefined".
        attrs["Category"] = category ?: "Unknown"
        attrs["Title"] = title ?: "Unknown"
        // Duration arrives in milliseconds and is truncated to whole seconds, for example 90500 ms
        // becomes "90". The percentage is sent as the Double's own text, for example 42.5 becomes
        // "42.5".
        attrs["Media Length(seconds)"] = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
        attrs["Percent Played"] = userPercentageViewed.toString()
        attrs["Did Complete"] = if (completed) "yes" else "no"
        Localytics.tagEvent("Video Viewed", attrs)
    }

    /**
     * Tracks a Localytics Selfie Taken event when the user creates a selfie, also update
     * 'last achievement selfie added date' and 'total achievement selfies added' user profile attributes
     * @param isFirstSelfie true if this is the user's first selfie, else false
     * @param numSelfies total number of selfies the user has created
     * @param source where the picture came from
     */
    fun trackSelfieTaken(isFirstSelfie: Boolean, numSelfies: Int, source: String) {
        // The count is widened to Long for the profile attribute and sent as text in the event.
        Localytics.setProfileAttribute("Total Achievement Selfies Added", numSelfies.toLong())
        Localytics.setProfileAttribute("Last Achievements Selfie Added Date", Date())
        val attrs = HashMap<String, String?>()
        attrs["First Selfie"] = if (isFirstSelfie) "Yes" else "No"
        attrs["Total Selfies Taken"] = numSelfies.toString()
        Localytics.tagEvent("Selfie Taken", attrs)
    }

    /**
     * Updates the user profile Number of Badges Earned
     * @param achievementsEarned number of achievements that have been unlocked
     */
    fun trackBadgesEarned(achievementsEarned: Long) {
        // The same count is stored as a numeric profile attribute and as text in custom dimension
        // 7.
        Localytics.setProfileAttribute("Number of Badges Earned", achievementsEarned)
        Localytics.setCustomDimension(7, achievementsEarned.toString())
    }

    /**
     * Tracks the number of routines the user owns
     * @param routineCount number of routines the user owns
     * @param activeRoutineCount number of active routines the user owns
     */
    fun trackRoutineCounts(routineCount: Long, activeRoutineCount: Long) {
        // Total and active counts are separate attributes. Nothing here checks that active is at
        // most total.
        Localytics.setProfileAttribute("Number of Routines", routineCount)
        Localytics.setProfileAttribute("Number of Active Routines", activeRoutineCount)
    }

    /**
     * Tracks saving of account fields such as name, gender, etc
     * @param fieldNames titles of the account fields that are being saved
     */
    fun trackAccountFieldsSaved(fieldNames: List<String>) {
        // Field names are joined with "::". For ["name", "gender"] the label is "save
        // information::name::gender". An empty list leaves a trailing "save information::".
        sendUaEvent("account", "select", "save information::" + fieldNames.joinToString("::"))
    }

    fun trackAccountProfilePicSelected() {
        sendUaEvent("account", "select", "profile pic")
    }

    fun trackNotificationViewed(notificationName: String) {
        sendUaEvent("account", "select", "view notification::$notificationName")
    }

    /**
     * The UA event carries only the device model. The full purchase details go only to the
     * Localytics "Device Registered" event.
     */
    fun trackDeviceRegistered(lotCode: String, deviceModel: String, purchaseMonth: String,
                              purchaseYear: String, purchasePlace: String, deviceColor: String, numberOfRegisteredDevices: String) {
        sendUaEvent("registration", "register", deviceModel)
        Localytics.setProfileAttribute("Device Registered", "Yes")
        Localytics.setProfileAttribute("Devices Owned", "brush")
        // This count is passed as a String, while other counts in this file are stored as Long.
        Localytics.setProfileAttribute("Number of Registered Devices", numberOfRegisteredDevices)
        val attrs = HashMap<String, String?>()
        attrs["Lot Code"] = lotCode
        attrs["Device Model"] = deviceModel
        attrs["Purchase Month"] = purchaseMonth
        attrs["Purchase Year"] = purchaseYear
        attrs["Purchase Place"] = purchasePlace
        attrs["Device Color"] = deviceColor
        Localytics.tagEvent("Device Registered", attrs)
    }

    fun trackSkinQuizSkipped(vellaliaExperience: String?, brushHead: String?, skinType: String?, skinGoal: String?, focusAreas: String?, questionNum: Int) {
        sendUaEvent("skin quiz", "select", "skip")
        val attrs = HashMap<String, String?>()
        // Answers not yet given are sent as "Undefined". questionNum is sent as "Steps Completed"
        // exactly as passed.
        attrs["Vellalia Experience"] = vellaliaExperience
                ?: "Undefined"
        attrs["Brush Head"] = brushHead ?: "Undefined"
        attrs["Skin Type"] = skinType ?: "Undefined"
        attrs["Skin Goal"] = skinGoal ?: "Undefined"
        attrs["Focus Areas"] = focusAreas ?: "Undefined"
        attrs["Steps Completed"] = questionNum.toString()
        Localytics.tagEvent("Skin Quiz Skipped", attrs)
    }

    fun trackReminderStateChanged(title: String?, enabled: Boolean) {
        sendUaEvent("reminders", if (enabled) "enable" else "disable",
                title ?: "Undefined")
    }

    fun trackDeviceSettingChanged(enabled: Boolean, deviceName: String, settingName: String) {
        // "enabled" or "disabled" comes from the boolean, and the device and setting follow as
        // "device::<device>::<setting>".
        sendUaEvent("product shelf", if (enabled) "enabled" else "disabled", "device::$deviceName::$settingName")
    }

    fun trackCameraAccessAllowed(allowed: Boolean) {
        Localytics.setProfileAttribute("Camera Access Allowed", if (allowed) "yes" else "no")
    }

    fun trackLibraryQuestionToggled(expanded: Boolean, questionTitle: String) {
        sendUaEvent("library", if (expanded) "expand" else "reduce", questionTitle)
    }

    /**
     * Sends an analytics event with the current step of a tutorial
     * @param tutorialName name of the tutorial
     * @param stepPosition current position of the step
     */
    fun trackTutorialStep(tutorialName: String, stepPosition: Int) {
        // The step position is written as a plain number after the tutorial name, for example
        // "intro::2".
        sendUaEvent("tutorial", "select", "$tutorialName::$stepPosition")
    }
}
