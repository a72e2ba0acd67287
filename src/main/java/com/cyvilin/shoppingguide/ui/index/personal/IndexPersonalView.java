/*
 * The contract through which the personal-center presenter reaches its screen: the host Activity
 * plus the individual views it fills or toggles. The fragment implements each getter by returning
 * its bound field.
 */
package com.cyvilin.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 描述：首页【我的】View
 * */

public interface IndexPersonalView {

    /**
     * The fragment returns getActivity(), which is null while the fragment is detached.
     */
    Activity getHostActivity();

    TextView getTvPersonalVersionNameOld();

    TextView getTvPersonalVersionNameNotificationOld();

    TextView getTvPersonalVersionNameRemindPro();

    TextView getTvPersonalCacheSize();

    LinearLayout getLinearPersonalShare();

    LinearLayout getLinearPersonalUpdateOld();

    TextView getTvPersonalVersionNameRemindOld();

    LinearLayout getLinearPersonalUpdatePro();

    LinearLayout getLinearVersionNamePro();

    TextView getTvPersonalVersionNamePro();

    TextView getTvPersonalVersionNameNotificationPro();

    LinearLayout getLinearDownloadStatusPro();

    TextView getTvPersonalAppUpdateDownloadStatus();

    ImageView getImagePersonalTopLogo();

}
