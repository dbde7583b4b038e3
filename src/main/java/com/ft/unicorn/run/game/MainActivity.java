/*
 * Android entry point that runs the game full-screen in landscape. Before the libGDX game is
 * created, it stores two callbacks in Settings: one opens a store search for the developer's apps
 * and one shows ads. The two ad SDKs are set up in onCreate, and a splash ad follows initialize. A
 * second back press within four seconds disposes the game and finishes the activity once the
 * interstitial confirms.
 */
package com.ft.unicorn.run.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.ft.unicorn.run.game.ext.AdListener;
import com.ft.unicorn.run.game.ext.MoreListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends AndroidApplication {
	private Activity activity;
	/**
	 * This ad is loaded on the UI thread in onCreate and reloaded right after each showing, so a
	 * later call has one ready.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Time of the last back press in milliseconds, or -1 before any press.
	 */
	private long lastPressBack = -1;
	private Game game;

	@Override
	protected void onCreate (final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity = this;
		MobileCore.init(this, "MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		StartAppSDK.init(this, "STARTAPP_DEVELOPER_ID", "STARTAPP_APP_ID", true);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				startAppAd.loadAd();
			}
		});

		Settings.moreListener = new MoreListener() {
			public void more() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Google Play publisher search
				intent.setData(Uri.parse("market://search?q=pub:" + Settings.DEV_NAME));

			    MainActivity.this.startActivity(intent);
			}
		};

        Settings.adListener = new AdListener() {
			public void showAd() {
				// Uses the savedInstanceState captured from onCreate.
				StartAppAd.showSplash(activity, savedInstanceState);
			}
			/**
			 * 30% StartApp ad
			 * 30% StartApp splash
			 * 40% MobileCore interstitial
			 */
			public void showStartAppAd() {
                // Math.random returns values in [0, 1), so the first two ranges get 30% each and
                // the rest 40%; for example, 0.45 picks the splash.
                double pattern = Math.random();
                if (pattern >= 0 && pattern < 0.3) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            startAppAd.showAd();
                            startAppAd.loadAd();
                        }
                    });
                } else if (pattern >= 0.3 && pattern < 0.6) {
                    StartAppAd.showSplash(activity, savedInstanceState);
                } else {
                    MobileCore.showInterstitial(activity, null);
                    MobileCore.refreshOffers();
                }
			}
		};
		// The listeners are set before the game is created, so game code can find them in
		// Settings.
		game = new PonyRun();
		initialize(game);
		StartAppAd.showSplash(activity, savedInstanceState);
	}

	public void onBackPressed() {
        // A press within 4000 ms of the stored one exits; otherwise the press time is stored and a
        // hint is shown.
        if (System.currentTimeMillis() - lastPressBack <= 4000) {
            Toast.makeText(getApplicationContext(), "Exiting...", Toast.LENGTH_SHORT).show();
            if (game != null)
                game.dispose();
            MobileCore.showInterstitial(this, new CallbackResponse() {
                public void onConfirmation(TYPE type) {
                    // The activity finishes only inside the interstitial callback, after the game
                    // has been disposed.
                    activity.finish();
                }
            });
        } else {
            lastPressBack = System.currentTimeMillis();
            Toast.makeText(getApplicationContext(), "Press again to exit.", Toast.LENGTH_SHORT).show();
        }
	}
}
