package com.obvefen.receipt.core.data.requests;

import android.net.Uri;

import com.obvefen.receipt.core.data.results.ReceiptImage;

/**
 * The body that adds one more image to a receipt the server has already started.
 */
public class ImageRequest {

    private final String external_id;
    private final ReceiptImage image;

    public ImageRequest(String groupID, String imageID, Uri uri) {
        external_id = groupID;
        image = new ReceiptImage(uri, imageID);
    }
}
