/*
 * Routes page calls to Java. register stores, under a bridge name, a class's qualifying static
 * methods and a weak reference to an activity. callJava splits a prompt message into name, method
 * and JSON arguments, invokes the match and returns its result as text. Registering a name again
 * replaces both entries.
 */
package com.cyvilin.shoppingguide.util.jsbridge;

import android.app.Activity;

import com.cyvilin.shoppingguide.util.log.LogUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

// Pages call prompt("jsbridge://name/method?{json}"); the registered class's public static
// method(Activity, JSONObject) runs and its return value answers the prompt.
public class JSBridge {

    public static final String SCHEME = "jsbridge://";

    private static final Map<String, Map<String, Method>> methods = new HashMap<>();
    /**
     * Weak, so registration does not keep the activity alive; once it is collected, methods are
     * passed null.
     */
    private static final Map<String, WeakReference<Activity>> activities = new HashMap<>();

    public static void register(Activity activity, String name, Class<?> cls) {
        Map<String, Method> byName = new HashMap<>();
        for (Method method : cls.getDeclaredMethods()) {
            int mod = method.getModifiers();
            Class<?>[] params = method.getParameterTypes();
            // Only public static methods taking exactly (Activity, JSONObject) are exposed; all
            // others, including private helpers, cannot be reached from pages.
            if (Modifier.isPublic(mod) && Modifier.isStatic(mod) && params.length == 2
                    && params[0] == Activity.class && params[1] == JSONObject.class) {
                byName.put(method.getName(), method);
            }
        }
        methods.put(name, byName);
        activities.put(name, new WeakReference<>(activity));
    }

    // Returns the method's answer, or an empty string when the message names nothing registered
    public static String callJava(String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return "";
        }
        String rest = message.substring(SCHEME.length());
        String json = "";
        int query = rest.indexOf('?');
        if (query >= 0) {
            json = rest.substring(query + 1);
            rest = rest.substring(0, query);
        }
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return "";
        }
        String name = rest.substring(0, slash);
        Map<String, Method> byName = methods.get(name);
        // Everything after the first '/' is the method name, so a further '/' makes the lookup
        // fail.
        Method method = byName == null ? null : byName.get(rest.substring(slash + 1));
        if (method == null) {
            return "";
        }
        try {
            JSONObject args = json.isEmpty() ? new JSONObject() : new JSONObject(json);
            Object result = method.invoke(null, activities.get(name).get(), args);
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            LogUtil.error("JSBridge_callJava--" + message + "-->" + e);
            return "";
        }
    }
}
