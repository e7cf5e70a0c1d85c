/*
 * Owns one Bluetooth LE GATT link to a single device and drives its setup after connecting.
 * connect() closes any old handle and opens a new one. GattCallback then either bonds or discovers
 * services, and discovery fills two FIFO queues that are drained one operation per callback:
 * descriptor writes first, then characteristic reads, then an MTU request, then pairing through
 * the VellaliaBluetoothGatt wrapper. The callbacks share the queues, the wrapper and
 * mtuConfigured, and these are reset on each connect or disconnect. A disconnect is announced
 * through EventBus and a local broadcast, and while autoReconnect is true it is followed by a
 * reconnect on the same handle.
 */
package com.vellalia.app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vellalia.app.base.App
import com.vellalia.app.event.VellaliaDeviceConnectionStateChangedEvent
import com.vellalia.app.util.extension.isNewerVersionNameThan
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.LinkedList
import java.util.UUID

/**
 *     Handles the GATT connection logic of a single device.
 */
class GattConnection(val device: BluetoothDevice) {

    /**
     * A new wrapper is created on each STATE_CONNECTED and set to null on disconnect. The
     * callbacks dereference it with !!, so they rely on it being set for the life of a connection.
     */
    var vellaliaGatt: VellaliaBluetoothGatt? = null
        private set
    /**
     * Set here to CONNECTING when a connect is issued, then to CONNECTED or DISCONNECTED from
     * onConnectionStateChange. It is public, so outside code can also write it.
     */
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED
    var bluetoothGatt: BluetoothGatt? = null
        private set
    /**
     * False from each new connection until the MTU has been requested and answered, or skipped.
     * Both paths that call startPairing() check it and set it, so pairing starts at most once per
     * connection.
     */
    var mtuConfigured = false
        private set

    /**
     * FIFO of descriptor writes. The head stays queued while its write is in flight, and
     * onDescriptorWrite removes it only on success.
     */
    private val pendingDescriptors = LinkedList<BluetoothGattDescriptor>()
    /**
     * FIFO of characteristic reads, drained after the descriptors. The head is the read in flight
     * and is removed in onCharacteristicRead.
     */
    private val pendingCharacteristics = LinkedList<BluetoothGattCharacteristic>()
    private val gattCallback = GattCallback();

    /**
     * When true, a disconnect reported to the callback calls tryReconnect(). connect() sets it to
     * false only for its own duration.
     */
    var autoReconnect = true;

