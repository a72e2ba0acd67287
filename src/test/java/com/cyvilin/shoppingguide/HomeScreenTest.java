/*
 * Robolectric tests of the home fragment in IndexActivity: its tab strip and view pager, the
 * category pop-up grid, the hot search entry, a category opened from a push extra, back-key
 * handling, and recovery when no categories are stored and the server is down. Each test launches
 * the activity and takes the fragment's root view. It then polls with waitFor, because tabs and
 * pages appear only after asynchronous loads. Pages are reached through the pager's current item,
 * and the tests expect pages 3 and 4 to carry categoryLevel2Str arguments "3" and "4".
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvilin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app692257.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomeScreenTest extends AppTestBase {

    /**
     * The expected tab order: 精选 first, then the five categories.
     */
    private static final List<String> TITLES = Arrays.asList("精选", "女装", "男装", "美食", "居家", "数码");

    @Test
    public void tabsPagesGridAndSearchFollowTheServersData() throws Exception {
        IndexActivity activity = launch();
        View home = home(activity);
        // Tabs and pager pages fill separately, so both must match before any page is inspected.
        waitFor(() -> tabTitles(home).equals(TITLES) && pager(home).getAdapter().getCount() == 6);
        // Page 0, the 精选 page, is an IndexTodayNewsArrivalFragment, not a category page.
        assertTrue(page(home) instanceof IndexTodayNewsArrivalFragment);

        home.findViewById(R.id.linear_today_deploy).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_today_pop).getVisibility());
        GridView grid = (GridView) home.findViewById(R.id.grid_today_deploy_pop);
        // The pop-up grid lists the same titles as the tabs, in the same order, so grid item 3 is
        // 美食.
        assertEquals(TITLES.get(3), grid.getAdapter().getItem(3));
        // A grid click on position 3 must move the pager to page 3 once the main looper is idled.
        // It must also make that page's fragment user-visible.
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager(home).getCurrentItem());
        assertEquals("3", page(home).getArguments().getString("categoryLevel2Str"));
        assertTrue(page(home).getUserVisibleHint());

        // The search bar must start GoodsSearchProActivity with the hot keyword 连衣裙, the same
        // keyword the title bar shows.
        home.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
        assertEquals("连衣裙", ((TextView) home.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString());
    }

    @Test
    public void pushedCategoryOpensItsPage() throws Exception {
        // A push extra naming category 4 must open page 4 once the pages exist. It must also leave
        // openFromPush false afterwards.
        IndexActivity activity = launch(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "4")).get();
        View home = home(activity);
        waitFor(() -> pager(home).getCurrentItem() == 4);
        assertEquals("4", page(home).getArguments().getString("categoryLevel2Str"));
        assertFalse(IndexActivity.openFromPush);
    }

    @Test
    public void backClosesThePopUpFirst() throws Exception {
        IndexActivity activity = launch();
        View home = home(activity);
        home.findViewById(R.id.linear_today_deploy).performClick();
        // The first back press must be consumed and close the pop-up, so the activity is not
        // finishing. Only the second press finishes it.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> home.findViewById(R.id.layout_today_pop).getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingStoredAndNoServerShowsErrorUntilRetry() throws Exception {
        // With the category table emptied and the server stopped, the fragment can only fall back
        // to a lone 精选 tab and show its own error layout.
        new TodayClassifyDaoImpl().deleteAll();
        stopServerNow();
        IndexActivity activity = launch();
        View home = home(activity);
        // the fragment's own, not the 精选 page's of the same id
        View error = ((IndexTodayNewsFragment) IndexActivityTest.fragmentOf(activity, IndexTodayNewsFragment.class))
                .getErrorReloadLayout();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("精选"), tabTitles(home));
        restartServer();
        // The retry must load and store the five categories, rebuild the tabs, hide the error
        // layout, and reload the 精选 page: 10 goods plus the footer gives 11 items.
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> tabTitles(home).equals(TITLES));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, new TodayClassifyDaoImpl().query(null, "id").size());
        // the failed 精选 page loads again: its goods and the footer
        waitFor(() -> {
            RecyclerView.Adapter goods = ((RecyclerView) page(home).getView().findViewById(R.id.swipe_target)).getAdapter();
            return goods != null && goods.getItemCount() == 11;
        });
    }

    private static View home(IndexActivity activity) {
        return IndexActivityTest.fragmentOf(activity, IndexTodayNewsFragment.class).getView();
    }

    private static ViewPager pager(View home) {
        return (ViewPager) home.findViewById(R.id.viewpager);
    }

    // The fragment of the pager's current page.
    private static Fragment page(View home) {
        ViewPager pager = pager(home);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static List<String> tabTitles(View home) {
        // The tab strip's first child holds one TextView per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
