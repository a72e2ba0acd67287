/*
 * Robolectric tests of the personal screen in IndexActivity: the cache size and clearing, the
 * version check against the version code the server reports, the update download, sharing, and the
 * rows that open web pages. openPersonal sets the reported version before launch, so the check
 * made when the screen opens sees it. Then it taps the personal tab, and the tests assert on the
 * activity's views, toasts, the download manager's shadow and the started intents.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.activity.WebViewActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.dataoke.shoppingguide.app692257.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class PersonalScreenTest extends AppTestBase {

    /**
     * The latest version code must be set before launch, so the version check made when the screen
     * opens sees it.
     */
    private IndexActivity openPersonal(int latestCode) {
        server.setLatestVersionCode(latestCode);
        IndexActivity activity = launch();
        tap(activity, R.id.tab_personal);
        return activity;
    }

    private static String text(IndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(IndexActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The condition is already met. Callers assert the click's results right after this
        // returns.
        waitFor(() -> true);
    }

    @Test
    public void noUpdateSaysLatestAndClearCacheEmptiesTheFolder() throws Exception {
        // 3000 bytes in the cache's img folder display as 2.9KB, since 3000 / 1024 ≈ 2.93.
        File cacheFile = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img"), "a.bin");
        cacheFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            out.write(new byte[3000]);
        }
        // Version code 1 reports no update: the old row says 已是最新版本, shows 1.0, and the pro row
        // stays hidden.
        final IndexActivity activity = openPersonal(1);
        assertEquals("2.9KB", text(activity, R.id.tv_personal_cache_size));
        waitFor(() -> text(activity, R.id.tv_personal_version_name_remind_old).equals("已是最新版本"));
        assertEquals("1.0", text(activity, R.id.tv_personal_version_name_old));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_personal_update_pro).getVisibility());

        click(activity, R.id.linear_personal_update_old);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing must show 0.0KB and leave the cache directory with no entries, so the img
        // folder goes too.
        click(activity, R.id.linear_personal_clear_cache);
        assertEquals("0.0KB", text(activity, R.id.tv_personal_cache_size));
        assertEquals(0, activity.getCacheDir().list().length);
    }

    @Test
    public void newerVersionShowsProRowAndDownloadsTheStandInsFile() throws Exception {
        // Version code 3 is newer: the pro row must show 3.0 under a 新版本 label, and the old row
        // must be hidden.
        final IndexActivity activity = openPersonal(3);
        waitFor(() -> activity.findViewById(R.id.linear_personal_update_pro).getVisibility() == View.VISIBLE);
        assertEquals("3.0", text(activity, R.id.tv_personal_version_name_pro));
        assertEquals("新版本", ((TextView) ((ViewGroup) activity.findViewById(R.id.linear_version_name_pro)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_personal_update_old).getVisibility());

        // Clicking the pro row must queue exactly one DownloadManager request for the server's
        // app.apk, and show the download status 正在下载.
        click(activity, R.id.linear_personal_update_pro);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(server.url() + "download/app.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
        assertEquals("正在下载", text(activity, R.id.tv_personal_app_update_download_status));
        // Leaves the server reporting version 1, the value the other tests here pass.
        server.setLatestVersionCode(1);
    }

    @Test
    public void shareAndPageRowsOpenTheirTargets() throws Exception {
        final IndexActivity activity = openPersonal(1);
        // Waits for the version check to fill its text before any row is clicked.
        waitFor(() -> !text(activity, R.id.tv_personal_version_name_remind_old).isEmpty());

        // Sharing must open a chooser around an ACTION_SEND intent whose text holds the server's
        // download link.
        click(activity, R.id.linear_personal_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "download/app.apk"));

        int[] rows = {R.id.linear_personal_about_us, R.id.linear_to_mycar};
        String[] pages = {"about", "cart"};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.url() + "page/" + pages[i] + ".html", web.getStringExtra(WebViewActivity.EXTRA_URL));
            assertNotNull(web.getStringExtra(WebViewActivity.EXTRA_TITLE));
        }
    }
}
