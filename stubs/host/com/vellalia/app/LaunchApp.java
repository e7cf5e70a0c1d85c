// Stands in for the Android host: starts the server stand-ins, launches the manifest's launcher activity
// under Robolectric (optionally with a deep link, -Dlaunch.uri=...), follows the activities it starts, lets
// the app settle, prints the texts on the screen and writes target/screenshots/launch.png. It joins the
// device stand-in (stubs.device; -Ddevice.inRange=true puts the device in range) to Robolectric's Bluetooth and
// answers the app's permission and Bluetooth-enable requests as a user who allows them.
package com.vellalia.app;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

import stubs.device.DeviceShadows;

@RunWith(LaunchApp.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
    /** The activities started and not yet destroyed, oldest first. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private static final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Starts the server stand-ins before Robolectric creates the app, so its clients see their settings. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
            StandIns.start();
        }

        private static int processes;

        /** Each test run (a rerun too) gets its own class loader, so the app's singletons start empty, as in a new process. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getName() + "." + ++processes)
                    // the server stand-ins (and the JSON they keep) are the host's, shared with the tests through StandIns
                    .doNotAcquireClass(StandIns.class.getName())
                    .doNotAcquirePackage("com.google.gson.");
            for (String server : new String[]{"commerce", "loyaltysdk", "iris", "firmware", "loyalty", "recs", "http"}) {
                config.doNotAcquirePackage("stubs." + server + ".");
            }
            return config.build();
        }

        /** The phone's Bluetooth joined to the device stand-in. */
        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return DeviceShadows.ALL;
        }
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start(System.getProperty("launch.uri"));
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + text);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launch.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Launches the manifest's launcher activity, with the deep link if one is given; returns the screen it settles on. */
    static Activity start(String uri) throws Exception {
        com.vellalia.app.recs.RecsConfig.baseUrl = System.getProperty("recs.baseUrl");
        // frames run only as the clock moves, so endless animations can't hold the looper
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // as on a device, the app runs in its default process (WorkManager runs work there alone) and has a network
        app.getApplicationInfo().processName = Application.getProcessName();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // the system creates the app's content providers as its process starts (androidx.startup starts WorkManager)
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // and a front camera
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (uri != null && !uri.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        return follow(intent);
    }

    /** Starts the intent's activity, then each activity it starts in turn; returns the last one. */
    static Activity follow(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = null;
        Deque<Intent> waiting = new ArrayDeque<>();
        while (intent != null) {
            // activities started together (startActivities) come out last first: the earliest starts, the rest wait
            for (Intent earlier; (earlier = shadowOf(app).getNextStartedActivity()) != null; intent = earlier) {
                waiting.push(intent);
            }
            // a request to the system (permissions, Bluetooth on) is answered by answerRequests
            if (intent.getComponent() == null) {
                intent = waiting.poll();
                continue;
            }
            ActivityController<? extends Activity> controller = singleTop(app, intent);
            if (controller != null) {
                controller.newIntent(intent);
            } else {
                // as on a device, the screen below pauses, and stops once the new one shows
                List<ActivityController<? extends Activity>> below = new ArrayList<>(started);
                for (ActivityController<? extends Activity> screen : below) {
                    leave(screen, Lifecycle.State.STARTED);
                }
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(cls, intent).setup();
                started.add(controller);
                settle();
                below.retainAll(started);
                for (ActivityController<? extends Activity> screen : below) {
                    leave(screen, Lifecycle.State.CREATED);
                }
            }
            activity = controller.get();
            settle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) {
                intent = waiting.poll();
            }
        }
        return activity;
    }

    /** The screen on top gives way to one outside the app (the system's settings) and comes back. */
    static void leaveAndComeBack() throws InterruptedException {
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        leave(top, Lifecycle.State.CREATED);
        bringBack(top);
        settle();
    }

    /** The screen on top. */
    static Activity top() {
        return started.get(started.size() - 1).get();
    }

    /** A singleTop activity on top, or under a CLEAR_TOP intent, takes the intent itself; those above it finish. */
    private static ActivityController<? extends Activity> singleTop(Application app, Intent intent) throws Exception {
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TOP) {
            return null;
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                if (i < started.size() - 1 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                    return null;
                }
                for (ActivityController<? extends Activity> above : started.subList(i + 1, started.size())) {
                    above.get().finish();
                }
                settle();
                bringBack(controller);
                return controller;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the background work the app started (doAsync tasks) has posted back,
     * for at least a second and at most five.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 100 && (i < 20 || backgroundBusy() || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            answerRequests();
            // a finished activity is paused, stopped and destroyed, as the system does
            for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
                if (controller.get().isFinishing()) {
                    leave(controller, Lifecycle.State.DESTROYED);
                    started.remove(controller);
                }
            }
            // the screen below comes back once those above it are gone
            if (!started.isEmpty()) {
                bringBack(started.get(started.size() - 1));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The screen on top starts and resumes again, as the system brings it back. */
    private static void bringBack(ActivityController<? extends Activity> top) {
        Lifecycle.State state = ((LifecycleOwner) top.get()).getLifecycle().getCurrentState();
        if (state == Lifecycle.State.CREATED) {
            top.restart();
        }
        if (state != Lifecycle.State.RESUMED && !top.get().isFinishing()) {
            top.resume();
        }
    }

    /** Answers the screens' permission and Bluetooth-enable requests as a user who allows them. */
    private static void answerRequests() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            Activity activity = controller.get();
            ShadowActivity screen = shadowOf(activity);
            ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            ShadowActivity.IntentForResult next = screen.peekNextStartedActivityForResult();
            if (next != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.intent.getAction())) {
                screen.getNextStartedActivityForResult();
                DeviceShadows.setBluetooth(true);
                screen.receiveResult(next.intent, Activity.RESULT_OK, null);
            }
        }
    }

    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("anko-async")
                    && Arrays.stream(thread.getValue()).noneMatch(frame -> frame.getMethodName().equals("getTask"))) {
                return true;
            }
        }
        return false;
    }

    private static void leave(ActivityController<? extends Activity> controller, Lifecycle.State to) {
        Lifecycle lifecycle = ((LifecycleOwner) controller.get()).getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            controller.pause();
        }
        if (to != Lifecycle.State.STARTED && lifecycle.getCurrentState() == Lifecycle.State.STARTED) {
            controller.stop();
        }
        if (to == Lifecycle.State.DESTROYED && lifecycle.getCurrentState() == Lifecycle.State.CREATED) {
            controller.destroy();
        }
    }

    /** The texts the visible views show, in layout order. */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("launch.uri", args[0]);
        }
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}
