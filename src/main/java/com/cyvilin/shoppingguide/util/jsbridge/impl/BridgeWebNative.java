/*
 * Holds page-callable methods; each has the (Activity, JSONObject) shape that JSBridge.register
 * looks for, and both ignore args.
 */
package com.cyvilin.shoppingguide.util.jsbridge.impl;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

// Methods a page may call through JSBridge
public class BridgeWebNative {

    public static String getAppInfo(Activity activity, JSONObject args) throws Exception {
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Answers with a JSON string holding version_name and version_code; a failed lookup
        // propagates, and JSBridge then answers empty.
        return new JSONObject().put("version_name", info.versionName).put("version_code", info.versionCode).toString();
    }

    public static String closePage(Activity activity, JSONObject args) {
        activity.finish();
        return "";
    }
}
