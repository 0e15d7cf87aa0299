package com.obvevex.volumebooster.library;

import android.content.Context;

/**
 * Process-wide SessionListener singleton that answers session and event callbacks by posting tasks
 * to TaskExecutor.
 */
public class SessionTracker implements SessionListener {
	public static SessionTracker instance = null;
	private Context mContext = null;

	private SessionTracker(Context c) {
		mContext = c;
	}

	/**
	 * The first non-null context creates the instance and later contexts are ignored; before that,
	 * a null context returns null.
	 */
	public static SessionTracker getInstance(Context context) {
		synchronized (SessionTracker.class) {
			if (instance == null && context != null) {
				instance = new SessionTracker(context);
			}
		}
		return instance;
	}

	@Override
	public void postNewThreadTask() {
		// Runs on a new thread, unlike postTask and postEvent, which use the executor.
		TaskExecutor.runOnNewThread(new Task() {
			@Override
			public void execute() {
			}
		});
	}

	@Override
	public void postTask() {
		TaskExecutor.post(new Task() {
			@Override
			public void execute() {
			}
		});
	}

	@Override
	public void postEvent(Object e) {
		TaskExecutor.post(new Task() {
			@Override
			public void execute() throws Throwable {
			}
		});
	}
}
