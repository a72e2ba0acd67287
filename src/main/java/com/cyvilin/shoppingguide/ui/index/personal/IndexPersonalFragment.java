/*
 * Shows the personal-center tab. It inflates its layout, binds its views, and hands data loading
 * and every click to a presenter, which reaches back for the views through the IndexPersonalView
 * getters. initView sizes the zoom header, registers this fragment as listener on the clickable
 * rows, asks the presenter to set up the page, and then marks the fragment prepared. Data loads in
 * lazyLoad only when the inherited isVisible and isPrepared flags are both true. onResume and
 * onPause start and end page tracking in two analytics services.
 */
package com.cyvilin.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.cyvilin.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.cyvilin.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.cyvilin.shoppingguide.util.common.DensityUtil;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

/*
 * 个人中心页面
 * */

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

    /**
     * Set in initPresenter. initView, lazyLoad and onClick all call it, so it must exist before
     * any of them runs.
     */
    private IndexPersonalPresenter presenter;

    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;

    /**
     * The image's own layout params object is also passed as the zoom view's header params in
     * initView.
     */
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;     //旧版本更新提示容器
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;    //旧版本容器
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;  //旧版本检查更新提示
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;    //旧版本号
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;   //旧版本检查更新通知

    /**
     * The old and pro groups are separate sets of views with separate click handlers. The
     * presenter decides which one is shown.
     */
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;     //新版本更新提示容器
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;    //新版本容器
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;  //新版本检查更新提示
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;    //新版本号
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;   //新版本检测更新通知
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;    //下载状态容器
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;    //下载状态文字

    /**
     * The tag is stored under the "tag" key in the arguments so it survives fragment re-creation.
     * Nothing in this class reads it back.
     */
    public static IndexPersonalFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The result goes into the inherited rootView.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    protected void initView() {
        // 设置顶部默认高度
        ViewGroup.LayoutParams params = imagePersonalTopLogo.getLayoutParams();
        // This edits the image's existing params object in place. The width fills the parent and
        // the height is 150 dp converted to pixels for the current screen.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dip2px(getActivity(), 150.0);
        // The header receives that same mutated object, so the image and the header share the 150
        // dp height.
        zoomScrollViewPersonal.setHeaderLayoutParams(params);

        // Every clickable row routes to this fragment's onClick, which dispatches on the view id.
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);

        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // Page setup runs before isPrepared is set, so the loadData reached through lazyLoad
        // always follows initPage.
        presenter.initPage();
        isPrepared = true;

        // This loads at once only if the inherited isVisible is already true. Otherwise loading
        // waits until lazyLoad is called again while visible.
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getTvPersonalVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void lazyLoad() {
        // If either flag is false, this returns without loading and without changing any state.
        if (!isVisible || !isPrepared) {
            return;
        }
        try {
            presenter.loadData();
            isVisible = true;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开启页面统计
        StatService.onPageStart(getActivity(), "我的页面");
        // The second tracker's page name joins the runtime simple class name with the suffix, for
        // example "IndexPersonalFragment_我的页面" for this class.
        StatAgent.onPageStart(getClass().getSimpleName() + "_我的页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 结束页面统计
        if (isStatStarted) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.log("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The fragment instance can outlive its view, for example on
        // the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getTvPersonalCacheSize() {
        return tvPersonalCacheSize;
    }

    /**
     * Returns true for every key code except back. The event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    @Override
    public LinearLayout getLinearPersonalShare() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getLinearPersonalUpdateOld() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getLinearPersonalUpdatePro() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getLinearVersionNamePro() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getTvPersonalVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getLinearDownloadStatusPro() {
        return linearDownloadStatusPro;
    }

    @Override
    public void onClick(View view) {
        // Ids with no case, such as the cache-size text, do nothing. The numeric codes pass
        // unchanged to the presenter: the 2000x codes go to jumpToPage and the 3000x codes go to
        // jumpToTradePage.
        switch (view.getId()) {
            case R.id.linear_personal_foot:       //足迹
                presenter.jumpToPage(20005);
                break;
            case R.id.linear_personal_suggestion:   //意见反馈
                presenter.jumpToPage(20006);
                break;
            case R.id.linear_personal_service:    //在线客服
                presenter.jumpToPage(20007);
                break;
            case R.id.linear_personal_clear_cache:   //清除缓存
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:        //分享
                presenter.share();
                break;
            case R.id.linear_personal_update_old:         //检查更新    Old
                presenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro:         //检查更新    Pro
                presenter.checkUpdatePro();
                break;
            case R.id.linear_personal_about_us:      //关于我们
                presenter.jumpToPage(20008);
                break;
            case R.id.linear_to_myorder:            //我的订单
                presenter.jumpToTradePage(30002);
                break;
            case R.id.linear_to_mycar:            //购物车列表
                presenter.jumpToTradePage(30001);
                break;
            case R.id.linear_to_logistics:             //物流信息
                presenter.jumpToTradePage(30003);
                break;
            case R.id.linear_to_after_sale:             //售后捷径
                presenter.jumpToTradePage(30004);
                break;
        }
    }

    @Override
    public TextView getTvPersonalAppUpdateDownloadStatus() {
        // Like every view getter here, this returns the bound field, which is null before bind or
        // after unbind.
        return tv_personal_app_update_download_status;
    }

    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }

}
