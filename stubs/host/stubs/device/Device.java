// Stands in for the app's Bluetooth cleansing device (MiaSmart): it advertises, bonds, serves the GATT services the
// code in com.vellalia.app.ble reads and writes, and answers each command by that code's protocol from the state it
// keeps in memory (routines, settings, brush head usage, use and fault logs, battery, firmware version, DFU mode).
// It is joined to the app through Robolectric's Bluetooth shadows (DeviceShadows) and lives in the app's sandbox.
//
// Use (from a test or the start host, inside the sandbox):
//   Device device = Device.get();       the one device; out of range unless -Ddevice.inRange=true was set
//   device.putInRange(true);            it advertises (in pairing mode) until putInRange(false)
//   device.cleanse(120);                a cleansing cycle of 120 s: a use log entry, brush head usage, a charge drop
//   device.leaveUpdateMode();           restarts out of its update (DFU) mode, which the app's enter-DFU command starts
//   device.routines()                   the routine slots as {routine id, brush type}, an empty slot is {255, 255}
//   device.spaMode, softStart, brushTracking, brushType, brushUsageSeconds, dfuMode, battery, charging,
//   firmwareVersion                     its state, read (or set before it connects)
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
    public static final String ADDRESS = "C4:7C:8D:6A:2E:10";
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String BASE = "-7EEF-4990-B98E-2E2F2C67D6E9";
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
    private static Device device;

    public boolean inRange = Boolean.getBoolean("device.inRange");
    public boolean pairingMode = true;
    /** When set, the device turns a bond request down. */
    public boolean refusesBond;
    public String name = "MiaSmart";
    /** Matches the uid of the app's Mia Smart device record. */
    public String identifier = "1";
    public String modelNumber = "60002";
    public String firmwareVersion = "1.0.8";
    public String hardwareVersion = "1.0";
    public boolean spaMode, softStart, brushTracking = true, dfuMode, charging;
    public int battery = 80;
    public int brushType = 1;
    public int brushUsageSeconds;
    public int brushLifespanSeconds = 10800;
    public int deviceLifeSeconds;
    /** Six routine slots of {routine id, brush type}; the first holds the factory daily routine. */
    private final int[][] routines = {{1, 1}, {255, 255}, {255, 255}, {255, 255}, {255, 255}, {255, 255}};
    private final byte[][] programs = new byte[6][];
    private final List<byte[]> useLog = new ArrayList<>();
    private final List<byte[]> faultLog = new ArrayList<>();
    private int lastEvent = 0;
    private int useCursor, faultCursor;
    private final byte[] privateAddress = {(byte) 0xC4, 0x7C, (byte) 0x8D, 0x6A, 0x2E, 0x11};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private final Set<UUID> notifying = new HashSet<>();

    public static synchronized Device get() {
        if (device == null) {
            device = new Device();
        }
        return device;
    }

    public BluetoothDevice bluetoothDevice() {
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(bluetoothDevice).setName(shownName());
        return bluetoothDevice;
    }

    public void putInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && gatt != null) {
            disconnect();
        }
    }

    public List<int[]> routines() {
        List<int[]> list = new ArrayList<>();
        for (int[] slot : routines) {
            list.add(slot.clone());
        }
        return list;
    }

    /** A routine the device holds in a slot, as if written before. */
    public void storeRoutine(int slot, int routineId, int brushType) {
        routines[slot] = new int[]{routineId, brushType};
    }

    /** A cleansing cycle: the brush head wears, the battery drops, the use log grows and a connected app is told. */
    public void cleanse(int seconds) {
        brushUsageSeconds += seconds;
        deviceLifeSeconds += seconds;
        battery = Math.max(0, battery - 2);
        useLog.add(ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN).putInt(clock()).put((byte) brushType)
                .put((byte) 2).putShort((short) brushUsageSeconds).putShort((short) seconds).put((byte) 2)
                .put((byte) battery).put((byte) 0).array());
        lastEvent = 6;
        notify(uuid("0202"), brushData());
        notify(uuid("0102"), chargeState());
    }

    /** Its update mode ends without an update, as when its bootloader gives up: it restarts as itself. */
    public void leaveUpdateMode() {
        dfuMode = false;
        restart();
    }

    /** It restarts in its mode: the link drops, and the phone finds it under that mode's name and services. */
    private void restart() {
        BluetoothGatt link = gatt;
        bluetoothDevice();
        if (link != null) {
            for (BluetoothGattService service : new ArrayList<>(link.getServices())) {
                shadowOf(link).removeDiscoverableService(service);
            }
            connected(link, true);
            disconnect();
        }
    }

    /** The advertisement a scan sees: service, maker's data with the pairing flag last, and the name. */
    ScanResult advertisement() {
        byte[] name = shownName().getBytes(StandardCharsets.UTF_8);
        ByteBuffer record = ByteBuffer.allocate(3 + 18 + 6 + 2 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 1, 6, 17, 7});
        UUID service = uuid("0100");
        record.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        record.put(new byte[]{5, (byte) 0xFF, (byte) 0xEA, 0x04, 0x00, (byte) (pairingMode ? 1 : 0)});
        record.put((byte) (name.length + 1)).put((byte) 9).put(name);
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record.array()));
        return new ScanResult(bluetoothDevice(), scanRecord, -48, SystemClock.elapsedRealtimeNanos());
    }

    /** A new GATT link from the app: its services, then the connection once the device answers. */
    void connected(BluetoothGatt gatt, boolean newLink) {
        this.gatt = gatt;
        notifying.clear();
        if (!newLink) {
            return;
        }
        if (!dfuMode) {
            service(gatt, "0100", characteristic("0101", WRITE | NOTIFY), characteristic("0102", READ | NOTIFY));
            service(gatt, "0200", characteristic("0201", WRITE), characteristic("0202", READ | NOTIFY));
            service(gatt, "0300", characteristic("0301", WRITE), characteristic("0302", NOTIFY));
            service(gatt, "0400", characteristic("0401", WRITE), characteristic("0402", NOTIFY));
            service(gatt, "0500", characteristic("0501", WRITE), characteristic("0502",
                    BluetoothGattCharacteristic.PROPERTY_WRITE), characteristic("0503", NOTIFY));
            service(gatt, "0600", characteristic("0601", READ));
        }
        BluetoothGattService information = new BluetoothGattService(standard("180A"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : new String[]{"2A24", "2A26", "2A27", "2A29"}) {
            information.addCharacteristic(new BluetoothGattCharacteristic(standard(uuid), READ, BluetoothGattCharacteristic.PERMISSION_READ));
        }
        shadowOf(gatt).addDiscoverableService(information);
    }

    void disconnect() {
        if (gatt != null) {
            ((DeviceShadows.Gatt) shadowOf(gatt)).dropped();
        }
    }

    void unlink(BluetoothGatt gatt) {
        if (this.gatt == gatt) {
            this.gatt = null;
        }
    }

    boolean isLink(BluetoothGatt gatt) {
        return gatt != null && gatt == this.gatt && inRange;
    }

    /** The value of a characteristic the app reads. */
    byte[] read(UUID uuid) {
        switch (uuid.toString().substring(4, 8).toUpperCase()) {
            case "0102": return chargeState();
            case "0202": return brushData();
            case "0601": return identifier.getBytes(StandardCharsets.UTF_8);
            case "2A24": return modelNumber.getBytes(StandardCharsets.UTF_8);
            case "2A26": return firmwareVersion.getBytes(StandardCharsets.UTF_8);
            case "2A27": return hardwareVersion.getBytes(StandardCharsets.UTF_8);
            default: return "Vellalia".getBytes(StandardCharsets.UTF_8);
        }
    }

    void subscribe(BluetoothGattDescriptor descriptor) {
        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            notifying.add(descriptor.getCharacteristic().getUuid());
        } else {
            notifying.remove(descriptor.getCharacteristic().getUuid());
        }
    }

    /** A write from the app; returns the GATT status of the write. */
    int write(UUID uuid, byte[] value) {
        switch (uuid.toString().substring(4, 8).toUpperCase()) {
            case "0101":
                notify(uuid, handle(value));
                return BluetoothGatt.GATT_SUCCESS;
            case "0201":
                if (value[0] == 0x21) {
                    notify(uuid("0202"), brushData());
                }
                return BluetoothGatt.GATT_SUCCESS;
            case "0301":
                useCursor = logAnswer(uuid("0302"), useLog, value[0] - 0x31, useCursor, 13);
                return BluetoothGatt.GATT_SUCCESS;
            case "0401":
                faultCursor = logAnswer(uuid("0402"), faultLog, value[0] - 0x41, faultCursor, 9);
                return BluetoothGatt.GATT_SUCCESS;
            case "0501":
                if (value[0] == 0x53 && value[2] < routines.length) {
                    routines[value[2]] = new int[]{255, 255};
                    programs[value[2]] = null;
                }
                if (value[0] == 0x51 || value[0] == 0x53) {
                    notify(uuid("0503"), routineList());
                }
                return BluetoothGatt.GATT_SUCCESS;
            case "0502":
                return storeProgram(value);
            default:
                return BluetoothGatt.GATT_WRITE_NOT_PERMITTED;
        }
    }

    /** Answers a handle command: the command byte, three status bytes, then the value. */
    private byte[] handle(byte[] command) {
        ByteBuffer answer = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        int argument = command.length > 4 ? command[4] : 0;
        int magic = command.length >= 8 ? ByteBuffer.wrap(command, 4, 4).getInt() : 0;
        answer.put(command[0]).put(new byte[3]);
        switch (command[0] & 0xFF) {
            case 0x12: spaMode = argument == 1;
            case 0x11: return answer.put((byte) (spaMode ? 1 : 0)).array();
            case 0x1C: brushTracking = argument == 1;
            case 0x1B: return answer.put((byte) (brushTracking ? 1 : 0)).array();
            case 0x1E: softStart = argument == 1;
            case 0x1D: return answer.put((byte) (softStart ? 1 : 0)).array();
            case 0x13: return answer.putInt(deviceLifeSeconds).array();
            case 0x15: return answer.putInt(clock()).array();
            case 0x18: return answer.put(1, (byte) 4).put(2, (byte) 4).putInt(4, (100 - battery) * 648).array();
            case 0x22:
                brushUsageSeconds = ByteBuffer.wrap(command, 4, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
                brushType = command[6] & 0xFF;
                return answer.put(Arrays.copyOfRange(command, 4, 7)).array();
            case 0x23:
            case 0x2B:
                byte[] address = privateAddress.clone();
                for (int i = 0; i < 6; i++) {
                    answer.put(address[5 - i]);
                }
                return answer.array();
            case 0x21:
                if (magic != 0x44332211) {
                    return status(0x0E000102);
                }
                useLog.clear();
                faultLog.clear();
                return answer.array();
            case 0x19:
                if (magic != 0x13579BDF) {
                    return status(0x0E000104);
                }
                dfuMode = true;
                handler.postDelayed(this::restart, 100);
                return answer.array();
            default:
                return status(0x0E000101);
        }
    }

    private static byte[] status(int status) {
        return ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(status).array();
    }

    /** Latest (0) starts at the newest entry, previous (1) steps back; past the oldest an empty entry answers. */
    private int logAnswer(UUID data, List<byte[]> log, int command, int cursor, int size) {
        if (command == 0) {
            cursor = log.size() - 1;
        } else if (command == 1) {
            cursor--;
        } else if (command == 2) {
            log.clear();
            return -1;
        }
        notify(data, cursor >= 0 && cursor < log.size() ? log.get(cursor) : new byte[size]);
        return cursor;
    }

    private byte[] routineList() {
        byte[] list = new byte[routines.length * 2];
        for (int i = 0; i < routines.length; i++) {
            list[2 * i] = (byte) routines[i][0];
            list[2 * i + 1] = (byte) routines[i][1];
        }
        return list;
    }

    /** A routine program: 240 bytes (routine id, brush type, slot, ...) and their 16-bit sum; a bad sum is refused. */
    private int storeProgram(byte[] program) {
        if (program.length != 242) {
            return BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH;
        }
        int sum0 = 11, sum1 = 0;
        for (int i = 0; i < 240; i++) {
            sum0 = (sum0 + (program[i] & 0xFF)) % 255;
            sum1 = (sum1 + sum0) % 255;
        }
        int slot = program[2];
        if ((program[240] & 0xFF) != sum0 || (program[241] & 0xFF) != sum1 || slot < 0 || slot >= routines.length) {
            return BluetoothGatt.GATT_FAILURE;
        }
        routines[slot] = new int[]{program[0] & 0xFF, program[1] & 0xFF};
        programs[slot] = program.clone();
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** The stored program of a slot, as the app wrote it, or null. */
    public byte[] program(int slot) {
        return programs[slot];
    }

    /** The name it shows: its own, or its update mode's. */
    private String shownName() {
        return dfuMode ? "Mia DFU" : name;
    }

    /** Charging (1 or 0), then the battery's percent. */
    private byte[] chargeState() {
        return new byte[]{(byte) (charging ? 1 : 0), (byte) battery};
    }

    private byte[] brushData() {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put((byte) brushType).put((byte) 2)
                .putShort((short) brushUsageSeconds).putShort((short) brushLifespanSeconds).put((byte) 2)
                .put((byte) lastEvent).array();
    }

    private void notify(UUID uuid, byte[] value) {
        BluetoothGatt link = gatt;
        if (!isLink(link) || !notifying.contains(uuid)) {
            return;
        }
        handler.post(() -> {
            if (isLink(link)) {
                ((DeviceShadows.Gatt) shadowOf(link)).changed(uuid, value);
            }
        });
    }

    private static int clock() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static UUID uuid(String id) {
        return UUID.fromString("E6EE" + id + BASE);
    }

    private static UUID standard(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGattCharacteristic characteristic(String id, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    private static void service(BluetoothGatt gatt, String id, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid(id), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        shadowOf(gatt).addDiscoverableService(service);
    }
}
