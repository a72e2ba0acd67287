/*
 * Hosts the home tab's category pager. It inflates its layout, keeps key widgets in static fields,
 * and lets a TodayNewsPresenter fill the tabs, pages and extra content through the TodayNewsView
 * getters. A pop-up category grid, opened from the deploy button, lets the user jump to a page.
 * popState records whether that pop-up is shown, and setPopVisible runs its show and hide
 * animations. Static helpers refresh data, jump to a pushed category's page and close the pop-up
 * on Back, so they depend on initRootView and initPresenter having already run.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.data.prefs.PushCidPrefs;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.cyvilin.shoppingguide.ui.widget.DragFloatView;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.MyGridView;
import com.cyvilin.shoppingguide.ui.widget.XWebView;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import java.util.List;

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener,
        TodayNewsView {

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;


    private VisibilityListener visibilityListener;
    /**
     * Static: set in initRootView and used by selectPushedPage and selectPage; null until the
     * first view is created.
     */
    public static HackyViewPager viewPager;
    /**
     * Found inside the tab layout that initView inflates into tab, so it is null until initView
     * runs; getTabLayout hands it to the presenter.
     */
    private CustomTabLayout tabLayout;
    /**
     * Each initRootView overwrites these static views, so they point at the views of the most
     * recent call and are shared by the static helpers and getters.
     */
    private static View viewCutLine;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView textFloatBtnNumCurrent;
    private static TextView textFloatBtnNumTotal;

    private static LinearLayout linearFloatBtnToTop;
    /**
     * Set by selectPushedPage when a push-opened jump is pending and the pop-up exists;
     * onDestroyView resets it to false.
     */
    public static boolean popVisible = false;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    /**
     * Reloaded on every show or hide; animRotateDeploy must already be non-null when setPopVisible
     * runs, because it calls reset on the old instance first.
     */
    private static Animation animRotateDeploy, animPopRdgp, animPopLayoutDismiss;
    private static TextView textTodayChoseType;
    private static View viewPopClose;
    //  弹出动画状态，0:隐藏 1：展示
    private static int popState;
    private static LinearLayout linearTitleTodayNew;
    /**
     * Created in initPresenter and made static so the static refresh helpers can reach it; those
     * helpers throw NullPointerException if initPresenter has not run.
     */
    private static TodayNewsPresenter presenter;

    /**
     * These static accessors give out the floating-button and divider views without needing a
     * fragment reference; each returns null before the first initRootView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTextFloatBtnNumCurrent() {
        return textFloatBtnNumCurrent;
    }

    public static TextView getTextFloatBtnNumTotal() {
        return textFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Called with true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Reloads only the tab data through the shared presenter.
     */
    public static void refreshList() {
        presenter.loadTabData();
    }

    /**
     * Runs initCategory before the tab and page loads, the same order initView uses.
     */
    public static void refreshAll() {
        presenter.initCategory();
        presenter.loadTabData();
        presenter.loadTabData();
        presenter.loadPageData();
    }

    /**
     * When the activity was opened from a push, moves the pager to the page of the category whose
     * cid PushCidPrefs stored. Example: a list [cid 5, cid 8] with stored "8" matches index 1, so
     * page 2 is selected; with no match, page 0 is used. openFromPush is cleared, so the jump
     * happens only once per push.
     */
    public static void selectPushedPage() {
        // popVisible becomes true only when the pop-up view exists and the push flag is set, so a
        // call before initRootView does nothing.
        popVisible = layoutTodayPop != null && IndexActivity.openFromPush;
        if (popVisible) {
            // Closes the category pop-up first; setPopVisible(false) has no effect when it is not
            // shown.
            setPopVisible(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            LogUtil.d("push-todayClassifyList-->" + todayClassifyList.size());
            // 推送分类对应的页面下标（分类下标 + 1）
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = PushCidPrefs.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // Each cid is turned into a string before the comparison; the loop does not
                    // break, so if cids repeat, the last match wins.
                    String categoryId = "" + todayClassifyList.get(i).getCid();
                    if (categoryId.equals(currentCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.d("push-currentPage-->" + currentPage);
            IndexActivity.openFromPush = false;
            // Smooth-scrolls to the chosen page; viewPager is the static set by the latest
            // initRootView.
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * The grid position is used directly as the pager position, and the pop-up is closed before
     * scrolling.
     */
    private void selectPage(int position) {
        setPopVisible(false);
        viewPager.setCurrentItem(position, true);
    }

    // 返回键：弹出布局显示时先关闭它
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back returns true (consumed) when it closes the pop, false when the pop is hidden so the
        // host handles it; any other key returns true. Needs initRootView to have run, since
        // layoutTodayPop is used without a null check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                setPopVisible(false);
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Asks the presenter to fill the grid, then sets the item handler, replacing any earlier one
     * each time the pop-up opens. A tap jumps to that page, closes the pop-up and hides the
     * floating buttons.
     */
    private void bindGridItemClick() {
        presenter.initGridMenu();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records a click event for statistics, closes the pop-up, then lets the presenter open
     * search.
     */
    private void openSearch() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setPopVisible(false);
        presenter.toSearch();
    }

    /**
     * Stores the tag under the key "tag" in the arguments bundle, which the framework keeps when
     * it re-creates the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.d("IndexTodayNewsFragment_onInvisible--END-->" + "tab_today");
        }
    }


    /**
     * 设置 弹出布局 显示或者隐藏
     *
     * @param visible ： true---显示弹出布局； false---隐藏弹出布局；
     */
    private static void setPopVisible(boolean visible) {
        // Showing always runs; hiding only runs while the pop-up is on screen, so repeated close
        // calls do nothing.
        if (visible) {
            //          布局弹出
            animRotateDeploy.reset();
            // The previous rotation is reset, then a new animation is loaded on each call instead
            // of being reused.
            animRotateDeploy = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(animRotateDeploy);
            layoutTodayPop.setVisibility(View.VISIBLE);
            animPopRdgp = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(animPopRdgp);
            textTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            // The floating buttons are hidden while the grid is open.
            relativeFloatBtn.setVisibility(View.GONE);
        } else if (layoutTodayPop.isShown()) {
//            布局隐藏
            animRotateDeploy.reset();
            animRotateDeploy = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(animRotateDeploy);
            animPopRdgp = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeploy.startAnimation(animPopRdgp);
            animPopLayoutDismiss = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The hide finishes in the grid animation's listener. The label goes away as the
            // animation starts, and the layout is hidden only when it ends, so layoutTodayPop
            // stays visible during the dismiss animation.
            animPopRdgp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    textTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // popState drops to 0 before the layout is gone, so a deploy click during the dismiss
            // animation is handled as an open.
            popState = 0;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // 初始化tab
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        // The tab layout is looked up inside the child just added, so this must come after
        // addView.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(13, 13);

        presenter.initCategory();

        presenter.loadTabData();
        presenter.loadPageData();

        presenter.loadExtraData();

        // 点击搜索布局
        linearTitleTodayRec.setOnClickListener(this);
        // 初始化Grid 菜单
        popState = 0;
        // Tapping the close area or the pop-up background both close the pop-up.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopVisible(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is loaded and attached before the branch, so animRotateDeploy is
                // non-null when setPopVisible resets it.
                animRotateDeploy = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
//                pop布局中 图标 旋转动画
                imgTodayDeploy.setAnimation(animRotateDeploy);
                // With popState 0, the grid handler is rebuilt and the pop-up shown; with 1, it is
                // hidden and the pager is made non-focusable.
                if (popState == 0) {
                    // 1、初始化
                    bindGridItemClick();
                    // 2、点击动画弹出
                    setPopVisible(true);
                } else if (popState == 1) {
                    setPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Colour 0 is fully transparent, so the layout behind the web view shows through it.
        web_wg_index_effects.setBackgroundColor(0);
        web_wg_index_effects.setWebChromeClient(new TodayWebChromeClient(this));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        LogUtil.d("IndexTodayNewsFragment_onVisible--START-->" + "tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base fragment's field; each call overwrites the static views below, so
        // they refer to the latest instance's layout.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        textTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        textFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        textFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public void initPresenter() {
        // Stored in the static field, so a newer instance replaces the presenter that refreshList
        // and refreshAll use.
        presenter = new TodayNewsPresenter(this);
    }


    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is what ButterKnife binds against; the @Bind fields
        // are null until the next line.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.d("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return this.linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public CustomTabLayout getTabLayout() {
        return this.tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return this.linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return this.dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("IndexTodayNewsFragment_onResume---->");

    }

    @Override
    public TextView getHotSearchDescText() {
        return this.tvTitleTodayHotSearchDesc;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return this.imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    public void onDestroyView() {
        // Unbinds the annotated fields, stores "-1" as the push cid and clears popVisible; the
        // static views stay referenced until the next initRootView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PushCidPrefs.setCid(activity.getApplicationContext(), "-1");
        popVisible = false;
        LogUtil.d("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getGridTodayDeploy() {
        return this.gridTodayDeploy;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return this.linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return this.imageFloatContent;
    }

    @Override
    public View getCutLineIndicator() {
        return this.viewCutLineIndicator;
    }

    @Override
    public void onClick(View v) {
        // Only the search bar uses this listener; other ids fall through without action.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
            default:
        }
    }
}
