/*
 * Declares the Retrofit endpoints for device lookup, customer records and profile, attributes,
 * activities, routines, selfie upload URLs, accessories and session authorization. Each method
 * returns an unexecuted Call, so the caller chooses execute or enqueue, and a given Call can run
 * only once. The paths are relative and resolve against the Retrofit instance's base URL. Braced
 * segments such as {customerId} are filled from @Path arguments.
 */
package com.vellalia.app.api.iris;

import com.vellalia.app.api.iris.model.Accessory;
import com.vellalia.app.api.iris.model.Activity;
import com.vellalia.app.api.iris.model.ActivityV2;
import com.vellalia.app.api.iris.model.Attribute;
import com.vellalia.app.api.iris.model.AuthResponse;
import com.vellalia.app.api.iris.model.Customer;
import com.vellalia.app.api.iris.model.CustomerResponse;
import com.vellalia.app.api.iris.model.Device;
import com.vellalia.app.api.iris.model.RegisteredDevice;
import com.vellalia.app.api.iris.model.Routine;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IrisApi {

    /**
     * Looks up a device by the bleUID query parameter and expects a single Device object in the
     * body.
     */
    @GET("cbmia/v1/devices")
    Call<Device> getDeviceByBleUid(@Query("bleUID") String bleUid);

    @GET("cbmia/v1/customers/{customerId}/devices")
    Call<List<RegisteredDevice>> getRegisteredDevices(@Path("customerId") String customerId);

    /**
     * Finds a customer by external id in a query, unlike the routes below, which put customerId in
     * the path.
     */
    @GET("cbmia/v1/customers")
    Call<CustomerResponse> getCustomer(@Query("externalCustomerId") String externalCustomerId);

    @POST("cbmia/v1/customers")
    Call<JsonObject> createCustomer(@Body Customer customer);

    @PUT("cbmia/v1/customers/{customerId}/profile")
    Call<JsonObject> updateProfile(@Path("customerId") String customerId, @Body Customer profile);

    /**
     * attributeType filters by type. Retrofit leaves out a query parameter whose value is null.
     */
    @GET("cbmia/v1/customers/{customerId}/attributes")
    Call<List<Attribute>> getAttributes(@Path("customerId") String customerId, @Query("attributeType") String attributeType);

    @POST("cbmia/v1/customers/{customerId}/attributes")
    Call<JsonObject> createAttributes(@Path("customerId") String customerId, @Body JsonObject body);

    /**
     * Shares its path with createAttributes; POST creates and PUT updates, and both take a
     * JsonObject body that the caller builds.
     */
    @PUT("cbmia/v1/customers/{customerId}/attributes")
    Call<JsonObject> updateAttributes(@Path("customerId") String customerId, @Body JsonObject body);

    @GET("cbmia/v1/customers/{customerId}/activities")
    Call<List<Activity>> getActivities(@Path("customerId") String customerId, @Query("activityType") String activityType);

    @POST("cbmia/v1/customers/{customerId}/activities")
    Call<Activity> createActivity(@Path("customerId") String customerId, @Body JsonObject body);

    /**
     * The v2 route takes a typed ActivityV2 body, whereas createActivity on v1 takes a raw
     * JsonObject; both return an Activity.
     */
    @POST("cbmia/v2/customers/{customerId}/activities")
    Call<Activity> addActivityV2(@Path("customerId") String customerId, @Body ActivityV2 body);

    /**
     * This route and the other per-item routes end in a trailing slash, which stays in the request
     * URL as written.
     */
    @DELETE("cbmia/v1/customers/{customerId}/activities/{activityId}/")
    Call<JsonObject> deleteActivity(@Path("customerId") String customerId, @Path("activityId") String activityId);

    @GET("cbmia/v1/customers/{customerId}/routines")
    Call<List<Routine>> getRoutines(@Path("customerId") String customerId);

    @POST("cbmia/v1/customers/{customerId}/routines")
    Call<Routine> createRoutine(@Path("customerId") String customerId, @Body JsonObject body);

    @PUT("cbmia/v1/customers/{customerId}/routines/{routineId}/")
    Call<Routine> updateRoutine(@Path("customerId") String customerId, @Path("routineId") String routineId, @Body JsonObject body);

    @DELETE("cbmia/v1/customers/{customerId}/routines/{routineId}/")
    Call<JsonObject> deleteRoutine(@Path("customerId") String customerId, @Path("routineId") String routineId);

    /**
     * Not scoped to a customer. The result is a bare JsonObject, whose fields the caller reads
     * itself.
     */
    @GET("cbmia/v1/customers/selfies/url")
    Call<JsonObject> getSelfieUploadUrl(@Query("imageFileName") String imageFileName, @Query("s3AccessType") String s3AccessType);

    @GET("cbmia/v1/customers/{customerId}/accessories")
    Call<List<Accessory>> getAccessories(@Path("customerId") String customerId);

    @POST("cbmia/v1/customers/{customerId}/accessories")
    Call<Accessory> createAccessory(@Path("customerId") String customerId, @Body JsonObject body);
    
    @DELETE("cbmia/v1/customers/{customerId}/accessories/{accessoryId}/")
    Call<Accessory> deleteAccessory(@Path("customerId") String customerId, @Path("accessoryId") String accessoryId);

    @PUT("cbmia/v1/customers/{customerId}/accessories/{accessoryId}/")
    Call<Accessory> updateAccessory(@Path("customerId") String customerId, @Path("accessoryId") String accessoryId, @Body JsonObject body);

    /**
     * Sends the client id and session token as headers named clientid and sessionToken, not in a
     * query or body.
     */
    @GET("cbmia/v1/authorization")
    Call<AuthResponse> authorizeSession(@Header("clientid") String clientId,
                   @Header("sessionToken") String sessionToken);
}
