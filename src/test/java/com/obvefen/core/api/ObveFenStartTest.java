/*
 * Tests how ObveFen starts and stops and what it reports when it cannot run. One test starts the
 * SDK normally and then stops it, one starts from an app whose only asset is a config with a bad
 * app key, and one calls the API with no config loaded. tearDown stops the SDK after every test,
 * and ConfigApplication gives a test app the config text it is handed.
 */
package com.obvefen.core.api;

import android.app.Application;
import android.content.res.AssetManager;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.core.SMPCore;
import com.obvefen.identity.api.UserManager;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.loyaltysdk.LoyaltySdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObveFenStartTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        // Stopping with a null callback here, and again at the start of two tests, keeps SDK state
        // from one test out of the next.
        ObveFen.stop(null);
        // Only the first test starts a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsWithTheAppsConfigAndStops() throws Exception {
        server = SdkTestSupport.startSdk(new ObveFenOauthProvider());

        assertEquals(EnumSet.of(SMPCore.Reason_Codes.NotAuthenticated), ObveFen.getNotReadyReason());

        // The reference starts out holding a non-null marker error, so reading null afterwards
        // proves stop called back with no error rather than never calling back.
        AtomicReference<ObveFenError> stopped = new AtomicReference<>(new ObveFenError("not_called", ""));
        ObveFen.stop(stopped::set);
        assertEquals(null, stopped.get());
        // Once stopped, the config is gone, so NoConfig is among the reasons.
        assertTrue(ObveFen.getNotReadyReason().contains(SMPCore.Reason_Codes.NoConfig));
    }

    @Test
    public void aBadAppKeyStopsTheStart() throws Exception {
        ObveFen.stop(null);
        Application app = new ConfigApplication("projectID=com.vellalia.app\nappKey=NOT-A-KEY\nserverEndpoint=http://127.0.0.1:9\n");
        AtomicReference<ObveFenError> error = new AtomicReference<>();

        // The error is read right after start without await, so this failure is reported before
        // start returns.
        ObveFen.start(app, "loyalty_config", error::set);

        assertEquals("startup_issue", error.get().getCode());
        // The message names the rejected key, which ties the failure to the appKey entry.
        assertTrue(error.get().getMessage().contains("NOT-A-KEY"));
        assertFalse(ObveFen.isSDKReady());
    }

    @Test
    public void aCallBeforeStartReportsNotReady() throws Exception {
        ObveFen.stop(null);
        AtomicReference<ObveFenError> error = new AtomicReference<>();

        UserManager.getInstance().fetchUser((user, changed, e) -> error.set(e));

        // With no config loaded, fetchUser answers through its callback with config_not_loaded.
        assertEquals("config_not_loaded", SdkTestSupport.await(error).getCode());
        assertTrue(ObveFen.getNotReadyReason().contains(SMPCore.Reason_Codes.NoConfig));
    }

    /** The test app whose assets hold only the given config file. */
    private static class ConfigApplication extends Application {
        private final AssetManager assets;

        ConfigApplication(String properties) throws Exception {
            // Robolectric's application becomes the base context so other Context calls work as
            // usual; only getAssets is replaced.
            attachBaseContext(RuntimeEnvironment.getApplication());
            // The temp file is a zip laid out like an APK, with the config under assets/, so an
            // AssetManager can load it as an asset path.
            File apk = File.createTempFile("config", ".apk");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/loyalty_config.properties"));
                zip.write(properties.getBytes("UTF-8"));
                zip.closeEntry();
            }
            // The AssetManager constructor and addAssetPath are not public SDK API, so both are
            // reached by reflection.
            assets = AssetManager.class.getConstructor().newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
            // Fails at construction if the asset path did not load, before the SDK ever reads the
            // file.
            assertNotNull(assets.open("loyalty_config.properties"));
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }
}
