/*
 * Permission checks and requests, keyboard control and toolbar setup, as extensions on Context,
 * Activity and AppCompatActivity. Each request function is paired with a result checker through a
 * fixed request code: 10 for camera and 11 for storage. An activity's permission-result callback
 * can therefore pass the same arguments to both checkers and act on whichever one returns
 * non-null. The toolbar setups expect a Toolbar with id toolbar in the current layout, make it the
 * action bar and hand it to centerTitle.
 */
package com.vellalia.app.util.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.vellalia.app.R

val Context.hasCameraPermission
    get() = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

val Context.hasExternalStorageReadPermission
    get() = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

val Context.hasExternalStorageWritePermission
    get() = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

/**
 * Returns null when the result belongs to another request code or its first permission is not
 * CAMERA. Returns false when grantResults is empty, and otherwise whether the first grant is
 * PERMISSION_GRANTED.
 */
fun Activity.isCameraPermissionResultGranted(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean? {
    if (requestCode != 10) {
        return null
    }
    if (grantResults.isEmpty()) {
        return false
    }

    if (permissions[0] != Manifest.permission.CAMERA) return null

    return grantResults[0] == PackageManager.PERMISSION_GRANTED
}

fun Activity.requestCameraPermission() {
    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10)
}

fun Activity.requestExternalStoragePermission() {
    ActivityCompat.requestPermissions(this, arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ), 11)
}

/**
 * Returns true only when both grants are PERMISSION_GRANTED, in the READ then WRITE order that
 * requestExternalStoragePermission asks for. getOrNull makes a short array give null or false
 * instead of throwing.
 */
fun Activity.isExternalStoragePermissionResultGranted(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean? {
    if (requestCode != 11) {
        return null
    }
    if (grantResults.isEmpty()) {
        return false
    }

    if (permissions.getOrNull(0) != Manifest.permission.READ_EXTERNAL_STORAGE) return null
    if (permissions.getOrNull(1) != Manifest.permission.WRITE_EXTERNAL_STORAGE) return null

    return grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED && grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED
}

/**
 * With no focused view nothing is hidden and false is returned.
 */
fun Activity.hideKeyboard(): Boolean {
    return this.currentFocus?.hideKeyboard() ?: false
}

fun Activity.showKeyboard(targetView: View): Boolean {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.showSoftInput(targetView, InputMethodManager.SHOW_FORCED)
}

fun AppCompatActivity.setupToolbarWithBackButton() {
    setSupportActionBar(findViewById(R.id.toolbar))
    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.centerTitle()
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
}

fun AppCompatActivity.setupToolbarWithCloseButton() {
    setSupportActionBar(findViewById(R.id.toolbar))
    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close_black_24dp)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.centerTitle()
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
}
