/*
 * Holds the process-wide analytics state: the application context, stored entries, the session
 * manager, the page tracker and the session tracker. It coordinates session start, flushing and
 * crash handling around that state. init stores the application context once and, on API 14 and
 * above, schedules a page tracker on the task executor. onCrash saves the newest entry, closes the
 * open page, records the error as an event, then runs initContext to update the session, flush
 * entries and report pages before stopping the executor. ContextTask and SessionStartTask are
 * executor tasks that read and write the outer instance's fields.
 */
package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;

import org.json.JSONObject;

public class AnalyticsCore {

	public Context context = null;
	/**
	 * Constructing this handler installs it as the process default uncaught-exception handler, so
	 * this happens once, when the singleton is created.
	 */
	private DefaultExceptionHandler defaultExceptionHandler = new DefaultExceptionHandler();
	public EntryStore entryStore = new EntryStore();
	// session记录
	public SessionManager sessionManager = new SessionManager();
	public ContextHolder contextHolder = null;
	/**
	 * Monitor held while contextHolder is created in init.
	 */
	public Object lock = new Object();
	private SessionTracker sessionTracker = null;
	public PageTracker pageTracker = null;
	public EventTracker eventTracker = null;

	/**
	 * Lazy holder idiom: the single instance is built on first access to this class, and the JVM
	 * runs that class initialisation only once.
	 */
	public static class SingletonHolder {
		private static final AnalyticsCore instance = new AnalyticsCore();
	}

