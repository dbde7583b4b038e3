// Stand-in for the MobileCore ad SDK, which no registry serves: it shows no ad, it logs what it would show.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
    public static final String TAG = "MobileCore";

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { INTERSTITIAL }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        Log.i(TAG, "would init " + java.util.Arrays.toString(adUnits));
    }

    /**
     * The stand-in's interstitial is closed at once, so the callback, if any, is called now.
     */
    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        Log.i(TAG, "would show an interstitial");
        if (callback != null)
            callback.onConfirmation(CallbackResponse.TYPE.CLOSED);
    }

    public static void refreshOffers() {
        Log.i(TAG, "would refresh offers");
    }
}
