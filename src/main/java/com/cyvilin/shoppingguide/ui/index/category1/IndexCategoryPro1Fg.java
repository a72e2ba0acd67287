/*
 * Shows a two-level category page: a vertical tab strip of top categories, kept in step with a
 * vertical pager whose pages list each category's entries. initRootView inflates the layout,
 * stores the tab strip, pager and activity in static fields, then calls lazyLoad. lazyLoad
 * refreshes the search-bar hot word and, on the first visible load, calls loadCategories.
 * loadCategories fetches the category tree off the main thread, maps it on the main thread into
 * tab and page lists, and hands them to populateTabs and populateContent; a failed request shows a
 * reload button that repeats the fetch. onDestroyView unbinds the views and clears the static
 * fields.
 */
package com.cyvilin.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.cyvilin.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.cyvilin.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.cyvilin.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.cyvilin.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItemView;
import com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cyvilin.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.cyvilin.shoppingguide.util.common.DensityUtil;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener, OnRefreshListener {


    /**
     * Filled by the generated ViewBinder; all eight bound fields are null before binding and after
     * onDestroyView.
     */
    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;//搜索框
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * These are static so the static populateTabs and populateContent can reach them. Every
     * initView overwrites them, and onDestroyView clears them.
     */
    static VerticalTabLayout tabLayout;
    static VerticalViewPager viewPager;
    static FragmentActivity activity;
    static CategoryLevel2FgAdapter adapter;
    /**
     * Hot word shown in the search bar and passed to the search screen. updateSearchKeyword sets
     * it, and the search-bar click replaces it with a default when it is missing or empty.
     */
    Goods_Search_Hot_New searchKeyword;


    /**
     * Attaches an empty argument Bundle; no arguments are read in this class.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新热词
     */
    private void updateSearchKeyword() {
        // tvSearch is null before binding and after onDestroyView() unbinds it.
        if (tvSearch != null) {
            // Reads the list held in TodayNewsPresenter's static field, so the result depends on
            // what that presenter last stored there.
            List<Goods_Search_Hot_New> hotSearchList = TodayNewsPresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            searchKeyword = new Goods_Search_Hot_New();
            // The loop keeps the last entry with assign == 1, not the first: for entries a(0),
            // b(1), c(1) the keyword is c. With no match the fresh object stays, and an empty name
            // falls back to the default text.
            for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                if (hotSearch.getAssign() == 1) {
                    searchKeyword = hotSearch;
                }
            }
            String name = searchKeyword.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    private void setListeners() {
        // Selecting a tab moves the pager, and the page listener below moves the tab, so either
        // control keeps the other on the same index. This works because loadCategories builds tab
        // i and page i from the same response entry.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItemView tab, int position) {
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void loadCategories() {
        // Shows the loading view and hides the content while the request runs. The error view is
        // hidden too, so a reload started from it begins from a clean state.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
        // An empty adapter is attached before the request, which makes viewPager.getAdapter()
        // non-null from here on, so lazyLoad will not start a second load. The response later
        // fills this same adapter through populateContent.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2Bases);
        viewPager.setAdapter(adapter);
        // 80 dp is converted to pixels for the current screen density, and white is drawn in the
        // margin between pages.
        viewPager.setPageMargin(DensityUtil.dip2px(activity.getApplicationContext(), 80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));//设置重叠分界线色值
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> maps = new HashMap<String, Object>();
        // The request parameters are the encoded route and type, and RequestSigner.sign then signs
        // the map as a whole before it is sent.
        maps.put("r", RequestSigner.encode("home/agg-class"));
        maps.put("type", RequestSigner.encode("0"));
        // The call runs on an io scheduler and both callbacks are delivered on the Android main
        // thread, so they may change views directly.
        ApiClient.create("http://mapi.guide.example/")
                .getSuperCategory(RequestSigner.sign(maps, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {//onNext事件
                    @Override
                    public void call(final ResponseCategoryPro response) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + response.getStatus());
                        if (response != null) {
                            List<ResponseCategoryPro.DataBean> data = response.getData();
                            List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
                            // Each response entry i becomes tab i and page i. A page holds, in
                            // order: a type 4 header item when the name is non-empty, a type 2
                            // item with the banner image when a banner is given, then one type 1
                            // item per sub-class. For example, a named entry with no banner and
                            // two sub-classes yields types [4, 1, 1].
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean dataBean = data.get(i);
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1s.add(categoryLevel1);
                                String c_name = dataBean.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2s = new ArrayList<>();
                                // The page's c_id and c_name are set only when the name is
                                // non-empty; otherwise they are left unset.
                                if (!TextUtils.isEmpty(c_name)) {//如果是常规显示的内容，第一项显示超级分类的c_name,达到显示其相应内容
                                    categoryLevel2Base.setC_id(dataBean.getCid());
                                    categoryLevel2Base.setC_name(c_name);
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(4);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2);
                                }
                                String banner = dataBean.getBanner();
                                if (!TextUtils.isEmpty(banner)) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(2);
                                    categoryLevel2.setTitle(dataBean.getName());
                                    categoryLevel2.setPic(banner);
                                    categoryLevel2.setJump_type(dataBean.getJump_type());
                                    categoryLevel2.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2);
                                }
                                List<ResponseCategoryPro.DataBean.SubClassBean> itemList = dataBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean subClassBean : itemList) {
                                    CategoryLevel2 categoryLevel2 = new CategoryLevel2();
                                    // Every item records its parent index i and the parent's cid,
                                    // even a sub-class item. Its title, picture and jump values
                                    // come from the sub-class itself.
                                    categoryLevel2.setParentPosition(i);
                                    categoryLevel2.setC_id(dataBean.getCid());
                                    categoryLevel2.setItem_type(1);
                                    categoryLevel2.setTitle(subClassBean.getName());
                                    categoryLevel2.setPic(subClassBean.getIcon());
                                    categoryLevel2.setJump_type(subClassBean.getJump_type());
                                    categoryLevel2.setJump_value(subClassBean.getJump_value());
                                    categoryLevel2s.add(categoryLevel2);
                                }
                                categoryLevel2Base.setCategoryLevel2(categoryLevel2s);
                                categoryLevel2Bases.add(categoryLevel2Base);
                            }
                            // The loading view is swapped for the content, and then the tabs and
                            // pages are filled from the two lists built above.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            populateTabs(categoryLevel1s);
                            populateContent(categoryLevel2Bases);
                        } else {
                            showErrorReload();
                        }
                    }
                }, new Action1<Throwable>() {//onError事件
                    // A failed request lands here and shows the reload view; the error is only
                    // logged.
                    @Override
                    public void call(Throwable throwable) {
                        showErrorReload();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 页面出现异常加载失败时的对应设置
     */
    private void showErrorReload() {
        // The response can arrive after onDestroyView() has unbound the views. This check keeps the error view
        // from being touched then.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // Each call sets a new listener that replaces the previous one, so repeated failures
            // still leave a single handler. A click repeats the whole loadCategories sequence.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * Static, so it works only after initRootView has set tabLayout and activity and before
     * onDestroyView clears them. The tab height is 45 dp converted to pixels, and a new
     * CategoryTabAdapter replaces the previous tab set.
     */
    public static void populateTabs(List<CategoryLevel1> firstLevelTags) {
        tabLayout.setTabHeight(DensityUtil.dip2px(activity, 45.0));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity
                , firstLevelTags);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * Does nothing once onDestroyView has cleared the adapter. Otherwise it hands the page list to
     * the adapter that loadCategories attached.
     */
    public static void populateContent(List<CategoryLevel2Base> categoryLevel2Bases) {
        if (adapter != null) {
            adapter.setData(categoryLevel2Bases);
        }
    }

    /**
     * Ends the statistics page started in onVisible, but only when the base class reports
     * statistics as started. Any exception is logged and swallowed, so leaving the page cannot
     * fail here.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Runs only when both flags hold; a call from initRootView while the page is hidden does
     * nothing, and the work waits for a later call when both hold. The hot word is refreshed on
     * every such call, but the categories are loaded only once.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            updateSearchKeyword();
            try {
                // loadCategories attaches an adapter at once, so this is true only before the
                // first load. After a failed request, a new load starts only from the reload
                // button or onRefresh().
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * tabLayout, viewPager and the bound search bar must already be set, because setListeners uses
     * the static fields at once.
     */
    @Override
    protected void initView() {
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // An empty or missing keyword is replaced by a default one named 搜索, with type 0
                // and assign 1. It is stored in the field, so later clicks send the same object.
                if (searchKeyword != null && searchKeyword.getName() != null && !searchKeyword.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", searchKeyword);
                } else {
                    searchKeyword = new Goods_Search_Hot_New();
                    searchKeyword.setDescribe("搜索");
                    searchKeyword.setName("搜索");
                    searchKeyword.setType(0);
                    searchKeyword.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", searchKeyword);
                }
                intent.putExtras(bundle);
                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + searchKeyword.getDescribe());
                LogUtil.info("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + searchKeyword.getName());
                activity.startActivity(intent);
            }
        });
        setListeners();
    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts both statistics trackers for this page. StatAgent gets the class name joined to the
     * label, while onInvisible ends it without a name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    /**
     * Sets the static views and the activity and marks the fragment prepared before calling
     * lazyLoad, so a page that is already visible starts loading here.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Reloads every time, unlike lazyLoad, and first replaces the adapter with a new empty one.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView() runs first, then every bound view field becomes null.
        ButterKnife.unbind(this);
        // With these cleared, populateContent skips its update, and the other static helpers must
        // not run until initRootView sets them again.
        tabLayout = null;
        viewPager = null;
        activity = null;
        adapter = null;
    }

    //onClick事件
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Returns false only for the back key; home and every other key give true. For example,
     * KEYCODE_BACK gives false and KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                return false;
            case KeyEvent.KEYCODE_HOME://Home键
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
