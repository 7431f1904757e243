/*
 * Base class for an ad platform. Subclasses supply the init methods and set the Handler. The
 * public show and hide calls only post message codes to that handler: 0 shows a banner with its
 * position in arg1, 1 hides it, and 3 shows an interstitial. getInstance always returns
 * AdsManager's instance. The AdsConstant flags decide whether each ad kind is turned off.
 * initPlatform hooks activity lifecycle callbacks on the app, so that ad setup and pause follow
 * the listed activity classes.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weltaria.common.UserApp;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the ad platform: the game calls the show and hide methods, which post messages to the
 * platform's handler.
 */
public abstract class AdsManagerTemplate {
	protected String adName;
	/**
	 * Must be set by the subclass before any show or hide call, and its handleMessage must agree
	 * with the message codes posted below.
	 */
	protected Handler handler;

	public static AdsManagerTemplate getInstance() {
		return AdsManager.getInstance();
	}

	public abstract void initAds(Context ctx);

	public abstract void initBannerAndInterstitial(Context ctx);

	public abstract void initSplash(Context ctx);

	public boolean isNoBanner() {
		return !AdsConstant.ShowBannerAd;
	}

	public boolean isNoInterstitial() {
		return !AdsConstant.ShowInterstitialAd;
	}

	public boolean isNoSplash() {
		return !AdsConstant.ShowSplashAd;
	}

	public boolean canShowIntertitial(Context ctx) {
		// The context must be an Activity or the cast throws. A finishing activity gets no
		// interstitial.
		return !((Activity) ctx).isFinishing();
	}

	public void initVideo(Context ctx) {
		UserApp.LogD(adName, "Video: not on this platform");
	}

	public void showBanner(int pos) {
		// obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
		// delivers it there.
		Message msg = handler.obtainMessage(0);
		msg.arg1 = pos;
		handler.sendMessage(msg);
	}

	public void hiddenBanner() {
		handler.sendEmptyMessage(1);
	}

	public void showInterstitial() {
		handler.sendEmptyMessage(3);
	}

	public void stop() {
	}

	public void onPause() {
	}

	/**
	 * The default returns false, meaning the back key was not consumed and the activity still
	 * handles it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void initPlatform() {
		// Defaults to the game's Cocos2dxActivity as the only registered class.
		initPlatform(Collections.<Class<?>>singletonList(Cocos2dxActivity.class));
	}

	/**
	 * Inits banner and interstitial in each activity of the given classes when it is created.
	 */
	public void initPlatform(final List<Class<?>> acts) {
		// Needs UserApp.onCreate to have set getApp. Each call registers its own set of callbacks
		// on the application.
		UserApp.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			private boolean isRegistered(Activity activity) {
				for (Class<?> act : acts) {
					// isInstance also matches subclasses of a listed class.
					if (act.isInstance(activity))
						return true;
				}
				return false;
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Runs on every creation, so a recreated activity sets up its banner and
				// interstitial again.
				if (isRegistered(activity))
					initBannerAndInterstitial(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (isRegistered(activity))
					onPause();
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
