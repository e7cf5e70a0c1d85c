/*
 * Tests a receipt photo upload from the rewards screen to the loyalty SDK's server. The helpers
 * must run in order. startWithTheSdk opens the screen, starts the SDK and signs a user in with a
 * token. uploadAReceipt taps the purchases upload, drives the camera screen and hands its result
 * back to the dashboard. awaitDialog waits for the dialog that reports the outcome. One test
 * checks the receipt the server stored and the JPEG that was written; the other starts the SDK
 * against a server it then stops, so the upload fails.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.obvefen.core.api.ObveFen;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.vellalia.app.activities.ReceiptCameraActivity;
import com.vellalia.app.fragments.LoyaltyMyPurchasesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

/**
 * A receipt photo from the rewards screen goes up to the loyalty SDK's server. The app starts the SDK and
 * signs its user in only before the expiry gate's date (App.initLoyalty, DataManager.authenticateObveFen), so
 * the test does what those do past their checks.
 */
@RunWith(LaunchApp.Host.class)
// real graphics, so the photo is resized and written as a JPEG as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptsJobsTest {

    /** The rewards screen with the SDK started on the server at the setting and its user signed in with the token. */
    static FragmentActivity startWithTheSdk(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted before anything opens, because the upload later starts the
        // camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StartTest.getStarted();
        FragmentActivity dashboard = (FragmentActivity) LaunchApp.start("vellalia://rewards");
        ObveFenError[] failed = new ObveFenError[1];
        // A one-element array holds the error because the lambda can only capture effectively
        // final locals. If the callback has not run by the next line, failed[0] is still null and
        // the check passes.
        ObveFen.start(app, app.getString(R.string.loyalty_config_file_name), ObveFenOauthProvider.getInstance(), error -> failed[0] = error);
        assertNull(String.valueOf(failed[0]), failed[0]);
        AtomicReference<Object> signedIn = new AtomicReference<>();
        // signedIn stays null until the callback fires, so the loop settles the app at most 10
        // times while waiting.
        new ObveFenOauthProvider().authenticateUserWithToken(token, "obvefen_legacy", (state, error) -> signedIn.set(state));
        for (int i = 0; i < 10 && signedIn.get() == null; i++) {
            LaunchApp.settle();
        }
        // String.valueOf turns a callback that never came into "null", which fails with a readable
        // message instead of throwing.
        assertEquals("Authenticated", String.valueOf(signedIn.get()));
        return dashboard;
    }

    /** My purchases' upload, a photo taken and accepted; returns the file the camera screen hands back. */
    static File uploadAReceipt(FragmentActivity dashboard) throws Exception {
        // The purchases fragment is nested: it sits in the child manager of the fragment in
        // fragmentContainer. A different fragment there fails the cast, and an empty container
        // throws a NullPointerException.
        LoyaltyMyPurchasesFragment purchases = (LoyaltyMyPurchasesFragment) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getChildFragmentManager().findFragmentById(R.id.myPurchasesContainer);
        assertTrue(StartTest.tap(StartTest.find(purchases.requireView(), "Upload receipt"), true));
        // Peek leaves the started intent queued, so getNextStartedActivity can still consume it to
        // open the camera screen. The peeked request is kept to route the camera's result back.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).peekNextStartedActivityForResult();
        Activity camera = LaunchApp.follow(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(ReceiptCameraActivity.class, camera.getClass());
        StartTest.click(camera, camera.findViewById(R.id.captureButton));
        StartTest.click(camera, camera.findViewById(R.id.acceptButton));
        // Accepting may finish the camera screen only after more work on the loopers, so the app
        // is settled until it is finishing, at most 10 times.
        for (int i = 0; i < 10 && !camera.isFinishing(); i++) {
            LaunchApp.settle();
        }
        // The photo's Uri is read from the camera's result intent. The same intent is then
        // delivered to the dashboard as the result of the original request.
        Uri photo = shadowOf(camera).getResultIntent().getData();
        shadowOf(dashboard).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return new File(photo.getPath());
    }

    /** Lets the SDK answer until a dialog shows; returns it. */
    static Dialog awaitDialog() throws Exception {
        // getLatestDialog stays null until a dialog has been shown. The SDK's answer gets up to 15
        // settles to arrive.
        for (int i = 0; i < 15 && ShadowDialog.getLatestDialog() == null; i++) {
            LaunchApp.settle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aReceiptPhotoGoesUpAsAResizedJpegToTheSdkServer() throws Exception {
        // The nanoTime suffix gives each run its own token, so the server's user for it holds only
        // this test's receipt and the size check can expect exactly 1.
        String token = "receipt-token-" + System.nanoTime();
        FragmentActivity dashboard = startWithTheSdk(token);

        File photo = uploadAReceipt(dashboard);
        Dialog uploaded = awaitDialog();

        assertNotNull(StartTest.find(uploaded.getWindow().getDecorView(), "Your receipt was uploaded."));
        // The server maps the provider token to its user id, and that id selects the receipts
        // stored for this upload.
        List<Map<String, Object>> receipts = StandIns.loyaltySdk.receipts(StandIns.loyaltySdk.userIdForProviderToken(token));
        assertEquals(1, receipts.size());
        assertEquals("2", receipts.get(0).get("campaign_id"));
        assertEquals("pending", receipts.get(0).get("status"));
        try (FileInputStream in = new FileInputStream(photo)) {
            // The two bytes are read in evaluation order, left before right. For 0xFF then 0xD8
            // this gives 0xFF00 | 0xD8 = 0xFFD8, the JPEG start-of-image marker. A file shorter
            // than two bytes yields -1 and fails.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, which fills outWidth and outHeight
        // without allocating the bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        // outWidth > 0 rejects a file that did not decode. Both sides must be within the camera
        // screen's maximum size.
        assertTrue(size.outWidth > 0 && size.outWidth <= ReceiptCameraActivity.MAX_IMAGE_SIZE_PX
                && size.outHeight <= ReceiptCameraActivity.MAX_IMAGE_SIZE_PX);
    }

    @Test
    public void anUploadThatCannotReachTheServerShowsItFailed() throws Exception {
        LoyaltySdkServer server = LoyaltySdkServer.start();
        // The previous endpoint is saved so it can be put back after the start.
        String endpoint = System.getProperty(SMPConfig.SERVER_ENDPOINT_PROPERTY);
        FragmentActivity dashboard;
        // The endpoint points at the local server only around start and sign-in. finally restores
        // it even if they throw, so later tests see the earlier value.
        try {
            System.setProperty(SMPConfig.SERVER_ENDPOINT_PROPERTY, server.baseUrl());
            dashboard = startWithTheSdk("unreachable-token-" + System.nanoTime());
        } finally {
            System.setProperty(SMPConfig.SERVER_ENDPOINT_PROPERTY, endpoint);
        }
        // The server stops after the sign-in succeeded, so only the upload finds nothing to reach.
        server.stop();

        uploadAReceipt(dashboard);
        Dialog failed = awaitDialog();

        assertNotNull(StartTest.find(failed.getWindow().getDecorView(), "Your receipt could not be uploaded."));
    }
}
