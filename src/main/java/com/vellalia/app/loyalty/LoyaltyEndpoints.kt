/*
 * Retrofit interface for the loyalty service: three GET calls keyed by a member id in the path, a
 * POST with a serialized body for member events, and a form-encoded POST for authentication. Each
 * method returns an unexecuted Call that the caller must execute or enqueue, and each relative
 * path resolves against the Retrofit base URL.
 */
package com.vellalia.app.loyalty

import com.vellalia.app.api.iris.model.AuthResponse
import com.vellalia.app.api.loyalty.model.ActivitiesResponse
import com.vellalia.app.api.loyalty.model.CreateEventRequest
import com.vellalia.app.api.loyalty.model.CreateEventResponse
import com.vellalia.app.api.loyalty.model.MemberResponse
import com.vellalia.app.api.loyalty.model.OffersResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Loyalty service calls. Every call but authenticate needs the bearer token that authenticate
 * returns.
 */
interface LoyaltyEndpoints {

    @GET("loyalty/members/{memberId}/activities")
    fun getActivities(@Path("memberId") memberId: String): Call<ActivitiesResponse>

    @GET("loyalty/members/{memberId}")
    fun getMember(@Path("memberId") memberId: String): Call<MemberResponse>

    /**
     * retailerId is appended as a query parameter, for example the offers path followed by
     * ?retailerId=R1.
     */
    @GET("loyalty/members/{memberId}/offers")
    fun getOffers(@Path("memberId") memberId: String, @Query("retailerId") retailerId: String): Call<OffersResponse>

    /**
     * The request object becomes the body through whichever converter the Retrofit instance uses.
     */
    @POST("loyalty/members/{memberId}/events")
    fun createEvent(@Path("memberId") memberId: String, @Body request: CreateEventRequest): Call<CreateEventResponse>

    /**
     * Trades the customer's commerce session token for a loyalty token.
     */
    @FormUrlEncoded
    @POST("loyalty/auth")
    fun authenticate(@Field("membershipId") membershipId: String, @Field("sessionToken") sessionToken: String): Call<AuthResponse>
}
