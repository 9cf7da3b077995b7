/*
 * Keeps the Application in a static field once onCreate runs, for code without a Context.
 */
package com.tm.mihuan.common;

import android.app.Application;
import android.content.Context;

public class AppContext extends Application {
	public static Context applicationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
	}
}
