/*
 * Robolectric tests of the lists in the home fragment's view pager: category page 1 (女装) and the
 * 精选 page 0. Each test launches IndexActivity, then calls pager, page and list in that order. The
 * pager helper waits for the page count, the page helper idles the main looper so the page's view
 * exists, and the list helper waits until the RecyclerView has an adapter. Goods then arrive
 * asynchronously, so each check polls with waitFor before asserting. The tests cover paging until
 * there are no more goods, the two sort bars, opening the detail screen, and the error layout with
 * its retry button.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.cyvilin.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.cyvilin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.cyvilin.shoppingguide.ui.activity.GoodsDetailActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app692257.R;

import org.junit.Test;
import org.robolectric.Robolectric;

// The home pager's lists: page 0 精选, page 1 女装 (cid 1, 23 goods), as the stand-in serves them.
public class HomeListsTest extends AppTestBase {

    @Test
    public void categoryPagesInTheServersOrderUntilNoMoreAndOpensDetail() throws Exception {
        IndexActivity activity = launch();
        RecyclerView list = list(page(pager(activity, 6), 1));
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        assertEquals(22, adapter.getItemCount()); // header, 20 goods, footer
        // titles reads adapter positions 1 to 3, because position 0 is the header; these are the
        // first three goods in the order they were served.
        assertEquals("碎花连衣裙 针织开衫 高腰牛仔裤", titles(adapter, 1, 3));

        // Position 1 is the first goods item, so clicking it must start the detail screen. The
        // started intent is then used to build a real GoodsDetailActivity, which checks that the
        // goods' name and price reach its views.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        GoodsDetailActivity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        assertEquals("碎花连衣裙", text(shown.findViewById(R.id.tv_goods_detail_name)));
        assertEquals("价格 ¥19.9", text(shown.findViewById(R.id.tv_goods_detail_price)));

        // page 2 is refused without page 1's cac_id, so its goods show that it was sent
        int requests = server.count("list/cid");
        // Scrolling to the end asks for the next page. 25 items means the header, 20 + 3 goods and
        // the footer, so the second page adds 3 goods at positions 21 to 23.
        scrollToEnd(list);
        waitFor(() -> adapter.getItemCount() == 25);
        // Exactly one more request shows that reaching the end loads the next page only once.
        assertEquals(requests + 1, server.count("list/cid"));
        assertEquals("丝巾 羽绒马甲 风衣", titles(adapter, 21, 23));
        // A second scroll to the end must not add goods. The test waits for load status 2, and the
        // footer at position 24 must then read 没有更多了.
        scrollToEnd(list);
        waitFor(() -> adapter.getLoadStatus() == 2);
        // Runs the pending main-thread work so the footer is bound with the new status before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", text(list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_load_status)));
    }

    @Test
    public void sortBarInTheHeaderAndFloatingOnceScrolledPastIt() throws Exception {
        View page = page(pager(launch(), 6), 1);
        RecyclerView list = list(page);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        // The floating sort bar belongs to the page layout. The header's own bar lives in the list
        // item at position 0, and the two must stay in step.
        ViewGroup floating = (ViewGroup) page.findViewById(R.id.order_view_today_category);
        // The order is kept in the database row for goods_list cid_1; it starts as average, with
        // 综合 (child 0) selected.
        assertEquals("average", storedOrder());
        assertTrue(headerBar(list).getChildAt(0).isSelected()); // 综合
        // Clicking 价格 stores price at once, but the reordered goods come back asynchronously,
        // hence the wait for the first title to change.
        headerBar(list).getChildAt(3).performClick(); // 价格
        assertEquals("price", storedOrder());
        waitFor(() -> adapter.getItem(1).getTitle().equals("女士船袜5双"));
        assertEquals("女士船袜5双 丝巾 发圈10只装", titles(adapter, 1, 3));
        assertEquals(View.GONE, floating.getVisibility());

        // Scrolling 1000 pixels moves the header off screen. The floating bar must then appear and
        // mirror the header's selection on child 3.
        list.scrollBy(0, 1000);
        waitFor(() -> floating.getVisibility() == View.VISIBLE);
        assertTrue(floating.getChildAt(3).isSelected());
        // Picking 最新 in the floating bar stores new and returns the list to the top. The floating
        // bar must then hide again, and the header bar must show child 1 selected.
        floating.getChildAt(1).performClick(); // 最新, and back at the top
        assertEquals("new", storedOrder());
        waitFor(() -> floating.getVisibility() == View.GONE && headerBar(list).getChildAt(1).isSelected());
    }

    @Test
    public void failedCategoryLoadShowsTheErrorLayoutUntilRetry() throws Exception {
        ViewPager pager = pager(launch(), 6);
        // The server stops only after the pager has its 6 pages, so only page 1's own goods load
        // fails.
        stopServerNow();
        View page = page(pager, 1);
        View error = page.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        restartServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        // After the retry the adapter is set again. By then the error layout must be hidden and
        // the first goods must be back.
        RecyclerView list = list(page);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("碎花连衣裙", ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(1).getTitle());
    }

    @Test
    public void featuredShowsPageOneAndLoadsPageTwo() throws Exception {
        RecyclerView list = (RecyclerView) page(pager(launch(), 6), 0).findViewById(R.id.swipe_target);
        GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();
        // The 精选 list has no header: 11 is 10 goods plus the footer, and the first goods is at
        // position 0.
        waitFor(() -> adapter.getItemCount() == 11); // 10 goods and the footer
        assertEquals("碎花连衣裙", adapter.getItem(0).getTitle());
        int requests = server.count("list/featured");
        scrollToEnd(list);
        // 13 is 12 goods plus the footer, so the second page adds 2 goods, starting at position
        // 11.
        waitFor(() -> adapter.getItemCount() == 13);
        assertEquals(requests + 1, server.count("list/featured"));
        assertEquals("充电宝", adapter.getItem(11).getTitle());
        // The floating number must read 12, equal to the goods held after both pages.
        assertEquals("12", text(IndexTodayNewsFragment.getTextFloatBtnNumTotal()));
    }

    @Test
    public void featuredFailureShowsTheErrorLayoutUntilRetry() throws Exception {
        stopServerNow();
        // With no stored categories, the pager can show only the 精选 page, so a count of 1 is
        // waited for.
        new TodayClassifyDaoImpl().deleteAll(); // no stored categories: only the 精选 page
        IndexActivity activity = launch();
        View page = page(pager(activity, 1), 0);
        View error = page.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        restartServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        // the categories are loaded again too, and the 精选 page is made again
        View shown = page(pager(activity, 6), 0);
        // The page made after the retry is a different view from the failed one, so the error
        // layout is read from the new view.
        RecyclerView list = list(shown);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, shown.findViewById(R.id.linear_error_reload).getVisibility());
    }

    /**
     * Returns the home fragment's pager once its adapter reports the given count. That is 6 for 精选
     * plus five categories, or 1 when no categories are stored.
     */
    private static ViewPager pager(IndexActivity activity, int pages) throws Exception {
        View home = IndexActivityTest.fragmentOf(activity, IndexTodayNewsFragment.class).getView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == pages);
        return pager;
    }

    // Shows page i of the home pager and returns its view.
    private static View page(ViewPager pager, int i) {
        // setCurrentItem alone does not create the page. Idling the main looper runs that work, so
        // instantiateItem yields a fragment whose view already exists.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /**
     * Waits for the adapter, which the page sets only after its first load.
     */
    private static RecyclerView list(View page) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Reads the sort bar inside the header item. This works only while adapter position 0 has a
     * view holder, that is while the header is laid out.
     */
    private static ViewGroup headerBar(RecyclerView list) {
        return (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_view_category_header);
    }

    /**
     * Reads the first row, by id, for goods_list cid_1. get(0) throws if no order has been stored.
     */
    private static String storedOrder() {
        return new GoodsListOrderByDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy();
    }

    /**
     * Joins the titles from `from` to `to` inclusive, with single spaces; for example, 1 to 3
     * gives three titles separated by two spaces.
     */
    private static String titles(RecTodayCategoryListAdapter adapter, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i <= to; i++) {
            s.append(i > from ? " " : "").append(adapter.getItem(i).getTitle());
        }
        return s.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
