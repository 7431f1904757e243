/*
 * Groups the app's ad, sharing, crash-reporting, payment and feature settings as static constants
 * read by other classes. AdsManager reads ALI_APP_ID, ALI_BANNAR_ID, ALI_INTERSTITIAL_ID and
 * ALI_SPLASH_ID when it initializes the ad SDK and requests ads. Nearly every member is a final
 * primitive or String, which Java treats as a compile-time constant and copies into the code that
 * reads it. A changed value therefore takes effect only after those callers are recompiled as
 * well.
 */
package com.weltaria.ad;

public class AdsConstant {
	public static final String AdCuId = "YOUR_ADCU_ID";
    /**
     * As an array this is not inlined into callers; final fixes the reference, not its three
     * elements.
     */
    public static final int[] AdCuMediaId = { 84, 86, 85 };

    public static final String AdSpaceId_360Interstitial = "YOUR_360_INTERSTITIAL_ID"; //360广告平台的插屏广告位置ID
    public static final String AdSpaceId_360Banner = "YOUR_360_BANNER_ID"; //360广告平台的banner广告位置ID

	/**
	 * The Show* booleans are feature switches, and since each is final, each is fixed at build
	 * time.
	 */
	public static final boolean ShowVideoAd = true; //是否显示视频广告
	public static final String FeedbackID = "YOUR_FEEDBACK_ID"; //反馈的id
	public static final int AppLocation = 0;
	
	public static final boolean ShowRealNameRegistration = false; //游戏添加实名注册

	public static final boolean ShowLockAd = false; //是否显示锁屏广告

	
	public static final boolean IsShowSplashBanhao = true; //开屏页面时下方需要显示备案号
	
	public static final String PrivacyPolicyUrl = "";

	/**
	 * The only field here without final, so it can be reassigned at run time and readers see its
	 * current value instead of an inlined copy.
	 */
	public static boolean SplashAdCallback = true;
	
	//Bugly配置
	public static final String BUGLY_ID = "YOUR_BUGLY_ID"; //Bugly id
	public static final String BUGLY_KEY = "YOUR_BUGLY_KEY"; //Bugly key

	// share信息。
	public static final String SHARE_SDK_KEY = "YOUR_SHARE_SDK_KEY"; //分享信息key
	public static final String SHARE_SDK_SECRET = "YOUR_SHARE_SDK_SECRET"; //分享信息secret

	public static final int ShowMoreTabDelay = 0;
	
	public static final boolean ShowShare = false; //是否显示“分享”按钮和相关功能
	public static final boolean ShowContactInformation = false; //是否显示“联系作者”按钮和相关功能
	public static final boolean ShowFeedback = false; //是否显示“反馈”和相关功能
	public static final boolean ShowExitInterstitialAd = false; //是否在退出游戏的时候显示插屏广告
	public static final boolean ShowAdsBuyItems = false; //是否显示计费点
	public static final String VIDEO_KEY = "";
	public static final String VIDEO_ID = "";
	
	public static final boolean IsBeiAnApp = true;
	public static final boolean isShowOneEntraceForMoreGame = false;

	public static final boolean SupportPay = false; //是否支持计费
	public static final boolean isShowBuyPriceMoreThen30 = true;

	public static final boolean isWifiReaderApp = false;

	public static final boolean AppUpdate = false;
	
	public static final boolean ShowInterstitialAd = true;
	public static final boolean ShowBannerAd = true;
	public static final boolean ShowPushAd = false; //是否显示推送
	public static final boolean ShowBannerCloseButton = false;
	public static final boolean ShowSplashAd = true;
	public static final boolean ShowPayExit = false;
	
	public static final String SM_APPID = "";
	public static final String SM_LOCATIONID = "";
	public static final String SM_VIDEOID = "";
	
	/**
	 * The share mode is chosen by number here; the meaning of each number is decided by the code
	 * that reads it.
	 */
	public static final int ShareMode = 0; //share的模式
	
