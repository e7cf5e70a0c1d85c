/*
 * Gives the Receipt view of a validation record. upCast rewraps an existing CoreImageValidation
 * through the shallow copy constructor, so both objects share their lists. The invalid code and
 * reason are exposed only when the status text resolves to INVALID, and getResults hands out a new
 * list each time.
 */
package com.obvefen.receipt.core.data;

import com.obvefen.core.util.Log;
import com.obvefen.receipt.api.data.ImageValidation;
import com.obvefen.receipt.api.data.Receipt;
import com.obvefen.receipt.api.data.ReceiptResult;
import com.obvefen.receipt.core.data.requests.ImageValidationRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CoreReceipt extends CoreImageValidation implements Receipt {
    private static final String TAG = "ObveFen.CReceipt";

    private CoreReceipt(CoreImageValidation imageValidation) {
        super(imageValidation);
    }

    /**
     * Copies only the fields declared directly on the source's class, each into a same-named field
     * declared on the target's class. A missing name throws NoSuchFieldException, and because
     * fields are not made accessible first, an inaccessible one throws IllegalAccessException.
     */
    public static <T1, T2> void copy(T1 source, T2 target) throws IllegalAccessException, NoSuchFieldException {
        Class<?> s = source.getClass();
        Class<?> t = target.getClass();

        for (Field field : s.getDeclaredFields()) {
            t.getDeclaredField(field.getName()).set(target, field.get(source));
        }
    }

    /**
     * A null argument makes the copy constructor throw NullPointerException, which is caught and
     * logged here, so the caller gets null.
     */
    public static CoreReceipt upCast(final CoreImageValidation imageValidation) {
        try {
            return new CoreReceipt(imageValidation);
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex);
        } catch (Throwable throwable) {
            Log.e(TAG, "Throwable: " + throwable);
        }
        return null;
    }

    @Override
    public String getCreatedTime() {
        return created_at;
    }

    @Override
    public String getInvalidCode() {
        String inCode = null;

        // For example, status "rejected" resolves to INVALID and returns the code, such as "-1"
        // when the server sent none; status "approved" returns null.
        if (convertStringToReceiptStatusType(status) == ImageValidation.ReceiptStatus.INVALID) {
            inCode = invalid_code;
        }
        return inCode;
    }

    @Override
    public String getInvalidReason() {
        String inReason = null;

        if (convertStringToReceiptStatusType(status) == ImageValidation.ReceiptStatus.INVALID) {
            inReason = invalid_reason;
        }
        return inReason;
    }

    @Override
    public String getReceiptDate() {
        return receipt_date;
    }

    @Override
    public List<ReceiptResult> getResults() {
        // A new list is returned, so callers can change it without touching this receipt, though
        // its elements are shared.
        return results != null ? new ArrayList<>(results) : new ArrayList<ReceiptResult>();
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public String getUpdatedTime() {
        return updated_at;
    }

    public CoreReceipt(ImageValidationRequest.Builder builder) {
        super(builder);
    }

    public enum ReceiptStatusType {
        VALID, PENDING, INVALID
    }
}
