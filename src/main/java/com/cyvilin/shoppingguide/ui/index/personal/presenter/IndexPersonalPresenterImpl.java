/*
 * Drives the personal screen through the getters of IndexPersonalView. initPage fills in the
 * installed version name and the cache size. loadData and checkUpdateOld fetch home/index-init and
 * compare the server's version code with the installed one; when the server's is higher, the panel
 * switches from the "old" row to the "pro" row. The fetched version is kept in a field that share
 * and checkUpdatePro read later, so checkUpdatePro needs a successful check to have run first.
 * jumpToPage and jumpToTradePage map type codes to named pages opened in WebViewActivity.
 */
package com.cyvilin.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cyvilin.shoppingguide.model.AppVersionBean;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.activity.WebViewActivity;
import com.cyvilin.shoppingguide.ui.index.personal.IndexPersonalView;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app692257.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private static final String BASE_URL = "http://mapi.guide.example/";
    private IndexPersonalView view;
    /**
     * Taken once from the view in the constructor. It supplies the package manager, the cache dir,
     * toasts, string resources and startActivity.
     */
    private Activity activity;
    // 服务端最新版本
    private AppVersionBean version;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    /**
     * Reads the installed package's own info: versionName is shown and versionCode is compared
     * with the server's. Not finding its own package becomes an unchecked IllegalStateException.
     */
    private PackageInfo packageInfo() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initPage() {
        // The same installed name goes into both rows, so whichever row is visible is filled.
        String versionName = packageInfo().versionName;
        view.getTvPersonalVersionNameOld().setText(versionName);
        view.getTvPersonalVersionNamePro().setText(versionName);
        // The screen starts in the "old" layout; checkVersion switches to the "pro" row only when
        // the server reports a higher version code.
        view.getLinearPersonalUpdateOld().setVisibility(View.VISIBLE);
        view.getLinearPersonalUpdatePro().setVisibility(View.GONE);
        showCacheSize();
    }

    @Override
    public void loadData() {
        // A silent check: the result only updates the views and shows no toast.
        checkVersion(false);
    }

    // tell: 检查结果以Toast告知
    private void checkVersion(final boolean tell) {
        // Only the route goes into the map; sign adds app_id and sign. The route is URL-encoded
        // before signing, so the signed value is the encoded form.
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.encode("home/index-init"));

        // The request runs on the io scheduler and the callbacks run on the main thread so they
        // can touch views. The subscriber takes raw Action1 objects: each call(Object) casts its
        // argument and forwards it to onResponse or onError.
        ApiClient.create(BASE_URL)
                .getIndexInit(RequestSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onResponse(ResponseCommonData responseCommonData) {
                        // Only a non-null response with status 0 is used. Anything else leaves the
                        // views unchanged and shows no toast, even when tell is true.
                        if (responseCommonData != null && responseCommonData.getStatus() == 0) {
                            // Kept for share and checkUpdatePro. Example: server version_code 12
                            // against installed versionCode 11 gives newer = true; equal codes
                            // give false.
                            version = responseCommonData.getData().getVersion();
                            boolean newer = version.getVersion_code() > packageInfo().versionCode;
                            if (newer) {
                                // The update row replaces the version row and shows the server's
                                // version name.
                                view.getLinearPersonalUpdateOld().setVisibility(View.GONE);
                                view.getLinearPersonalUpdatePro().setVisibility(View.VISIBLE);
                                view.getTvPersonalVersionNamePro().setText(version.getVersion_name());
                                view.getTvPersonalVersionNameNotificationPro().setText("发现新版本");
                                view.getTvPersonalVersionNameRemindPro().setText("点击更新");
                            } else {
                                view.getTvPersonalVersionNameRemindOld().setText("已是最新版本");
                            }
                            if (tell) {
                                Toast.makeText(activity, newer ? "发现新版本" : "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResponse((ResponseCommonData) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        // Failures are only logged unless the user started the check, in which
                        // case a failure toast appears too.
                        LogUtil.log("IndexPersonalPresenter_checkVersion_call--HTTP_ERROR-->" + throwable);
                        if (tell) {
                            Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    @Override
    public void jumpToPage(int type) {
        // Unknown type codes fall through and open nothing.
        switch (type) {
            case 20005:
                openPage("footprint", "足迹");
                break;
            case 20006:
                openPage("feedback", "意见反馈");
                break;
            case 20007:
                openPage("service", "在线客服");
                break;
            case 20008:
                openPage("about", "关于我们");
                break;
        }
    }

    @Override
    public void jumpToTradePage(int type) {
        // The same scheme as jumpToPage, for the trade pages; unknown codes do nothing.
        switch (type) {
            case 30001:
                openPage("cart", "购物车");
                break;
            case 30002:
                openPage("orders", "我的订单");
                break;
            case 30003:
                openPage("logistics", "物流");
                break;
            case 30004:
                openPage("after-sale", "售后");
                break;
        }
    }

    /**
     * For example, name "about" gives the resolved base URL followed by page/about.html. The title
     * goes along as an extra for WebViewActivity.
     */
    private void openPage(String name, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, ApiClient.resolve(BASE_URL) + "page/" + name + ".html");
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public void clearCache() {
        // Deletes everything under the cache dir but keeps the dir itself (self false), then
        // refreshes the shown size.
        delete(activity.getCacheDir(), false);
        showCacheSize();
    }

    /**
     * A recursive byte count: files add their length and directories add their children. listFiles
     * returns null for a plain file, which ends the recursion.
     */
    private static long size(File file) {
        long sum = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }

    private static void delete(File file, boolean self) {
        // Children are deleted first, so each directory is empty when its own delete runs; a
        // failed delete is not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }

    private void showCacheSize() {
        // Below 1024 KB the size is shown in KB, otherwise in MB, with one decimal. Example:
        // 512000 bytes gives 500.0KB, and 3145728 bytes gives 3072 KB and so 3.0MB.
        double kb = size(activity.getCacheDir()) / 1024.0;
        view.getTvPersonalCacheSize().setText(kb < 1024 ? String.format("%.1fKB", kb) : String.format("%.1fMB", kb / 1024));
    }

    @Override
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String name = activity.getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // Before any successful version check, the text is just the app name followed by a space.
        intent.putExtra(Intent.EXTRA_TEXT, name + " " + (version == null ? "" : version.getDownload_url()));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void checkUpdateOld() {
        // The same check as loadData, but it reports the result in a toast.
        checkVersion(true);
    }

    @Override
    public void checkUpdatePro() {
        // Uses the version stored by the last successful check.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getDownload_url()));
        request.setTitle(activity.getString(R.string.app_name) + " " + version.getVersion_name());
        // The system download manager shows progress and a notification when done; this screen
        // only shows a fixed downloading label.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        view.getLinearDownloadStatusPro().setVisibility(View.VISIBLE);
        view.getTvPersonalAppUpdateDownloadStatus().setText("正在下载");
    }
}