	/**
	 * Synchronized so concurrent calls cannot both pass the first-time checks; a null context is
	 * ignored and every failure is swallowed.
	 */
	public final synchronized void init(final Context context) {
		if (context != null) {
			try {
				// 低版本不支持页面统计
				if (Build.VERSION.SDK_INT > 13) {
					// The flag is set before the task runs and whether or not the context is an
					// Activity, so only the first qualifying call can create a page tracker; a
					// later Activity gets none.
					if (!pageTrackingEnabled) {
						pageTrackingEnabled = true;
						TaskExecutor.post(new Task() {

							@Override
							public void execute() {
								if (context instanceof Activity) {
									pageTracker = new PageTracker((Activity) context);
								}
							}
						});
					}
				}
				// The initialized flag latches on the first non-null context, so later calls only
				// reach the page-tracking check above.
				if (!initialized) {
					// The application context is kept rather than the caller's context, so no
					// Activity is held.
					this.context = context.getApplicationContext();
					initialized = true;
					if (contextHolder == null) {
						synchronized (lock) {
							contextHolder = new ContextHolder(this.context);
						}
					}
					sessionTracker = SessionTracker.getInstance(this.context);
				}
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * 应用崩溃时调用：保存最近的记录，结束页面统计并记录错误
	 */
	public final void onCrash(Throwable e) throws Throwable {
		// The newest entry is the one with the largest stored value, e.g. {a=100, b=250} saves b.
		// Because first starts at 0, an empty map or values of 0 or less save nothing.
		try {
			String urlFirst = null;
			long first = 0;
			if (entryStore != null) {
				// The map's own monitor is held for the whole scan so the maximum comes from one
				// consistent view.
				synchronized (entryStore.hashMap) {
					for (Map.Entry<String, Long> entry : entryStore.hashMap.entrySet()) {
						if (entry.getValue() > first) {
							first = entry.getValue();
							urlFirst = entry.getKey();
						}
					}
				}
				if (urlFirst != null) {
					entryStore.saveEntry(urlFirst);
				}
			}

			// crash退出时,记录最后的页面,并补上页面统计的结束时间
			if (pageTracker != null) {
				pageTracker.trackPageEnd();
				// Unregistering stops later resume and pause callbacks from reopening page timing
				// after the crash.
				if (pageTracker.application != null) {
					pageTracker.application.unregisterActivityLifecycleCallbacks(pageTracker.activityLifecycleCallbacks);
				}
			}

			if (context != null) {
				if (e != null && sessionTracker != null) {
					JSONObject errorJson = new JSONObject();

					// The error record holds the time in milliseconds, a source field of 1 and the
					// formatted throwable, stored under the current session.
					errorJson.put("ts", System.currentTimeMillis());
					errorJson.put("error_source", 1);
					errorJson.put("context", ErrorFormatter.format(e));
					EventStore.add(SessionManager.currentSession(), errorJson.toString());
				}
				// initContext runs after trackPageEnd, so the page record just written is reported
				// in the same flush.
				initContext(context);
				// commit writes synchronously on this thread, so the write has finished before the
				// executor is shut down.
				context.getSharedPreferences("umeng_general_config",
						Context.MODE_PRIVATE).edit().commit();
			}
			// The executor is stopped last, after all the synchronous work above.
			TaskExecutor.shutdown();
		} catch (Throwable exception) {
			// Failures are only logged, and only when logging is enabled; nothing is rethrown
			// despite the throws clause.
			if (Logger.enabled) {
				Logger.error("Exception in onAppCrash", exception);
			}
		}
	}

	/**
	 * Fills this.context if it is unset, then updates the session, flushes entries and reports
	 * pending page data; any exception is swallowed. Called from onCrash and ContextTask.
	 */
	final void initContext(Context context) {
		try {
			if (this.context == null && context != null) {
				this.context = context.getApplicationContext();
			}
			if (this.context != null) {
				if (sessionManager != null) {
					SessionManager.updateSession(this.context);
				}
				EntryStore.flush(this.context);
				PageTracker.reportPages(this.context);
				// getInstance creates a tracker only when none exists, so here its return value is
				// ignored.
				if (sessionTracker != null) {
					SessionTracker.getInstance(this.context);
				}

			}
		} catch (Throwable e) {
		}
	}

	/**
	 * True if the library is initialized
	 */
	public boolean initialized = false;
	private JSONObject jsonObject = null;

	private AnalyticsCore() {
	}

	/**
	 * Runs initContext on the executor; execute calls getApplicationContext on mContext, so it
	 * must be non-null.
	 */
	class ContextTask extends Task {
		Context mContext = null;

		ContextTask(Context c) {
			mContext = c;
		}

		@Override
		public void execute() {
			initContext(mContext.getApplicationContext());
		}
	}

	/**
	 * On the executor, decides between rolling the session after an app version change, starting a
	 * new session and extending the current one.
	 */
	class SessionStartTask extends Task {
		Context mContext = null;

		SessionStartTask(Context c) {
			mContext = c;
		}

		@Override
		public void execute() {
			Context applicationContext = mContext.getApplicationContext();
			try {
				if ((context == null) && (applicationContext != null)) {
					context = applicationContext.getApplicationContext();
				}
				if (sessionManager != null) {
					SessionManager.mContext = (context == null) ? applicationContext
							.getApplicationContext() : context;
					SharedPreferences sp = SessionManager.mContext
							.getSharedPreferences("umeng_general_config",
									Context.MODE_PRIVATE);
					if (sp != null) {
						SharedPreferences.Editor editor = sp.edit();
						// A missing key reads as 0, which the check below treats as "no earlier
						// version recorded".
						int previousCode = sp.getInt("versioncode", 0);
						// A non-numeric version code throws here; the outer catch drops the whole
						// task.
						int currentCode = Integer
								.parseInt(AppUtils.getAppVersionCode(SessionManager.mContext));
						// Example: stored 5, current 6 takes the upgrade path, which saves 5 and
						// the old name under vers_code and vers_name. A stored 0 or an unchanged
						// code falls to the else branch.
						if ((previousCode != 0) && (currentCode != previousCode)) {
							try {
								editor.putInt("vers_code", previousCode);
								editor.putString("vers_name", sp.getString(
										"versionname", ""));
								editor.commit();
							} catch (Throwable e) {
							}
							// endSession needs a session to close, so one is started first if
							// there is no session id.
							if (SessionManager
									.getSessionId(SessionManager.mContext) == null) {
								SessionManager.startNewSession(SessionManager.mContext, sp);
							}
							SessionManager
									.endSession(SessionManager.mContext);
							SessionTracker st = SessionTracker.getInstance(SessionManager.mContext);
							// The new-thread task is posted before the new session starts and the
							// executor task after it.
							st.postNewThreadTask();
							SessionManager.startNewSession(SessionManager.mContext);
							st.postTask();
						} else {
							if (SessionManager.shouldStartNewSession(sp)) {
								Logger
										.info("Start new session: "
												+ SessionManager
														.startNewSession(
																SessionManager.mContext,
																sp));
							} else {
								// Extending writes the current time under a_start_time and resets
								// a_end_time to 0; the session id is read only for the log line.
								String session_id = sp.getString("session_id",
										null);
								long end_time = System.currentTimeMillis();
								editor.putLong("a_start_time", end_time);
								editor.putLong("a_end_time", 0);
								editor.commit();
								Logger
										.info("Extend current session: "
												+ session_id);
							}
						}
					}
				}
			} catch (Throwable e) {
			}
		}
	}

	// 页面统计控制开关
	boolean pageTrackingEnabled = false;

}
