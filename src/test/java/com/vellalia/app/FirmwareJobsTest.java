package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.vellalia.app.activities.FirmwareUpdateActivity;
import com.vellalia.app.activities.FirmwareUpdateAvailableDialogActivity;
import com.vellalia.app.api.firmware.model.DeviceFirmwareVersion;
import com.vellalia.app.base.App;
import com.vellalia.app.ble.BluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.device.Device;

/** The firmware update, from the app's start with the firmware and device stand-ins. */
@RunWith(FirmwareJobsTest.Host.class)
public class FirmwareJobsTest {

    /** The firmware stand-in serves a firmware newer than the device's (1.0.8) before the app starts, and withdraws it after. */
    public static class Host extends LaunchApp.Host {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            StandIns.firmware.addFirmware("60002", "1.0.9");
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            StandIns.firmware.removeFirmware("60002");
            super.finallyAfterTest(method);
        }
    }

    /** The firmware update offers the app started since the last call, as intents; the rest are dropped. */
    private static int offers() {
        int offers = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(FirmwareUpdateAvailableDialogActivity.class.getName())) {
                offers++;
            }
        }
        return offers;
    }

    @Test
    public void aNewerFirmwareFetchedAtTheStartIsOfferedAndTheDeviceRestartsIntoItsUpdateModeAgainOnRetry() throws Exception {
        Device.get().charging = true;
        DeviceJobsTest.pair();

        DeviceFirmwareVersion latest = App.preferences.getLatestFirmwareVersions().getMiaSmart();
        assertEquals("1.0.9", latest.getFirmwareVersion());
        assertEquals("60002 1.0.9", new String(Files.readAllBytes(latest.getFirmwareFile().toPath()), StandardCharsets.UTF_8));
        Activity offer = LaunchApp.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FirmwareUpdateAvailableDialogActivity.class, offer.getClass());

        Activity update = StartTest.click(offer, "Update");
        assertEquals(FirmwareUpdateActivity.class, update.getClass());
        DeviceJobsTest.run(3);
        assertTrue(Device.get().dfuMode);
        // the app links to the device in its update mode, under its update name; the update itself is not in the app
        BluetoothGatt link = BluetoothManager.INSTANCE.getConnection().getBluetoothGatt();
        assertEquals("Mia DFU", link.getDevice().getName());
        assertEquals(BluetoothProfile.STATE_CONNECTED, BluetoothManager.INSTANCE.getConnection().getConnectionState());
        assertNotNull(StartTest.find(update.getWindow().getDecorView(), "Updating your device"));

        Device.get().leaveUpdateMode();
        DeviceJobsTest.run(20);
        assertNotNull(BluetoothManager.INSTANCE.getConnectedDevice());
        offers();
        StartTest.click(update, "Retry");
        DeviceJobsTest.run(3);
        assertTrue(Device.get().dfuMode);
    }

    /** Past the offer at connection, a charge report schedules another only at 50 % charge or more. */
    @Test
    public void aChargeReportBelowHalfChargeBringsNoOffer() throws Exception {
        Device.get().battery = 52;
        DeviceJobsTest.pair();
        assertTrue(offers() > 0);

        Device.get().cleanse(60);
        DeviceJobsTest.run(4);
        assertEquals(50, Device.get().battery);
        assertEquals(1, offers());

        Device.get().cleanse(60);
        DeviceJobsTest.run(4);
        assertEquals(0, offers());
    }
}
