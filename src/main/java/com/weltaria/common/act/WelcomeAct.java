/*
 * The ads are set up in onCreate, and checkReady then polls the flag on the main thread every 100
 * ms until it can start the game.
 */
package com.weltaria.common.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.weltaria.ad.AdsManagerTemplate;
import com.weltaria.game.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Launcher: shows the splash ad, then starts the game once the ad sets bIsInitReady to 1.
 */
public class WelcomeAct extends Activity
{
	/**
	 * Public so the splash code can set it. Any value other than 1 keeps the polling going.
	 */
	public int bIsInitReady = 0;

	private final Handler handler = new Handler();

	private final Runnable checkReady = new Runnable() {
		@Override
		public void run() {
			if (1 == bIsInitReady) {
				startActivity(new Intent(WelcomeAct.this, Cocos2dxActivity.class));
				finish();
			} else {
				// Polls again in 100 ms. The loop stops only once the game activity has been
				// started and this screen finished.
				handler.postDelayed(this, 100);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		AdsManagerTemplate ads = AdsManagerTemplate.getInstance();
		ads.initAds(this);
		ads.initSplash(this);
		// With the splash turned off, the game starts on the first poll.
		if (ads.isNoSplash()) {
			bIsInitReady = 1;
		}
		// Posted rather than run directly, so the first check happens after onCreate returns.
		handler.post(checkReady);
	}
}
