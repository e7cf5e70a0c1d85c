package io.getpivot.demandware.session;

import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerRegistration;
import io.getpivot.demandware.model.PasswordReset;

import retrofit2.Call;
import retrofit2.v.a_2;
import retrofit2.v.f_2;
import retrofit2.v.i;
import retrofit2.v.m;
import retrofit2.v.n;
import retrofit2.v.r;

public interface DemandwareApi {
    /**
     * Do not use directly, use {@link DemandwareClient#login(String, String, AuthRequest,
     * ResponseCallback)} instead
     */
    @n("customers/auth?expand=addresses")
    Call<Customer> login(@i("Authorization") String basicToken,
                         @a_2 AuthRequest request);

    /**
     * DO not use directly, use {@link DemandwareClient#registerCustomer(CustomerRegistration,
     * ResponseCallback)} instead
     */
    @n("customers?expand=addresses")
    Call<Customer> registerCustomer(@i("Authorization") String token,
                                    @a_2 CustomerRegistration registration);


    /**
     * Do not use directly, use {@link DemandwareClient#getCustomer(String, ResponseCallback)}
     * instead
     */
    @f_2("customers/{customer_id}?expand=addresses")
    Call<Customer> getCustomer(@r("customer_id") String customerId);


    /**
     * Do not use directly, use {@link DemandwareClient#updateCustomer(String, Customer,
     * ResponseCallback)} instead
     */
    @m("customers/{customer_id}?expand=addresses")
    Call<Customer> updateCustomer(@r("customer_id") String customerId,
                                  @a_2 Customer customer);

    /**
     * Create a new session on the back end. This request returns a plain {@code Void} body
     * response, what is relevant here is the session cookie which will later be extracted from the
     * response headers.
     */
    @n("sessions")
    Call<Void> createSession();

    /**
     * @param reset an object containing relevant info related to a password reset operation
     */
    @n("customers/password_reset")
    Call<Void> resetPassword(@a_2 PasswordReset reset);


}
