package com.obvefen.receipt.api.data;

import java.util.List;

/**
 * A set of images sent to the server for validation, as the server reports it back.
 */
public interface ImageValidation {

    enum ReceiptStatus {
        UNKNOWN,
        PENDING,
        VALID,
        INVALID,
        INCOMPLETE
    }

    List<String> allImageIDs();

    String getCampaignID();

    String getCreatedTime();

    String getGroupID();

    String getID();

    int getImageCount();

    List<String> getImageURLs();

    String getPlacementID();

    ReceiptStatus getStatus();

    String getStatusText();

    String getUpdatedTime();

    String getUserID();
}
