package io.getpivot.demandware.session;

import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerRegistration;
import io.getpivot.demandware.model.PasswordReset;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DemandwareApi {
    /**
     * Do not use directly, use {@link DemandwareClient#login(String, String, AuthRequest,
     * ResponseCallback)} instead
     */
    @POST("customers/auth?expand=addresses")
    Call<Customer> login(@Header("Authorization") String basicToken,
                         @Body AuthRequest request);

    /**
     * DO not use directly, use {@link DemandwareClient#registerCustomer(CustomerRegistration,
     * ResponseCallback)} instead
     */
    @POST("customers?expand=addresses")
    Call<Customer> registerCustomer(@Header("Authorization") String token,
                                    @Body CustomerRegistration registration);


    /**
     * Do not use directly, use {@link DemandwareClient#getCustomer(String, ResponseCallback)}
     * instead
     */
    @GET("customers/{customer_id}?expand=addresses")
    Call<Customer> getCustomer(@Path("customer_id") String customerId);


    /**
     * Do not use directly, use {@link DemandwareClient#updateCustomer(String, Customer,
     * ResponseCallback)} instead
     */
    @PATCH("customers/{customer_id}?expand=addresses")
    Call<Customer> updateCustomer(@Path("customer_id") String customerId,
                                  @Body Customer customer);

    /**
     * Create a new session on the back end. This request returns a plain {@code Void} body
     * response, what is relevant here is the session cookie which will later be extracted from the
     * response headers.
     */
    @POST("sessions")
    Call<Void> createSession();

    /**
     * @param reset an object containing relevant info related to a password reset operation
     */
    @POST("customers/password_reset")
    Call<Void> resetPassword(@Body PasswordReset reset);


}
