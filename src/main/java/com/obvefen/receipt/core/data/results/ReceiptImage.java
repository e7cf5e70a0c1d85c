package com.obvefen.receipt.core.data.results;

import android.net.Uri;

import com.obvefen.core.util.Util;

import java.util.Map;

/**
 * One receipt image: sent with its client-side id and the picture as base64 JPEG, and read back
 * from the server with its id and url.
 */
public class ReceiptImage {

    private final String id;
    private final String url;
    private final String image;

    public ReceiptImage(Uri uri, String id) {
        this.id = id;
        this.url = null;
        this.image = Util.convertBitmapToBase64String(Util.generateBitmap(uri));
    }

    private ReceiptImage(Map source) {
        id = Util.makeID(source.remove("id"));
        url = (String) source.remove("url");
        image = null;
    }

    public static ReceiptImage make(Map source) {
        return (source == null) ? null : new ReceiptImage(source);
    }

    public String getID() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
