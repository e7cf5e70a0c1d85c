package com.vellalia.app.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Subclasses receive outcomes through onPermissionsGranted or onPermissionsDenied, keyed by
 * requestCode.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Maps requestCode to the string resource passed with the request. It is created in onCreate,
     * so requests must come after that.
     */
    public SparseIntArray mErrorString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize array to store error string and dialog code
        mErrorString = new SparseIntArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // compute sum of the permissions values
        int sum = 0;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only if every entry
        // is granted. For example, {0, -1, 0} sums to -1 and counts as denied.
        for (int grantResult : grantResults) {
            sum += grantResult;
        }

        /*
         * if user granted all permissions, notify by calling the abstract
         * method onPermissionsGranted or else notify by calling
         * onPermissionsDenied
         */
        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else {
            // An empty result array, as when the request is interrupted, also lands here despite
            // its zero sum.
            onPermissionsDenied(requestCode);
        }
    }

    /*
     * method to request required permissions passed in the params
     */
    public void requestAppPermissions(String[] requestedPermissions, int stringId, int requestCode) {
        // Stored before checking, so the entry exists even when permissions are granted at once.
        mErrorString.put(requestCode, stringId);

        int permissionCheck = PackageManager.PERMISSION_GRANTED;

        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestedPermissions) {
            permissionCheck = permissionCheck + androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }

        // With an empty permission array the total stays PERMISSION_GRANTED and
        // onPermissionsGranted runs immediately. That callback then runs synchronously inside this
        // call, while a shown dialog reports later through onRequestPermissionsResult.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //Show dialog with permissions
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        } else {
            /*
             * user has already given permissions, so notify by calling
             * onPermissionsGranted
             */
            onPermissionsGranted(requestCode);
        }
    }

    /*
     * abstract method declarations
     */
    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);
}