	public static final String WIFI_MD5_KEY = "YOUR_WIFI_MD5_KEY";
	public static final String WIFI_APP_ID = "YOUR_WIFI_APP_ID";
	public static final String WIFI_AES_KEY = "YOUR_WIFI_AES_KEY";
	public static final String WIFI_AES_IV = "YOUR_WIFI_AES_IV";
	
	/**
	 * Banner, splash and interstitial slot IDs each come in a base form plus suffixed variants, so
	 * code that picks a channel must choose the matching constant for each ad format.
	 */
	public static final String ALIMAMA_BANNER_SLOTID = "YOUR_ALIMAMA_BANNER_SLOTID"; //Alimama banner ID
	
	public static final String ALIMAMA_BANNER_SLOTID_HUAWEI = "YOUR_ALIMAMA_BANNER_SLOTID_HUAWEI"; //Alimama banner ID
	
	public static final String ALIMAMA_BANNER_SLOTID_WIFI = "YOUR_ALIMAMA_BANNER_SLOTID_WIFI";
	public static final String ALIMAMA_BANNER_SLOTID_WIFI_PUSH = "YOUR_ALIMAMA_BANNER_SLOTID_WIFI";
	public static final String ALIMAMA_BANNER_SLOTID_WIFI_FEED = "";
	public static final String ALIMAMA_BANNER_SLOTID_WIFI_ORTHER = "";

	
	public static final String ALIMAMA_SPLASH_SLOTID = "YOUR_ALIMAMA_SPLASH_SLOTID"; //Alimama splash ID
	public static final String ALIMAMA_SPLASH_SLOTID_HUAWEI = "YOUR_ALIMAMA_SPLASH_SLOTID_HUAWEI"; //Alimama splash ID
	
	public static final String ALIMAMA_SPLASH_SLOTID_WIFI = "YOUR_ALIMAMA_SPLASH_SLOTID_WIFI";
	public static final String ALIMAMA_SPLASH_SLOTID_WIFI_FEED = "";
	public static final String ALIMAMA_SPLASH_SLOTID_WIFI_ORTHER = ""; 
	public static final String ALIMAMA_SPLASH_SLOTID_WIFI_PUSH = "YOUR_ALIMAMA_SPLASH_SLOTID_WIFI";

	
	public static final String ALIMAMA_INSTERTITAL_SLOTID = "YOUR_ALIMAMA_INSTERTITAL_SLOTID"; //Alimama intertital ID
	public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI = "YOUR_ALIMAMA_INSTERTITAL_SLOTID_WIFI";
	public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_FEED = "";
	public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_PUSH = "YOUR_ALIMAMA_INSTERTITAL_SLOTID_WIFI";
	public static final String ALIMAMA_INSTERTITAL_SLOTID_WIFI_ORTHER = "";
	
	public static final String ALIMAMA_NATIVE_SLOTID = "";
	
	// 阿里广告位
	public static final String ALI_APP_ID = "YOUR_ALI_APP_ID";  // 阿里广告的APP ID
	public static final String ALI_BANNAR_ID = "YOUR_ALI_BANNAR_ID";
	public static final String ALI_INTERSTITIAL_ID = "YOUR_ALI_INTERSTITIAL_ID";
	public static final String ALI_VIDEO_ID = "YOUR_ALI_VIDEO_ID";
	public static final String ALI_SPLASH_ID = "YOUR_ALI_SPLASH_ID";
	/**
	 * Sits in this group but is not read by AdsManager.
	 */
	public static final String VIDEO_UNPLAY_ID = "YOUR_VIDEO_UNPLAY_ID";
	
	//China Move
	public static final String YIDONG_PID = "";
	public static final String YIDONG_APP_ID = "";
	public static final String YIDONG_BANNAR_ID = "";
	public static final String YIDONG_INTERSTITIAL_ID = "";
	public static final String YIDONG_CHANNEL_ID = "";
}
