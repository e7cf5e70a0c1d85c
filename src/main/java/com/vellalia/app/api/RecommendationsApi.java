/*
 * Retrofit call for recsForPlacements, resolved against the client's base URL; every argument
 * becomes a query parameter, and the reply arrives as raw JSON.
 */
package com.vellalia.app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendationsApi {
    @GET("recsForPlacements")
    Call<JsonObject> getRecommendations(@Query("apiKey") String apiKey, @Query("apiClientKey") String apiClientKey, @Query("sessionId") String sessionId, @Query("placements") String placements, @Query("excludeHtml") String excludeHtml);
}
