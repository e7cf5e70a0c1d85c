/*
 * Builds receipt validation objects from two sources: a server response map or a local upload
 * request builder. The map constructor removes each known key from the caller's map, keeps
 * whatever is left as read-only extras, and turns nested image and result maps into ReceiptImage
 * and CoreReceiptResult objects. The builder constructor makes a request-side object that holds
 * one image and no status. The getters return the stored values as they are, except getStatus,
 * which maps the raw status text to a ReceiptStatus each time it is called.
 */
package com.obvefen.receipt.core.data;

import android.net.Uri;

import com.google.gson.Gson;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.api.data.ReceiptResult;
import com.obvefen.receipt.core.data.requests.ImageValidationRequest;
import com.obvefen.receipt.core.data.results.ReceiptImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class CoreImageValidation implements ImageValidation {
    private static final String TAG = "ObveFen.CoreIV";
    /* ImageValidation fields */
    protected String id;
    /**
     * Holds a Map when the Gson conversion in the builder constructor succeeds, or the builder's
     * JSONObject if that conversion throws.
     */
    protected Object data;
    String status;
    String created_at, updated_at, receipt_date, store_name;
    /**
     * Field initializers run before the map constructor's body, so it can add to this list; the
     * copy and builder constructors replace it.
     */
    private List<ReceiptImage> images = new LinkedList();
    List<ReceiptResult> results = new LinkedList();
    private String user_id, external_id, campaign_id, placement_id, validation_type;
    String invalid_code, invalid_reason;
    private int image_count;
    /**
     * Set to an unmodifiable view by the map constructor; the builder constructor leaves it null.
     */
    private Map extras;

    /**
     * Shallow copy: the images, results and extras instances are shared with the source, so a
     * change to a shared list shows in both objects.
     */
    CoreImageValidation(CoreImageValidation imageValidation) {
        id = imageValidation.id;
        external_id = imageValidation.external_id;
        campaign_id = imageValidation.campaign_id;
        placement_id = imageValidation.placement_id;
        user_id = imageValidation.user_id;
        validation_type = imageValidation.validation_type;
        status = imageValidation.status;
        invalid_code = imageValidation.invalid_code;
        invalid_reason = imageValidation.invalid_reason;
        created_at = imageValidation.created_at;
        updated_at = imageValidation.updated_at;
        receipt_date = imageValidation.receipt_date;
        receipt_date = imageValidation.receipt_date;
        store_name = imageValidation.store_name;
        image_count = imageValidation.image_count;
        data = imageValidation.data;
        images = imageValidation.images;
        results = imageValidation.results;
        extras = imageValidation.extras;
    }

    /**
     * A null source gives null rather than an object; otherwise the passed map is changed, because
     * its known keys are removed.
     */
    public static CoreImageValidation make(Map source) {
        return ((source == null) ? null : new CoreImageValidation(source));
    }

    /**
     * Always returns a one-element list, because a request object stands for a single uploaded
     * image.
     */
    private List<ReceiptImage> makeImages(final Uri uri, final String ID) {
        List<ReceiptImage> images = new ArrayList<ReceiptImage>();
        images.add(new ReceiptImage(uri, ID));

        return images;
    }

    @Override
    public List<String> allImageIDs() {
        List<String> list = new ArrayList<>();
        for (ReceiptImage image : images) {
            list.add(image.getID());
        }
        return list;
    }

    /**
     * Each ReceiptStatus except UNKNOWN accepts two server words. For example, "approved" gives
     * VALID and "rejected" gives INVALID. Null or any other text gives UNKNOWN and is logged.
     */
    ReceiptStatus convertStringToReceiptStatusType(String statusStr) {
        ReceiptStatus status = ReceiptStatus.UNKNOWN;

        if (statusStr != null) {
            switch (statusStr) {
                case "new":
                case "pending":
                    status = ReceiptStatus.PENDING;
                    break;
                case "valid":
                case "approved":
                    status = ReceiptStatus.VALID;
                    break;
                case "invalid":
                case "rejected":
                    status = ReceiptStatus.INVALID;
                    break;
                case "incomplete":
                    status = ReceiptStatus.INCOMPLETE;
                    break;
                default:
                    Log.e(TAG, String.format(Locale.US, "INVALID receipt status: %s! Set to UNKNOWN.", statusStr));
            }
        } else {
            Log.e(TAG, "Receipt status is null! Set to UNKNOWN.");
        }

        return status;
    }

    @Override
    public String getCampaignID() {
        return campaign_id;
    }

    @Override
    public String getCreatedTime() {
        return created_at;
    }

    @Override
    public String getGroupID() {
        return external_id;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public int getImageCount() {
        return image_count;
    }

    /**
     * Images with no URL still add an entry, so the result lines up with the images list one to
     * one.
     */
    @Override
    public List<String> getImageURLs() {
        List<String> list = new ArrayList<>();

        if (images != null) {
            for (ReceiptImage image : images) {
                list.add(image.getUrl());
            }
        }

        return list;
    }

    @Override
    public String getPlacementID() {
        return placement_id;
    }

    @Override
    public ImageValidation.ReceiptStatus getStatus() {
        return convertStringToReceiptStatusType(status);
    }

    @Override
    public String getStatusText() {
        return status;
    }

    @Override
    public String getUpdatedTime() {
        return updated_at;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @SuppressWarnings("unchecked")
    private CoreImageValidation(Map source) {
        id = Util.makeID(source.remove("id"));
        campaign_id = Util.makeID(source.remove("campaign_id"));
        placement_id = Util.makeID(source.remove("placement_id"));
        user_id = Util.makeID(source.remove("user_id"));
        external_id = (String)source.remove("external_id");
        validation_type = (String)source.remove("validation_type");
        status = (String)source.remove("status");
        // -1 is the fallback passed to Util.intValue, and the number is stored as decimal text;
        // for example, 3 becomes "3".
        invalid_code = String.valueOf(Util.intValue(source.remove("invalid_code"), -1));
        invalid_reason = (String)source.remove("invalid_reason");
        created_at = (String)source.remove("created_at");
        updated_at = (String)source.remove("updated_at");
        receipt_date = (String)source.remove("receipt_date");
        store_name = (String)source.remove("store_name");
        image_count = Util.intValue(source.remove("image_count"), 0);
        data = source.remove("data");

        if (source.containsKey("images")) {
            for (Map _source : (List<Map>)source.get("images")) {
                images.add(ReceiptImage.make(_source));
            }
        }

        if (source.containsKey("results")) {
            for (Map _source : (List<Map>)source.get("results")) {
                results.add(CoreReceiptResult.make(_source));
            }
        }

        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    /**
     * Status, times and results are not set here, so getStatus returns UNKNOWN for a request-built
     * object and getResults sees an empty list.
     */
    public CoreImageValidation(ImageValidationRequest.Builder builder) {

        data = builder._data;
        if (data == null) {
            data = new JSONObject();
        }

        try {
            // The data is round-tripped through its JSON text so that it can be stored as a plain
            // Map.
            data = new Gson().fromJson(data.toString(), Map.class);

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, data.toString());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Bad JSON issue", t);
        }

        external_id = builder._groupId;
        validation_type = builder._validationType;
        campaign_id = builder._campaignId;
        placement_id = builder._placementId;
        images = makeImages(builder._uri, builder._imageID);
        // The count comes from the builder, not from the size of images, which always holds
        // exactly one entry here.
        image_count = builder._imageCount;
    }
}
