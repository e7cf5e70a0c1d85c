package com.vellalia.app.auth

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * OCAPI shop calls for the blog content. Paths are relative to the shop URL of the site.
 */
interface VellaliaDemandwareEndpoints {

    /**
     * The blog's root folder with its direct sub folders under "folders".
     */
    @GET("folders/blog?levels=1")
    fun fetchBlogFolders(): Call<JsonObject>

    /**
     * refine takes the form "fdid=<folder id>". The result holds "hits" and, while more pages
     * follow, the absolute URL of the next page under "next".
     */
    @GET("content_search")
    fun fetchBlogPosts(@Query("refine") refine: String, @Query("start") start: Int, @Query("count") count: Int): Call<JsonObject>

    @GET
    fun fetchNextPage(@Url nextUrl: String): Call<JsonObject>
}
