/*
 * Robolectric tests that drive DemandwareClient against a local CommerceServer through the
 * customer flows: register, login, fetch, update, session and password reset. Each call takes a
 * Result callback, and the test blocks on it by pumping the main looper until the callback
 * arrives. The client keeps a token that setToken sets; customer calls use it, and the tests check
 * that login does not. A new server and client are made for each test, and the server is stopped
 * afterwards.
 */
package io.getpivot.demandware.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.exception.DemandwareException;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerRegistration;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import network.callback.common.ResponseCallback;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.commerce.CommerceServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DemandwareClientTest {
    private CommerceServer server;
    private DemandwareClient client;

    @Before
    public void setUp() throws Exception {
        server = new CommerceServer();
        // Points the client at the server's host, with a fresh OkHttp builder.
        client = new DemandwareClient(server.getHost(), "client-id", "Shop", "v18_3", new OkHttpClient.Builder(), null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void customerRegistersLogsInUpdatesAndResetsPassword() throws Exception {
        Customer registered = register("ann@shop.test", "secret1");
        // The registration response carries the bearer token in extraInfo, and later tests pass it
        // to setToken.
        assertTrue(registered.getExtraInfo().startsWith("Bearer "));

        Result<Customer> login = new Result<>();
        client.login("ann@shop.test", "secret1", AuthRequest.withType("credentials"), login);
        Customer customer = login.get();
        assertEquals(registered.getCustomerId(), customer.getCustomerId());
        // From here on, customer calls carry this login's token.
        client.setToken(customer.getExtraInfo());

        Result<Customer> fetched = new Result<>();
        client.<Customer>getCustomer(customer.getCustomerId(), fetched);
        assertEquals("Ann", fetched.get().getFirstName());

        Result<Customer> updated = new Result<>();
        client.<Customer>updateCustomer(customer.getCustomerId(), fetched.get().setFirstName("Anna"), updated);
        assertEquals("Anna", updated.get().getFirstName());
        // Reads the record held by the server, so the update is shown to have reached the server
        // and not just come back in the response.
        assertEquals("Anna", server.getCustomer(customer.getCustomerId()).get("first_name").getAsString());

        Result<ArrayList<Cookie>> session = new Result<>();
        client.createSession(session);
        // createSession returns the cookies the server set, and the first one is expected to be
        // named dwsid.
        assertEquals("dwsid", session.get().get(0).name());

        Result<Void> reset = new Result<>();
        client.resetPassword("ann@shop.test", reset);
        reset.get();
        // The server logs each reset request, and its identification field must be the login that
        // was passed in.
        assertEquals("ann@shop.test", server.getPasswordResets().get(0).get("identification").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheFaultType() throws Exception {
        register("ben@shop.test", "secret2");

        Result<Customer> login = new Result<>();
        client.login("ben@shop.test", "wrong", AuthRequest.withType("credentials"), login);

        // A refused login arrives through onFailure as a DemandwareException whose details name
        // the server's fault type and whose cause is the HTTP 401.
        DemandwareException e = (DemandwareException) login.failure();
        assertEquals("AuthenticationFailedException", e.getDetails());
        assertEquals(401, ((HttpException) e.getCause()).getCode());
    }

    @Test
    public void customerCallsCarryTheTokenAndAnErrorBodyBecomesADemandwareException() throws Exception {
        Customer registered = register("cat@shop.test", "secret3");

        Result<Customer> withoutToken = new Result<>();
        // No token has been set yet, so the server answers with an error body, which the client
        // turns into a DemandwareException.
        client.<Customer>getCustomer(registered.getCustomerId(), withoutToken);
        DemandwareException e = (DemandwareException) withoutToken.failure();
        assertEquals("InvalidAccessTokenException", e.getDetails());

        client.setToken(registered.getExtraInfo());
        Result<Customer> withToken = new Result<>();
        client.<Customer>getCustomer(registered.getCustomerId(), withToken);
        assertEquals("cat@shop.test", withToken.get().getEmail());
    }

    @Test
    public void loginKeepsItsOwnCredentialsWhileATokenIsSet() throws Exception {
        Customer first = register("dan@shop.test", "secret4");
        Customer second = register("eve@shop.test", "secret5");
        // The first customer's token is set before logging in as the second; getting the second
        // customer back shows that login sent its own credentials.
        client.setToken(first.getExtraInfo());

        Result<Customer> login = new Result<>();
        client.login("eve@shop.test", "secret5", AuthRequest.withType("credentials"), login);

        assertEquals(second.getCustomerId(), login.get().getCustomerId());
    }

    private Customer register(String login, String password) throws Exception {
        String json = "{\"customer\":{\"login\":\"" + login + "\",\"email\":\"" + login
                + "\",\"first_name\":\"" + Character.toUpperCase(login.charAt(0)) + login.substring(1, 3)
                + "\",\"last_name\":\"Lee\"},\"password\":\"" + password + "\"}";
        Result<Customer> result = new Result<>();
        client.registerCustomer(LoganSquare.parse(json, CustomerRegistration.class), result);
        Customer customer = result.get();
        assertNotNull(customer.getCustomerId());
        return customer;
    }

    /**
     * Waits for the callback, which Retrofit hands to the main looper.
     */
    private static class Result<T> implements ResponseCallback<T> {
        /**
         * A count of one means the first callback, success or failure, releases the wait.
         */
        private final CountDownLatch latch = new CountDownLatch(1);
        private T value;
        private Throwable throwable;

        @Override
        public void onResponse(T result) {
            value = result;
            latch.countDown();
        }

        @Override
        public void onFailure(Throwable t) {
            throwable = t;
            latch.countDown();
        }

        /**
         * Waits in 10 ms steps, idling the main looper between them so posted callbacks run. It
         * gives up after about 10 s and fails with "no callback".
         */
        private void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!latch.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no callback", latch.getCount() == 0);
        }

        /**
         * A failed call is turned into an AssertionError that carries the cause, so a test
         * expecting success stops with the server's error.
         */
        T get() throws Exception {
            await();
            if (throwable != null) {
                throw new AssertionError("call failed", throwable);
            }
            return value;
        }

        /**
         * The opposite of get: this fails if the call succeeded, and otherwise returns the error
         * for the test to inspect.
         */
        Throwable failure() throws Exception {
            await();
            assertNotNull("call succeeded", throwable);
            return throwable;
        }
    }
}
