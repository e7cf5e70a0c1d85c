package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.vellalia.app.activities.ConfirmRemoveDeviceActivity;
import com.vellalia.app.activities.DeviceSettingsActivity;
import com.vellalia.app.activities.PairAndRegisterActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.BluetoothManager;
import com.vellalia.app.models.UserBrushHead;
import com.vellalia.app.models.UserEventLog;
import com.vellalia.app.models.VellaliaDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner.RobolectricFrameworkMethod;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import stubs.device.Device;
import stubs.device.DeviceShadows;

/** The Bluetooth jobs, run from the launcher against the device stand-in. */
@RunWith(DeviceJobsTest.Host.class)
public class DeviceJobsTest {

    /** Runs a test with a lazily created app (the reconnect test's) as the app's next start, after its earlier run in a process of its own. */
    public static class Host extends LaunchApp.Host {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Statement methodBlock(FrameworkMethod method) {
            Statement test = super.methodBlock(method);
            if (method.getAnnotation(LazyApplication.class) == null) {
                return test;
            }
            Method earlier;
            try {
                earlier = DeviceJobsTest.class.getMethod("pairedInAnEarlierRun");
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
            Statement earlierRun = super.methodBlock(new RobolectricFrameworkMethod((RobolectricFrameworkMethod) method) {
                @Override
                public Method getMethod() {
                    return earlier;
                }
            });
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    earlierRun.evaluate();
                    test.evaluate();
                }
            };
        }
    }

    /** Lets the app run for the seconds given on its clock. */
    static void run(int seconds) throws Exception {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        LaunchApp.settle();
    }

    /** Gets started with Mia Smart: the dashboard with the pairing screen on top, at its instructions. */
    static Activity getStartedWithMiaSmart() throws Exception {
        Activity getStarted = StartTest.click(LaunchApp.start(null), "Start now");
        ((EditText) getStarted.findViewById(R.id.nameEditText)).setText("Ada Lovelace");
        LaunchApp.settle();
        Activity pairing = StartTest.click(getStarted, "Mia Smart");
        assertEquals(PairAndRegisterActivity.class, pairing.getClass());
        return pairing;
    }

    /** Pairing: the scan finds the device in pairing mode, the app bonds, pairs and stores it; the pairing screen closes. */
    static void pair() throws Exception {
        Device.get().putInRange(true);
        Activity pairing = getStartedWithMiaSmart();
        StartTest.click(pairing, "Pair my device");
        run(20);
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void pairingFindsTheDeviceBondsAndStoresIt() throws Exception {
        pair();

        assertEquals("Your device is paired.", ShadowToast.getTextOfLatestToast());
        BluetoothDevice device = Device.get().bluetoothDevice();
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertTrue(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(device));
        assertEquals(Device.ADDRESS, App.preferences.getStoredBluetoothDeviceAddress());
        assertEquals("MiaSmart", App.preferences.getStoredBluetoothDeviceName());
        assertEquals("1.0.8", App.preferences.getStoredBluetoothDeviceFirmwareRevision());
        assertEquals(1, App.preferences.getCurrentDeviceId());
        // the product shelf shows the paired device, its charge and its last sync
        View shelf = StartTest.click(LaunchApp.top(), "My device").getWindow().getDecorView();
        assertNotNull(StartTest.find(shelf, "Mia Smart"));
        assertNotNull(StartTest.find(shelf, "80%"));
        assertTrue(LaunchApp.texts(shelf, new ArrayList<>()).stream().anyMatch(text -> text.startsWith("Last sync ")));
    }

    @Test
    public void withNoDeviceInRangeTheScanEndsOnNotFound() throws Exception {
        Activity pairing = getStartedWithMiaSmart();
        StartTest.click(pairing, "Pair my device");
        run(14);

        assertEquals("No device was found. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertNull(App.preferences.getStoredBluetoothDeviceAddress());
    }

    @Test
    public void aDeviceThatRefusesTheBondIsNeverPaired() throws Exception {
        Device.get().refusesBond = true;
        Device.get().putInRange(true);
        Activity pairing = getStartedWithMiaSmart();
        StartTest.click(pairing, "Pair my device");
        run(20);

        assertFalse(pairing.isFinishing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(Device.get().bluetoothDevice()));
        assertNull(App.preferences.getDeviceIdentifier());
        assertEquals(-1, App.preferences.getCurrentDeviceId());
    }

    /** Location off: pairing sends the user to its settings; back with it on, the scan runs once, and a later return keeps the device it connects. */
    @Test
    public void backFromTheLocationSettingsTheScanRunsOnceAndKeepsTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Device.get().putInRange(true);
        Activity pairing = getStartedWithMiaSmart();
        // Bluetooth on, as its user keeps it
        DeviceShadows.setBluetooth(true);
        ShadowLocationManager location = shadowOf(pairing.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        StartTest.click(pairing, "Pair my device");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(pairing).getNextStartedActivity().getAction());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LaunchApp.leaveAndComeBack();
        for (int i = 0; i < 20 && BluetoothManager.INSTANCE.getConnection() == null; i++) {
            run(1);
        }
        Object connection = BluetoothManager.INSTANCE.getConnection();
        assertNotNull(connection);

        LaunchApp.leaveAndComeBack();
        assertSame(connection, BluetoothManager.INSTANCE.getConnection());
    }

    /** Device settings: spa mode and soft start are written to the device; removing the device forgets it. */
    @Test
    public void deviceSettingsReachTheDeviceAndRemovingItForgetsIt() throws Exception {
        pair();
        Activity dashboard = StartTest.click(LaunchApp.top(), "My device");
        Activity settings = StartTest.click(dashboard, described(dashboard.getWindow().getDecorView(), "Device settings"));
        assertEquals(DeviceSettingsActivity.class, settings.getClass());

        settings.findViewById(R.id.spa_mode_switch).performClick();
        settings.findViewById(R.id.soft_start_switch).performClick();
        StartTest.click(settings, "Update settings");
        run(1);
        assertTrue(Device.get().spaMode);
        assertTrue(Device.get().softStart);
        assertTrue(BluetoothManager.INSTANCE.getConnectedDevice().getSpaEnabled());

        Activity manage = StartTest.click(settings, "Manage device");
        Activity confirm = StartTest.click(manage, "Remove device");
        assertEquals(ConfirmRemoveDeviceActivity.class, confirm.getClass());
        StartTest.click(confirm, confirm.findViewById(R.id.delete_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.settle();
        Activity restarted = LaunchApp.follow(shadowOf(confirm).getNextStartedActivity());

        assertNull(App.preferences.getStoredBluetoothDeviceAddress());
        assertEquals(-1, App.preferences.getCurrentDeviceId());
        View shelf = StartTest.click(restarted, "My device").getWindow().getDecorView();
        assertNotNull(StartTest.find(shelf, "Pair your device"));
        assertNull(StartTest.find(shelf, "Mia Smart"));
    }

    /** The app's run before the reconnect test's: the device is paired and a brush head selected; the phone keeps what the app stored. */
    public void pairedInAnEarlierRun() throws Exception {
        pair();
        StartTest.click(StartTest.click(StartTest.click(LaunchApp.top(), "My device"), "Select your brush head"), "Normal Brush Head");
        // the app's files stay on the phone when its process ends
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        Path kept = Files.createTempDirectory("app-data");
        copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), kept);
        System.setProperty("app.keptData", kept.toString());
    }

    /** The app's start reconnects to the device paired in an earlier run and syncs a cleanse made meanwhile. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void theAppsStartSyncsTheSavedDevice() throws Exception {
        // before the app starts: its files as the earlier run left them (in the data folder Robolectric gives the app),
        // and the device, in range, used for a cleanse of 120 s
        copy(Paths.get(System.getProperty("app.keptData")), RuntimeEnvironment.getTempDirectory().createIfNotExists("com.vellalia.app-dataDir"));
        Device.get().putInRange(true);
        Device.get().cleanse(120);
        Activity dashboard = LaunchApp.start(null);
        run(15);

        assertTrue(UserEventLog.getAll().stream().anyMatch(log -> "Cycle complete".equals(log.getEventType())
                && log.getEventParams().contains("lastRun:120")));
        assertEquals(78, App.preferences.getStoredBluetoothDeviceChargerLevel());
        assertEquals(Integer.valueOf(120), BluetoothManager.INSTANCE.getConnectedDevice().getBrushUsageTime());
        assertEquals(Integer.valueOf(120), UserBrushHead.Companion.getAll().get(0).getUsageTime());
        View shelf = StartTest.click(dashboard, "My device").getWindow().getDecorView();
        assertNotNull(StartTest.find(shelf, "Connected"));
        assertNotNull(StartTest.find(shelf, "78%"));
        assertTrue(LaunchApp.texts(shelf, new ArrayList<>()).stream().anyMatch(text -> text.startsWith("Last sync ")));
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Registration, as far as the access gate lets it run (past the cutoff it keeps the commerce client off): the registration
     * step, opened with a device, fills the month field tapped from its picker, refuses an empty lot code by its own check,
     * and Skip leaves it.
     */
    @Test
    public void theRegistrationStepRefusesAnEmptyLotCodeAndSkipLeavesIt() throws Exception {
        StartTest.getStarted();
        Activity registration = LaunchApp.follow(new Intent(App.Companion.getInstance(), PairAndRegisterActivity.class)
                .putExtra("vellalia_device", VellaliaDevice.Companion.findByUID("2")));
        registration.findViewById(R.id.purchaseMonthEditText).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.settle();
        assertEquals("January", ((EditText) registration.findViewById(R.id.purchaseMonthEditText)).getText().toString());

        StartTest.click(registration, "Register");
        assertEquals("Please enter the lot code.", ShadowToast.getTextOfLatestToast());
        assertFalse(registration.isFinishing());

        StartTest.click(registration, "Skip");
        assertTrue(registration.isFinishing());
    }

    /**
     * Registration, behind the access gate (the commerce client opened, a customer signed in): the registration form's lot code,
     * colour, store, month and year reach the commerce stand-in's product registry.
     */
    @Test
    public void registeringTheDeviceSendsTheFormToTheProductRegistry() throws Exception {
        String email = AccountJobsTest.startBehindTheGate("j9", "Secret-9");
        AccountJobsTest.signIn(email, "Secret-9");
        Activity registration = LaunchApp.follow(new Intent(App.Companion.getInstance(), PairAndRegisterActivity.class)
                .putExtra("vellalia_device", VellaliaDevice.Companion.findByUID("2")));
        ((EditText) registration.findViewById(R.id.lotCodeEditText)).setText("LOT42");
        ((EditText) registration.findViewById(R.id.deviceColorEditText)).setText("White");
        ((EditText) registration.findViewById(R.id.purchasePlaceEditText)).setText("Online store");
        ((EditText) registration.findViewById(R.id.purchaseMonthEditText)).setText("March");
        ((EditText) registration.findViewById(R.id.purchaseYearEditText)).setText("2020");
        ((android.widget.CheckBox) registration.findViewById(R.id.termsAndConditionsCheckbox)).setChecked(true);

        StartTest.click(registration, "Register");
        java.util.List<com.google.gson.JsonObject> products = new ArrayList<>();
        for (int i = 0; i < 10 && products.isEmpty(); i++) {
            LaunchApp.settle();
            products = StandIns.commerce.getRegisteredProducts(App.preferences.getExternalCustomerId());
        }

        assertEquals(1, products.size());
        com.google.gson.JsonObject product = products.get(0);
        assertEquals("LOT42", product.get("lotcode").getAsString());
        assertEquals("White", product.get("devicecolor").getAsString());
        assertEquals("online", product.get("purchasePlace").getAsString());
        assertEquals("03", product.get("purchaseMonth").getAsString());
        assertEquals("2020", product.get("purchaseYear").getAsString());
    }

    /** The visible view a tap reaches that is described by the text. */
    static View described(View view, String description) {
        if (view.getVisibility() == View.VISIBLE && description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = described(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
