/*
 * Uploads groups of receipt images one at a time to an image-validation endpoint and fetches the
 * list of validated receipts. Each group's pending images are kept in a preferences pool so an
 * upload can be resumed later. A new upload saves a Store of image URIs under its creation
 * timestamp, then posts the first image to create the receipt. Each successful response removes
 * the acknowledged image IDs, saves the Store, reports progress and posts the next image to the
 * receipt-specific URL, until the server stops answering INCOMPLETE; then the Store is deleted and
 * the finished receipt is reported. The receiptId field is shared state, set before each
 * continuation and read by baseURL to build its path.
 */
package com.obvefen.receipt.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;
import com.obvefen.receipt.R;
import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.api.data.Receipt;
import com.obvefen.receipt.core.data.CoreImageValidation;
import com.obvefen.receipt.core.data.CoreReceipt;
import com.obvefen.receipt.core.data.requests.ImageRequest;
import com.obvefen.receipt.core.data.requests.ImageValidationRequest;
import com.obvefen.receipt.core.data.results.ReceiptResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Registered with its own RequestProcessor, so every response for a request it posts returns
 * through onComplete or onRequestFailed, tagged with a RECEIPT_KINDS value.
 */
public class ReceiptsController extends BaseController {

  private static final String TAG = "ObveFen.Receipt";

  private static class Preferences {

    /**
     * Formats the creation time used as the preference key; its fields run from year down to
     * milliseconds with fixed widths, so sorting keys as strings puts the oldest store first.
     */
    private static final DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");

    /**
     * One pending upload group, serialized with Gson into the receipts pool under createTimeStamp.
     * count keeps the original number of images while uris shrinks as the server acknowledges
     * them, so count minus urisLeftCount is the number already uploaded.
     */
    static class Store {
      final String createTimeStamp;
      boolean removeOnFailure;
      final String userID, groupID;
      final int count;
      final String campaignID;
      final String placementID;
      final String validationType;
      /**
       * Images not yet acknowledged by the server; the first entry is the next one to send.
       */
      final List<Item> uris;
      /**
       * Null until the first UPLOAD response is handled; uploadReceipts uses a null or empty value
       * to decide between creating the receipt and continuing an existing one.
       */
      String receiptID;

      Store(String createTimeStamp, boolean removeOnFailure, String userID, String groupID, int count, String campaignID, String placementID, String validationType,
            List<String> uris) {
        this.createTimeStamp = createTimeStamp;
        this.removeOnFailure = removeOnFailure;
        this.userID = userID;
        this.groupID = groupID;
        this.count = count;
        this.campaignID = campaignID;
        this.placementID = placementID;
        this.validationType = validationType;
        this.uris = new ArrayList<>();
        // Each URI gets a fresh random ID here, and a Store read back from JSON keeps its saved
        // IDs, so an image's ID stays stable across resumes.
        for (String uri : uris) {
          this.uris.add(new Store.Item(uri));
        }
      }

      /**
       * Returns the first pending item whose ID appears in imageIDs, or null when none match;
       * handleUploads uses it to confirm the response refers to at least one image of this group.
       */
      Item getAnyImage(List<String> imageIDs) {
        for (Item image : uris) {
          if (Log.isDebugLoggable(ReceiptsController.TAG)) {
            Log.d(ReceiptsController.TAG, "Image: " + image.id);
          }
          if (imageIDs.contains(image.getID())) {
            return image;
          }
        }
        return null;
      }

      int getCount() {
        return count;
      }

      String getGroupID() {
        return groupID;
      }

      /**
       * Precondition: hasMoreUris is true; on an empty list get(0) throws
       * IndexOutOfBoundsException.
       */
      Item getNextItem() {
        return uris.get(0);
      }

      String getUserID() {
        return userID;
      }

      boolean hasMoreUris() {
        return !uris.isEmpty();
      }

