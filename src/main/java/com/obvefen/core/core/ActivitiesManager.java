package com.obvefen.core.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * utility class that keeps track of how many ObveFen started activities we have active. 
 *
 */
public class ActivitiesManager
{
	/**
	 * Holds weak references so that tracking never keeps an activity alive.
	 */
	private static final List<WeakReference<Activity>> startedActivities = Collections
	        .synchronizedList(new ArrayList<WeakReference<Activity>>());

	/**
	 * Compares against a snapshot of live activities, so an activity that has been collected never
	 * matches.
	 */
	public static boolean activityIs(Activity activity)
	{
		// The list holds weak references, so compare the referenced activities
		for (Activity strongActivity : getStartedActivities()) {
			if (strongActivity == activity) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the given activity, unless it is already tracked
	 */
	static void addActivity(Activity activity)
	{
		for (WeakReference<Activity> startedActivity : startedActivities) {
			Activity strongActivity = startedActivity.get();
			if (strongActivity != null && activity == strongActivity) {
				// strange duplicate.. just exit
				return;
			}
		}
		// The duplicate check above only sees live activities, so each live activity is held at
		// most once.
		startedActivities.add(new WeakReference<>(activity));
	}

	/**
	 * @return List of currently started ObveFen activities
	 */
	public static List<Activity> getStartedActivities()
	{
		List<Activity> result = new ArrayList<>();
		synchronized (startedActivities) {
			for (WeakReference<Activity> startedActivity : startedActivities) {
				Activity strongActivity = startedActivity.get();
				if (strongActivity != null) {
					result.add(strongActivity);
				}
			}
		}
		return result;
	}

	public static boolean isAppInBackground()
	{
		return startedActivities.size() == 0;
	}

	/**
	 * Removes the given activity from the tracked ones
	 */
	static void removeActivity(Activity activity)    {
		// Removes only the first entry that refers to the activity; addActivity keeps live
		// activities from being tracked twice.
		for (WeakReference<Activity> startedActivity : startedActivities) {
			Activity strongActivity = startedActivity.get();
			if (strongActivity != null && activity == strongActivity) {
				startedActivities.remove(startedActivity);
				return;
			}
		}
	}
}
