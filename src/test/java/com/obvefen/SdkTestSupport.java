package com.obvefen;

import android.app.Application;
import android.os.Looper;

import com.obvefen.core.api.ObveFen;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.net.http.HttpClientImpl;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.loyaltysdk.LoyaltySdkServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK against a fresh server stand-in and waits for callbacks posted to the main thread.
 */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /**
     * Stops any earlier start and waits for the request it still had in hand (the SDK's worker outlives
     * a test, and a request sent to a former test's stopped stand-in fails only after its retries, into
     * this test), then starts a stand-in and starts the SDK on it with the app's config.
     */
    public static LoyaltySdkServer startSdk(AuthenticationProvider provider) throws Exception {
        ObveFen.stop(null);
        await(SdkTestSupport::requestsDone);
        LoyaltySdkServer server = LoyaltySdkServer.start();
        System.setProperty(SMPConfig.SERVER_ENDPOINT_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<ObveFenError> error = new AtomicReference<>();
        ObveFen.start(app, app.getString(com.vellalia.app.R.string.loyalty_config_file_name), provider, error::set);
        assertNull(String.valueOf(error.get()), error.get());
        return server;
    }

    /** Whether the SDK's request worker waits for work and no thread is sending a request. */
    private static boolean requestsDone() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean waiting = Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("nativePollOnce"));
            if (thread.getKey().getName().equals("Http Request Worker") && !waiting
                    || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(HttpClientImpl.class.getName()))) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for the SDK");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T> T await(AtomicReference<T> value) throws InterruptedException {
        await(() -> value.get() != null);
        return value.get();
    }
}
