/*
 * Downloads blog folders and their posts and stores them as ArticlesLibrary and Article rows.
 * loadFromWebService fetches the folder list, clears both tables on a background thread, saves the
 * first folder and requests its posts. handleBlogContentSearchResult stores each page of posts and
 * follows its next link until a page has none. Failures are only logged, so callers get no signal
 * of success or failure.
 */
package com.vellalia.app.communicators

import com.bluelinelabs.logansquare.LoganSquare
import network.callback.common.ResponseCallback
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.models.Article
import com.vellalia.app.models.ArticlesLibrary
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.util.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.sql.SQLException
import java.util.Locale
import org.jetbrains.anko.doAsync
import timber.log.Timber

object ArticlesLibraryCommunicator {

    fun loadFromWebService() {
        DemandwareClient.fetchBlogFolders(object : ResponseCallback<JsonObject> {

            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
            }

            override fun onResponse(response: JsonObject?) {
                if (response != null)
                    this@ArticlesLibraryCommunicator.doAsync {
                        var jsonArray = JsonArray()
                        // A missing or JSON-null folders key leaves the empty array, which the
                        // size check below treats as an empty list.
                        if (!JsonUtils.isNullOrJsonNull(response.get("folders")))
                            jsonArray = response.get("folders").asJsonArray

                        if (jsonArray.size() == 0) {
                            Timber.e("Empty response for blog folders")
                            return@doAsync
                        }

                        // Both tables are cleared only after a non-empty folder list arrives, so
                        // an empty or failed response keeps the stored articles.
                        createTables()
                        jsonArray.forEachIndexed { index, jsonElement ->
                            val folderJson = jsonElement.asJsonObject
                            // only the first folder is imported
                            if (index > 0) return@forEachIndexed
                            // The folder's position becomes its order, which is always 0 here
                            // because every later folder is skipped.
                            val articlesLibrary = ArticlesLibrary(
                                    JsonUtils.getStringOrEmpty(folderJson.get("id")),
                                    JsonUtils.getStringOrEmpty(folderJson.get("name")),
                                    JsonUtils.getStringOrEmpty(folderJson.get("description")),
                                    index
                            )
                            ArticlesLibrary.createOrUpdate(articlesLibrary)
                            try {
                                DemandwareClient.fetchBlogPosts(articlesLibrary.uid, 0, 25, object : ResponseCallback<JsonObject> {
                                    override fun onFailure(throwable: Throwable) {
                                        Timber.e(throwable)
                                    }

                                    override fun onResponse(response: JsonObject?) {
                                        if (response != null)
                                            handleBlogContentSearchResult(articlesLibrary, response)
                                    }
                                })
                            } catch (e: UninitializedPropertyAccessException) {
                                Timber.d(e)
                            }
                        }
                    }
            }

        })
    }

    private fun handleBlogContentSearchResult(library: ArticlesLibrary, jsonObject: JsonObject) {
        doAsync {
            // Starts empty so that a page without hits stores nothing but can still follow its
            // next link.
            var articlesJsonArray: Iterable<JsonElement> = JsonArray()

            if (!JsonUtils.isNullOrJsonNull(jsonObject.get("hits")))
                articlesJsonArray = jsonObject.get("hits").asJsonArray

            articlesJsonArray.forEachIndexed { index, jsonElement ->
                val articleJson = jsonElement.asJsonObject

                try {
                    // The image URL is the store URL for the default locale with the mainImage
                    // path parsed from the article's c_jsonData string appended, and the article's
                    // position in the page is its order.
                    val article = Article(
                            JsonUtils.getStringOrEmpty(articleJson.get("id")),
                            JsonUtils.getStringOrEmpty(articleJson.get("c_articleTitle")),
                            JsonUtils.getStringOrEmpty(articleJson.get("c_body")),
                            io.getpivot.demandware.url.UrlBuilder.storeUrl(DemandwareClient.getBaseUrl(), DemandwareClient.getSiteId(), Locale.getDefault()) + LoganSquare.parse(JsonUtils.getStringOrEmpty(articleJson.get("c_jsonData")), ArticleCustomJsonData::class.java).mainImage,
                            index
                    )
                    article.articlesLibrary = library
                    Article.createOrUpdate(article)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            // Each next link triggers another fetch whose response comes back into this method, so
            // paging stops at a page without next; indexes restart at 0 on every page, so order is
            // unique only within a page.
            if (!JsonUtils.isNullOrJsonNull(jsonObject.get("next"))) {
                val next = jsonObject.get("next").asString

                try {
                    DemandwareClient.fetchNextPage(next, object : ResponseCallback<JsonObject> {
                        override fun onFailure(throwable: Throwable) {
                            Timber.e(throwable)
                        }

                        override fun onResponse(response: JsonObject?) {
                            if (response != null)
                                handleBlogContentSearchResult(library, response)
                        }
                    })
                } catch (e: UninitializedPropertyAccessException) {
                    Timber.d(e)
                }
            }
        }
    }

    /**
     * Empties the ArticlesLibrary and Article tables before a fresh import; a SQLException is
     * printed and the import goes on over whatever rows remain.
     */
    private fun createTables() {
        try {
            val databaseHelper = DatabaseHelper.getInstance()
            databaseHelper.deleteAll(ArticlesLibrary::class.java)
            databaseHelper.deleteAll(Article::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

}
