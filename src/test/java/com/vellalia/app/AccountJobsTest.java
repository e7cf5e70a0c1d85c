/*
 * Drives the app's account screens end to end under Robolectric, against the commerce and Iris
 * services in StandIns. Tests register a customer through the commerce API and sign in through the
 * form. They then check App.preferences, the local database, the Iris and commerce records, alarms
 * and started screens. LaunchApp.start runs before DemandwareClient.INSTANCE.open, which runs
 * before any commerce call. Answers arrive asynchronously, so the helpers act and then call
 * LaunchApp.settle for at most ten rounds. They stop once a started screen, an alert dialog or
 * stored data shows up.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.app.DatePickerDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.JsonObject;
import com.vellalia.app.activities.DashboardActivity;
import com.vellalia.app.activities.ForgotPasswordActivity;
import com.vellalia.app.activities.SignInActivity;
import com.vellalia.app.activities.WelcomeActivity;
import com.vellalia.app.auth.DemandwareClient;
import com.vellalia.app.base.App;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.activities.LibraryArticlesActivity;
import com.vellalia.app.communicators.ArticlesLibraryCommunicator;
import com.vellalia.app.models.ArticlesLibrary;
import com.vellalia.app.models.User;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment;

import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerRegistration;

import network.callback.common.ResponseCallback;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs the expiry gate hides (AccessGate): each begins behind it, with the commerce client
 * that the gate keeps from the start opened and the screen the gate would have led to started.
 */
