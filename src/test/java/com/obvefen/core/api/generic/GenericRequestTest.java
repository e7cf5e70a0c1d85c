/*
 * Sends one raw GET through GenericRequestManager after signing in, and checks that the local
 * server answers it as the signed-in user. The request is built from a method and a path holding
 * :host and :appid placeholders, and the response arrives in a callback.
 */
package com.obvefen.core.api.generic;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GenericRequestTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsAnAuthenticatedRequestToTheServer() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);

        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        // The callback also gets the request and an error; only the response is kept and checked.
        GenericRequestManager.getInstance().sendRequest(
                new HttpRequestBuilder(HttpClient.Method.GET, ":host/api/v1/apps/:appid/me"),
                (request, response, error) -> answer.set(response));

        // Status 200 shows that the placeholders in the path were resolved to this server and app.
        assertEquals(200, await(answer).getStatusCode());
        // The user id in the body equals the one the server tied to the provider token, so the
        // request carried that user's credentials.
        assertEquals(server.userIdForProviderToken("commerce-token"), ((java.util.Map) answer.get().getBodyMap().get("user")).get("id"));
    }
}