      /**
       * For each ID, removes the first pending item with that ID and ignores IDs that are not
       * pending. Example: pending [A, B, C] with imageIDs [A, X] leaves [B, C].
       */
      void removeForImageIDs(List<String> imageIDs) {
        for (String id : imageIDs) {
          if (Log.isDebugLoggable(ReceiptsController.TAG)) {
            Log.d(ReceiptsController.TAG, "Image: " + id);
          }
          // The labeled break leaves only the inner scan after a removal, so the index is never
          // advanced over the list that just shifted.
          uris_loop:
          for(int j = 0; j < uris.size(); j++) {
            if (Log.isDebugLoggable(ReceiptsController.TAG)) {
              Log.d(ReceiptsController.TAG, "-> " + uris.get(j).id);
            }
            Item item = uris.get(j);
            if (item.id.equals(id)) {
              uris.remove(j);
              break uris_loop;
            }
          }
        }
      }

      int urisLeftCount() {
        return uris.size();
      }

      /**
       * An image to upload: the ID sent with it and matched against the IDs the server returns,
       * plus its URI kept as a string so it serializes to JSON.
       */
      static class Item {
        private final String id;
        private final String uri;

        Item(String uri) {
          // "SM" followed by a random UUID.
          this.id = "SM" + UUID.randomUUID().toString();
          this.uri = uri;
          if (Log.isDebugLoggable(ReceiptsController.TAG)) {
            Log.d(ReceiptsController.TAG, "ID: " + id + ", URI: " + uri);
          }
        }

        String getID() {
          return id;
        }

        /**
         * Parses on each call because only the string form is stored; a null string yields null.
         */
        Uri getUri() {
          if (uri != null) {
            return Uri.parse(uri);
          } else {
            return null;
          }
        }
      }
    }

    /**
     * Returns group IDs of the current user's stores in key order, oldest first. With shouldPurge,
     * stores of other users or with no user are deleted as they are found. Any exception stops the
     * scan and returns the IDs gathered so far.
     */
    static List<String> getIncompleteGroupIDs(boolean shouldPurge) {
      List<String> incompleteGroupIDs = new ArrayList<>();
      try {
        String currentUserID = SMPCore.getInstance().getUserID();
        SMPreferences pref = SMPreferences.use(SMPreferences.Pools.ReceiptsFile);
        Map<String, ?> allKeys = pref.getAsMap();
        List<String> allKeysSorted = new ArrayList<>(allKeys.keySet());
        Collections.sort(allKeysSorted);
        for (String key : allKeysSorted) {
          String serializedStore = (String) allKeys.get(key);
          final Store storage = _gson.fromJson(serializedStore, Store.class);
          // When no user is signed in every store counts as foreign, so a purge then removes all
          // of them.
          if (storage.getUserID() == null || currentUserID == null || !storage.getUserID().equals(currentUserID)) {
            if (shouldPurge) {
              // The pool key is the store's createTimeStamp, as save writes it, so this removes
              // the entry just read.
              SMPreferences.use(SMPreferences.Pools.ReceiptsFile).remove(storage.createTimeStamp);
            }
          } else {
            incompleteGroupIDs.add(storage.getGroupID());
          }
        }
      } catch (Throwable e) {
        Log.e(TAG, "Issue loading from Preferences", e);
      }
      return incompleteGroupIDs;
    }

