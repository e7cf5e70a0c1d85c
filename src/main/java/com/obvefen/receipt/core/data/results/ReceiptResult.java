/*
 * Reads the body of a receipts answer from a parsed JSON map into one image validation and a list
 * of them. Only the private constructor fills the fields, and make keeps a null map from reaching
 * it; each key used is removed from the caller's map.
 */
package com.obvefen.receipt.core.data.results;

import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.core.data.CoreImageValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The body of a receipts answer: one "image_validation" after an upload, or the
 * "image_validations" list of a fetch.
 */
public class ReceiptResult {

    private final ImageValidation imageValidation;
    private final List<ImageValidation> imageValidations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private ReceiptResult(Map result) {
        // The cast throws ClassCastException if "image_validation" holds something other than a
        // map.
        imageValidation = CoreImageValidation.make((Map) result.remove("image_validation"));
        Object list = result.remove("image_validations");
        // An absent or non-list "image_validations" leaves the list empty, never null, and any
        // item that is not a map is skipped.
        if (list instanceof List) {
            for (Object item : (List) list) {
                if (item instanceof Map) {
                    imageValidations.add(CoreImageValidation.make((Map) item));
                }
            }
        }
    }

    public static ReceiptResult make(Map result) {
        return (result == null) ? null : new ReceiptResult(result);
    }

    public ImageValidation getImageValidation() {
        return imageValidation;
    }

    public List<ImageValidation> getImageValidations() {
        return imageValidations;
    }
}
