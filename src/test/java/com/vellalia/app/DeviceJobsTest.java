package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.EditText;

import com.vellalia.app.activities.PairAndRegisterActivity;
import com.vellalia.app.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubs.device.Device;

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
}
