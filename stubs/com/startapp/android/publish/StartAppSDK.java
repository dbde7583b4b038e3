// Stand-in for the StartApp ad SDK, which no registry serves: it contacts no ad server.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i(StartAppAd.TAG, "would init for app " + appId);
    }
}
