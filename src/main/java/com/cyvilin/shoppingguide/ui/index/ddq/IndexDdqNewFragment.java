/*
 * Screen fragment that inflates its layout, exposes several of its views through static fields and
 * getters, and hands its bound views to a presenter through the IndexDdqFragmentView getters.
 * initRootView inflates and fills the static fields, initView attaches an app bar offset listener
 * and marks the fragment prepared, and lazyLoad asks the presenter to load only once the fragment
 * is both visible and prepared. Page start and end are reported to two statistics services as
 * visibility changes. onDestroyView clears both the bound fields and the static ones.
 */
package com.cyvilin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.cyvilin.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqFragmentView {
    /**
     * Assigned in initPresenter; lazyLoad calls it, and a missing presenter would only surface as
     * an exception that lazyLoad logs.
     */
    private IndexDdqPresenter presenter;
    /**
     * Latest vertical offset of the app bar, written by the listener added in initView. It is 0
     * when fully expanded and negative while collapsing. Being static, it is shared by every
     * instance.
     */
    public static int appBarOffset = 0;

    /**
     * Returns true for every key code except the back key; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores the tag in the arguments bundle under the key "tag", so it is restored along with the
     * fragment's arguments.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 悬浮按钮
     */
    private static RelativeLayout floatBtn;
    /**
     * Null until initRootView runs. The static view fields are overwritten on each inflation, so they
     * hold the views of the most recently inflated instance, and are cleared when its view is destroyed.
     */
    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }
    /**
     * 悬浮按钮 -> 商品计数显示
     */
    private static LinearLayout floatBtnNum;
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }
    /**
     * 悬浮按钮 -> 回到顶部
     */
    private static LinearLayout floatBtnToTop;
    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }
    /**
     * 悬浮按钮 -> 商品计数显示
     */
    private static TextView floatBtnNumCurrent;
    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }
    /**
     * 悬浮按钮 -> 商品总数显示
     */
    private static TextView floatBtnNumTotal;
    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }
    /**
     * 空数据底布局：getEmptyView() 返回的 relative_tab_bac
     */
    private static RelativeLayout emptyBaseView;
    public static RelativeLayout getEmptyBaseView() {
        return emptyBaseView;
    }
    /**
     * 协调者布局
     */
    public static CoordinatorLayout coordinatorLayout;
    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
    /**
     * Header View
     */
    public static AppBarLayout appBarLayout;
    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
    /**
     * Same id that initRootView also stores in the static emptyBaseView.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Override
    public RelativeLayout getEmptyView() {
        return relativeTabBac;
    }
    /**
     * 顶部 Title
     */
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }
    /**
     * 底部 ViewPager
     */
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }
    /**
     * 加载布局
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
    /**
     * 错误排除 - 重新刷新 底部尾部布局
     */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * Page end is reported only when isStatStarted is set. The page name must match the one passed
     * to onPageStart in onVisible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");

            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loading needs both flags, and a view pager with no adapter yet, so a page that already
        // has an adapter is not reloaded on later visibility changes. For example, if the fragment
        // becomes visible before initView, isPrepared is still false and nothing loads until
        // initView calls this again. Any exception is logged and swallowed.
        if (isVisible && isPrepared) {
            try {
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }

            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * appBarLayout must already be set by initRootView, or adding the listener throws.
     */
    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // Set before calling lazyLoad, otherwise that call could never pass its isPrepared check.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defers entirely to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Uses the same page name as onInvisible so the two services can pair start and end; the
        // second name is the class's simple name plus a suffix, e.g. "IndexDdqNewFragment_咚咚抢".
        StatService.onPageStart(getActivity(), "咚咚抢");

        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned detached and the container is
        // used only for layout parameters.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // Each cast assumes the layout's view type; findViewById yields null for an id not in the
        // layout, leaving that static null.
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        emptyBaseView = (RelativeLayout) rootView.findViewById(R.id.relative_tab_bac);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, nulling the bound fields.
        ButterKnife.unbind(this);
        // Static fields outlive the instance, so they are cleared here to stop the class from
        // keeping the destroyed view hierarchy reachable.
        floatBtn = null;
        floatBtnNum = null;
        floatBtnToTop = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        emptyBaseView = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }
}
