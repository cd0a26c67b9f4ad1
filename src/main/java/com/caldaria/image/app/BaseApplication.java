/*
 * Keeps a static reference to the running Application, set in onCreate, so static helpers can
 * reach a Context. getInstance returns null before onCreate runs.
 */
package com.caldaria.image.app;

import android.app.Application;

public class BaseApplication extends Application{
	private static BaseApplication instance = null;
	public static Application getInstance() {
		return instance;
	}
	
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
