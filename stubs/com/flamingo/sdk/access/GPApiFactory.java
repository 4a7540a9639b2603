// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory {
    private static IGPApi sApi;

    // Each game start gets a fresh SDK session, handed over later on the main thread.
    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        final IGPApi api = sApi = new LocalGPApi();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(api);
            }
        });
    }

    public static IGPApi getGPApi() {
        return sApi;
    }
}
