// Stands in for the phone's Bluetooth stack between the app and the device stand-in (Device): Robolectric's
// Bluetooth shadows, extended so that the adapter is on while the device is in range, a scan hears its
// advertisement, a bond request is answered with the bond-state broadcasts, and a GATT link connects, discovers,
// reads, writes and notifies through the device, each answer arriving later on the main looper as on a phone.
// The start host (LaunchApp.Host) installs them for every run.
package stubs.device;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import static org.robolectric.Shadows.shadowOf;

public final class DeviceShadows {
    /** What the start host installs. */
    public static final Class<?>[] ALL = {Adapter.class, Scanner.class, Remote.class, Gatt.class};

    private DeviceShadows() {
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Turns the phone's Bluetooth on or off, with the broadcast the system sends. */
    public static void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** Bluetooth is on from the start when the device is in range (its user keeps it on). */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {
        public Adapter() {
            setState(Device.get().inRange ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        }
    }

    /** A running scan hears the device's advertisement every half second while it is in range. */
    @Implements(BluetoothLeScanner.class)
    public static class Scanner extends ShadowBluetoothLeScanner {
        private final Set<ScanCallback> scanning = new HashSet<>();

        @Implementation
        protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
            super.startScan(filters, settings, callback);
            scanning.add(callback);
            hear(filters, callback);
        }

        @Implementation
        protected void stopScan(ScanCallback callback) {
            super.stopScan(callback);
            scanning.remove(callback);
        }

        private void hear(List<ScanFilter> filters, ScanCallback callback) {
            main().postDelayed(() -> {
                if (!scanning.contains(callback)) {
                    return;
                }
                Device device = Device.get();
                if (device.inRange) {
                    ScanResult result = device.advertisement();
                    if (filters == null || filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(result))) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                hear(filters, callback);
            }, 500);
        }
    }

    /** A bond request goes to the device, which accepts it unless told to refuse. */
    @Implements(BluetoothDevice.class)
    public static class Remote extends ShadowBluetoothDevice {
        @RealObject private BluetoothDevice real;

        @Implementation
        protected boolean createBond() {
            // Any other address is refused here, unlike Android, where createBond starts bonding
            // with any remote device.
            if (!Device.ADDRESS.equals(real.getAddress()) || !Device.get().inRange) {
                return false;
            }
            bondState(BluetoothDevice.BOND_BONDING);
            main().postDelayed(() -> {
                boolean bonded = !Device.get().refusesBond && Device.get().inRange;
                if (bonded) {
                    Set<BluetoothDevice> bondedDevices = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
                    bondedDevices.add(real);
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bondedDevices);
                }
                bondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
            }, 300);
            return true;
        }

        private void bondState(int state) {
            setBondState(state);
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, real).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        }

        @Implementation
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
            BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback, transport);
            gatt.connect();
            return gatt;
        }
    }

    /** One GATT link: every operation is answered by the device later on the main looper, none after close(). */
    @Implements(BluetoothGatt.class)
    public static class Gatt extends ShadowBluetoothGatt {
        @RealObject private BluetoothGatt real;
        private boolean connected, served;

        private void later(Runnable answer) {
            main().postDelayed(() -> {
                if (!isClosed() && getGattCallback() != null) {
                    answer.run();
                }
            }, 20);
        }

        @Implementation
        protected boolean connect() {
            later(() -> {
                Device device = Device.get();
                if (device.inRange && Device.ADDRESS.equals(real.getDevice().getAddress()) && !connected) {
                    connected = true;
                    device.connected(real, !served);
                    served = true;
                    getGattCallback().onConnectionStateChange(real, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                }
            });
            return true;
        }

        @Implementation
        protected void disconnect() {
            if (connected) {
                dropped();
            }
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /** The link is gone: the app hears of it unless it closed the link first. */
        void dropped() {
            connected = false;
            Device.get().unlink(real);
            later(() -> getGattCallback().onConnectionStateChange(real, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
        }

        @Implementation
        protected boolean discoverServices() {
            later(() -> {
                if (connected) {
                    super.discoverServices();
                }
            });
            return connected;
        }

        @Implementation
        protected boolean requestMtu(int mtu) {
            // The requested MTU is always reported as granted, and the callback is posted even
            // when not connected; on a phone the answer carries the negotiated MTU.
            later(() -> getGattCallback().onMtuChanged(real, mtu, BluetoothGatt.GATT_SUCCESS));
            return connected;
        }

        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (!connected || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                return false;
            }
            later(() -> {
                characteristic.setValue(Device.get().read(characteristic.getUuid()));
                getGattCallback().onCharacteristicRead(real, characteristic, BluetoothGatt.GATT_SUCCESS);
            });
            return true;
        }

        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (!connected) {
                return false;
            }
            byte[] value = characteristic.getValue().clone();
            later(() -> {
                int status = Device.get().isLink(real) ? Device.get().write(characteristic.getUuid(), value) : BluetoothGatt.GATT_FAILURE;
                characteristic.setValue(value);
                getGattCallback().onCharacteristicWrite(real, characteristic, status);
            });
            return true;
        }

        @Implementation
        protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
            if (!connected) {
                return false;
            }
            later(() -> {
                // Notifications start from this descriptor write alone, whereas on Android the app
                // must also call setCharacteristicNotification to receive them.
                Device.get().subscribe(descriptor);
                getGattCallback().onDescriptorWrite(real, descriptor, BluetoothGatt.GATT_SUCCESS);
            });
            return true;
        }

        /** A notification from the device. */
        void changed(UUID uuid, byte[] value) {
            for (BluetoothGattService service : getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) {
                    characteristic.setValue(value);
                    getGattCallback().onCharacteristicChanged(real, characteristic);
                }
            }
        }
    }
}
