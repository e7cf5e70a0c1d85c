/*
 * Tests receipt image uploads against LoyaltySdkServer under Robolectric. setUp signs a user in by
 * provider token and reads the user's ID through UserManager, which both tests use to query the
 * server's receipt records. One test uploads two generated PNG images and fetches the receipts
 * back. The other makes the server reject uploads and checks that the receipt is kept as
 * incomplete under its group ID. It then lets uploads through and retries it. Results come back
 * through OnReceiptUploadListener into AtomicReferences.
 */
package com.obvefen.receipt.api;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.UserManager;
import com.obvefen.identity.api.data.SMPUser;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.api.data.Receipt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiptsTest {

    private LoyaltySdkServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        // The user must be authenticated before fetchUser can return the user whose ID is read
        // below.
        await(state);
        AtomicReference<SMPUser> user = new AtomicReference<>();
        UserManager.getInstance().fetchUser((u, changed, e) -> user.set(u));
        // This SDK user ID keys the server's receipt records in both tests.
        userId = await(user).getID();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadsReceiptImagesAndFetchesTheReceipts() throws Exception {
        AtomicReference<Receipt> uploaded = new AtomicReference<>();
        // Two images come from image(). The group ID is returned by the call itself, ahead of the
        // listener's answer, and is later matched against the server record.
        String groupID = ReceiptsManager.getInstance().uploadReceiptImages(Arrays.asList(image(), image()), "2", null, null, false,
                receiptListener(uploaded, new AtomicReference<>()));

        assertNotNull(groupID);
        // A freshly uploaded receipt is PENDING and carries one image URL per uploaded image, here
        // two.
        assertEquals(ImageValidation.ReceiptStatus.PENDING, await(uploaded).getStatus());
        assertEquals(2, uploaded.get().getImageURLs().size());
        // The group ID returned by the call is what the server stores as the receipt's
        // external_id.
        assertEquals(groupID, server.receipts(userId).get(0).get("external_id"));

        AtomicReference<List<Receipt>> fetched = new AtomicReference<>();
        ReceiptsManager.getInstance().fetchReceipts((receipts, e) -> fetched.set(receipts));
        // The first receipt in the fetched list is the one just uploaded.
        assertEquals(uploaded.get().getID(), await(fetched).get(0).getID());
    }

    @Test
    public void aFailedUploadStaysIncompleteAndCanBeRetried() throws Exception {
        // Set before the upload so that this request fails.
        server.setRejectUploads(true);
        AtomicReference<ObveFenError> failed = new AtomicReference<>();
        String groupID = ReceiptsManager.getInstance().uploadReceiptImages(Arrays.asList(image()), "2", null, null, false,
                receiptListener(new AtomicReference<>(), failed));
        // The listener stores both arguments on each call, so here only the error code is read.
        assertEquals("server_error", await(failed).getCode());
        // The failed upload's group ID stays listed as incomplete, which is what lets it be
        // retried later.
        assertTrue(ReceiptsManager.getInstance().getIncompleteReceiptsUploadIDs().contains(groupID));
        assertTrue(ReceiptsManager.getInstance().hasIncompleteReceipts());

        server.setRejectUploads(false);
        AtomicReference<Receipt> uploaded = new AtomicReference<>();
        // The retry takes no images and returns null here. Its result arrives through the
        // listener, carrying the group ID of the failed attempt.
        assertNull(ReceiptsManager.getInstance().uploadIncompleteReceipt(null, false, receiptListener(uploaded, new AtomicReference<>())));
        assertEquals(groupID, await(uploaded).getGroupID());
        // A successful retry removes the group from the incomplete list.
        assertTrue(ReceiptsManager.getInstance().getIncompleteReceiptsUploadIDs().isEmpty());
    }

    private static ReceiptsManager.OnReceiptUploadListener receiptListener(AtomicReference<Receipt> uploaded, AtomicReference<ObveFenError> failed) {
        return new ReceiptsManager.OnReceiptUploadListener() {
            @Override
            public void onUploaded(Receipt receipt, ObveFenError error) {
                // Both references are set on every call, so one listener serves success and
                // failure alike; progress calls are ignored.
                failed.set(error);
                uploaded.set(receipt);
            }

            @Override
            public void onProgress(Receipt receipt, ObveFenError error) {
            }
        };
    }

    private static Uri image() throws Exception {
        // A real 40 by 60 PNG is written to a temp file so the upload has an image to read, and
        // the file URI is what the manager takes.
        File file = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
