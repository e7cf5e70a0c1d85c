/*
 * Builds the body that starts a receipt with its first image. The caller fills a Builder, and
 * build hands it to CoreImageValidation, whose object is stored as the only field.
 */
package com.obvefen.receipt.core.data.requests;

import android.net.Uri;

import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.core.data.CoreImageValidation;

import org.json.JSONObject;

/**
 * The body that starts a receipt on the server with its first image.
 */
public class ImageValidationRequest {

    private final CoreImageValidation image_validation;

    /**
     * Only reachable through Builder.build.
     */
    private ImageValidationRequest(Builder builder) {
        image_validation = new CoreImageValidation(builder);
    }

    public ImageValidation getImageValidation() {
        return image_validation;
    }

    public static class Builder {
        /**
         * Public fields, read by CoreImageValidation from the builder. Nothing here checks them,
         * so unset ones stay null and _imageCount stays 0.
         */
        public JSONObject _data;
        public String _groupId;
        public String _validationType;
        public String _campaignId;
        public String _placementId;
        public String _imageID;
        public Uri _uri;
        public int _imageCount;

        public Builder() {
        }

        public Builder data(JSONObject data) {
            _data = data;
            return this;
        }

        public Builder groupID(String groupID) {
            _groupId = groupID;
            return this;
        }

        public Builder validationType(String validationType) {
            _validationType = validationType;
            return this;
        }

        public Builder campaignId(String campaignId) {
            _campaignId = campaignId;
            return this;
        }

        public Builder placementID(String placementID) {
            _placementId = placementID;
            return this;
        }

        /**
         * Sets the single image this request starts with; calling it again replaces the earlier id
         * and URI instead of adding a second image.
         */
        public Builder item(String imageID, Uri uri) {
            _imageID = imageID;
            _uri = uri;
            return this;
        }

        /**
         * Stored as given; nothing here ties the count to the one image set by item.
         */
        public Builder imageCount(int imageCount) {
            _imageCount = imageCount;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * yield several requests.
         */
        public ImageValidationRequest build() {
            return new ImageValidationRequest(this);
        }
    }
}
