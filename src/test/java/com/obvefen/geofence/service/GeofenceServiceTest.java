/*
 * Drives the geofence path end to end. The controller is started with a listener, given a
 * location, and reports the places near it as geofence events. Then an intent shaped like a play
 * services enter transition is handed to GeofenceIntentService. The test checks that the service
 * maps the transition back to the same event the controller reported, and that a notification is
 * posted for it. Results come back only through the listener's callbacks, so two of them are
 * captured in AtomicReferences.
 */
package com.obvefen.geofence.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.geofence.api.GeofenceListener;
import com.obvefen.geofence.api.data.GeofenceEvent;
import com.obvefen.geofence.api.data.TriggeredEvent;
import com.obvefen.geofence.core.GeofenceController;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeofenceServiceTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fencesTheNearbyPlacesAndHandlesAnEnterEvent() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<List<GeofenceEvent>> fenced = new AtomicReference<>();
        AtomicReference<TriggeredEvent> triggered = new AtomicReference<>();
        GeofenceController controller = GeofenceController.getInstance(app);
        // Debug mode is switched on before starting; the notification title checked at the end is
        // the one expected with it on.
        controller.setDebugMode(true);
        controller.startGeofenceService(new GeofenceListener() {
            public void onGeofenceServiceStarted() { }
            public void onGeofenceServiceStopped() { }
            public void onGeofenceEventsUpdated(List<GeofenceEvent> events) { fenced.set(events); }
            public void onGeofenceEventTriggered(TriggeredEvent event) { triggered.set(event); }
            public void onError(ObveFenError error) { }
        });
        Location here = new Location("fused");
        here.setLatitude(40.7415);
        here.setLongitude(-73.9890);
        here.setAccuracy(12f);
        // Play services cannot connect under Robolectric, so the test delivers the fused location update itself.
        controller.onLocationChanged(here);
        GeofenceEvent nearest = await(fenced).get(0);
        // The first reported event must be the place whose metadata id is p1.
        assertEquals("p1", nearest.getMetaData().getString("id"));

        // The intent play services sends when the device enters that geofence.
        Parcel geofence = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(nearest.getID())
                .setCircularRegion(nearest.getLatitude(), nearest.getLongitude(), (float) nearest.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()).writeToParcel(geofence, 0);
        // The geofence list extra is a list of marshalled geofence parcels, built here from a
        // geofence with the event's ID, centre and radius, so the service can match it by request
        // ID.
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(geofence.marshall());
        // The extras use the keys play services reads back into a geofencing event: transition
        // type, geofence list and triggering location.
        Intent intent = new Intent(app, GeofenceIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        // onHandleIntent is called directly on the built service, so the intent is handled on this
        // thread before the checks run.
        Robolectric.buildIntentService(GeofenceIntentService.class, intent).create().get().onHandleIntent(intent);

        // assertSame requires the very object from the controller's list, not just one with the
        // same ID.
        assertSame(nearest, triggered.get().getGeofenceEvent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title is the transition name followed by the geofence ID.
        assertEquals("Enter: " + nearest.getID(),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
    }
}
