/*
 * Measures how long each Activity stays in the foreground. Lifecycle callbacks registered with the
 * Application start timing on resume and end it on pause. trackPageEnd replaces the static
 * pageData with one record holding the page name and its duration. reportPages, run from the flush
 * path, passes that record to EventStore and clears it. currentPage and pageData are static and
 * shared by all instances.
 */
package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageTracker {

	final static String DURATION = "duration";
	public final static String PAGE = "page_name";
	/**
	 * Maps each page name to its start time in milliseconds; an entry is removed when its page
	 * ends.
	 */
	private final Map<String, Long> pageStartTimes = new HashMap<String, Long>();
	// 页面统计数据
	private static JSONObject pageData = new JSONObject();
	public static String currentPage = null;
	public Application application = null;
	// activity恢复时开始计时，暂停时结束
	public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		public void onActivityCreated(Activity activity, Bundle arg1) {
		}

		public void onActivityDestroyed(Activity activity) {

		}

		public void onActivityPaused(Activity activity) {
			trackPageEnd();
		}

		public void onActivityResumed(Activity activity) {
			trackPageStart(activity);
		}

		public void onActivitySaveInstanceState(Activity activity,
				Bundle arg1) {

		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}
	};

	public PageTracker(Activity activity) {
		if (activity != null) {
			application = activity.getApplication();
			application
					.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
			// The constructing activity is timed only when no page has been recorded yet in this
			// process.
			if (currentPage == null) {
				trackPageStart(activity);
			}
		}
	}

	private void trackPageStart(Activity activity) {
		// Example: package "com.x" and local class "ui.Main" give the page name "com.x.ui.Main".
		currentPage = activity.getPackageName() + "."
				+ activity.getLocalClassName();
		synchronized (pageStartTimes) {
			pageStartTimes.put(currentPage, System.currentTimeMillis());
		}
	}

	public static void reportPages(Context context) {
		try {
			synchronized (pageData) {
				// Only one pending record exists; an empty object sends nothing, and resetting it
				// after sending prevents a second report.
				if (pageData.length() > 0) {
					EventStore.addAll(new JSONArray().put(pageData));
					pageData = new JSONObject();
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Example: a page started at 1000 and paused at 4500 records 3500 ms. Without a start time the
	 * duration stays 0 but a record is still written. Any unreported earlier record is replaced.
	 */
	public final void trackPageEnd() {
		long duration = 0;
		try {
			synchronized (pageStartTimes) {
				if (pageStartTimes.containsKey(currentPage)) {
					duration = System.currentTimeMillis()
							- pageStartTimes.get(currentPage);
					pageStartTimes.remove(currentPage);
				}
			}
			synchronized (pageData) {
				try {
					pageData = new JSONObject();
					pageData.put(PAGE, currentPage);
					pageData.put(DURATION, duration);
				} catch (Throwable e) {
				}
			}
		} catch (Throwable t) {
		}
	}
}
