package com.obvefen.receipt.api;

import android.net.Uri;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.util.Log;
import com.obvefen.receipt.api.data.Receipt;
import com.obvefen.receipt.core.ReceiptsController;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Manages receipt uploads and receipt fetches. Results are delivered either to the callback passed
 * with a call or, when none is passed, to the registered {@link ReceiptsListener}.
 */
@SuppressWarnings({"JavaDoc", "unused"})
public class ReceiptsManager extends BaseManager implements ReceiptsController.FromReceiptController {
    /** Intent Strings used for reference
     * on onProgress and onUploaded **/
    public static final String RECEIPT_ONUPLOADED_INTENT = "receipt_uploaded";
    public static final String RECEIPT_ONPROGRESS_INTENT = "receipt_progress";
    public static final String RECEIPT_IMAGE_COUNT = "image_count";

    private static final String TAG = "ObveFen.Receipt";

    /**
     * singleton instance
     */
    private static ReceiptsManager instance;
    // The controller is given this manager as its FromReceiptController, so its results come back
    // through onFailure, onProgress, onReceiptsFetched and onReceiptsUploaded below.
    private final ReceiptsController _receiptController = new ReceiptsController(this);

    private ReceiptsManager() {
    }

    /**
     * Get the only instance for {@link ReceiptsManager}
     *
     * @return {@link ReceiptsManager}: singleton
     */
    public static ReceiptsManager getInstance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new ReceiptsManager();
        }
        return instance;
    }

    /**
     * This function will clean out the incomplete receipt upload with the matching groupID.
     *
     * @param groupID
     *         - receipt group ID to clean for incomplete receipts upload
     *
     * @return {@link ObveFenError}: erase status
     */
    public ObveFenError cleanOutIncompleteReceiptUpload(String groupID) {
        return _receiptController.cleanOutIncompleteReceiptUpload(groupID);
    }

    /**
     * This function will clean out all incomplete receipt uploads.
     *
     * @return {@link ObveFenError}: erase status
     */
    public ObveFenError cleanOutIncompleteReceiptUploads() {
        return _receiptController.cleanOutIncompleteReceiptUploads();
    }

    /**
     * Use this function to fetch receipts without a callback.
     */
    public ObveFenError fetchReceipts(int page, int perPage) {
        // A null callback sends the result to the registered ReceiptsListener instead.
        return fetchReceipts(page, perPage, null);
    }

    /**
     * This function will get the IDs of all incomplete receipt uploads.
     *
     * @param statusUpdate
     *         Whether to update the status of each incomplete receipt.
     *
     * @return {@link List}: an array of IDs for incomplete receipts
     */
    public List<String> getIncompleteReceiptsUploadIDs(boolean statusUpdate) {
        return _receiptController.getIncompleteReceiptsUploadIDs(statusUpdate);
    }

    /**
     * Get the latest receipts from {@link #fetchReceipts(OnReceiptsFetchedListener)} or {@link
     * #fetchReceipts(int, int, OnReceiptsFetchedListener)}.
     *
     * @return {@link List}: unmodifiable list of receipts
     */
    public List<Receipt> getReceipts() {
        // The list is a read-only view, so callers cannot change the controller's list. Its
        // elements are not copied.
        return Collections.unmodifiableList(_receiptController.getReceipts());
    }

    /**
     * Checks to see if there are any incomplete receipts remaining
     *
     * @return {@link Boolean}: true if there are, false otherwise
     */
    public boolean hasIncompleteReceipts() {
        return _receiptController.hasIncompleteReceipts();
    }

    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {

        // Every result is posted to handler, so callbacks run on that handler's thread rather than
        // on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-call callback wins. The registered listener is used only when the call
                // passed none and its reference still holds a listener.
                if (callback != null) {
                    // On failure, a callback that is neither an upload nor a fetch listener
                    // receives nothing.
                    if (callback instanceof OnReceiptUploadListener) {
                        ((OnReceiptUploadListener)callback).onUploaded(null, error);
                    } else if (callback instanceof OnReceiptsFetchedListener) {
                        ((OnReceiptsFetchedListener)callback).onFetched(null, error);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((ReceiptsListener)_developerListener.get()).onFailure(error);
                }
            }
        });
    }

    @Override
    public void onProgress(final Receipt receipt, final SingleCallbackPerMethodFromManager callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress only arises from uploads, so a non-null callback here is cast to
                // OnReceiptUploadListener. The error argument is always null.
                if (callback != null) {
                    ((OnReceiptUploadListener)callback).onProgress(receipt, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((ReceiptsListener)_developerListener.get()).onProgress(receipt);
                }
            }
        });
    }

    @Override
    public void onReceiptsFetched(final List<Receipt> receipts, final SingleCallbackPerMethodFromManager callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback gets the list as passed, while the registered listener gets a
                // read-only view of it.
                if (callback != null) {
                    ((OnReceiptsFetchedListener)callback).onFetched(receipts, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((ReceiptsListener)_developerListener.get()).onReceiptsFetched(Collections.unmodifiableList(receipts));
                }
            }
        });
    }

    @Override
    public void onReceiptsUploaded(final Receipt receipt, final SingleCallbackPerMethodFromManager callback) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // A successful upload always reports a null error.
                if (callback != null) {
                    ((OnReceiptUploadListener)callback).onUploaded(receipt, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((ReceiptsListener)_developerListener.get()).onReceiptUploaded(receipt);
                }
            }
        });
    }

    public void setHttpClient(final HttpClient httpClient) {
        if (_receiptController != null) {
            _receiptController.setHttpClient(httpClient);
        }
    }

    /**
     * This function will resume uploading an incomplete receipt without a callback.
     *
     * @param groupID
     *         - receiptID to attempt to upload again
     * @param resetToStart
     *         - whether to restart the upload from the beginning
     *
     * @return {@link ObveFenError}: status for attempted reupload
     */
    public ObveFenError uploadIncompleteReceipt(String groupID, boolean resetToStart) {
        // A null callback routes the result to the registered ReceiptsListener.
        return uploadIncompleteReceipt(groupID, resetToStart, null);
    }

    /**
     * This function will upload receipt images without a callback.
     *
     * @param imageURIs
     *         List of images for the user receipts upload.
     * @param campaignID
     *         campaignID for this receipt upload
     * @param groupID
     *         receipt identifier
     * @param data
     *         additional key value parameters to send with the upload
     * @param resetAllImages
     *         Flag indicating whether or not to reset image data for the current groupID
     *
     * @return The group ID associated with this particular upload, or null if the uris are invalid
     */
    public String uploadReceiptImages(List<Uri> imageURIs, String campaignID, String groupID,
                                      JSONObject data, boolean resetAllImages) {
        // A null callback routes progress and results to the registered ReceiptsListener.
        return uploadReceiptImages(imageURIs, campaignID, groupID, data, resetAllImages, null);
    }

    /**
     * Use this function to fetch receipts.
     *
     * @param page
     *         page number to looking up receipts for
     * @param perPage
     *         find how many number of receipts
     *
     * @return {@link ObveFenError}: status of the request
     */
    public ObveFenError fetchReceipts(int page, int perPage, OnReceiptsFetchedListener callback) {
        return _receiptController.fetchReceipts(page, perPage, callback);
    }

    /**
     * This function will get the IDs of all incomplete receipt uploads without a status update.
     *
     * @return {@link List}: an array of IDs for incomplete/failed receipts
     */
    public List<String> getIncompleteReceiptsUploadIDs() {
        // Passing false skips the per-receipt status update.
        return getIncompleteReceiptsUploadIDs(false);
    }

    /**
     * This function will resume uploading an incomplete receipt.
     *
     * @param groupID
     *         - receiptID to attempt to upload again
     * @param resetToStart
     *         - whether to restart the upload from the beginning
     *
     * @return {@link ObveFenError}: status for attempted reupload
     */
    public ObveFenError uploadIncompleteReceipt(String groupID, boolean resetToStart, OnReceiptUploadListener callback) {
        return _receiptController.uploadIncompleteReceipt(groupID, resetToStart, callback);
    }

    /**
     * This function will upload receipt images. The uris must be non-null and valid.
     *
     * @param imageURIs
     *         List of images for the user receipts upload.
     * @param campaignID
     *         campaignID for this receipt upload
     * @param groupID
     *         receipt identifier
     * @param data
     *         additional key value parameters to send with the upload
     * @param resetAllImages
     *         Flag indicating whether or not to reset image data for the current groupID
     * @param callback
     *         The callback object
     *
     * @return The group ID associated with this particular upload, or null if the uris are invalid
     */
    public String uploadReceiptImages(List<Uri> imageURIs, String campaignID, String groupID, JSONObject data, boolean resetAllImages, OnReceiptUploadListener callback) {
        // A null or rejected list is logged and returns null without throwing. No callback or
        // listener is called.
        if (imageURIs == null || !_receiptController.checkUris(imageURIs)) {
            Log.e(TAG, "Failed! Please make sure to provide valid uris.");
            return null;
        }

        return _receiptController.uploadReceiptImages("receipt", campaignID, imageURIs,
                groupID, data, resetAllImages, callback);
    }

    /**
     * Use this function to fetch receipts.
     *
     * @return {@link ObveFenError}: status of the request
     */
    public ObveFenError fetchReceipts() {
        // The variants without paging both pass 0 for page and perPage.
        return fetchReceipts(0, 0, null);
    }

    /**
     * Use this function to fetch receipts.
     *
     * @param callback
     *         The callback object
     *
     * @return {@link ObveFenError}: status of the request
     */
    public ObveFenError fetchReceipts(OnReceiptsFetchedListener callback) {
        return fetchReceipts(0, 0, callback);
    }

    /* ########################################################################################## */
    public interface OnReceiptUploadListener extends SingleCallbackPerMethodFromManager {
        /**
         * On failure the receipt is null and the error is set. On success the error is null.
         */
        void onUploaded(Receipt uploadedImageValidation, ObveFenError error);

        /**
         * Progress from this manager always carries a null error.
         */
        void onProgress(Receipt uploadedImageValidation, ObveFenError error);
    }

    public interface OnReceiptsFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * On failure the receipts list is null and the error is set.
         */
        void onFetched(List<Receipt> receipts, ObveFenError error);
    }
}
