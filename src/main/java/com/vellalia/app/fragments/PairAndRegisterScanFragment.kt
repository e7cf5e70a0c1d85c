/*
 * Scans for a Bluetooth device to pair, then hands it to the shared pair-and-register view model
 * for pairing or registration, or closes the screen. onLayoutReady disconnects any device,
 * registers two local broadcast receivers and checks permissions. It then goes through
 * enableDeviceLocationAndStartScan, which makes sure location is on, and reaches startScan, which
 * needs Bluetooth enabled. Each detour to a system dialog or settings screen returns through
 * onRequestPermissionsResult, onActivityResult or onResume, and each of these either resumes that
 * chain or backs out. The "device ready" broadcast selects the found device in the view model, and
 * the registeredDeviceLiveData observer finishes the activity once registration yields a device.
 * hasNavigatedToLocationSettings is the only state carried across recreation.
 */
package com.vellalia.app.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.api.iris.model.RegisteredDevice
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.databinding.PulsatorBinding
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.toBooleanOrFalse
import com.vellalia.app.viewmodel.PairAndRegisterViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.bclogic.pulsator4droid.library.PulsatorLayout
import timber.log.Timber

class PairAndRegisterScanFragment() :
  BaseDatabindingFragment<PairAndRegisterViewModel, PulsatorBinding>(
    layoutResourceId = R.layout.fragment_pair_and_register_scan,
    viewModelClass = PairAndRegisterViewModel::class,
    handler = Handler::class,
    isSharedViewModel = true
  ) {
  /**
   * Declares no members; it is only handed to the base constructor as the handler class.
   */
  inner class Handler

  companion object {
    /**
     * Request codes tell apart the results arriving in onRequestPermissionsResult and
     * onActivityResult, so these three values must stay distinct.
     */
    private const val REQUEST_PERMISSIONS = 20
    private const val REQUEST_BLUETOOTH = 21
    private const val REQUEST_LOCATION = 22

    /**
     * Bundle key under which onSaveInstanceState stores the settings flag and onActivityCreated
     * reads it back.
     */
    private const val KEY_HAS_NAVIGATED_TO_LOCATION_SETTINGS = "has_navigated_to_location_settings"
  }

  /**
   * Requested together in onLayoutReady; arePermissionsGranted needs every one of them granted.
   */
  private val requiredPermissions = arrayOf(
    Manifest.permission.BLUETOOTH,
    Manifest.permission.BLUETOOTH_ADMIN,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
  )

  /**
   * Set only when the fallback dialog sends the user to system location settings; onResume reads
   * it on return and clears it.
   */
  private var hasNavigatedToLocationSettings = false

  /**
   * Returns true only if no listed permission is denied: with fine location denied and the other
   * three granted, it returns false. context!! throws if the fragment is detached.
   */
  private fun arePermissionsGranted(): Boolean {
    return requiredPermissions.none { ContextCompat.checkSelfPermission(context!!, it) != PackageManager.PERMISSION_GRANTED }
  }

  @SuppressLint("CheckResult")
  private fun enableDeviceLocationAndStartScan() {
    val googleApi = GoogleApiAvailability.getInstance()
    // With Play Services present, location is checked through the settings client, which can offer
    // a fix-it dialog. Without them, the device's location switch is tested directly.
    val playServicesResult = googleApi.isGooglePlayServicesAvailable(context!!)
    // If Google Play Services are available
    if (playServicesResult == ConnectionResult.SUCCESS) {
      val locationRequest = com.google.android.gms.location.LocationRequest.create()
      val builder =
        com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(
        locationRequest
      )
      // setAlwaysShow(true) shows the resolution dialog without a "never" option, and
      // setNeedBle(true) also asks for BLE scanning to be allowed.
      builder.setAlwaysShow(true)
      builder.setNeedBle(true)
      val result = LocationServices.getSettingsClient(context!!)
        .checkLocationSettings(builder.build())
      // The check completes asynchronously, so the fragment's view may be gone by then. The view
      // != null test prevents startScan from hitting view!!.
      result.addOnCompleteListener(object :
        OnCompleteListener<com.google.android.gms.location.LocationSettingsResponse> {
        override fun onComplete(task: Task<com.google.android.gms.location.LocationSettingsResponse>) {
          try {
            // getResult rethrows a failed check as ApiException, which sends control to the catch
            // below. The response value itself is not used.
            val response =
              task.getResult(ApiException::class.java)
            // All location settings are satisfied. The client can initialize location
            // requests here.
            if (view != null) {
              startScan()
            }
          } catch (e: ApiException) {
            when (e.statusCode) {
              // The resolution dialog is started on the activity with REQUEST_LOCATION. That
              // request code is the one onActivityResult answers by scanning or by backing out.
              CommonStatusCodes.RESOLUTION_REQUIRED -> {
                // Location settings are not satisfied. But could be fixed by showing the
                // user a dialog.
                try {
                  // Cast to a resolvable exception.
                  val resolvable = e as com.google.android.gms.common.api.ResolvableApiException
                  // Show the dialog by calling startResolutionForResult(),
                  // and check the result in onActivityResult().
                  resolvable.startResolutionForResult(
                    activity, REQUEST_LOCATION
                  )
                } catch (e: IntentSender.SendIntentException) {
                  // Ignore the error.
                } catch (e: ClassCastException) {
                  // Ignore, should be an impossible error.
                }
              }
              // No dialog can repair the settings here, so the attempt is logged as cancelled and
              // the screen backs out.
              LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                // Location settings are not satisfied. However, we have no way
                // to fix the settings so we won't show the dialog.
                AnalyticsTracker.trackPairRequestCancelled()
                activity?.onBackPressed()
              }
            }
          }
        }
      })
    } else {
      // Fallback without Play Services. If location is off, a non-cancelable dialog offers only
      // two choices: go to settings, or back out.
      if (!BluetoothManager.isLocationEnabled(context!!)) {
        MaterialAlertDialogBuilder(context!!)
          .setMessage(R.string.pair_and_register_registration_error_location_required)
          .setCancelable(false)
          .setPositiveButton(R.string.button_alert_dialog_ok) { _, _ ->
            hasNavigatedToLocationSettings = true
            // The flag is set before leaving the app, so that onResume re-checks location when the
            // user comes back.
            Navigator.openLocationSettings(context!!)
          }
          .setNegativeButton(R.string.button_alert_dialog_cancel) { _, _ ->
            activity?.onBackPressed()
          }
          .show()
      } else {
        startScan()
      }
    }
  }

  private fun startScan() {
    // If Bluetooth is off, the user is asked to enable it instead. The REQUEST_BLUETOOTH result
    // then reruns the whole location check before scanning.
    if (BluetoothManager.isBluetoothEnabled()) {
      // Both !! operators throw if the view or the pulsator is missing, so this method must only
      // run while the layout exists.
      val pulseLayout =
        view!!.findViewById<PulsatorLayout>(R.id.pulsator)!!
      pulseLayout.start()
      BluetoothManager.removeConnectedDevice()
      BluetoothManager.startScan(BluetoothManager.ScanMode.NEW_DEVICE_OR_DFU)
    } else {
      Navigator.requestBluetoothEnableForFragment(this, REQUEST_BLUETOOTH)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // On first creation savedInstanceState is null, so the safe call yields null before
    // toBooleanOrFalse is applied.
    hasNavigatedToLocationSettings =
      savedInstanceState?.getBoolean(KEY_HAS_NAVIGATED_TO_LOCATION_SETTINGS).toBooleanOrFalse()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      // After Bluetooth is enabled, control goes back through the location check rather than
      // straight to startScan, so location is still verified.
      REQUEST_BLUETOOTH -> {
        if (resultCode == Activity.RESULT_OK) {
          enableDeviceLocationAndStartScan()
        } else {
          activity?.onBackPressed()
        }
      }
      // Outcome of the location resolution dialog shown from enableDeviceLocationAndStartScan.
      REQUEST_LOCATION -> {
        if (resultCode == Activity.RESULT_OK) {
          AnalyticsTracker.trackLocationSettingAccepted()
          startScan()
        } else {
          AnalyticsTracker.trackLocationSettingDeclined()
          activity?.onBackPressed()
        }
      }
      else -> Unit // NOOP
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // grantResults is not read. All four permissions are checked again instead, so a partial grant
    // is treated as a denial.
    when (requestCode) {
      REQUEST_PERMISSIONS -> {
        if (arePermissionsGranted()) {
          startScan()
        } else {
          BluetoothManager.stopScan()
          AnalyticsTracker.trackPairRequestCancelled()
          activity?.onBackPressed()
        }
      }
      else -> Unit // NOOP
    }
  }

  /**
   * Handles "vellaliaBluetoothGattDeviceReady". The broadcast is ignored unless a listed
   * device's uid matches the connected device's identifier. value!! throws if the list has not been set yet.
   */
  private val bluetoothSuccessfullyPaired = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val bluetoothSearchResultDevices = viewModel.bluetoothDevicesLiveData.value!!
      // A device matches only if its uid equals the GATT's device identifier. If two listed
      // devices share that uid, the first one wins.
      val selectedDevice = bluetoothSearchResultDevices.firstOrNull {
        it.uid == VellaliaBluetoothGatt.deviceIdentifier
      }

      if (selectedDevice != null) {
        DataManager.getInstance().logConnectedEvent()
        AnalyticsTracker.trackDeviceConnected(VellaliaBluetoothGatt.deviceName, VellaliaBluetoothGatt.deviceIdentifier)
        AnalyticsTracker.trackConnectedDeviceType(VellaliaBluetoothGatt.deviceIdentifier)
        AnalyticsTracker.trackPairingAccepted()
        // The device is selected in the shared view model before branching, so the later steps see
        // it.
        viewModel.selectDevice(selectedDevice)

        val deviceAddress = BluetoothManager.connectedDevice?.getDevicePrivateAddress()
        Timber.d("device connected. devicePrivateAddress: $deviceAddress")
        // If the steps list contains REGISTER, the flow continues: pairing starts when a private
        // address is known, otherwise it jumps straight to the REGISTER step. With no REGISTER
        // step, or a null list, the user sees a toast and the activity finishes.
        if (viewModel.stepsLiveData.value.orEmpty().contains(PairAndRegisterViewModel.Step.REGISTER)) {
          if (deviceAddress != null) {
            viewModel.startPairing(deviceAddress)
          } else {
            viewModel.goToStep(PairAndRegisterViewModel.Step.REGISTER)
          }
        } else {
          Toast.makeText(requireActivity(), R.string.pair_and_register_registration_toast_paired_successfully, Toast.LENGTH_SHORT).show()
          activity?.finish()
        }
        // Reached only when a device matched, so a broadcast for an unlisted device tracks
        // nothing.
        IrisAnalytics.trackDevicePair(true)
      }
    }
  }

  /**
   * Handles "vellaliaBluetoothGattNotFound": the user is told, the attempt is logged as
   * cancelled and retried, and the screen backs out.
   */
  private val bluetoothFailPair = object : BroadcastReceiver() {
    // requireActivity throws if the broadcast arrives after the fragment has detached.
    override fun onReceive(context: Context, intent: Intent) {
      Toast.makeText(
        requireActivity(),
        R.string.pair_and_register_scan_error, Toast.LENGTH_SHORT
      ).show()
      AnalyticsTracker.trackPairRequestCancelled()
      AnalyticsTracker.trackPairingRetried()
      IrisAnalytics.trackDevicePair(false)
      activity?.onBackPressed()
    }
  }

  override fun onDestroy() {
    // Undoes the two registrations made in onLayoutReady and stops any scan that is still running.
    LocalBroadcastManager.getInstance(context!!).unregisterReceiver(bluetoothSuccessfullyPaired)
    LocalBroadcastManager.getInstance(context!!).unregisterReceiver(bluetoothFailPair)
    BluetoothManager.stopScan()
    super.onDestroy()
  }

  override fun onViewModelReady(viewModel: PairAndRegisterViewModel) {
    // A non-null registered device means registration finished, so the user sees a toast and the
    // whole activity closes.
    viewModel.registeredDeviceLiveData.observe(this, Observer<RegisteredDevice> { it ->
      if (it != null) {
        Toast.makeText(
          requireActivity(),
          R.string.pair_and_register_registration_toast_paired_successfully, Toast.LENGTH_SHORT
        ).show()
        activity?.finish()
      }
    })
  }

  override fun onLayoutReady(savedInstanceState: Bundle?) {
    // Drops the current device connection before a new scan begins.
    DataManager.getInstance().disconnectDevice()

    // savedInstanceState is null only on first creation, so recreating the fragment does not count
    // the screen view twice.
    if (savedInstanceState == null) {
      // We only track pairing stuff once
      AnalyticsTracker.trackScreenViewed("Bluetooth Pairing - Locating Device", "my account")
      AnalyticsTracker.trackPairSuccessStep()
    }

    // The receivers are registered before any scan can start, so a ready or not-found broadcast
    // from this scan is caught.
    LocalBroadcastManager.getInstance(context!!).registerReceiver(
        bluetoothSuccessfullyPaired,
        IntentFilter("vellaliaBluetoothGattDeviceReady")
    )

    LocalBroadcastManager.getInstance(context!!).registerReceiver(
        bluetoothFailPair,
        IntentFilter("vellaliaBluetoothGattNotFound")
    )
    // Check for permissions
    if (arePermissionsGranted()) {
      // When permissions are missing, the request's outcome arrives in onRequestPermissionsResult
      // under REQUEST_PERMISSIONS.
      enableDeviceLocationAndStartScan()
    } else {
      // Request permissions
      requestPermissions(
        requiredPermissions,
        REQUEST_PERMISSIONS
      )
    }
  }

  override fun onResume() {
    super.onResume()
    // Runs once on return from system location settings: clears the flag, then scans if location
    // is now on, otherwise leaves.
    if (hasNavigatedToLocationSettings) {
      val hasEnabledLocation = BluetoothManager.isLocationEnabled(context!!)
      if (hasEnabledLocation) {
        hasNavigatedToLocationSettings = false
        startScan()
      } else {
        hasNavigatedToLocationSettings = false
        AnalyticsTracker.trackPairRequestCancelled()
        activity?.onBackPressed()
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saving the flag lets a fragment recreated while the user is in settings still re-check
    // location in onResume.
    outState.putBoolean(KEY_HAS_NAVIGATED_TO_LOCATION_SETTINGS, hasNavigatedToLocationSettings)
    super.onSaveInstanceState(outState)
  }


}
