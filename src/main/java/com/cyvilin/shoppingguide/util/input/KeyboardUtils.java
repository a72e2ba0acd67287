/*
 * Hides the soft keyboard through the input method service, using the view's window token and the
 * caller's flags; does nothing if the service is missing.
 */
package com.cyvilin.shoppingguide.util.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideSoftInput(View view, int flags) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }
}
