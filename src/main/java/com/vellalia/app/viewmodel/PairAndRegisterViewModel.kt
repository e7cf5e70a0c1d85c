/*
 * Runs a multi-step flow for choosing a device type and model, pairing over Bluetooth and
 * registering a purchase, with each piece of state exposed as LiveData. The step list is rebuilt
 * from the device type, and goToStep cuts it down to the visible prefix. Pairing is a chain:
 * startPairing fetches the device for a MAC, deviceCallback checks the MAC and loads the user's
 * registered devices, and registeredDevicesCallback publishes the match or falls back to REGISTER.
 * submitRegistration sends the form off the main thread and reports through submittingLiveData,
 * errorLiveData and registerResponseLiveData.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.api.demandware.model.RegisterDeviceRequest
import com.vellalia.app.api.demandware.model.RegisterDeviceResponse
import com.vellalia.app.api.iris.Iris
import com.vellalia.app.api.iris.model.Device
import com.vellalia.app.api.iris.model.RegisteredDevice
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.models.VellaliaStore
import com.vellalia.app.util.extension.toBooleanOrFalse
import network.callback.common.ResponseCallback
import org.jetbrains.anko.doAsync
import timber.log.Timber

open class PairAndRegisterViewModel : ViewModel() {

    val deviceTypeLiveData = MutableLiveData<DeviceType>()
    val stepsLiveData = MutableLiveData<List<Step>>()
    val currentStepLiveData = MutableLiveData<Step>()
    /**
     * While observed, this recomputes the visible prefix on every new step list; if a list arrives
     * before any current step is set, the !! throws.
     */
    val visibleStepsLiveData = MediatorLiveData<List<Step>>().apply {
        addSource(stepsLiveData) {
            updateVisibleSteps(currentStepLiveData.value!!)
        }
    }

    val allDevicesLiveData = MutableLiveData<List<VellaliaDevice>>()
    val bluetoothDevicesLiveData = MutableLiveData<List<VellaliaDevice>>()
    val nonBluetoothDevicesLiveData = MutableLiveData<List<VellaliaDevice>>()
    val selectedDeviceLiveData = MutableLiveData<VellaliaDevice>()

    val connectionStateLiveData = ConnectionStateLiveData

    val submittingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    val registerResponseLiveData = MutableLiveData<RegisterDeviceResponse>()
    val registeredDeviceLiveData = MutableLiveData<RegisteredDevice>()
    val deviceLiveData = MutableLiveData<Device>()

    private var macAddress: String? = null
    private var serialNumber: String? = null

    /**
     * Runs on a background thread, hence postValue. The two filters are complements, so each
     * device lands in exactly one of the Bluetooth and non-Bluetooth lists.
     */
    init {
        doAsync {
            val devices = VellaliaDevice.all
            allDevicesLiveData.postValue(devices)
            bluetoothDevicesLiveData.postValue(devices.filter { it.isBluetooth.toBooleanOrFalse() })
            nonBluetoothDevicesLiveData.postValue(devices.filter { !it.isBluetooth.toBooleanOrFalse() })
        }
    }

    /**
     * Both outcomes clear the submitting flag, which lets submitRegistration run again.
     */
    private val registerCallback = object : ResponseCallback<RegisterDeviceResponse> {

        override fun onFailure(throwable: Throwable) {
            submittingLiveData.value = false
            errorLiveData.value = true
        }

        override fun onResponse(response: RegisterDeviceResponse) {
            submittingLiveData.value = false
            registerResponseLiveData.value = response
        }
    }

    /**
     * If serialNumber was cleared before the response arrives, by goToStep or a new startPairing,
     * the response is silently dropped.
     */
    private val registeredDevicesCallback = object : ResponseCallback<List<RegisteredDevice>> {

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            goToStep(Step.REGISTER)
        }

        override fun onResponse(response: List<RegisteredDevice>) {
            val localSerialNumber = serialNumber ?: return
            val registeredDevice = response.firstOrNull { it.serialNumber == localSerialNumber }
            if (registeredDevice == null) {
                goToStep(Step.REGISTER)
            } else {
                registeredDeviceLiveData.value = registeredDevice
            }
        }
    }

    /**
     * A MAC mismatch, including a macAddress reset to null while the request was running, counts
     * as an unknown device and leads to REGISTER. On a match the device is published and its
     * serial number tail drives the registered-device lookup.
     */
    private val deviceCallback = object : ResponseCallback<Device> {

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            goToStep(Step.REGISTER)
        }

        override fun onResponse(response: Device) {
            if (macAddress != response.macAddress) {
                goToStep(Step.REGISTER)
            } else {
                deviceLiveData.value = response
                loadRegisteredDevices(response.serialNumberTail!!)
            }
        }
    }

    /**
     * Resetting serialNumber and deviceLiveData first keeps results from an earlier attempt from
     * mixing with this one.
     */
    fun startPairing(privateMacAddress: String) {
        this.macAddress = privateMacAddress
        this.serialNumber = null
        deviceLiveData.value = null
        Iris.getDevice(privateMacAddress, deviceCallback)
    }

    fun clearSelectedDevice() {
        deviceLiveData.value = null
    }

    /**
     * Needs a signed-in user in CurrentUserLiveData.
     */
    private fun loadRegisteredDevices(serialNumber: String) {
        this.serialNumber = serialNumber
        Iris.getRegisteredDevices(CurrentUserLiveData.value!!, registeredDevicesCallback)
    }

    fun setShowDeviceTypeStep(show: Boolean) {
        showDeviceTypeStep = show
        updateStepsForDeviceType(deviceTypeLiveData.value)
    }

    private var showDeviceTypeStep = false

    /**
     * Example: BLUETOOTH, with the type step shown and App initialized, gives CHOOSE_DEVICE_TYPE,
     * PAIR_INSTRUCTIONS, PAIR_SCANNING, REGISTER. NON_BLUETOOTH, BOTH or null without the type
     * step gives CHOOSE_DEVICE, REGISTER.
     */
    private fun updateStepsForDeviceType(deviceType: DeviceType?) {
        val pairSteps = if (deviceType == DeviceType.BLUETOOTH) {
            listOf(Step.PAIR_INSTRUCTIONS, Step.PAIR_SCANNING)
        } else {
            listOf(Step.CHOOSE_DEVICE)
        }
        var steps = if (showDeviceTypeStep) {
            listOf(Step.CHOOSE_DEVICE_TYPE) + pairSteps
        } else {
            pairSteps
        }
        if (App.isInitialized()) {
            steps += Step.REGISTER
        }
        stepsLiveData.value = steps
    }

    /**
     * The steps are rebuilt before moving so that goToStep finds its target in the new list. BOTH
     * rebuilds the steps but stays on the current step.
     */
    fun selectDeviceType(deviceType: DeviceType) {
        updateStepsForDeviceType(deviceType)
        when (deviceType) {
            PairAndRegisterViewModel.DeviceType.BLUETOOTH -> goToStep(Step.PAIR_INSTRUCTIONS)
            PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH -> goToStep(Step.CHOOSE_DEVICE)
            else -> Unit
        }
        deviceTypeLiveData.value = deviceType
    }

    /**
     * Leaving for any step other than REGISTER drops the pairing and registration results, so only
     * REGISTER keeps what pairing found.
     */
    fun goToStep(step: Step) {
        if (currentStepLiveData.value == step) return
        updateVisibleSteps(step)
        currentStepLiveData.value = step
        if (step != Step.REGISTER) {
            macAddress = null
            serialNumber = null
            deviceLiveData.value = null
            registerResponseLiveData.value = null
            errorLiveData.value = false
        }
    }

    /**
     * Example: for steps [CHOOSE_DEVICE, REGISTER] at REGISTER, both are visible. A step missing
     * from the list gives indexOf -1 and an empty visible list.
     */
    private fun updateVisibleSteps(currentStep: Step?) {
        val steps = stepsLiveData.value ?: emptyList()
        if (currentStep != null) {
            visibleStepsLiveData.value = steps.subList(0, steps.indexOf(currentStep) + 1)
        }
    }

    /**
     * Selecting the same device again does nothing. Outside BOTH, a device of the other kind
     * switches the device type, and with it the steps and the current step. The device's uid
     * becomes the stored current device id.
     */
    fun selectDevice(vellaliaDevice: VellaliaDevice) {
        if (selectedDeviceLiveData.value == vellaliaDevice) return
        selectedDeviceLiveData.postValue(vellaliaDevice)

        // A null isBluetooth counts as non-bluetooth. Under BOTH the device type and the stored current
        // device are left unchanged.
        if (!vellaliaDevice.isBluetooth.toBooleanOrFalse() && deviceTypeLiveData.value != DeviceType.BOTH)
            BluetoothManager.removeConnectedDevice()
        if (vellaliaDevice.isBluetooth.toBooleanOrFalse() && deviceTypeLiveData.value != DeviceType.BLUETOOTH && deviceTypeLiveData.value != DeviceType.BOTH)
            selectDeviceType(DeviceType.BLUETOOTH)
        if (!vellaliaDevice.isBluetooth.toBooleanOrFalse() && deviceTypeLiveData.value != DeviceType.NON_BLUETOOTH && deviceTypeLiveData.value != DeviceType.BOTH)
            selectDeviceType(DeviceType.NON_BLUETOOTH)
        if (deviceTypeLiveData.value != DeviceType.BOTH) App.preferences.currentDeviceId = vellaliaDevice.uid!!.toInt()
    }

    /**
     * The call does nothing without a selected device or while a submission is running. The month
     * is zero-padded, so 3 becomes "03", and purchasePlace must equal a store title exactly.
     */
    fun submitRegistration(lotCode: String, deviceColor: String, purchasePlace: String, purchaseMonth: Int, purchaseYear: Int) {
        val device = selectedDeviceLiveData.value ?: return
        if (submittingLiveData.value == true) return
        submittingLiveData.value = true

        doAsync {
            val purchaseLocation = VellaliaStore.all.find { it.title == purchasePlace }!!
            DemandwareClient.registerDevice(
                    RegisterDeviceRequest(
                            device.modelNumber,
                            device.title,
                            deviceColor,
                            lotCode,
                            purchaseLocation.key,
                            purchaseMonth.toString().padStart(2, '0'),
                            purchaseYear.toString(),
                            true
                    ),
                    registerCallback
            )
        }
    }

    enum class DeviceType {
        BLUETOOTH, NON_BLUETOOTH, BOTH
    }

    /**
     * Listed in flow order, which updateStepsForDeviceType keeps when it picks a subset.
     */
    enum class Step {
        CHOOSE_DEVICE_TYPE, // optional
        CHOOSE_DEVICE,
        PAIR_INSTRUCTIONS, // only bluetooth
        PAIR_SCANNING, // only bluetooth
        REGISTER
    }
}
