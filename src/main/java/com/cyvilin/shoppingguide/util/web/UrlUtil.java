/*
 * Tags URLs with the app's package name and version name as query parameters.
 */
package com.cyvilin.shoppingguide.util.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UrlUtil {

    // Appends the app's id and version name to the URL
    public static String buildUrl(Context context, String url) {
        if (url == null) {
            return null;
        }
        String version = "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A failed lookup or a null version name leaves version empty rather than failing.
            version = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Uses '&' when a query already exists; both values are percent-encoded.
        return url + (url.contains("?") ? "&" : "?") + "app_id=" + Uri.encode(context.getPackageName())
                + "&version=" + Uri.encode(version);
    }
}
