package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.vellalia.app.activities.ConfirmRemoveDeviceActivity;
import com.vellalia.app.activities.DeviceSettingsActivity;
import com.vellalia.app.activities.PairAndRegisterActivity;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.BluetoothManager;
import com.vellalia.app.models.UserEventLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubs.device.Device;
import stubs.device.DeviceShadows;

/** The Bluetooth jobs, run from the launcher against the device stand-in. */
@RunWith(LaunchApp.Host.class)
public class DeviceJobsTest {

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

    /** J8: the scan finds the device in pairing mode, the app bonds, pairs and stores it; the pairing screen closes. */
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

    /** J10: spa mode and soft start are written to the device; removing the device forgets it. */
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

    /** J30: a cleanse while the phone was away is synced when it reconnects to the saved device. */
    @Test
    public void aCleanseWhileAwayIsSyncedWhenThePhoneReconnects() throws Exception {
        pair();
        DeviceShadows.setBluetooth(false);
        Device.get().cleanse(120);
        DeviceShadows.setBluetooth(true);
        run(15);

        assertTrue(UserEventLog.getAll().stream().anyMatch(log -> "Cycle complete".equals(log.getEventType())
                && log.getEventParams().contains("120")));
        assertEquals(78, App.preferences.getStoredBluetoothDeviceChargerLevel());
        View shelf = StartTest.click(LaunchApp.top(), "My device").getWindow().getDecorView();
        assertNotNull(StartTest.find(shelf, "78%"));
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