    /**
     * Scans every entry in the pool's iteration order and returns the first store with a matching
     * group ID, or null. It does not check the user, and a parse error reaches the caller.
     */
    static Store loadByGroupID(String groupID) {
      Store storeToUse = null;
      // Use the storage file to roll through
      for (Map.Entry<String, Object> entry : SMPreferences.use(SMPreferences.Pools.ReceiptsFile).getAll()) {
        String value = (String) entry.getValue();
        Store s = _gson.fromJson(value, Store.class);
        if (s.getGroupID().equals(groupID)) {
          if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, "Group: " + groupID + " -> " + s.getGroupID());
          }
          storeToUse = s;
          break;
        }
      }
      if (storeToUse != null) {
        if (Log.isDebugLoggable(TAG)) {
          Log.d(TAG, "Store: " + storeToUse.getGroupID());
        }
        // Only logs the pending items; the store is returned unchanged.
        for (Store.Item item : storeToUse.uris) {
          if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, "Store: " + storeToUse + ", ID: " + item.id + ", " + item.uri);
          }
        }
      }
      return storeToUse;
    }

    /**
     * Sorting the keys makes the first store owned by the current user the oldest one. Returns
     * null for an empty pool, no signed-in user, no match or any error.
     */
    static Store loadOldest() {
      try {
        // Use the storage file to roll through
        SMPreferences pref = SMPreferences.use(SMPreferences.Pools.ReceiptsFile);
        Set<String> keys = pref.keySet();
        // iterate through the keys in order to find the oldest Store of the current user.
        if (keys != null && keys.size() > 0) {
          String currentUser = SMPCore.getInstance().getUserID();
          List<String> allKeysSorted = new ArrayList<>(keys);
          Collections.sort(allKeysSorted);
          for (String key : allKeysSorted) {
            String finalValue = (String) pref.getAsMap().get(key);
            Store storage = _gson.fromJson(finalValue, Store.class);
            if (storage != null && storage.getUserID() != null && currentUser != null && storage.getUserID().equals(currentUser)) {
              if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "oldest: -> " + storage.getGroupID());
              }
              return storage;
            }
          }
        }
      } catch (Throwable e) {
        Log.e(TAG, "Issue loading from Preferences", e);
      }
      return null;
    }

    /**
     * Builds the store without saving it, so the caller must call save. count is fixed at
     * uris.size(), and the current user ID is captured so only this user sees the store in
     * loadOldest and getIncompleteGroupIDs.
     */
    static Store newStore(String validationType, String campaignID, List<Uri> uris, String placementID, final String groupID, boolean removeOnFailure) {
      List<String> uriStrings = new ArrayList<>();
      for (Uri u : uris) {
        uriStrings.add(u.toString());
      }
      String timestamp = df.format(new Date());
      String userID = SMPCore.getInstance().getUserID();
      return new Store(timestamp, removeOnFailure, userID, groupID, uris.size(), campaignID, placementID, validationType, uriStrings);
    }

    /**
     * Removes by createTimeStamp, so a store loaded from the pool removes the entry it came from.
     */
    static void remove(Store store) {
      SMPreferences.use(SMPreferences.Pools.ReceiptsFile).remove(store.createTimeStamp);
    }

    /**
     * Clears the whole pool, including stores of other users.
     */
    static void removeAll() {
      SMPreferences.use(SMPreferences.Pools.ReceiptsFile).clear();
    }

    /**
     * Writes under the same timestamp key each time, so repeated saves update the entry in place.
     */
    static void save(Store store) {
      String serializedStore = _gson.toJson(store);
      SMPreferences.use(SMPreferences.Pools.ReceiptsFile).setString(store.createTimeStamp, serializedStore);
    }
  }

  /**
   * Picks the message in this order: top-level "message", then image_validation.images, then
   * image_validation.base, else the localized unknown message. It expects image_validation to be a
   * map and those values to be strings; other shapes throw ClassCastException.
   */
  private static class ReceiptsErrors extends BaseErrors {
    ReceiptsErrors(ResultStatus status) {
      super(status);
    }

    @Override
    public String getMessage() {
      if (errors != null) {
        if (errors.get("message") != null) {
          return (String) errors.get("message");
        } else if (errors.get("image_validation") != null) {
          if (((Map<String, Object>) errors.get("image_validation")).get("images") != null) {
            return (String) ((Map<String, Object>) errors.get("image_validation")).get("images");
          } else if (((Map<String, Object>) errors.get("image_validation")).get("base") != null) {
            return (String) ((Map<String, Object>) errors.get("image_validation")).get("base");
          }
        }
      }
      return Util.getString(R.string.unknown_message);
    }
  }

  /**
   * onProgress fires after each acknowledged image, onReceiptsUploaded once when the group
   * finishes, and onReceiptsFetched with each new list.
   */
  public interface FromReceiptController extends CallbackFromController {

    void onProgress(Receipt receipt, BaseManager.SingleCallbackPerMethodFromManager callback);

    void onReceiptsUploaded(Receipt finalReceipt, BaseManager.SingleCallbackPerMethodFromManager callback);

    void onReceiptsFetched(List<Receipt> fetchedReceipts, BaseManager.SingleCallbackPerMethodFromManager callback);

  }

  /**
   * Tags each request so onComplete can route the response and baseURL can choose the path.
   */
  public enum RECEIPT_KINDS implements RequestProcessor.KINDS {
    FETCH_LIST, UPLOAD, UPLOAD_CONTINUE,
  }

  /**
   * Holding reference of all of the data coming over for Receipts.
   */
  private List<Receipt> _latestReceipts = new ArrayList<>();
  /**
   * Server ID of the receipt in progress. handleUploads and uploadReceipts set it before a
   * continuation, and baseURL reads it.
   */
  private String receiptId = "";

  private final RequestProcessor _requestProcessor;



  /**
   * The processor is created per controller and this controller is registered for its responses.
   */
  public ReceiptsController(CallbackFromController listener) {
    super(listener);
    _requestProcessor = RequestProcessor.newProcessor();
    _requestProcessor.registerController(ReceiptsController.class, this);
    _requestProcessor.setTimeout(0);
  }

  @Override
  public void authenticateUser(String userID) {

  }
  /**
   * Signing out discards every pending upload in the pool.
   */
  @Override
  public void deauthenticateUser() {
    // Drop all of the pending uploads from prefs.
    cleanOutIncompleteReceiptUploads();
  }

  // need to be able to retrieve the oldest receipt
  private String getOldestReceipt() {
    // Group ID of the current user's oldest store, or null when there is none.
    String groupID = null;
    Preferences.Store storage = Preferences.loadOldest();
    if (storage != null) {
      groupID = storage.getGroupID();
    }
    return groupID;
  }

  /**
   * Parses the body, checks the status, builds a ReceiptResult and replaces the cached list; every
   * failure path reports through onFailure and leaves the previous cache as it was.
   */
  private void handleFetchedReceipts(RequestProcessor.KINDS call, HttpResponse resp, FromReceiptController listener, BaseManager.SingleCallbackPerMethodFromManager callback) {
    Map<String, Object> json = _gson.fromJson(resp.getContent(), Map.class);
    if (json == null) {
      listener.onFailure(new ObveFenError(call, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]",
          resp.getContent()), resp), callback);
    } else {
      ResultStatus status = new ResultStatus(json);
      if (status.checkStatus()) {
        ReceiptResult r = ReceiptResult.make(json);
        if (r != null) {
          // set the receipts locally
          _latestReceipts = new ArrayList<>();
          // A new list is assigned instead of clearing the old one, so a list handed out earlier
          // by getReceipts keeps its contents; the raw List cast lets the validations be treated
          // as CoreImageValidation.
          for (CoreImageValidation cIV : (List<CoreImageValidation>) (List) r.getImageValidations()) {
            CoreReceipt cR = CoreReceipt.upCast(cIV);
            _latestReceipts.add(cR);
          }
          listener.onReceiptsFetched(_latestReceipts, callback);
        } else {
          ReceiptsErrors errors = new ReceiptsErrors(status);
          listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), resp), callback);
        }
      } else {
        ReceiptsErrors errors = new ReceiptsErrors(status);
        listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), resp), callback);
      }
    }
  }

  /**
   * Handles both the first image and each continuation, so a single response path drives the whole
   * image loop.
   */
  private void handleUploads(RequestProcessor.KINDS call, HttpResponse resp, FromReceiptController listener, BaseManager.SingleCallbackPerMethodFromManager callback) {
    Map<String, Object> json;

    // Parsing and the status check are wrapped so an exception there becomes a malformed_json
    // failure instead of leaving this method.
    try {
      json = _gson.fromJson(resp.getContent(), Map.class);

      if (json == null) {
        listener.onFailure(new ObveFenError(call, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", resp.getContent()), resp), callback);
        return;
      }

      ResultStatus status = new ResultStatus(json);

      if (!status.checkStatus()) {
        ReceiptsErrors errors = new ReceiptsErrors(status);
        listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), resp), callback);
        return;
      }
    } catch (Throwable t) {
      Log.e(TAG, "Issue with JSON: " + resp.getContent(), t);
      listener.onFailure(new ObveFenError(call, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", resp.getContent()), resp), callback);
      return;
    }

    ReceiptResult rr = ReceiptResult.make(json);
    if (rr == null) {
      listener.onFailure(new ObveFenError(call, "bad_response_exception",
          String.format("Didn't get a Result: %s", resp.getContent()), resp), callback);
      return;
    }

    // A null or INVALID receipt ends the upload with invalid_receipt, and the Store stays in the
    // pool.
    CoreReceipt cR = CoreReceipt.upCast((CoreImageValidation) rr.getImageValidation());
    if (cR == null || cR.getStatus() == ImageValidation.ReceiptStatus.INVALID) {
      listener.onFailure(new ObveFenError(call,
          "invalid_receipt", String.format("INVALID Receipt returned: %s", resp.getContent()), resp), callback);

    } else {
      // Set before any continuation so baseURL builds the image_validations/<receipt id>/images
      // path.
      receiptId = cR.getID();
      // then continue the uploading of the images
      Preferences.Store storage = Preferences.loadByGroupID(cR.getGroupID());
      // The Store is found by the group ID in the response; if it was cleaned out meanwhile the
      // response is reported as a mismatch.
      if (storage != null) {
        // need to see if there are any more images to upload.  If there are, then continue
        storage.receiptID = receiptId;
        // The receipt ID is copied into the store before it is saved, so a later resume continues
        // this receipt instead of creating a new one; the response must also name at least one
        // pending image of this group.
        Preferences.Store.Item image = storage.getAnyImage(cR.allImageIDs());
        if (image == null) {
          listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError,
              "bad_receipt_image_id",
              "Received back an invalid image ID", resp), callback);
        } else {
          //manage the image store and its state.
          storage.removeForImageIDs(cR.allImageIDs());
          // Acknowledged images are removed and saved before the next request, so a resume after
          // an interruption skips them.
          Preferences.save(storage);

          if (cR.getStatus().equals(ImageValidation.ReceiptStatus.INCOMPLETE)) {
            // INCOMPLETE with images left reports progress and posts the next image, e.g. 3 images
            // with 1 left reports 2. The continuation passes removeOnFailure false, which
            // uploadReceipts writes back into the store for the remaining images.
            if (storage.hasMoreUris()) {
              // need to report the itemized image count
              reportProgress(listener, cR, storage.getCount() - storage.urisLeftCount(), callback);
              // Need to continue by uploading another image
              uploadIncompleteReceipt(storage.getGroupID(), false, callback);
            } else {
              listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError,
                  "bad_receipt_invalid_state",
                  "Illegal RefreshState: RefreshState is INCOMPLETE and has not URIs", resp), callback);
            }
          } else { // the last image was uploaded
            // Any status other than INCOMPLETE or INVALID counts as finished: the store is
            // deleted, then progress is reported with the full count, then the upload result.
            Preferences.remove(storage);

            //update all of the progress for receipt uploads progress
            reportProgress(listener, cR, storage.getCount(), callback);
            //report back
            reportUploaded(listener, cR, callback);
          }
        }
      } else {
        listener.onFailure(new ObveFenError(call, ObveFenError.Type.ServerError,
            "bad_receipt_mismatch_server",
            "Receipt that was initiated doesn't match return from server", resp), callback);
      }
    }
  }

  /**
   * Notifies the listener, then sends a local "receipt_progress" broadcast carrying the count as a
   * string extra named image_count.
   */
  private void reportProgress(FromReceiptController listener, Receipt r, int count, BaseManager.SingleCallbackPerMethodFromManager callback) {
    listener.onProgress(r, callback);
    // also notify local broadcast listeners
    Intent receiptUploadingEvent = new Intent("receipt_progress");
    receiptUploadingEvent.putExtra("image_count", "" + count);
    LocalBroadcastManager.getInstance(SMPCore.getInstance().getApplicationContext()).sendBroadcast(receiptUploadingEvent);
  }

  /**
   * Notifies the listener, then sends a local "receipt_uploaded" broadcast with no extras.
   */
  private void reportUploaded(FromReceiptController listener, Receipt finalReceipt, BaseManager.SingleCallbackPerMethodFromManager callback) {
    listener.onReceiptsUploaded(finalReceipt, callback);
    // also notify local broadcast listeners
    Intent receiptUploadedEvent = new Intent("receipt_uploaded");
    LocalBroadcastManager.getInstance(SMPCore.getInstance().getApplicationContext()).sendBroadcast(receiptUploadedEvent);
  }

  /**
   * Posts the next image of a stored group. Returns false when no store is found or building the
   * request throws; otherwise it returns true, including when the store has no URIs left and
   * nothing is posted.
   */
  private boolean uploadReceipts(RECEIPT_KINDS rKind, String groupID, JSONObject params, boolean removeOnFailure, BaseManager.SingleCallbackPerMethodFromManager callback) {
    Preferences.Store storage;
    // load the storage for the group ID, or the oldest one when no group ID is given.
    if (groupID != null) {
      // With no group ID the current user's oldest store is used.
      storage = Preferences.loadByGroupID(groupID);
    } else {
      storage = Preferences.loadOldest();
    }
    if (storage == null) {
      return false;
    }

    // The changed flag is persisted because onRequestFailed reloads the store from the pool to
    // decide whether to delete it.
    if (storage.removeOnFailure != removeOnFailure) {
      storage.removeOnFailure = removeOnFailure;
      Preferences.save(storage);
    }
    // set this receiptID to the object
    receiptId = storage.receiptID;
    // The receipt ID is copied into the shared field before baseURL reads it for a continuation.
    try {
      if (storage.hasMoreUris()) {
        // get the first item
        Preferences.Store.Item image = storage.getNextItem();
        // Without a receipt ID the first request creates the receipt with the group's metadata,
        // its first image and the total count; otherwise only the next image is posted to the
        // existing receipt.
        if (storage.receiptID == null || storage.receiptID.isEmpty()) {
          ImageValidationRequest.Builder req_builder = new ImageValidationRequest.Builder()
              .validationType(storage.validationType).campaignId(storage.campaignID).groupID(storage.groupID).placementID(storage.placementID)
              .item(image.id, image.getUri()).imageCount(storage.count);
          // Extra params go only on the creating request; continuations pass null.
          if (params != null) {
            req_builder.data(params);
          }
          ImageValidationRequest body = req_builder.build();

          postHttp(RECEIPT_KINDS.UPLOAD,
              new HttpRequestBuilder(HttpClient.Method.POST, baseURL(RECEIPT_KINDS.UPLOAD))
                  .body(body).callback(callback).callKind(RECEIPT_KINDS.UPLOAD)
                  .build());
        } else if (image != null) {
          // Uses the groupID argument, which is null when the store was found through loadOldest.
          ImageRequest body = new ImageRequest(groupID, image.getID(), image.getUri());

          postHttp(RECEIPT_KINDS.UPLOAD_CONTINUE,
              new HttpRequestBuilder(HttpClient.Method.POST, baseURL(RECEIPT_KINDS.UPLOAD_CONTINUE))
                  .body(body).callback(callback).callKind(RECEIPT_KINDS.UPLOAD_CONTINUE).build());
        }

        // The pending list is not changed here; items leave it only when a response acknowledges
        // them.
        Preferences.save(storage);
      }
    } catch (Exception e) {
      // The group ID is passed as the error data so onRequestFailed can find the store and delete
      // it when removeOnFailure is set.
      onRequestFailed(new ObveFenError(ObveFenError.Type.ValidationError, "bad_response_exception", "Issue generating Request", rKind, e, groupID),
          callback);
      return false;
    }
    return true;
  }

  /**
   * UPLOAD_CONTINUE embeds the current receiptId, e.g. "r1" gives
   * ":host/api/v1/apps/:appid/image_validations/r1/images"; the other kinds share the collection
   * path.
   */
  public String baseURL(RequestProcessor.KINDS rKind) {
    if (rKind.equals(RECEIPT_KINDS.UPLOAD_CONTINUE)) {
      return String.format(":host/api/v1/apps/:appid/image_validations/%s/images", receiptId);
    } else if (rKind.equals(RECEIPT_KINDS.FETCH_LIST)) {
      return ":host/api/v1/apps/:appid/image_validations";
    } else {
      return ":host/api/v1/apps/:appid/image_validations";
    }
  }

  /**
   * Checks whether every URI can be opened.
   */
  public boolean checkUris(List<Uri> uris) {
    // Opens each URI read-only through the content resolver and closes it at once. The first
    // exception returns false, and an empty list returns true.
    Context context = SMPCore.getInstance().getApplicationContext();
    for (Uri uri : uris) {
      try {
        // make sure the URI can be opened
        AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        if (afd != null) {
          afd.close();
        }
      } catch (Exception e) {
        return false;
      }
    }
    return true;
  }

  /**
   * A null group ID returns a validation error. An unknown group ID returns null, the same as a
   * successful removal.
   */
  public ObveFenError cleanOutIncompleteReceiptUpload(String groupID) {
    ObveFenError error = null;

    if (groupID == null) {
      String errorMessage = Util.getString(R.string.invalid_group_id);
      error = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_group_id", errorMessage);
      Log.e(TAG, "Failed! Please make sure to provide a valid group ID.");
      return error;
    }

    Preferences.Store storage = Preferences.loadByGroupID(groupID);
    if (storage != null) {
      Preferences.remove(storage);
    }
    return error;
  }

  /**
   * Clears the pool and returns null.
   */
  public ObveFenError cleanOutIncompleteReceiptUploads() {
    ObveFenError error = null;
    Preferences.removeAll();
    return error;
  }

  /**
   * Negative limit or page returns an error before any request. Zero leaves the parameter out,
   * e.g. limit 10 with page 0 sends only limit=10. Null means the request was queued, and its
   * result arrives through onComplete.
   */
  public ObveFenError fetchReceipts(int limit, int page, BaseManager.SingleCallbackPerMethodFromManager callback) {
    ObveFenError error = null;

    if (limit < 0) {
      String errorMessage = Util.getString(R.string.invalid_limit);
      error = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_limit", errorMessage);
      Log.e(TAG, "Failed! Please make sure the limit is 0 for no limit, or greater than 0.");
      return error;
    }
    if (page < 0) {
      String errorMessage = Util.getString(R.string.invalid_page);
      error = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_page", errorMessage);
      Log.e(TAG, "Failed! Please make sure the page is 0 for no page, or greater than 0.");
      return error;
    }

    Map<String, Object> params = new HashMap<>();
    if (limit > 0) {
      params.put("limit", String.valueOf(limit));
    }
    if (page > 0) {
      params.put("page", String.valueOf(page));
    }

    getHttp(RECEIPT_KINDS.FETCH_LIST,
        new HttpRequestBuilder(HttpClient.Method.GET, baseURL(RECEIPT_KINDS.FETCH_LIST))
            .params(params)
            .callback(callback)
            .callKind(RECEIPT_KINDS.FETCH_LIST)
            .build());

    return error;
  }

  /**
   * The flag is passed as shouldPurge, so true also deletes stores of other users or with no user.
   */
  public List<String> getIncompleteReceiptsUploadIDs(boolean removeOnFailure) {
    return Preferences.getIncompleteGroupIDs(removeOnFailure);
  }

  /**
   * Returns the cached list from the last successful fetch itself, which is empty before any
   * fetch.
   */
  public List<Receipt> getReceipts() {
    return _latestReceipts;
  }

  /**
   * Checks only the current user's oldest store, so the result is true only when that store still
   * has pending URIs.
   */
  public boolean hasIncompleteReceipts() {
    boolean b = false;
    Preferences.Store storage = Preferences.loadOldest();
    if (storage != null && storage.hasMoreUris()) {
      return true;
    }
    return b;
  }

  /**
   * Routes responses by call kind. When no manager listener is available the response is dropped,
   * and no store is changed.
   */
  @Override
  public void onComplete(HttpRequest request, HttpResponse response) {
    // Assumes every request on this processor was tagged with a RECEIPT_KINDS value.
    RECEIPT_KINDS call = (RECEIPT_KINDS) request.getCallKind();

    FromReceiptController l = null;
    if (this._managerListener != null && this._managerListener.get() != null) {
      l = (FromReceiptController) this._managerListener.get();
    }

    if (l != null) {
      try {
        if (call.equals(RECEIPT_KINDS.FETCH_LIST)) {
          // handle fetched receipts
          handleFetchedReceipts(call, response, l, request.getCallback());
        } else if (call.equals(RECEIPT_KINDS.UPLOAD) ||
            call.equals(RECEIPT_KINDS.UPLOAD_CONTINUE)) {
          // prep the next image for uploading and then upload it
          handleUploads(call, response, l, request.getCallback());
        }
      } catch (Exception e) {
        // An exception in either handler is reported to the listener as an InvalidState
        // bad_response_exception.
        e.printStackTrace();
        l.onFailure(new ObveFenError(ObveFenError.Type.InvalidState, "bad_response_exception",
            "Bad response for reciept", call, e, response), request.getCallback());
      }
    }
  }

  @Override
  public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {

    // The error data can be a group ID string, as uploadReceipts sends it, or an
    // ImageValidationRequest; either identifies the store involved.
    Object data = error.getData();

    if (data != null) {
      // if there is an issue, then need to remove the Preferences if removeOnFailure is true
      String groupID = null;

      if (data instanceof String) {
        groupID = (String) data;
      } else if (data instanceof ImageValidationRequest) {
        groupID = ((ImageValidationRequest) data).getImageValidation().getGroupID();
      }
      if (groupID != null) {
        Preferences.Store storage = Preferences.loadByGroupID(groupID);
        // The store is deleted only when the group asked for removal on failure; otherwise it
        // stays to be resumed.
        if (storage != null && storage.removeOnFailure) {
          Preferences.remove(storage);
        }
      }
    }
    FromReceiptController l = null;
    if (this._managerListener != null && this._managerListener.get() != null) {
      l = (FromReceiptController) this._managerListener.get();
    }

    if (l != null) {
      l.onFailure(error, callback);
    }
  }

  /**
   * Replaces the client used by this controller's request processor.
   */
  public void setHttpClient(HttpClient client) {
    _requestProcessor.setHttpClient(client);
  }

  public ObveFenError uploadIncompleteReceipt(String groupID, boolean removeOnFailure, BaseManager.SingleCallbackPerMethodFromManager callback) {
    ObveFenError error = null;

    // A null group ID falls back to the current user's oldest store, or returns
    // no_incomplete_receipts when there is none.
    if (groupID == null) {
      // pull the oldest groupID for the receipt in Preferences
      groupID = getOldestReceipt();

      if (groupID == null) {
        String errorMessage = Util.getString(R.string.no_incomplete_receipts);
        error = new ObveFenError(ObveFenError.Type.ValidationError, "no_incomplete_receipts", errorMessage);
        Log.e(TAG, "Incomplete receipt not found!");
        return error;
      }
    }

    // need to call into the utility that handles uploading the receipts
    if (!uploadReceipts(RECEIPT_KINDS.UPLOAD_CONTINUE, groupID, null, removeOnFailure, callback)) {
      String errorMessage = Util.getString(R.string.incomplete_receipt_not_uploaded);
      error = new ObveFenError(ObveFenError.Type.Unknown, "incomplete_receipt_not_uploaded", errorMessage);
      Log.e(TAG, "Incomplete receipt cannot be uploaded!");
      return error;
    }
    // Null means a request was posted or nothing was pending, and the response arrives later
    // through onComplete.
    return error;
  }

  /**
   * Uploads a set of receipt images based on the URIs being provided.
   * Kicks off the first one in the list to get a receipt ID associated with the images in the list.
   */
  public String uploadReceiptImages(String validationType, String campaignID, List<Uri> uris, String placementID, JSONObject params,
                                    boolean removeOnFailure,
                                    BaseManager.SingleCallbackPerMethodFromManager callback) {

    // Validate parameters instantly
    if (uris == null || uris.isEmpty()) {
      // Empty input fails through the listener with no_images_submitted when one is present, and
      // returns null without saving anything.
      Log.d(TAG, "Image list is null/empty! Image uploading canceled.");
      if (this._managerListener != null && this._managerListener.get() != null) {
        CallbackFromController l = this._managerListener.get();
        l.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "no_images_submitted", "No Bitmaps Submitted", RECEIPT_KINDS.UPLOAD, null, params), callback);
      }
      return null;
    }

    // make a UUID for the group ID
    String groupID = UUID.randomUUID().toString();

    // A random UUID becomes the group ID, which ties the Store to the server's responses.
    if (Log.isDebugLoggable(TAG)) {
      Log.d(TAG, "GroupID: " + groupID);
    }

    // persist the URIs and the image count for this group
    Preferences.Store storage = Preferences.newStore(validationType, campaignID, uris, placementID, groupID, removeOnFailure);

    // Must be saved first, because uploadReceipts reloads the store from the pool by group ID.
    Preferences.save(storage);
    // start uploading the first image
    uploadReceipts(RECEIPT_KINDS.UPLOAD, storage.groupID, params, removeOnFailure, callback);

    // The group ID is returned whatever uploadReceipts returns; request-building failures reach
    // the listener through onRequestFailed.
    return groupID;
  }

}
