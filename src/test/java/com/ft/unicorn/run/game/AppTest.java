package com.ft.unicorn.run.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as Android starts it: the game, the ads, the more button and the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Egl.class)
public class AppTest {
    /**
     * Gives the messages logged under one tag, in the order they were logged, so a test can count
     * or search ad calls.
     */
    private static List<String> said(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startShowsTheReadyScreenWithTheWelcomeTune() {
        Host.start();
        Host.frames(3);
        Game game = (Game) Gdx.app.getApplicationListener();
        assertTrue(game instanceof PonyRun);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(Settings.STATUS_READY, Settings.status);
        assertTrue(Assets.welcome.isPlaying());
    }

    @Test
    public void moreOpensTheStoreSearchForTheDeveloper() {
        MainActivity activity = Host.start();
        // (700, 432) is the top-right button, which on the ready screen is MORE and goes to
        // Settings.moreListener.
        Host.tap(700, 432);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:" + Settings.DEV_NAME, intent.getDataString());
    }

    @Test
    public void adsShowTheSplashAtStartAndOneEndAdAtGameOver() {
        Host.start();
        // Exactly one splash is logged while the activity starts.
        assertEquals(1, said(StartAppAd.TAG).stream().filter(msg -> msg.contains("splash")).count());
        ShadowLog.clear();
        Host.tap(400, 240);
        // Set after PLAY so that the first hit takes the last life; 400 frames reach past the
        // first obstacle, which comes about 290 frames in.
        Settings.life = 1;
        Host.frames(400);
        assertEquals(Settings.STATUS_OVER, Settings.status);
        List<String> ads = said(StartAppAd.TAG);
        ads.addAll(said(MobileCore.TAG));
        // Loads and offer refreshes only prepare ads, so what remains is the ads actually shown.
        ads.removeIf(msg -> msg.contains("load") || msg.contains("refresh"));
        assertEquals(1, ads.size());
    }

    @Test
    public void backTwiceWithinFourSecondsExitsThroughTheInterstitial() {
        MainActivity activity = Host.start();
        // The first back press only warns with a toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("Exiting...", ShadowToast.getTextOfLatestToast());
        assertTrue(said(MobileCore.TAG).contains("would show an interstitial"));
        assertTrue(activity.isFinishing());
    }
}
