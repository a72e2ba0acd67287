package com.cyvilin.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// The category id a push message asked to open; "-1" when there is none
public class PushCidPrefs {

    private static final String NAME = "push_prefs";
    private static final String KEY_CID = "push_cid";

    public static String getCid(Context context) {
        return prefs(context).getString(KEY_CID, "-1");
    }

    public static void setCid(Context context, String cid) {
        prefs(context).edit().putString(KEY_CID, cid).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
