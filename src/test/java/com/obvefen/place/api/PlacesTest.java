/*
 * Tests place lookup and check-in against LoyaltySdkServer under Robolectric. After authenticating
 * by provider token, PlacesManager fetches places around a fixed location. The one place returned
 * is checked in, and the test verifies both the user's points and the server's check-in record.
 * Callbacks store results in AtomicReferences that SdkTestSupport.await hands back in turn.
 */
package com.obvefen.place.api;

import android.app.Application;
import android.location.Location;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.place.api.data.CheckinResult;
import com.obvefen.place.api.data.Place;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlacesTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesTheNearbyPlacesAndChecksIn() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        // A hand-built Location, with coordinates and accuracy, is the point the places are
        // fetched around; the provider name is only a label.
        Location here = new Location("test");
        here.setLatitude(40.7415);
        here.setLongitude(-73.9890);
        here.setAccuracy(12f);

        AtomicReference<List<Place>> places = new AtomicReference<>();
        // The callback's list of Place is the result kept, and the error argument is ignored.
        PlacesManager.getInstance().fetchPlaces(here, 1000, 10, null, (list, e) -> places.set(list));
        assertEquals(1, await(places).size());
        assertEquals("p1", places.get().get(0).getID());

        AtomicReference<CheckinResult> checkedIn = new AtomicReference<>();
        PlacesManager.getInstance().checkIn(places.get().get(0), (result, e) -> checkedIn.set(result));
        // No points were added beforehand, so after one check-in the available points equal
        // exactly CHECK_IN_POINTS.
        assertEquals(LoyaltySdkServer.CHECK_IN_POINTS, await(checkedIn).getUser().getAvailablePoints());
        // The server keeps each user's check-ins as maps, and the first one must name p1, the
        // place checked in to.
        assertEquals("p1", server.checkIns(server.userIdForProviderToken("commerce-token")).get(0).get("place_id"));
    }
}
