/*
 * Tracks the most recently resumed activity through lifecycle callbacks, so static helpers can
 * show UI without being handed a context. The instance field is set in onCreate, so getInstance
 * returns null before that has run.
 */
package com.velvovik.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application base: keeps the static instance (subclasses assign it too) and the resumed activity
 * for the context-less dialog helpers.
 */
public class CustomApplication extends Application {

	protected static CustomApplication instance;

	/**
	 * Only the resumed hook sets it and only the destroyed hook clears it, so a paused or stopped
	 * activity stays current until another one resumes or it is destroyed.
	 */
	private Activity mCurrentActivity;

	public static CustomApplication getInstance() {
		return instance;
	}

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				mCurrentActivity = activity;
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Checked so that destroying an older activity after a newer one has resumed does
				// not clear the newer one.
				if (mCurrentActivity == activity) {
					mCurrentActivity = null;
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
