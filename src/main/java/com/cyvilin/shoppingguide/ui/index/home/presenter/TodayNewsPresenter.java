/*
 * Builds the home screen's category pager and search bar. initCategory reads stored categories
 * into the static todayClassifyList and asks the server for home/index-init. When the answer's
 * cid:name sequence differs from the stored one, it rewrites the store and rebuilds tabs and
 * pages. The same answer fills the static hotSearchList, from which loadExtraData picks the
 * search-bar word that toSearch later passes on. PageAdapter puts a fixed featured page before one
 * page per category and reads a copy of the list taken in loadPageData.
 */
package com.cyvilin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.cyvilin.shoppingguide.dao.api.TodayClassifyDao;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.cyvilin.shoppingguide.ui.index.home.TodayNewsView;
import com.cyvilin.shoppingguide.util.log.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Presenter of the home screen; keeps the loaded categories and hot search words for other screens
public class TodayNewsPresenter {
    /**
     * Static, so it outlives this presenter and is shared by every instance. Within this class it
     * is only ever reassigned, never changed in place.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private TodayNewsView view;
    private Activity activity;
    private TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    private PageAdapter pageAdapter;
    /**
     * The hot word chosen by loadExtraData. It is null when no word has assign 1, and toSearch
     * then builds a default.
     */
    private Goods_Search_Hot_New searchKeyword;

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    /**
     * The stored categories at once, then one home/index-init request: its categories replace the
     * stored ones (tabs and pages are rebuilt when they differ) and its hot words fill hotSearchList.
     */
    public void initCategory() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Read before the request so that showLoadError and the name comparison see what is
        // stored.
        todayClassifyList = classifyDao.query(null, "id");
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestSigner.encode("home/index-init"));
        ApiClient.create("http://mapi.guide.example/").getIndexInit(RequestSigner.sign(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // A non-zero status is handled the same way as a network failure.
                if (response.getStatus() != 0) {
                    showLoadError();
                    return;
                }
                List<Today_Classify> categories = response.getData().getCategories();
                // Comparing joined cid:name strings makes order count: [1:A,2:B] and [2:B,1:A]
                // differ and trigger a rebuild. An identical list leaves the store and the pager
                // untouched.
                if (!namesOf(categories).equals(namesOf(todayClassifyList))) {
                    // The rows are deleted first and then inserted, so the stored rows follow the
                    // new list and its order.
                    classifyDao.deleteAll();
                    for (Today_Classify classify : categories) {
                        classifyDao.insert(classify);
                    }
                    todayClassifyList = categories;
                    // Tabs are bound first. loadPageData then sets or updates the adapter and
                    // calls the tab layout's notifyDataSetChanged.
                    loadTabData();
                    loadPageData();
                }
                // Set on every successful answer, even when the categories did not change.
                hotSearchList = response.getData().getHot_search();
                loadExtraData();
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                LogUtil.error("TodayNewsPresenter_initCategory--HTTP_ERROR-->" + throwable);
                showLoadError();
            }
        });
    }

    // Only without stored categories: otherwise the stored ones stay on screen.
    private void showLoadError() {
        // Example: with three stored categories a failed request changes nothing on screen; with
        // none, the error layout and its retry appear.
        if (todayClassifyList.isEmpty()) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().findViewById(R.id.btn_error_reload)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initCategory();
                        }
                    });
        }
    }

    private static String namesOf(List<Today_Classify> list) {
        StringBuilder names = new StringBuilder();
        for (Today_Classify classify : list) {
            // Example: cid 5 named Toys and cid 7 named Shoes give "5:Toys,7:Shoes,".
            names.append(classify.getCid()).append(':').append(classify.getName()).append(',');
        }
        return names.toString();
    }

    // The tabs follow the pager's page titles.
    public void loadTabData() {
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    // 精选 first, then one page per category; the pushed category is selected once there are categories.
    public void loadPageData() {
        // The adapter is made once and reused, so later calls only swap its categories and notify.
        if (pageAdapter == null) {
            pageAdapter = new PageAdapter(view.getFragment().getChildFragmentManager());
        }
        // A copy, so the adapter's count changes only here, just before the notify below.
        // ViewPager rejects a count that changes without notifyDataSetChanged.
        pageAdapter.categories = new ArrayList<>(todayClassifyList);
        if (view.getViewPager().getAdapter() == null) {
            view.getViewPager().setAdapter(pageAdapter);
        } else {
            // With an adapter already set, notifying makes the pager ask getItemPosition about
            // each live page, which rebuilds the category pages.
            pageAdapter.notifyDataSetChanged();
        }
        view.getTabLayout().notifyDataSetChanged();
        // With no categories only the featured page exists, so no pushed page is selected.
        if (!todayClassifyList.isEmpty()) {
            IndexTodayNewsFragment.selectPushedPage();
        }
    }

    // Shows the assigned hot word (the last with assign 1) in the search bar; initCategory's answer fills the list.
    public void loadExtraData() {
        searchKeyword = null;
        // There is no break: when two words have assign 1, the later one wins.
        for (Goods_Search_Hot_New hotSearch : hotSearchList) {
            if (hotSearch.getAssign() == 1) {
                searchKeyword = hotSearch;
            }
        }
        if (searchKeyword != null) {
            view.getHotSearchDescText().setText(searchKeyword.getName());
        }
    }

    public void initGridMenu() {
        List<String> names = new ArrayList<>();
        // Mirrors PageAdapter's order: the featured entry first, then the categories in list
        // order.
        names.add("精选");
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        view.getGridTodayDeploy().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    public void toSearch() {
        // When no hot word was chosen, a default keyword is built, so the search screen always
        // receives this extra.
        if (searchKeyword == null) {
            searchKeyword = new Goods_Search_Hot_New();
            searchKeyword.setName("搜索");
            searchKeyword.setDescribe("搜索");
            searchKeyword.setType(0);
            searchKeyword.setAssign(1);
        }
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", searchKeyword);
        activity.startActivity(intent);
    }

    // The 精选 page stays unless it shows its error layout (it is made again and loads); category pages
    // are made again when the categories change.
    class PageAdapter extends FragmentStatePagerAdapter {
        List<Today_Classify> categories = new ArrayList<>();

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return IndexTodayNewsArrivalFragment.newInstance("tab_today", view.getFragment());
            }
            // Category pages sit one place after their list index because position 0 is the
            // featured page; for example, position 3 uses categories.get(2).
            return IndexTodayCategoryFragment.newInstance("tab_today", categories.get(position - 1).getCid());
        }

        @Override
        public int getCount() {
            // One more than the number of categories, for the featured page, so an empty list
            // still yields one page.
            return categories.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "精选" : categories.get(position - 1).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, POSITION_NONE makes FragmentStatePagerAdapter drop the page
            // and ask getItem for a new one, while POSITION_UNCHANGED keeps it.
            return object instanceof IndexTodayNewsArrivalFragment
                    && ((IndexTodayNewsArrivalFragment) object).getErrorReloadLayout().getVisibility() != View.VISIBLE
                    ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }
}
