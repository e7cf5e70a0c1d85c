/*
 * Shared base for the app's activities. It wraps the base context through LocaleUtil and resets
 * the title from the manifest label on create. After every setContentView it sets up the toolbar
 * and binds ButterKnife views. It also supplies click handlers that layouts can reference by name,
 * navigation and result helpers, a single loading dialog, alert-dialog helpers, and a mapping from
 * thrown errors to user messages. The permission callbacks only log the request code.
 */
package com.vellalia.app.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.CustomHttpException
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.extension.setupToolbarWithBackButton
import com.vellalia.app.util.extension.setupToolbarWithCloseButton
import com.vellalia.app.views.LoadingDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.getpivot.demandware.exception.DemandwareException
import java.net.SocketException
import java.net.SocketTimeoutException

abstract class BaseActivity : RuntimePermissionsActivity() {

  /**
   * One loading dialog instance exists per activity; the isAdded checks keep repeated show calls
   * from adding it twice.
   */
  private val progressDialog = LoadingDialogFragment()
  /**
   * Both flags stay false here and are read only through the open getters, so a subclass overrides
   * a getter to get a back or close button.
   */
  private var isBackButtonVisible = false
  private var isCloseButtonVisible = false

  override fun onPermissionsDenied(requestCode: Int) {
    timber.log.Timber.d("onPermissionsDenied: $requestCode")
  }

  override fun onPermissionsGranted(requestCode: Int) {
    timber.log.Timber.d("onPermissionsGranted: $requestCode")
  }