@RunWith(LaunchApp.Host.class)
// real graphics, so the picked photo decodes as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /** The app started from its launcher, the commerce client opened and a customer registered in the stand-in. */
    static String startBehindTheGate(String name, String password) throws Exception {
        // The app is launched first and the commerce client opened second; register then sends its
        // request through that client.
        LaunchApp.start(null);
        DemandwareClient.INSTANCE.open();
        return register(name, password);
    }

    /** Registers a new customer in the commerce stand-in; returns the login. */
    static String register(String name, String password) throws Exception {
        // a new login each run, as the stand-ins outlive a rerun
        String email = name + System.nanoTime() + "@vellalia.test";
        // The e-mail and password go into the JSON unescaped, so they must hold no quote or
        // backslash. The login and email fields get the same address.
        String json = "{\"customer\":{\"login\":\"" + email + "\",\"email\":\"" + email
                + "\",\"first_name\":\"Ada\",\"last_name\":\"Lovelace\"},\"password\":\"" + password + "\"}";
        // A one-element array lets the anonymous callback store its answer: a Customer on success,
        // a Throwable on failure, and null while nothing has come.
        Object[] registered = new Object[1];
        DemandwareClient.INSTANCE.getApi().registerCustomer(LoganSquare.parse(json, CustomerRegistration.class),
                new ResponseCallback<Customer>() {
                    @Override
                    public void onResponse(Customer customer) {
                        registered[0] = customer;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        registered[0] = throwable;
                    }
                });
        // Up to ten settle rounds, ending at the first answer of either kind.
        for (int i = 0; i < 10 && registered[0] == null; i++) {
            LaunchApp.settle();
        }
        // The message shows the failure or null, which tells a refused registration apart from no
        // answer at all.
        assertTrue(String.valueOf(registered[0]), registered[0] instanceof Customer);
        return email;
    }

    /** Opens the sign-in screen, types the e-mail and password and taps Sign in; returns the screen it leads to. */
    static Activity signIn(String email, String password) throws Exception {
        Activity signIn = LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        // The form is the content view's first child. Its child 0 is the e-mail field and child 1
        // the password field, so these helpers depend on that order.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        // The Sign in button is found by its string. await then follows the screen it starts, or
        // stops at an error dialog.
        return await(StartTest.click(signIn, signIn.getString(R.string.sign_in_button)));
    }

    /** Lets the app's calls to the stand-ins answer until the screen starts another or shows a dialog. */
    static Activity await(Activity activity) throws Exception {
        // Each round checks for a started screen first, then for a showing alert dialog, and only
        // then settles. After ten empty rounds the same screen comes back, as it does for a
        // dialog, so callers use assertMessage to tell which happened.
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return LaunchApp.follow(next);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog whose class name contains AlertDialog ends the wait. A
            // dismissed earlier dialog does not, and neither does a DatePickerDialog.
            if (dialog != null && dialog.isShowing() && dialog.getClass().getName().contains("AlertDialog")) {
                return activity;
            }
            LaunchApp.settle();
        }
        return activity;
    }

    static void assertMessage(Activity activity, int message) {
        // The latest dialog must be showing and must hold a view with the text of the given string
        // resource.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(StartTest.find(dialog.getWindow().getDecorView(), activity.getString(message)));
    }

    @Test
    public void signingInSavesTheSessionCreatesTheIrisCustomerAndOpensTheDashboard() throws Exception {
        String email = startBehindTheGate("ada", "secret1");
        // the collector runs all through, as it may on a device: what is done after each answer still reaches the screen
        Thread collector = new Thread(() -> {
            // The loop asks for a garbage collection every 2 ms during the whole sign-in. It ends
            // on the interrupt flag, or on InterruptedException while sleeping.
            while (!Thread.currentThread().isInterrupted()) {
                System.gc();
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        collector.start();
        Activity dashboard;
        try {
            dashboard = signIn(email, "secret1");
        } finally {
            // Interrupted in finally, so the collector stops even when sign-in throws.
            collector.interrupt();
        }

        assertEquals(DashboardActivity.class, dashboard.getClass());
        // These checks cover the saved session: the external customer ID matches the app's current
        // customer, the e-mail is stored, and the commerce token carries the Bearer prefix.
        String customerId = App.preferences.getExternalCustomerId();
        assertEquals(customerId, App.Companion.getCustomer().getCustomerId());
        assertEquals(email, App.preferences.getEmail());
        assertNotNull(App.preferences.getDemandwareAuthentication());
        assertTrue(App.preferences.getLastDemandwareSessionToken().startsWith("Bearer "));
        // not found in Iris, so created there for the customer
        String irisId = User.Companion.findByUID(customerId).getSyncUID();
        // The local user for the customer ID holds the Iris ID, and the Iris record found by it
        // points back to the same commerce customer.
        assertEquals(customerId, StandIns.iris.getCustomer(irisId).get("externalCustomerId").getAsString());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordShowsItsMessageAndStays() throws Exception {
        // With an empty password a message dialog shows, and signIn returns the sign-in screen
        // itself.
        Activity signIn = signIn(startBehindTheGate("ben", "secret2"), "");
        assertMessage(signIn, R.string.registration_error_password_field_need_be_filled);
        // Dismissed so that this old dialog does not end the next await at once.
        ShadowDialog.getLatestDialog().dismiss();

        // The e-mail typed earlier stays in the form; only the password changes.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("wrong");
        assertEquals(signIn, await(StartTest.click(signIn, signIn.getString(R.string.sign_in_button))));

        assertMessage(signIn, R.string.registration_invalid_email_or_password);
        // A failed sign-in saves no customer.
        assertEquals(null, App.preferences.getExternalCustomerId());
    }

    @Test
    public void forgotPasswordFromSignInSendsTheResetForTheEnteredEmail() throws Exception {
        String email = startBehindTheGate("cid", "secret3");
        Activity signIn = LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        Activity forgot = StartTest.click(signIn, signIn.getString(R.string.sign_in_forgot_password));
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());

        // Submitting with no e-mail first shows the empty-field message.
        await(StartTest.click(forgot, "Reset password"));
        assertMessage(forgot, R.string.registration_error_email_field_need_be_filled);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) forgot.findViewById(R.id.form_email_field)).setText(email);
        await(StartTest.click(forgot, "Reset password"));

        assertMessage(forgot, R.string.registration_message_reset_password_success);
        // The last reset request in the list must carry the entered e-mail as its identification.
        assertEquals(email, StandIns.commerce.getPasswordResets().get(StandIns.commerce.getPasswordResets().size() - 1)
                .get("identification").getAsString());
    }

    @Test
    public void signingOutFromTheMenuWipesTheUsersDataAndReturnsToTheWelcomeScreen() throws Exception {
        Activity dashboard = signIn(startBehindTheGate("dee", "secret4"), "secret4");
        String customerId = App.preferences.getExternalCustomerId();
        // a reminder switched on has its alarm
        UserReminder reminder = User.Companion.findByUID(customerId).getReminders().get(0);
        reminder.setCanSnooze(true);
        DataManager.getInstance().markReminderForSync(reminder);
        AlarmManager alarms = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
        // Alarms must exist before sign-out, so the zero count afterwards shows that sign-out
        // cancelled them.
        assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);

        assertEquals(WelcomeActivity.class, signOut(dashboard).getClass());
        // Sign-out deletes every stored User, clears the saved customer ID and commerce
        // authentication, and cancels all alarms.
        assertTrue(DatabaseHelper.getInstance().queryAll(User.class).isEmpty());
        assertEquals(null, App.preferences.getExternalCustomerId());
        assertEquals(null, App.preferences.getDemandwareAuthentication());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** Signs out from the dashboard's menu; returns the screen it leads to. */
    static Activity signOut(Activity dashboard) throws Exception {
        // Opens the navigation drawer through its menu button.
        StartTest.click(dashboard, dashboard.findViewById(R.id.navigationMenu));
        // the gate hides the item; its handler is called as a tap on it would
        NavigationView menu = dashboard.findViewById(R.id.navigationView);
        // performIdentifierAction returns true only if the sign-out item was handled.
        assertTrue(menu.getMenu().performIdentifierAction(R.id.nav_sign_out, 0));
        // Settled so the confirmation dialog is showing before its Yes button is looked up.
        LaunchApp.settle();
        // Taps Yes in the latest dialog; await then follows the screen that sign-out starts.
        return await(StartTest.click(dashboard, (android.view.View) StartTest.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), dashboard.getString(R.string.button_alert_dialog_yes))));
    }

    @Test
    public void aSecondCustomerSigningInAfterASignOutGetsHisOwnIrisCustomer() throws Exception {
        String first = startBehindTheGate("fay", "secret6");
        // Both customers are registered before either signs in, and the second signs in only after
        // the first has signed out.
        String second = register("gus", "secret7");
        signOut(signIn(first, "secret6"));

        assertEquals(DashboardActivity.class, signIn(second, "secret7").getClass());
        String customerId = App.preferences.getExternalCustomerId();
        String irisId = User.Companion.findByUID(customerId).getSyncUID();
        // The Iris record reached through the second customer's local user points to the second
        // customer, not the first.
        assertEquals(customerId, StandIns.iris.getCustomer(irisId).get("externalCustomerId").getAsString());
    }

    @Test
    public void editingTheAccountStoresItSendsItToIrisAndAPickedPhotoIsUploadedAndDeleted() throws Exception {
        // Cast to FragmentActivity because photoSheet reads its support fragments.
        FragmentActivity dashboard = (FragmentActivity) signIn(startBehindTheGate("eve", "secret5"), "secret5");
        String customerId = App.preferences.getExternalCustomerId();
        StartTest.click(dashboard, "Profile");
        StartTest.click(dashboard, dashboard.getString(R.string.menu_edit_account_details));

        ((EditText) dashboard.findViewById(R.id.formFirstNameField)).setText("Eve");
        ((EditText) dashboard.findViewById(R.id.formLastNameField)).setText("Moneypenny");
        ((EditText) dashboard.findViewById(R.id.formTitleNameField)).setText("Dr");
        StartTest.click(dashboard, dashboard.findViewById(R.id.formGenderMaleCheckButton));
        StartTest.click(dashboard, dashboard.findViewById(R.id.formGenderFemaleCheckButton));
        // Male and then female are tapped. The gender buttons exclude each other, so male ends up
        // unchecked.
        assertFalse(((RadioButton) dashboard.findViewById(R.id.formGenderMaleCheckButton)).isChecked());
        StartTest.click(dashboard, dashboard.findViewById(R.id.formDayOfBirthDateField));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is the zero-based month 4. Confirming with the positive button writes the
        // date into the field.
        picker.updateDate(1990, Calendar.MAY, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.settle();
        // Submitting sends the details to Iris. The loop waits up to ten rounds for Iris's
        // firstName to contain Eve, and String.valueOf covers a missing field.
        StartTest.click(dashboard, dashboard.findViewById(R.id.formSubmitButton));
        for (int i = 0; i < 10 && !String.valueOf(StandIns.iris.getCustomer(User.Companion.findByUID(customerId).getSyncUID()).get("firstName")).contains("Eve"); i++) {
            LaunchApp.settle();
        }

        User user = User.Companion.findByUID(customerId);
        assertEquals("Dr", user.getPrefixTitle());
        assertEquals(User.Companion.getGENDER_FEMALE(), user.getGender());
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(user.getBirthday());
        assertEquals(1990, birthday.get(Calendar.YEAR));
        // The full name is shown on the dashboard.
        assertNotNull(StartTest.find(dashboard.getWindow().getDecorView(), "Eve Moneypenny"));
        assertEquals("Eve", StandIns.iris.getCustomer(user.getSyncUID()).get("firstName").getAsString());
        assertEquals("Moneypenny", StandIns.iris.getCustomer(user.getSyncUID()).get("lastName").getAsString());

        // a photo picked from the gallery
        View photoRows = photoSheet(dashboard);
        ((ViewGroup) photoRows).getChildAt(1).performClick();
        // A real 2 by 2 red JPEG is written to the cache directory so the native graphics mode can
        // decode it as the picked photo.
        File picked = new File(dashboard.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the app's pending gallery request as the picker would, with RESULT_OK and the
        // file's URI.
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits up to ten rounds for the upload to reach the commerce service.
        for (int i = 0; i < 10 && StandIns.commerce.getPicture(customerId) == null; i++) {
            LaunchApp.settle();
        }
        assertNotNull(StandIns.commerce.getPicture(customerId));
        assertNotNull(User.Companion.findByUID(customerId).getPictureUrl());

        ((ViewGroup) photoSheet(dashboard)).getChildAt(0).performClick();
        // In the photo sheet, row 0 deletes the photo and row 1 opens the gallery, as the two uses
        // here show.
        LaunchApp.settle();
        // Deleting clears the stored picture URL.
        assertEquals(null, User.Companion.findByUID(customerId).getPictureUrl());
    }

    /** Taps the account sheet's avatar; returns the rows of the photo sheet it opens. */
    static View photoSheet(FragmentActivity dashboard) throws Exception {
        // The first ConstraintLayout in the bottom sheet content is taken as the avatar, and the
        // tap must succeed.
        assertTrue(StartTest.tap(StartTest.find(dashboard.findViewById(R.id.bottomSheetContentContainer), ConstraintLayout.class), true));
        LaunchApp.settle();
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditProfilePhotoBottomSheetDialogFragment) {
                // The rows are the parent of the delete row, which is found only once the sheet
                // fragment is attached.
                return (View) fragment.requireView().findViewById(R.id.fragmentBottomSheetDelete).getParent();
            }
        }
        throw new AssertionError("no photo sheet");
    }

    @Test
    public void articlesOfTheContentFolderAreListedAndATapOpensTheArticlesPage() throws Exception {
        // A root folder is added, then a child folder with a name and description, then one
        // content item in the child. All are added before launch so the load below finds them.
        StandIns.commerce.addFolder(null, "blog", "Blog", null);
        StandIns.commerce.addFolder("blog", "skincare", "Skincare basics", "Routines explained");
        JsonObject attributes = new JsonObject();
        attributes.addProperty("c_articleTitle", "Glow in ten minutes");
        attributes.addProperty("c_body", "<p>Cleanse, then massage.</p>");
        attributes.addProperty("c_jsonData", "{\"mainImage\":\"images/glow.jpg\"}");
        StandIns.commerce.addContent("skincare", "glow-article", attributes);
        // Articles need no sign-in, only the launched app and an open commerce client.
        LaunchApp.start(null);
        DemandwareClient.INSTANCE.open();
        Activity articles = LaunchApp.follow(new Intent(RuntimeEnvironment.getApplication(), LibraryArticlesActivity.class));

        // behind the screen's own check of the gate: the web load, then the stored libraries shown
        ArticlesLibraryCommunicator.INSTANCE.loadFromWebService();
        // Polls until a library is stored and the first one holds articles; only the first library
        // is checked.
        for (int i = 0; i < 10 && (ArticlesLibrary.getAll().isEmpty() || ArticlesLibrary.getAll().get(0).getArticles().isEmpty()); i++) {
            LaunchApp.settle();
        }
        ((LibraryArticlesActivity) articles).articlesLibraries = ArticlesLibrary.getAll();
        ((LibraryArticlesActivity) articles).prepareUI();
        // Settled so the prepared list is laid out before it is searched.
        LaunchApp.settle();
        // The child folder's name appears on screen as a library.
        assertNotNull(StartTest.find(articles.getWindow().getDecorView(), "Skincare basics"));

        assertTrue(StartTest.tap(StartTest.find(articles.getWindow().getDecorView(), "Glow in ten minutes"), true));

        // the list again, and the page over it
        Intent first = shadowOf(articles).getNextStartedActivity();
        // The tap starts two screens, and their order is not assumed: one is ACTION_VIEW for the
        // article page, the other LibraryArticlesActivity again.
        Intent second = shadowOf(articles).getNextStartedActivity();
        Intent page = Intent.ACTION_VIEW.equals(first.getAction()) ? first : second;
        assertEquals(LibraryArticlesActivity.class.getName(), (page == first ? second : first).getComponent().getClassName());
        // The page address ends with the content ID glow-article as its cid parameter.
        assertEquals("https://www.brand.example/on/demandware.store/Sites-Brand-US-Site/default/Page-Show?cid=glow-article", page.getDataString());
    }
}
