/*
 * Robolectric tests for AdsManager on a Cocos2dxActivity. They cover app start, the splash in
 * WelcomeAct, banner placement and hiding, interstitial show and reload, error retry delays and
 * the back key. Posted messages and delayed retries run only when a test advances the main looper
 * with idleFor. The tests count log lines under the ads tag to see when loads and requests
 * happened.
 */
package com.weltaria.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltaria.app.DobestApp;
import com.weltaria.common.act.WelcomeAct;
import com.weltaria.game.R;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private AdsManager ads;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Building the game activity fires the registered lifecycle callback, which sets up its
        // banner and interstitial.
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        ads = AdsManager.getInstance();
        // Runs the messages posted during setup, such as the first interstitial load.
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("ali_ads").stream().filter(log -> log.msg.equals(msg)).count();
    }

    /** The banner's ad view, in the last container that showBannar added to the activity. */
    private View bannerAdView() {
        // The last child of the content view is taken to be the banner's container.
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return layout.getChildAt(0);
    }

    private static int rule(View view, int verb) {
        // getRules holds one anchor per verb: TRUE when it is set, 0 when it is not.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void appStartRegistersPlatformThatLoadsInterstitialInGameActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DobestApp);
        // Exactly one ready log shows that the interstitial was loaded once at start.
        assertEquals(1, logged("Intertital:onReadyAd"));
    }

    @Test
    public void splashShowsInItsLayoutThenWelcomeStartsGame() {
        WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
        // Right after creation the splash sits in its slot, and bIsInitReady is still 0.
        idleFor(0);
        ViewGroup slot = welcome.findViewById(R.id.alimama_layout_iv);
        assertEquals(1, slot.getChildCount());
        assertEquals(0, welcome.bIsInitReady);

        // After 3.1 s the splash is gone, and the 100 ms poll has started the game and finished
        // the welcome screen.
        idleFor(3100);
        assertEquals(0, slot.getChildCount());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Cocos2dxActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void bannerShowsAtBottomOrTopAndHides() {
        // Position 1 anchors the banner to the bottom and position 2 to the top, as the rules
        // below check.
        ads.showBanner(1);
        idleFor(0);
        View adView = bannerAdView();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(1, ((ViewGroup) adView).getChildCount());
        assertEquals(RelativeLayout.TRUE, rule(adView, RelativeLayout.ALIGN_PARENT_BOTTOM));

        ads.showBanner(2);
        idleFor(0);
        assertEquals(RelativeLayout.TRUE, rule(bannerAdView(), RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, rule(bannerAdView(), RelativeLayout.ALIGN_PARENT_BOTTOM));

        // Hiding empties the container and sets it to GONE.
        ads.hiddenBanner();
        idleFor(0);
        ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void bannerErrorRetriesAtBottomTenSecondsLater() {
        ads.showBanner(2);
        idleFor(0);
        // An error on a top banner retries after 10 s at the bottom, not at the position first
        // asked for.
        ads.BannerAdListener.onErrorAd(1, "no fill");
        idleFor(10000);
        assertEquals(RelativeLayout.TRUE, rule(bannerAdView(), RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void interstitialShowsAndReloadsTenSecondsAfterClose() {
        int before = content.getChildCount();
        ads.showInterstitial();
        idleFor(0);
        assertEquals(before + 1, content.getChildCount());

        // Clicking the interstitial's view closes it at once. The reload comes 10 s later, so
        // there is still one ready log at 9999 ms and there are two at 10000 ms.
        content.getChildAt(before).performClick();
        assertEquals(before, content.getChildCount());
        idleFor(9999);
        assertEquals(1, logged("Intertital:onReadyAd"));
        idleFor(1);
        assertEquals(2, logged("Intertital:onReadyAd"));
    }

    @Test
    public void interstitialErrorsBackOffTwentySecondsMoreEachTime() {
        // Each error adds 20 s to the delay. The first retry runs at 20000 ms and the second at
        // 40000 ms, each adding one start-request log to the one from setup.
        ads.InsertAdListener.onErrorAd(1, "no fill");
        ads.InsertAdListener.onErrorAd(1, "no fill");
        idleFor(19999);
        assertEquals(1, logged("Intertital:start request"));
        idleFor(1);
        assertEquals(2, logged("Intertital:start request"));
        idleFor(20000);
        assertEquals(3, logged("Intertital:start request"));
    }

    @Test
    public void backKeyClosesInterstitialAndLeavesKeyToActivity() {
        int before = content.getChildCount();
        ads.showInterstitial();
        idleFor(0);
        // Back closes the interstitial yet returns false, so the activity still handles the key.
        assertFalse(ads.onBackPressed());
        assertEquals(before, content.getChildCount());
    }
}
