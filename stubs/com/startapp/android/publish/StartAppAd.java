// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ad, it logs what it would show.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {
    public static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        Log.i(TAG, "would load an ad");
    }

    public void showAd() {
        Log.i(TAG, "would show an ad");
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "would show a splash ad");
    }
}
