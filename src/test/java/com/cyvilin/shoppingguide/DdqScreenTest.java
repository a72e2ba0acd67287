/*
 * Robolectric tests of the ddq tab, whose rounds from the server become pager pages with a
 * matching title strip. They cover selection of the current round, per-round goods and refresh,
 * and keeping the app bar collapsed during an upward drag. They also cover releasing the
 * fragment's static views on destroy, the empty state, and error layouts at both the outer and the
 * round level.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.model.RushBuyRoundBean;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;
import com.dataoke.shoppingguide.app692257.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DdqScreenTest extends AppTestBase {

    /**
     * Launches the index screen, switches to the ddq tab and returns that tab's fragment.
     */
    private static IndexDdqNewFragment open() {
        IndexActivity activity = launch();
        tap(activity, R.id.tab_ddq);
        return (IndexDdqNewFragment) IndexActivityTest.fragmentOf(activity, IndexDdqNewFragment.class);
    }

    /**
     * Finds a round's page by its round code; returns null until the pager has created it.
     */
    private static IndexDdqNewListFragment page(IndexDdqNewFragment ddq, String round) {
        for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewListFragment && round.equals(((IndexDdqNewListFragment) f).getRoundBean().getRound())) {
                return (IndexDdqNewListFragment) f;
            }
        }
        return null;
    }

    /** Waits until the round's page shows that many goods and gives its adapter. */
    private static GoodsListAdapter goodsOf(IndexDdqNewFragment ddq, String round, int goods) throws Exception {
        // Everything is queried again on each poll because page and adapter appear asynchronously;
        // the count is goods plus one extra row, as in search results.
        waitFor(() -> page(ddq, round) != null && page(ddq, round).getRecyclerView().getAdapter() != null
                && page(ddq, round).getRecyclerView().getAdapter().getItemCount() == goods + 1);
        return (GoodsListAdapter) page(ddq, round).getRecyclerView().getAdapter();
    }

    @Test
    public void roundsBecomePagesWithTheCurrentSelectedAndItsGoods() throws Exception {
        IndexDdqNewFragment ddq = open();
        waitFor(() -> ddq.getViewPager().getAdapter() != null);
        // Expected round titles; each page's rushBuyRound argument carries the same text as its
        // title in the strip.
        String[] shows = {"08:00", "10:00", "12:00", "15:00", "20:00"};
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ddq.getViewPager().getAdapter();
        LinearLayout titles = (LinearLayout) ddq.getIndicatorView().getChildAt(0);
        assertEquals(shows.length, pages.getCount());
        assertEquals(shows.length, titles.getChildCount());
        for (int i = 0; i < shows.length; i++) {
            assertEquals(shows[i], ((TextView) titles.getChildAt(i)).getText().toString());
            assertEquals(shows[i], ((RushBuyRoundBean) pages.getItem(i).getArguments().getSerializable("rushBuyRound")).getRound_show());
        }
        // Index 2, 12:00, is the round selected on load, in both the pager and the strip.
        assertEquals(2, ddq.getViewPager().getCurrentItem());
        assertEquals(2, ddq.getIndicatorView().getSelected());
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());

        // Round code 1200 belongs to the 12:00 title; its page holds 10 goods.
        GoodsListAdapter goods = goodsOf(ddq, "1200", 10);
        assertEquals("男士polo衫", goods.getItem(0).getTitle());
        IndexDdqNewListFragment current = page(ddq, "1200");
        assertEquals(View.GONE, current.getLoadingLayout().getVisibility());

        // Request count before the refresh, so the later check proves that a new goods request was
        // sent.
        int asked = server.count("ddq/goods");
        current.getSwipeToLoadLayout().setRefreshing(true);
        // Calls the listener directly after setting the refreshing state, as a pull gesture would.
        current.onRefresh();
        waitFor(() -> !current.getSwipeToLoadLayout().isRefreshing());
        assertTrue(server.count("ddq/goods") > asked);
        // Still 10 goods plus one row, so a refresh replaces the list instead of appending to it.
        assertEquals(11, goods.getItemCount());
    }

    @Test
    public void anUpwardDragWhileTheAppBarIsCollapsedKeepsItCollapsed() throws Exception {
        IndexDdqNewFragment ddq = open();
        goodsOf(ddq, "1200", 10);
        View swipe = page(ddq, "1200").getSwipeToLoadLayout();
        // Collapses without animation; idling delivers the offset change to the static
        // appBarOffset, which is negative when collapsed.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        // Drives the swipe layout's touch listener with a 20 px upward move, from y 900 to 880.
        View.OnTouchListener touch = shadowOf(swipe).getOnTouchListener();
        touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 900, 0));
        touch.onTouch(swipe, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 880, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        assertTrue(page(ddq, "1200").getSwipeToLoadLayout().isRefreshEnabled());
    }

    @Test
    public void closingTheAppReleasesTheSharedViews() {
        ActivityController<IndexActivity> controller = launch(new Intent());
        tap(controller.get(), R.id.tab_ddq);
        assertNotNull(IndexDdqNewFragment.getAppBarLayout());
        // The fragment keeps views in static fields, which would otherwise outlive the activity;
        // destroying it must null all four.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getCoordinatorLayout());
        assertNull(IndexDdqNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.getEmptyBaseView());
    }

    @Test
    public void anEmptyRoundShowsTheEmptyLayout() throws Exception {
        IndexDdqNewFragment ddq = open();
        waitFor(() -> ddq.getViewPager().getAdapter() != null);
        // Selecting index 4 through the pager also moves the strip; round 2000 has no goods, so
        // its page shows the empty view and not an error.
        ddq.getViewPager().setCurrentItem(4);
        assertEquals(4, ddq.getIndicatorView().getSelected());
        waitFor(() -> page(ddq, "2000") != null && page(ddq, "2000").getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(ddq, "2000").getErrorReloadLayout().getVisibility());
    }

    @Test
    public void failuresShowErrorLayoutsWhoseButtonsLoadAgain() throws Exception {
        // With the server stopped before launch, the round list fails, the outer error layout
        // shows and no pager adapter is set.
        stopServerNow();
        IndexDdqNewFragment ddq = open();
        waitFor(() -> ddq.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(null, ddq.getViewPager().getAdapter());
        restartServer();
        // After the restart, the outer reload button fetches the rounds and goods again.
        ddq.getReloadButton().performClick();
        goodsOf(ddq, "1200", 10);
        assertEquals(View.GONE, ddq.getErrorReloadLayout().getVisibility());

        // a round's page: its own error layout and button
        stopServerNow();
        // With the server down again, switching to index 3 leaves round 1500's own error layout
        // visible; its button then reloads the 7 goods.
        ddq.getViewPager().setCurrentItem(3);
        waitFor(() -> page(ddq, "1500") != null && page(ddq, "1500").getErrorReloadLayout().getVisibility() == View.VISIBLE);
        restartServer();
        page(ddq, "1500").getReloadButton().performClick();
        goodsOf(ddq, "1500", 7);
        assertEquals(View.GONE, page(ddq, "1500").getErrorReloadLayout().getVisibility());
    }
}
