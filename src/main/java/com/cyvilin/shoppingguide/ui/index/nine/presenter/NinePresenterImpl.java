/*
 * Runs a screen with a navigation grid above a pager that holds one goods list per category.
 * setData fetches home/index-init, binds the navigation entries, rebuilds pages from the
 * categories and installs a PagerAdapter. Its pages are RecyclerViews made the first time each
 * page is shown. Each Page keeps its own list, adapter, next page number and total, so leaving a
 * page and coming back shows the goods already loaded. loadGoods fetches one page for one
 * category. A failed first page falls back to the screen-wide error view, while a failed later
 * page only marks that list's load status.
 */
package com.cyvilin.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.GoodsListScrollListener;
import com.cyvilin.shoppingguide.model.NavigationBean;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NinePresenterImpl implements NinePresenter {
    private IndexNineNewView view;
    private Activity activity;
    /**
     * Filled by setData in the order of the answer's categories; pager positions index into it.
     */
    private List<Page> pages = new ArrayList<>();

    // page: the next page to fetch
    private static class Page {
        Today_Classify category;
        RecyclerView list;
        GoodsListAdapter adapter;
        /**
         * Starts at 1 and becomes 2 after a first-page success.
         */
        int page = 1;
        /**
         * Item total from the last answer, kept as text for FloatButtonUtil; it is null before the
         * first answer.
         */
        String total;
    }

    public NinePresenterImpl(IndexNineNewView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setData(int mode) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // 70001 keeps the loading layout hidden, and the reload's 70002 shows it.
        view.getLoadingLayout().setVisibility(mode != 70001 ? View.VISIBLE : View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("home/index-init"));
        ApiClient.create("http://mapi.guide.example/").getIndexInit(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                bindNavigation(response.getData().getNavigation());
                // The list is cleared before a new adapter is set, so the old Page objects and
                // their RecyclerViews are let go and every page loads again when shown.
                pages.clear();
                for (Today_Classify category : response.getData().getCategories()) {
                    Page page = new Page();
                    page.category = category;
                    pages.add(page);
                }
                view.getViewPager().setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return pages.size();
                    }

                    @Override
                    public boolean isViewFromObject(View v, Object o) {
                        // Each page's object is its RecyclerView, so the view itself identifies
                        // the page.
                        return v == o;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return pages.get(position).category.getName();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        Page page = pages.get(position);
                        // Only a page without a list builds one and loads page 1; a page shown
                        // again reuses its list and goods.
                        if (page.list == null) {
                            createList(page);
                            loadGoods(page, true);
                        }
                        container.addView(page.list);
                        return page.list;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // Only the view is detached; page.list stays in its Page for the next
                        // instantiateItem.
                        container.removeView((View) object);
                    }
                });
                // Bound after the adapter is set, so the tabs take their titles from getPageTitle.
                view.getTabLayout().setViewPager(view.getViewPager());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showErrorView();
            }
        });
    }

    @Override
    public void refresh() {
        // Before any categories exist, this repeats the whole setData in pull-to-refresh mode.
        // After that, it reloads only the current page's first page.
        if (pages.isEmpty()) {
            setData(70001);
        } else {
            loadGoods(pages.get(view.getViewPager().getCurrentItem()), true);
        }
    }

    private void bindNavigation(final List<NavigationBean> navigation) {
        RecyclerView recycler = view.getNavigationRecyclerView();
        // Entries fill a grid four wide; for example, 6 entries give rows of 4 and 2.
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(activity);
                text.setGravity(Gravity.CENTER);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final NavigationBean bean = navigation.get(position);
                ((TextView) holder.itemView).setText(bean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry's jump type, value and name go to IntentUtil.jump, which
                        // decides where the tap leads.
                        IntentUtil.jump(activity, bean.getJump_type(), bean.getJump_value(), bean.getName());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return navigation.size();
            }
        });
    }

    private void createList(final Page page) {
        page.adapter = new GoodsListAdapter(activity, null);
        page.list = new RecyclerView(activity);
        page.list.setLayoutManager(new LinearLayoutManager(activity));
        page.list.setAdapter(page.adapter);
        // The listener holds this Page, so the counter and paging act on this list and its total
        // alone. The float views are the fragment's static ones, shared by all pages.
        page.list.addOnScrollListener(new GoodsListScrollListener() {
            @Override
            protected void onPosition(int position) {
                // 10 is the page size given to the counter; the request itself sends no size.
                FloatButtonUtil.showFloatNum(position, page.total, 10,
                        IndexNineNewFragment.getFloatButton(), IndexNineNewFragment.getCurrentNumText(),
                        IndexNineNewFragment.getTotalNumText(), IndexNineNewFragment.getFloatToTopLayout(), page.list);
            }

            @Override
            protected void onState(int newState) {
                FloatButtonUtil.switchFloatButton(newState, IndexNineNewFragment.getFloatNumLayout(), IndexNineNewFragment.getFloatToTopLayout());
            }

            @Override
            protected void onLoadMore() {
                loadGoods(page, false);
            }
        });
    }

    private void loadGoods(final Page page, final boolean first) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("nine/list"));
        params.put("cid", RequestSigner.encode("" + page.category.getCid()));
        // A first load always asks for page 1; a later one asks for page.page.
        params.put("page", RequestSigner.encode("" + (first ? 1 : page.page)));
        ApiClient.create("http://mapi.guide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods response) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                if (first) {
                    page.adapter.refreshData(response.getData());
                    // After a first load the next request is for page 2, whatever page.page held
                    // before.
                    page.page = 2;
                } else if (response.getData().size() > 0) {
                    page.adapter.addData(response.getData());
                    page.page++;
                }
                page.total = response.getTotal() + "";
                // Example: total 25 with an item count of 21 gives 20 < 25, so status 3. At a
                // count of 26, 25 is not below 25, so status 2. This also runs after empty
                // answers.
                page.adapter.setLoadStatus(page.adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (first) {
                    // A failed first load of any single page shows the screen-wide error view, and
                    // its reload runs setData again for all pages.
                    showErrorView();
                } else {
                    // Later pages keep their goods and only get status 4.
                    page.adapter.setLoadStatus(4);
                }
            }
        });
    }

    private void showErrorView() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 70002 shows the loading layout while everything is fetched again.
                setData(70002);
            }
        });
    }
}