    fun connect() {
        autoReconnect = false;
        bluetoothGatt?.disconnect();
        bluetoothGatt?.close();
        bluetoothGatt = null

        // The previous handle was closed above, so a new one is created when no handle exists or
        // its connect() returns false.
        if (!tryReconnect()) {
            Timber.d("Trying to create a new connection.")
            // autoConnect false asks for a direct connection, and TRANSPORT_LE forces the LE
            // transport. Results arrive on gattCallback.
            bluetoothGatt = device.connectGatt(App.instance, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            connectionState = BluetoothProfile.STATE_CONNECTING
        }

        autoReconnect = true;
    }

    /**
     * Reuses the existing handle through BluetoothGatt.connect(). It returns false when there is
     * no handle or the call is refused, and then connectionState is left unchanged.
     */
    private fun tryReconnect(): Boolean {
        if (bluetoothGatt != null) {
            if (bluetoothGatt!!.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING
                return true
            }
        }
        return false
    }

    /**
     * Enables notifications locally and queues a write of the descriptor with the UUID below. If
     * the characteristic offers only indications, those are enabled instead. A characteristic
     * without that descriptor, or with neither property, is left alone. The descriptor write
     * itself happens later, when the queue is drained.
     */
    private fun enableCharacteristicNotifications(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        val clientConfigurationDescriptor: BluetoothGattDescriptor? = characteristic.getDescriptor(
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        )

        if (clientConfigurationDescriptor != null) {
            // NOTIFY is checked first, so a characteristic offering both gets notifications.
            if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                gatt.setCharacteristicNotification(characteristic, true)
                clientConfigurationDescriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                pendingDescriptors.add(clientConfigurationDescriptor)
            } else if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                gatt.setCharacteristicNotification(characteristic, true)
                clientConfigurationDescriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                pendingDescriptors.add(clientConfigurationDescriptor)
            }
        }
    }

    /**
     *  Handles callbacks from a Bluetooth GATT server.
     */
    internal inner class GattCallback : BluetoothGattCallback() {

        /**
         *  Callback for characteristic notifications from BluetoothGatt.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            FirmwareUpdateUtil.tracer.logCharacteristic(characteristic, BluetoothGatt.GATT_SUCCESS);
            // Notifications are passed on with GATT_SUCCESS as their status, so they take the same
            // path in the wrapper as completed reads.
            vellaliaGatt!!.onCharacteristicChanged(characteristic, BluetoothGatt.GATT_SUCCESS)
        }

        /**
         * Callback reporting the result of a characteristic read.
         *
         *  The read characteristic is handed to VellaliaGatt.onCharacteristicChanged(),
         *  then the next pending characteristic is read. Once all are read, the MTU is
         *  configured.
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // The completed read is the head of the queue, because reads are issued with
            // element(), which peeks without removing.
            pendingCharacteristics.remove()

            FirmwareUpdateUtil.tracer.logCharacteristic(characteristic, status);
            vellaliaGatt!!.onCharacteristicChanged(characteristic, status)

            if (pendingCharacteristics.size > 0) {
                // Issues the next read. Its callback continues the chain.
                gatt.readCharacteristic(pendingCharacteristics.element());
            } else if (!mtuConfigured) {
                Timber.d("Configure MTU to accept write large characteristics packages.");
                // A 512-byte MTU is requested, and pairing then waits for onMtuChanged, in either
                // case: the extension reports the firmware as newer than "1.0.5", or the device is
                // named "MiaUltim", "Mia DFU" or "Ulti DFU". Otherwise the MTU is left as it is
                // and pairing starts at once.
                if (vellaliaGatt!!.getFirmwareVersion().isNewerVersionNameThan("1.0.5") ||
                    gatt.device.name == "MiaUltim" || gatt.device.name == "Mia DFU" || gatt.device.name == "Ulti DFU"
                ) {
                    gatt!!.requestMtu(512)
                } else {
                    mtuConfigured = true;

                    vellaliaGatt!!.startPairing();
                }
            }
        }

        /**
         *  Callback from BluetoothGatt when writing to characteristic.
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            vellaliaGatt!!.onCharacteristicWrite(characteristic, status)
        }

        /**
         *  Callback indicating when GATT client has connected/disconnected to/from a remote
         *  GATT server.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            FirmwareUpdateUtil.tracer.logConnectionState(gatt, status, newState);
            Timber.d("onConnectionStateChange() bondState: ${gatt.device.bondState}, status: $status, newState: $newState")
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = BluetoothProfile.STATE_CONNECTED
                // Each connection resets this and replaces the wrapper, so a reconnect runs the
                // whole setup chain again.
                mtuConfigured = false;

                Timber.d("Connected to GATT server.")
                vellaliaGatt = VellaliaBluetoothGatt(gatt)

                // Broadcast that we connected
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
                    Intent(
                        "vellaliaBluetoothGattConnect"
                    )
                )

                // Devices named "Mia DFU" or "Ulti DFU" skip bonding. Other unbonded devices start
                // bonding here without discovering services. Bonded devices and the two DFU names
                // go straight to discovery. A device in BOND_BONDING matches neither branch, so
                // nothing is started here.
                if (gatt.device.name != "Mia DFU" && gatt.device.name != "Ulti DFU" && gatt.device.bondState == BluetoothDevice.BOND_NONE) {
                    // Start the bonding (pairing) process with the remote device.
                    if (bluetoothGatt!!.device.createBond()) {
                        Timber.d("Start the bonding (pairing) process with the remote device.")
                    } else {
                        Timber.d("Fail to start the bonding (pairing) process with the remote device.")
                    }
                } else if (gatt.device.name == "Mia DFU" || gatt.device.name == "Ulti DFU" || gatt.device.bondState == BluetoothDevice.BOND_BONDED) {
                    Timber.d("Attempting to start service discovery:${gatt.discoverServices()}")
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = BluetoothProfile.STATE_DISCONNECTED
                Timber.d("Disconnected from GATT server.")
                vellaliaGatt = null
                // Queued operations from the lost link are dropped, so the next connection starts
                // with empty queues.
                pendingDescriptors.clear()
                pendingCharacteristics.clear()
                // Posted as sticky, so subscribers that register later still receive the last
                // disconnect.
                EventBus.getDefault().postSticky(VellaliaDeviceConnectionStateChangedEvent(null, ConnectionState.DISCONNECTED))

                // Broadcast that we disconnected
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(
                    Intent(
                        "vellaliaBluetoothGattDisconnect"
                    )
                )

                if (autoReconnect) {
                    Timber.d("Forcing reconnect to GATT server.")
                    // Calls connect() on the same handle. If that returns false, no new handle is
                    // created here.
                    tryReconnect()
                }
            }
        }

        /**
         *  Callback reporting the result of a descriptor read operation.
         */
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Timber.d("Callback: Read GATT Descriptor successfully.")
            } else {
                Timber.d("Callback: Error reading GATT Descriptor: %s", status)
            }
        }

        /**
         *  Callback indicating the result of a descriptor writes operation.
         */
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // On success the finished write is dequeued. On failure the head stays, so the same
            // descriptor is written again below.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Timber.d("Callback: Wrote GATT Descriptor successfully.")
                if (pendingDescriptors.isNotEmpty()) {
                    pendingDescriptors.remove()
                }
            } else {
                Timber.d("Callback: Error writing GATT Descriptor: %s", status)
            }

            // Once no descriptors remain, the queued reads start. With neither queue holding
            // anything, nothing more is issued here.
            if (pendingDescriptors.size > 0) {
                gatt.writeDescriptor(pendingDescriptors.element())
            } else if (pendingCharacteristics.size > 0) {
                gatt.readCharacteristic(pendingCharacteristics.element());
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            Timber.d("Callback: onMtuChanged: $mtu; status: $status");
            // Only the first MTU result on a connection starts pairing; later ones are only
            // logged.
            if (!mtuConfigured) {
                mtuConfigured = true;

                vellaliaGatt!!.startPairing();
            }
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
            Timber.d("Callback: onReliableWriteCompleted: %s", status)
        }

        /**
         * Callback invoked when the list of remote services, characteristics and descriptors
         * for the remote device have been updated, ie new services have been discovered.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            FirmwareUpdateUtil.tracer.logServicesDiscovered(gatt, status);
            // True for the two DFU names. For them every characteristic is queued, but the delayed
            // start at the end is skipped.
            val mia2UpdateConnection = gatt.device.name == "Mia DFU" || gatt.device.name == "Ulti DFU"
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val services: List<BluetoothGattService> = gatt.services ?: emptyList()
                for (service in services) {
                    // While no reset identifier is stored, only the characteristic matching
                    // getHandleControlUuid() gets notifications, and no reads are queued. The
                    // chain therefore ends after the descriptor write, and neither the MTU request
                    // nor pairing is started from here.
                    if (App.preferences.storedBluetoothDeviceReseted == null && !mia2UpdateConnection) {
                        val bluetoothGattCharacteristic = service.characteristics.firstOrNull { it.uuid == VellaliaBluetoothGatt.getHandleControlUuid() }

                        if (bluetoothGattCharacteristic != null) {
                            enableCharacteristicNotifications(gatt, bluetoothGattCharacteristic)

                            // After 700 ms on the main thread, stores the device identifier and
                            // calls resetFlash2(). Both conditions are checked again at that time,
                            // since the link may have dropped or the identifier may have been
                            // stored meanwhile.
                            Handler(Looper.getMainLooper())
                                .postDelayed(
                                    {
                                        // Save last connected Device Identifier so we know not to erase flash again.
                                        val connectedGatt = vellaliaGatt
                                        if (connectedGatt != null && App.preferences.storedBluetoothDeviceReseted == null) {
                                            App.preferences.storedBluetoothDeviceReseted = connectedGatt.getDeviceIdentifier()
                                            connectedGatt.resetFlash2()
                                        }
                                    }, 700
                                )
                        }
                    } else {
                        // Every readable characteristic is queued for reading, and every
                        // characteristic is passed to enableCharacteristicNotifications().
                        for (characteristic in service.characteristics) {
                            if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                pendingCharacteristics.add(characteristic)
                            }
                            enableCharacteristicNotifications(gatt, characteristic)
                        }
                    }

                    Timber.d("Bluetooth Gatt discover characteristics.");
                    // Runs for every service in both branches.
                    vellaliaGatt!!.initCharacteristics(service.characteristics, service)
                }

                // Starts the chain: descriptor writes, then reads, then MTU, then pairing. If no
                // descriptor is pending, the queued reads are started directly.
                if (!mia2UpdateConnection && (pendingDescriptors.size > 0 || pendingCharacteristics.size > 0)) {
                    // After 700 ms on the main thread, only the first queued operation is issued
                    // here; each callback then issues the next one.
                    Handler(Looper.getMainLooper())
                        .postDelayed(
                            {
                                Timber.d("Bluetooth Gatt discover services.");
                                if (pendingDescriptors.size > 0) {
                                    gatt.writeDescriptor(pendingDescriptors.element())
                                } else if (pendingCharacteristics.size > 0) {
                                    gatt.readCharacteristic(pendingCharacteristics.element())
                                }
                            }, 700
                        )
                }
            }
        }
    }

    companion object
}
