/*
 * Application subclass that keeps itself in a static field for global access and runs
 * main-process-only setup from onCreate.
 */
package com.weltaria.common;

import android.app.Application;
import android.util.Log;

public class UserApp extends Application
{
	private static final String TAG = "UserApp";
	private static UserApp app;

	public boolean isGameApp = true;

	public static UserApp getApp() {
		return app;
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogD(String msg) {
		Log.d(TAG, msg);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init step, so getApp already works during it.
		app = this;
		// getProcessName needs API 28. Other processes, whose names differ from the package name,
		// skip the main-process init.
		if (getPackageName().equals(getProcessName())) {
			doInitAppInMainProcess();
		}
	}

	/**
	 * 只在主进程初始化的方法
	 */
	public void doInitAppInMainProcess() {
		LogD("doInitAppInMainProcess");
	}
}
