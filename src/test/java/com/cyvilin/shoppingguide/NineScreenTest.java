/*
 * Robolectric tests of the 九块九 screen reached through the nine tab of IndexActivity. openNine must
 * run first, because it sets the activity and the nine fragment that every helper reads. The
 * helpers find the goods list that the view pager currently shows by layout position and count its
 * goods without the footer. Tests wait for the tabs and goods to load, then check category
 * filtering and the 9.9 price bound, pull-to-refresh, the four navigation entries, and the error
 * layout with its reload button.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.activity.SnapUpNewActivity;
import com.cyvilin.shoppingguide.ui.activity.WebViewActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app692257.R;

import org.junit.Test;

public class NineScreenTest extends AppTestBase {

    private IndexActivity activity;
    private IndexNineNewFragment nine;

    private void openNine() throws Exception {
        activity = launch();
        tap(activity, R.id.tab_nine);
        nine = (IndexNineNewFragment) IndexActivityTest.fragmentOf(activity, IndexNineNewFragment.class);
    }

    private ViewGroup tabs() {
        return (ViewGroup) nine.getTabLayout().getChildAt(0);
    }

    // the list laid out where the pager shows its current item
    private GoodsListAdapter shownPage() {
        ViewPager pager = nine.getViewPager();
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are laid side by side, so the child whose left edge is currentItem × width is
            // the one on screen. For example, with item 2 and a width of 480, that is the child
            // whose left is 960.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (GoodsListAdapter) ((RecyclerView) pager.getChildAt(i)).getAdapter();
            }
        }
        return null;
    }

    private static int listed(ViewPager pager, int child) {
        return ((RecyclerView) pager.getChildAt(child)).getAdapter().getItemCount();
    }

    private int goodsShown() {
        // Subtracts the footer item. -1 means no page is laid out yet, so waits comparing with 0
        // or more keep polling.
        return shownPage() == null ? -1 : shownPage().getItemCount() - 1;
    }

    @Test
    public void tabsAreTheCategoriesAndAPageListsItsGoodsUpTo9_9() throws Exception {
        openNine();
        waitFor(() -> tabs().getChildCount() == 5 && goodsShown() > 0);
        String[] names = {"女装", "男装", "美食", "居家", "数码"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) tabs().getChildAt(i)).getText().toString());
        }
        assertEquals(View.GONE, nine.getLoadingLayout().getVisibility());
        // The first tab, 女装, shows 3 goods.
        assertEquals(3, goodsShown());
        // Tab 2, 美食, is category 3: its 4 goods must all have cid 3 and a price of at most 9.9.
        tabs().getChildAt(2).performClick();
        waitFor(() -> goodsShown() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("3", shownPage().getItem(i).getCid());
            assertTrue(Double.parseDouble(shownPage().getItem(i).getPrice()) <= 9.9);
        }
    }

    @Test
    public void pullToRefreshAsksForTheShownPageAgain() throws Exception {
        openNine();
        // the shown page and its neighbour have their goods
        ViewPager pager = nine.getViewPager();
        // Two pager children are the shown page and its neighbour. More than one item each means
        // each list has goods beyond the footer.
        waitFor(() -> pager.getChildCount() == 2 && listed(pager, 0) > 1 && listed(pager, 1) > 1);
        int asked = server.count("nine/list");
        SwipeToLoadLayout swipe = IndexNineNewFragment.swipeToLoadLayout;
        layout(swipe);
        // A touch gesture at x 300: down at y 400, then moves to 450 and 900, then up. The
        // 500-pixel downward drag must start a refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 450}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 300, e[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        // The refresh must send exactly one more list request and leave the shown page with its 3
        // goods.
        assertEquals(asked + 1, server.count("nine/list"));
        assertEquals(3, goodsShown());
    }

    @Test
    public void navigationEntriesOpenTheirScreens() throws Exception {
        openNine();
        RecyclerView navigation = nine.getNavigationRecyclerView();
        waitFor(() -> navigation.getAdapter() != null);
        layout(navigation);
        // The four entries, in order, must open search, a web page, snap-up and discount. Each
        // click's started intent is taken from the activity's shadow.
        assertEquals(4, navigation.getChildCount());
        Class<?>[] screens = {GoodsSearchProActivity.class, WebViewActivity.class, SnapUpNewActivity.class, DiscountActivity.class};
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            navigation.getChildAt(i).performClick();
            started[i] = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        // The search entry passes 连衣裙 as its search data. The web entry passes the server's
        // nine-guide page and the title 省钱攻略.
        Goods_Search_Hot_New search = (Goods_Search_Hot_New) started[0].getSerializableExtra(IntentUtil.EXTRA_SEARCH_DATA);
        assertEquals("连衣裙", search.getName());
        assertEquals(server.url() + "page/nine-guide.html", started[1].getStringExtra(WebViewActivity.EXTRA_URL));
        assertEquals("省钱攻略", started[1].getStringExtra(WebViewActivity.EXTRA_TITLE));
    }

    @Test
    public void withTheServerDownTheErrorLayoutShowsAndRetryLoads() throws Exception {
        stopServerNow();
        // The server restarts in finally, so a failed wait does not leave it stopped.
        try {
            openNine();
            waitFor(() -> nine.getErrorReloadLayout().getVisibility() == View.VISIBLE);
            // While the load has failed, the tab strip has no tabs.
            assertEquals(0, tabs().getChildCount());
        } finally {
            restartServer();
        }
        // The reload must fill the five tabs and the first page's 3 goods, and hide the error
        // layout.
        nine.getReloadButton().performClick();
        waitFor(() -> tabs().getChildCount() == 5 && goodsShown() == 3);
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
    }
}
