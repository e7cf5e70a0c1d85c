/*
 * Retrofit declarations for requests to caller-supplied URLs: a streamed GET and a PUT carrying a
 * body with an explicit content type.
 */
package com.vellalia.app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.http.PUT;

public interface ApiService {
    @GET
    @Streaming
    Call<ResponseBody> fetchUrl(@Url String url);

    @PUT
    Call<Void> postBody(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
}
