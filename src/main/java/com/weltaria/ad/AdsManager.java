/*
 * Shows banner, interstitial and splash ads through the NGA ad SDK inside a Cocos2d-x activity.
 * initAds starts the SDK; initBannerAndInterstitial stores the context, requests an interstitial
 * and creates a Handler whose message codes show or hide the banner and show or reload the
 * interstitial. SDK listeners post delayed messages back to that Handler, so banners reload every
 * 30 seconds and closed or failed ads are requested again later. The Handler and listeners share
 * the banner views, both controllers and ctx, and initBannerAndInterstitial must run before banner
 * or interstitial callbacks arrive because those post to its handler.
 */
package com.weltaria.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.weltaria.common.UserApp;
import com.weltaria.common.act.WelcomeAct;
import com.weltaria.game.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsManager extends AdsManagerTemplate {
	/**
	 * Created lazily by getInstance; the ad-switch checks in showBannar and initInterstitial read
	 * this shared instance.
	 */
	private static AdsManager adsManager = null;

	public static AdsManager getInstance() {
		if (null == adsManager) {
			adsManager = new AdsManager();
		}
		return adsManager;
	}

	/**
	 * adName tags most of this class's log lines.
	 */
	public AdsManager() {
		adName = "ali_ads";
	}

	private Context ctx;
	/**
	 * Kept apart from ctx because the splash listener casts it to WelcomeAct, while ctx is the
	 * game activity.
	 */
	private Context splashContext;

	/**
	 * Position code carried by message 0: 1 places the banner at the bottom, any other value at
	 * the top; it starts at bottom.
	 */
	private int bannerPosition = 1;
	private RelativeLayout adView;
	private RelativeLayout bannarLayout;

	/**
	 * The check on ngasdk is repeated inside the lock so the SDK is created and initialized with
	 * ALI_APP_ID once; ctx must be an Activity, since init receives it cast.
	 */
	@Override
	public void initAds(Context ctx) {
		if (null == ngasdk) {
			synchronized(AdsManager.class){
				if(null == ngasdk) {
					UserApp.LogD("初始化开始...");
					ngasdk = NGASDKFactory.getNGASDK();
					Map<String, Object> args = new HashMap<String, Object>();
					args.put("appId", AdsConstant.ALI_APP_ID);
					args.put("debugMode", false);//是否在控制台打印调试信息，true为打印，false为不打印
					ngasdk.init((Activity) ctx, args, initCallback);
				}
			}
		}
	}

	private NGABannerController bannerController;
	
	private NGASDK ngasdk;
	
	/**
	 * Only logs the outcome; the ad requests elsewhere in this class do not wait for success.
	 */
	NGASDK.InitCallback initCallback = new NGASDK.InitCallback() {
		@Override
		public void success() {
			UserApp.LogD(adName, "init success......");
		}

		@Override
		public void fail(Throwable throwable) {
			UserApp.LogD(adName, "init fail=" + throwable);
		}
	};
	
	/**
	 * ctx must be a Cocos2dxActivity, because the banner paths cast it to call setFource().
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void initBannerAndInterstitial(Context ctx) {

		this.ctx = ctx;
	    
		initInterstitial(ctx);

		initVideo(ctx);
		
		// Message codes: 0 shows the banner at arg1's position, 1 hides it, 3 shows a ready
		// interstitial or requests one, 4 only logs, and 6 tears down the interstitial and
		// requests a fresh one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				
				switch (msg.what) {
				case 0: // 显示Banner
					UserApp.LogD(adName, "Banner:show");					
					// Storing arg1 lets later refreshes reuse the last requested position.
					bannerPosition = msg.arg1;
					showBannar(bannerPosition);
					break;
				case 1: // 移除Banner
					hiddenBannerView();
					break;
				case 3: // 显示插屏
					// If no controller is ready or canShowIntertitial refuses, a new load starts
					// so a later message 3 can succeed.
					if ((insertController != null)
					&& canShowIntertitial(ctx)) {
						insertController.showAd();
					} else {
						initInterstitial(ctx);
					}
					break;
				case 4: // 移除插屏
					UserApp.LogD(adName, "Intertital:close");
					break;
				case 6:
					stop();							
					initInterstitial(ctx);
					break;
				
				default:
				}
			}
		};
	}
	
	/**
	 * Replaces any earlier banner: it detaches the old container and closes the old controller. It
	 * then adds a full-screen RelativeLayout over the activity content that holds a wrap-content
	 * adView anchored at the bottom or top.
	 */
	public void showBannar(int flag){
		if(getInstance().isNoBanner()){
			UserApp.LogD(adName, "Banner:ShowBannerAd = false");
			return;
		}
		if(null != bannarLayout && null!= bannarLayout.getParent())
            ((ViewGroup)bannarLayout.getParent()).removeView(bannarLayout);
		if(null != bannerController)
			bannerController.closeAd();
		
		UserApp.LogD(adName, "Banner:start request");
		
		bannarLayout = new RelativeLayout(ctx);
	    RelativeLayout.LayoutParams bannarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	    bannarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    bannarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

	    ((Activity)ctx).addContentView(bannarLayout, bannarLayoutParams);
	    
		adView = new RelativeLayout(ctx);
	    adView.setFocusable(false);
	    adView.setFocusableInTouchMode(false);
	    RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    // 1: 底部显示, 其他: 顶部显示
	    if(1 == flag)	    	
	    	adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    else
	    	adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    	
	    if (bannarLayout.getChildCount() > 0) {
		    	  bannarLayout.removeAllViews();
	    }
	    
	    // The ad loads into adView, and results come back through BannerAdListener.
	    NGABannerProperties mProperties = new NGABannerProperties(
	    		(Activity)ctx,
				AdsConstant.ALI_APP_ID, AdsConstant.ALI_BANNAR_ID, adView);
		    mProperties.setListener(BannerAdListener);
		    NGASDKFactory.getNGASDK().loadAd(mProperties);

	    // Both views stay hidden until onReadyAd makes them visible, so a failed load leaves
	    // nothing over the game.
	    adView.setVisibility(View.GONE);
	    bannarLayout.setVisibility(View.GONE);

	    bannarLayout.addView(adView, adViewParams);
	}
	
	/**
	 * Removes pending message 0 first so a queued refresh cannot bring the banner back, then
	 * releases the views and controller.
	 */
	private void hiddenBannerView() {
		UserApp.LogD(adName, "Banner:close");				
		
		if(null != handler) handler.removeMessages(0);
		if(null != adView) {
			adView.removeAllViews();
			adView = null;
		}
		if(null != bannerController) {
			bannerController.closeAd();
			bannerController = null;
		}
		if(null != bannarLayout) {
			bannarLayout.removeAllViews();
			bannarLayout.setEnabled(false);
			bannarLayout.setVisibility(View.GONE);
			bannarLayout = null;
		}		
		((Cocos2dxActivity) ctx).setFource();

	}
	private NGAInsertController insertController;
	
	public void initInterstitial(Context ctx) {
		if(getInstance().isNoInterstitial()){
			UserApp.LogD(adName, "Intertital:ShowInterstitialAd = false");
			return;
		}
		
		UserApp.LogD(adName, "Intertital:start request");
		
	    NGAInsertProperties mProperties = new NGAInsertProperties(
	    		(Activity)ctx,
				AdsConstant.ALI_APP_ID, AdsConstant.ALI_INTERSTITIAL_ID, null);
	    mProperties.setListener(InsertAdListener);
	    NGASDKFactory.getNGASDK().loadAd(mProperties);
	}

	/**
	 * Multiplier for the interstitial retry delay; it grows by one per error and resets to 1 when
	 * an ad is ready.
	 */
	private int replacRequestCount = 1;
	NGABannerListener BannerAdListener = new NGABannerListener() {

		@Override
		public void onRequestAd() {
			 UserApp.LogD(adName, "onRequestAd");
		}

		@Override
	    public <T extends NGAdController> void onReadyAd(T controller) {
			// Kept so the next showBannar or hiddenBannerView can close this ad.
			bannerController = (NGABannerController) controller;
			if (null != bannarLayout) {
				bannarLayout.setVisibility(View.VISIBLE);
			}
			bannerController.showAd();
			if (adView != null) {
				adView.setVisibility(View.VISIBLE);			
			}						
			((Cocos2dxActivity) ctx).setFource();
			
			UserApp.LogD(adName, "Banner onReadyAd");
	    }

		@Override
		public void onShowAd() {
			UserApp.LogD(adName, "Banner onShowAd");
			// Each display replaces any pending refresh with a reload at the same position 30000
			// ms later, which keeps the banner rotating.
			handler.removeMessages(0);
			Message msg = handler.obtainMessage();
			msg.arg1 = bannerPosition;
			msg.what = 0;
			handler.sendMessageDelayed(msg, 30000);

		}

	    @Override
	    public void onCloseAd() {
	    	UserApp.LogD(adName, "Banner onCloseAd");
			hiddenBannerView();
	    }

	    @Override
	    public void onErrorAd(int errorCode, String message) {
	    	UserApp.LogD(adName, "Banner onErrorAd errorCode:" + errorCode + ", message:" + message);
			((Cocos2dxActivity) ctx).setFource();
	    	// After an error, the banner is retried at the bottom (arg1 1) after 10000 ms,
	    	// whatever the last position was.
	    	handler.removeMessages(0);
	    	Message msg = handler.obtainMessage();
	    	msg.arg1 = 1;
	    	msg.what = 0;
	    	handler.sendMessageDelayed(msg, 10000);
	    }

	    @Override
	    public void onClickAd() {
	    	UserApp.LogD(adName, "Banner onClickAd");
	    	((Cocos2dxActivity) ctx).setFource();
	    	
	    	// A click schedules a bottom-banner reload 1000 ms later.
	    	handler.removeMessages(0);
	    	Message msg = handler.obtainMessage();
	    	msg.arg1 = 1;
	    	msg.what = 0;
	    	handler.sendMessageDelayed(msg, 1000);
	    }
	};
	
	NGAInsertListener InsertAdListener = new NGAInsertListener() {

		@Override
		public void onShowAd() {
			UserApp.LogD(adName, "Intertital:onShowAd");
		}

		@Override
		public void onCloseAd() {
			UserApp.LogD(adName, "Intertital:onCloseAd");
			
			// Drops the closed controller, and message 6 after 10000 ms loads the next
			// interstitial.
			insertController = null;
			handler.sendEmptyMessageDelayed(6, 10000);
		}

		@Override
		public void onRequestAd() {
			UserApp.LogD(adName, "Intertital:onRequestAd");
		}

		@Override
	    public <T extends NGAdController> void onReadyAd(T controller) {
			insertController = (NGAInsertController) controller;
			// Resetting here makes the next failure wait 20 seconds again.
			replacRequestCount = 1;
			UserApp.LogD(adName, "Intertital:onReadyAd");			
	    }

		@Override
		public void onClickAd() {
			UserApp.LogD(adName, "Intertital:onClickAd");
		}

		@Override
		public void onErrorAd(int errorCode, String message) {
	    	UserApp.LogD(adName, "Intertital: onErrorAd errorCode:" + errorCode + ", message:" + message);
	    	// The delay grows linearly: with replacRequestCount at 1, 2 and 3, the retry waits
	    	// 20000, 40000 and 60000 ms.
	    	handler.sendEmptyMessageDelayed(6, replacRequestCount * 20000);
	    	insertController = null;
	    	replacRequestCount++;
	    	
		}
	};
	
	@Override
	public void initSplash(Context ctx) {

		splashContext = ctx;
		// When isNoSplash() reports true, nothing is requested, so no splash listener call sets
		// bIsInitReady.
		if (isNoSplash()) {

		} else {
			UserApp.LogD(adName, "Splash:start request");			
			Activity activity = (Activity)ctx; 
			// The splash container is looked up by R.id.alimama_layout_iv, so the splash
			// activity's layout must contain that view.
			ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView()
					.findViewById(R.id.alimama_layout_iv);
			NGAWelcomeProperties properties = new NGAWelcomeProperties(
					(Activity) ctx,
					AdsConstant.ALI_APP_ID, AdsConstant.ALI_SPLASH_ID, rootLayout);
			properties.setListener(SplashAdListener);
			NGASDKFactory.getNGASDK().loadAd(properties);

		}
	}

	NGAWelcomeListener SplashAdListener = new NGAWelcomeListener() {

		// Records a click so onCloseAd can delay the ready flag.
		private boolean isClick = false;
		@Override
		public void onClickAd() {
			isClick = true;
			UserApp.LogD(adName, "Splash:onClickAd");
			
		}


		@Override
		public void onErrorAd(int errorCode, String message) {
			// A failed splash still sets bIsInitReady to 1, so the flag reaches 1 whether the ad
			// shows or fails.
			UserApp.LogD(adName, "Splash:onErrorAd errorCode:" + errorCode + ", message:" + message);
			((WelcomeAct) splashContext).bIsInitReady = 1; 
		}


		@Override
		public void onShowAd() {
			UserApp.LogD(adName, "Splash:onShowAd");
			 
		}


		@Override
		public void onCloseAd() {
			UserApp.LogD(adName, "Splash:onCloseAd");
			// After a click, the flag is set 1000 ms later through a Handler on the calling
			// thread's Looper; without a click it is set at once.
			if(isClick){
				new Handler().postDelayed(new Runnable() {
					public void run() {
						((WelcomeAct) splashContext).bIsInitReady = 1;
					}
				}, 1000); 
			}else{															
				((WelcomeAct) splashContext).bIsInitReady = 1;
			}
		}


		@Override
		public void onTimeTickAd(long time) {
			
		}


		@Override
		public <T extends NGAdController> void onReadyAd(T controller) {
			UserApp.LogD(adName, "Splash:onReadyAd");
		}


		@Override
		public void onRequestAd() {
			UserApp.LogD(adName, "Splash:onRequestAd");			
		}
	};
	
	@Override
	public void stop() {
		super.stop();
		// Cancels and closes a held interstitial and clears the reference, so a later message 3
		// requests a new one.
		if(null != insertController) {
			insertController.cancelAd();
			insertController.closeAd();
			insertController = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void hiddenBanner() {
		super.hiddenBanner();
	}

	@Override
	public void showBanner(final int pos){
		super.showBanner(pos);
	}

    @Override
    public boolean onBackPressed() {
		// A held interstitial is closed before the base class handles the back press.
		this.stop();
		UserApp.LogD("onBackPressed");
		return super.onBackPressed();
    }
}
