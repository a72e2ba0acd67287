// Stand-in for com.xckj.stat.sdk.core.StatAgent (a statistics SDK): only logs.
package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d(TAG, "onPageEnd");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}