  /**
   * The context is wrapped before any resource lookup, so strings and the title are resolved
   * through the context LocaleUtil returns.
   */
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(LocaleUtil.wrapContext(newBase))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs after super.onCreate; if the manifest entry has no label resource (labelRes is 0), the
    // current title is kept.
    resetTitles()
  }

  /**
   * Sets the activity title again from the label resource declared for the activity.
   */
  private fun resetTitles() {
    try {
      val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
      if (info.labelRes != 0) {
        setTitle(info.labelRes)
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
    }

  }

  /**
   * Toolbar setup and view binding need the inflated layout, so they run after super; if both
   * getters return true, only the close button is set up.
   */
  override fun setContentView(layoutResID: Int) {
    super.setContentView(layoutResID)
    if (isCloseButtonVisible()) {
      setupToolbarWithCloseButton()
    } else if (isBackButtonVisible()) {
      setupToolbarWithBackButton()
    }
    ButterKnife.bind(this)
  }

  protected open fun isBackButtonVisible(): Boolean {
    return isBackButtonVisible
  }

  protected open fun isCloseButtonVisible(): Boolean {
    return isCloseButtonVisible
  }

  /**
   * The View parameter lets layouts wire this through android:onClick; the analytics event depends
   * on the clicked view's id, and any other id opens the FAQ without tracking.
   */
  fun onClickFAQ(view: View) {
    if (view.id == R.id.troubleshootingLayout) {
      AnalyticsTracker.trackProductUserGuidesSelected()
    } else if (view.id == R.id.exploreFAQButton) {
      AnalyticsTracker.trackExploreFaqsSelected()
    }

    presentActivity(Intent(this, FrequentlyAskedQuestionsActivity::class.java), false)
  }

  fun onClickLiveChatLink(view: View) {
    AnalyticsTracker.trackSupportContactSelected("live chat")
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/customer-support/contact-us-form#contactus-form")))
  }

  fun onClickTermsAndConditions(view: View) {
    AnalyticsTracker.trackPrivacyTermsViewed()
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms-of-use/customer-service-terms-of-use.html")))
  }

  fun onClickUserGuide(view: View) {
    AnalyticsTracker.trackTroubleshootingGuideSelected()
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/customer-support/how-to-use#userguide")))
  }

  fun onClickSpecificCountryContact(view: View) {
    Navigator.openUri(this, Uri.parse("https://www.vendor.example/warranty/warranty_United_States.html"))
  }

  /**
   * finishAffinity finishes this activity and those below it in the task that share its affinity,
   * so Back from sign-in does not return into them.
   */
  fun onClickSignIn(view: View) {
    val intent = Intent(this, SignInActivity::class.java)
    androidx.core.app.ActivityCompat.finishAffinity(this)
    startActivity(intent)
  }

  /**
   * CLEAR_TOP, NEW_TASK and finishAffinity together leave the dashboard as the remaining screen of
   * the task.
   */
  protected fun startMainActivity() {
    val intent = Intent(this, DashboardActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    androidx.core.app.ActivityCompat.finishAffinity(this)
    startActivity(intent)
  }

  /**
   * With finishCurrent true, finish runs first; it only schedules this activity to close, so
   * startActivity still works right after it. pushActivity performs the same two steps.
   */
  fun presentActivity(intent: Intent, finishCurrent: Boolean) {

    if (finishCurrent) {
      finish()
    }

    startActivity(intent)
  }

  fun pushActivity(intent: Intent, finishCurrent: Boolean) {

    if (finishCurrent) {
      finish()
    }

    startActivity(intent)
  }

  fun showActivityIndicator() {
    if (!progressDialog.isAdded) {
      progressDialog.show(supportFragmentManager, "dialog")
    }
  }

  fun hideActivityIndicator() {
    if (progressDialog.isAdded) {
      progressDialog.hide()
    }
  }

  /**
   * The default listener only dismisses the dialog.
   */
  fun showMessage(message: String) {
    showMessage(message, DismissClickListener)
  }

  /**
   * The dialog cannot be cancelled by Back or an outside tap, so the OK button and its listener
   * are the only way to close it.
   */
  protected fun showMessage(message: String, listener: DialogInterface.OnClickListener) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.button_alert_dialog_ok, listener)
        .show()
  }

  fun showMessage(messageId: Int) {
    val message = getString(messageId)
    showMessage(message)
  }

  fun showMessage(messageId: Int, listener: DialogInterface.OnClickListener) {
    val message = getString(messageId)
    showMessage(message, listener)
  }

  fun showUnknowErrorMessage() {
    showMessage(R.string.unknown_error)
  }

  /**
   * Checks run in order: socket errors show the timeout text, HTTP 401 and
   * AuthenticationFailedException show the invalid-credentials text, and
   * LoginAlreadyInUseException shows the exception's own message when it is not null. Anything
   * else, including LoginAlreadyInUseException with a null message, reaches the timeout text at
   * the end.
   */
  fun showErrorDetails(error: Throwable) {
    if (error is SocketException || error is SocketTimeoutException) {
      showMessage(R.string.timeout)
      return
    }

    if (error is CustomHttpException && error.code == 401) {
      showMessage(R.string.registration_invalid_email_or_password)
      return
    }

    if (error is DemandwareException) {
      val demandwareException = error
      if (demandwareException.getDetails() == "AuthenticationFailedException") {
        showMessage(R.string.registration_invalid_email_or_password)
        return
      } else if (demandwareException.getDetails() == "LoginAlreadyInUseException") {
        val errorMessage = error.message

        if (errorMessage != null) {
          showMessage(errorMessage)
          return
        }
      }
    }
    showMessage(R.string.timeout)
  }

  /**
   * setResult must come before finish so the caller receives RESULT_OK together with returnIntent.
   */
  protected fun resultOkActivity(returnIntent: Intent) {
    setResult(Activity.RESULT_OK, returnIntent)
    finish()
  }

  protected fun resultOkActivity() {
    resultOkActivity(Intent())
  }

  protected fun resultCancelActivity() {
    // Cancellation returns an empty Intent, not null, so the caller's data parameter is non-null.
    setResult(Activity.RESULT_CANCELED, Intent())
    finish()
  }

  /**
   * A single stateless listener shared by every dialog that uses the default dismiss behaviour.
   */
  private object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }
  }
}
