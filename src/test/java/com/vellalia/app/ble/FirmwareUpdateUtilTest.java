/*
 * Checks how firmware updates are offered against a stored manifest of latest versions, one entry
 * of 1.0.10 and one of 2.1. Each test starts from fresh preferences on a plain Application, so
 * App.preferences has to be set by hand before any call.
 */
package com.vellalia.app.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vellalia.app.api.firmware.model.DeviceFirmwareVersion;
import com.vellalia.app.api.firmware.model.LatestFirmwareVersions;
import com.vellalia.app.base.App;
import com.vellalia.app.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpdateUtilTest {

    @Before
    public void storeLatestFirmware() {
        // A plain Application starts no app setup, so the shared preferences are created here
        // before the helper reads them.
        App.preferences = new Preferences(RuntimeEnvironment.getApplication());
        App.preferences.setLatestFirmwareVersions(new LatestFirmwareVersions(
                new DeviceFirmwareVersion("1.0.10", null), new DeviceFirmwareVersion("2.1", null)));
    }

    /**
     * Versions are compared section by section as numbers: 1.0.9 is older than 1.0.10 because 9 is
     * less than 10, though it would sort after it as text.
     */
    @Test
    public void updateIsOfferedOnlyWhenTheLatestForTheHandleIsNewerSectionBySection() {
        assertTrue(FirmwareUpdateUtil.Companion.isUpdateAvailable("MiaSmart", "A", "1.0.9"));
        assertFalse(FirmwareUpdateUtil.Companion.isUpdateAvailable("MiaSmart", "A", "1.0.10"));
        // 1.1 is newer than 1.0.10, so no update is offered.
        assertFalse(FirmwareUpdateUtil.Companion.isUpdateAvailable("Mia DFU", "A", "1.1"));
        assertTrue(FirmwareUpdateUtil.Companion.isUpdateAvailable("Ulti DFU", null, "2.0.9"));
        // 2.1.0 is not older than 2.1, so no update is offered here either.
        assertFalse(FirmwareUpdateUtil.Companion.isUpdateAvailable("MiaUltim", null, "2.1.0"));
    }

    @Test
    public void otherHandlesAndAMissingManifestHaveNoFirmware() {
        // A handle that matches no manifest entry gives no firmware version.
        assertNull(FirmwareUpdateUtil.Companion.findDeviceFirmwareVersion("Other", null));

        // With no stored manifest there is nothing to update to, even from a version as old as
        // 0.1.
        App.preferences.setLatestFirmwareVersions(null);
        assertFalse(FirmwareUpdateUtil.Companion.isUpdateAvailable("MiaSmart", "A", "0.1"));
    }
}
