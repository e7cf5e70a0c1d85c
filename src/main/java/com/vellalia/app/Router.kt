/*
 * Turns deep-link URIs into screens by comparing the URI authority with a fixed set of host
 * strings and calling one Navigator method for each host. A URI with no authority, or an unknown
 * one, falls through to the default dashboard launch. An intent carrying a notification UID takes
 * a different path. On a background thread the stored notification is loaded, marked read and
 * saved, and achievement analytics are sent when its callback URL matches an achievement UID. Back
 * on the UI thread, that callback URL is parsed and routed like any other link. Path segments are
 * read only for routines, videos and articles, where the last segment selects the item.
 */
package com.vellalia.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.UserNotification
import com.vellalia.app.util.AnalyticsTracker
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object Router {

  private val dashboardHost = "dashboard"
  private val profileHost = "profile"
  private val achievementsHost = "achievements"
  private val videosHost = "videos"
  private val articlesHost = "articles"
  private val faqHost = "faq"
  private val supportCenterHost = "supportcenter"
  private val takeSelfieHost = "takeselfie"
  private val skinGoalsHost = "skingoals"
  private val productShelfHost = "productshelf"
  private val rewardsHost = "rewards"
  private val accountHost = "account"
  private val routinesHost = "routines"
  private val notificationsHost = "notifications"

  /**
   * Opens the screen for the intent's deep link. For a notification, the notification is
   * marked as read first and its callback URL is routed instead.
   */
  fun route(context: Context, intent: Intent) {
    // When this extra is present, intent.data is ignored and the notification's stored callback
    // URL is routed instead.
    val notificationUid = intent.getStringExtra("notificationUID")
    if (notificationUid != null) {
      val globalContext = context
      // The database read and write run off the main thread; only the navigation at the end is
      // posted back to the UI thread.
      doAsync {
        val userNotification = UserNotification.findByUID(notificationUid)
        // The notification is saved as read before any routing, so it counts as read even if its
        // URL ends at the default screen.
        userNotification.isRead = true
        UserNotification.createOrUpdate(userNotification)

        // The callback URL also serves as an achievement UID key; both analytics events fire only
        // when that lookup finds a match.
        val achievement = Achievement.findByUID(userNotification.callbackURL)

        if (achievement != null) {
          AnalyticsTracker.trackAchievementClicked(achievement!!, true)
          AnalyticsTracker.trackNotificationViewed(achievement!!.title!!)
        }

        // Starting activities has to happen on the UI thread, so parsing and routing wait here
        // until after the save.
        uiThread {
          val uri = Uri.parse(userNotification.callbackURL)
          Router.routeByAuthority(globalContext, uri)
        }
      }
    } else {
      Router.routeByAuthority(context, intent.data)
    }
  }

  /**
   * Branches are tested in order; a null uri gives a null authority that matches no host, so it
   * reaches the default branch, and in every matched branch the !! cannot throw because a match
   * implies uri is non-null.
   */
  private fun routeByAuthority(context: Context, uri: Uri?) {
    when {
      uri?.authority == dashboardHost -> openDashboard(context, uri!!.pathSegments)
      uri?.authority == productShelfHost -> openProductShelf(context, uri!!.pathSegments)
      uri?.authority == profileHost -> openProfile(context, uri!!.pathSegments)
      uri?.authority == achievementsHost -> openAchievements(context, uri!!.pathSegments)
      uri?.authority == routinesHost -> openRoutine(context, uri!!.pathSegments)
      uri?.authority == videosHost -> openVideos(context, uri!!.pathSegments)
      uri?.authority == accountHost -> openAccount(context, uri!!.pathSegments)
      uri?.authority == articlesHost -> openArticles(context, uri!!.pathSegments)
      uri?.authority == rewardsHost -> openRewards(context, uri!!.pathSegments)
      uri?.authority == faqHost -> openFaq(context, uri!!.pathSegments)
      uri?.authority == supportCenterHost -> openSupportCenter(context, uri!!.pathSegments)
      uri?.authority == takeSelfieHost -> openTakeSelfie(context, uri!!.pathSegments)
      uri?.authority == skinGoalsHost -> openSkinGoals(context, uri!!.pathSegments)
      uri?.authority == notificationsHost -> openNotifications(context, uri!!.pathSegments)
      else -> openDefaultScreen(context)
    }
  }

  /**
   * Reached for a null URI, a missing authority or any host not listed above.
   */
  private fun openDefaultScreen(context: Context) {
    Navigator.launchDashboard(context)
  }

  private fun openDashboard(context: Context, pathSegments: List<String>) {
    Navigator.openHome(context)
  }

  private fun openProductShelf(context: Context, pathSegments: List<String>) {
    Navigator.openProductShelf(context)
  }

  private fun openProfile(context: Context, pathSegments: List<String>) {
    Navigator.openProfile(context)
  }

  private fun openAchievements(context: Context, pathSegments: List<String>) {
    Navigator.openProfileSelected(context)
  }

  private fun openRoutine(context: Context, pathSegments: List<String>) {
    // Only the last segment is used and it must parse as an Int: routines/12 calls
    // openRoutineDetails with 12, while routines/abc or a bare routines both fall back to
    // launchDashboard.
    if (pathSegments.isEmpty()) {
      Navigator.launchDashboard(context)
    } else {
      val id = pathSegments.last().toIntOrNull()
      if (id != null) {
        Navigator.openRoutineDetails(context, id, null)
      } else {
        Navigator.launchDashboard(context)
      }
    }
  }

  private fun openVideos(context: Context, pathSegments: List<String>) {
    if (pathSegments.isEmpty()) {
      Navigator.openLibrary(context)
    } else {
      // The last segment is passed on as a raw string with no parsing, so videos/abc123 hands
      // "abc123" to the player.
      Navigator.openVideoPlayer(context, pathSegments.last())
    }
  }

  private fun openAccount(context: Context, pathSegments: List<String>) {
    Navigator.openAccount(context)
  }

  private fun openArticles(context: Context, pathSegments: List<String>) {
    // With no path the article list opens; otherwise the last segment goes to openArticleUrl
    // unchanged.
    if (pathSegments.isEmpty()) {
      Navigator.openLibraryArticles(context)
    } else {
      Navigator.openArticleUrl(context, pathSegments.last())
    }
  }

  private fun openRewards(context: Context, pathSegments: List<String>) {
    Navigator.openLoyaltyDashboard(context)
  }

  private fun openFaq(context: Context, pathSegments: List<String>) {
    Navigator.openFrequentlyAskedQuestions(context)
  }

  private fun openSupportCenter(context: Context, pathSegments: List<String>) {
    Navigator.openSupportCenter(context)
  }

  private fun openTakeSelfie(context: Context, pathSegments: List<String>) {
    Navigator.openProfileEditing(context)
  }

  private fun openSkinGoals(context: Context, pathSegments: List<String>) {
    Navigator.openHomeSelected(context)
  }

  private fun openNotifications(context: Context, pathSegments: List<String>) {
    Navigator.openNotifications(context)
  }
}
