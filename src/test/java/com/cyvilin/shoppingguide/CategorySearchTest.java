/*
 * Robolectric tests of the category tab and the search screens, run against the ApiServer that
 * AppTestBase starts. They check that the level-1 tabs and the vertical pager stay in step and
 * that level-2 pages show sub-classes and start searches. They also check that a failed load
 * offers a working retry, and that search lists results page by page and keeps a history.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.dao.SearchHistoryDaoImpl;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.activity.SearchResultActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.category1.CategoryLevel2Fragment;
import com.cyvilin.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.cyvilin.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cyvilin.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.dataoke.shoppingguide.app692257.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategorySearchTest extends AppTestBase {
    /**
     * Level-1 category names the tests expect from the server, in tab and page order; the search
     * screen's category tags follow the same order.
     */
    static final String[] SUPER = {"女装", "男装", "美食", "居家", "数码"};

    @Test
    public void categoryScreenShowsTheSuperCategoriesAndOpensSearch() throws Exception {
        IndexActivity activity = launch();
        // Waits for the home presenter's static hot-search list, since the keyword box asserted
        // below shows a hot word ("连衣裙" is also the first hot tag in the search test).
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !TodayNewsPresenter.hotSearchList.isEmpty();
            }
        });
        View root = showCategory(activity);
        assertEquals("连衣裙", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());
        VerticalTabLayout tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        VerticalViewPager pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(SUPER.length, tabs.getTabCount());
        assertEquals(SUPER.length, pager.getAdapter().getCount());
        for (int i = 0; i < SUPER.length; i++) {
            assertEquals(SUPER[i], ((TextView) ((ViewGroup) tabs.getTabAt(i)).getChildAt(0)).getText().toString());
        }
        // Sync runs both ways: a tab click moves the pager, and moving the pager checks the new
        // tab and unchecks the old one.
        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertTrue(tabs.getTabAt(4).isChecked() && !tabs.getTabAt(2).isChecked());

        pager.setCurrentItem(0);
        // Back on page 0, a fresh layout gives the 女装 page measured views before they are
        // inspected.
        layout(root);
        // The page's content container holds exactly three children: a title, an image and one row
        // of three sub-classes ending with 外套.
        ViewGroup page = (ViewGroup) ((ViewGroup) pageOf(activity, "女装").getView()).getChildAt(0);
        assertEquals("女装", ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(page.getChildAt(1) instanceof ImageView);
        ViewGroup row = (ViewGroup) page.getChildAt(2);
        assertEquals(3, row.getChildCount());
        assertEquals("外套", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals(3, page.getChildCount());
        // a sub class jump of type 1 searches its word at once
        row.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        // Setting up the search page with the started intent is enough for it to start the result
        // screen, so no typing is simulated.
        Activity searchPage = Robolectric.buildActivity(GoodsSearchProActivity.class, search).setup().get();
        assertEquals("连衣裙", shadowOf(searchPage).getNextStartedActivity().getStringExtra(SearchResultActivity.EXTRA_KEYWORD));

        // The search box starts an activity whose intent carries the hot word as a serialized
        // Goods_Search_Hot_New under IntentUtil.EXTRA_SEARCH_DATA's key.
        root.findViewById(R.id.relative_search_keyword_bac).performClick();
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("intent_search_data_from");
        assertEquals("连衣裙", word.getName());
    }

    @Test
    public void verticalSwipeOnALevel2PageTurnsItAndTheTabFollows() throws Exception {
        IndexActivity activity = launch();
        View root = showCategory(activity);
        VerticalTabLayout tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        VerticalViewPager pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
        dragUp(pager); // on the empty part below the 女装 items
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isChecked() && !tabs.getTabAt(0).isChecked());
        // No frames run in the test, so once the settle time has passed, one computeScroll call
        // completes the page change before the page is looked up.
        SystemClock.sleep(1000);
        pager.computeScroll(); // the pager settles, as a frame would
        ViewGroup page = (ViewGroup) pageOf(activity, "男装").getView();
        ((ViewGroup) page.getChildAt(0)).addView(new View(activity), 1, 2000); // a page taller than the pager scrolls first
        // The added 2000 px view makes the 男装 content taller than the pager once it is laid out
        // again.
        layout(root);
        // This time the content absorbs the drag: the pager stays on page 1 while the page
        // scrolls.
        dragUp(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page.getScrollY() > 0);
    }

    /** A finger moving 20 px up every 16 ms, from three quarters down the pager. */
    static void dragUp(View pager) {
        long t = SystemClock.uptimeMillis();
        // Nine events: DOWN at i = 0, MOVE for 1 to 7 and UP at 8, so the finger ends 160 px
        // higher after 128 ms; the start y needs a laid-out pager.
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, action, 300, pager.getHeight() * 3 / 4 - 20 * i, 0));
        }
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
        // Stopping the server before launch makes the first category request fail.
        stopServerNow();
        IndexActivity activity = launch();
        tap(activity, R.id.tab_category);
        View root = IndexActivityTest.fragmentOf(activity, IndexCategoryPro1Fg.class).getView();
        waitVisible(root, R.id.linear_error_reload);
        // Restarting before the tap lets the retry's request succeed, so the base layout appears
        // and the error layout goes.
        restartServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        waitVisible(root, R.id.linear_category_base);
        assertEquals(View.GONE, root.findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void searchListsMatchingGoodsAndKeepsHistory() throws Exception {
        // Clears stored history so that earlier tests leave no entries and the history block
        // starts hidden.
        new SearchHistoryDaoImpl().deleteAll();
        Activity searchPage = Robolectric.buildActivity(GoodsSearchProActivity.class).setup().get();
        View root = searchPage.findViewById(R.id.search_history_scrollview);
        final ViewGroup hot = (ViewGroup) root.findViewById(R.id.flowlayout_search_hot);
        // Waits for five hot-word tags, which arrive asynchronously from the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hot.getChildCount() == 5;
            }
        });
        // Category tags reuse the level-1 order, so the third one is 美食, as in SUPER.
        assertEquals("美食", ((TextView) ((ViewGroup) root.findViewById(R.id.flowlayout_search_category)).getChildAt(2)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.linear_history_list).getVisibility());
        // A hot-word tap fills the field, records the word in history and starts the result
        // screen.
        hot.getChildAt(0).performClick();
        EditText field = (EditText) searchPage.findViewById(R.id.edt_search_keyword);
        assertEquals("连衣裙", field.getText().toString());
        Intent result = shadowOf(searchPage).getNextStartedActivity();
        SearchResultActivity resultPage = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        final RecyclerView list = (RecyclerView) resultPage.findViewById(R.id.recycler_search_result);
        // Result counts are goods plus one extra row, so 3 means two goods, with ids 1 and 19.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        GoodsListAdapter goods = (GoodsListAdapter) list.getAdapter();
        assertEquals("1", goods.getItem(0).getId());
        assertEquals("19", goods.getItem(1).getId());

        field.setText("耳机");
        // Searching through the keyboard's search action uses the typed text and adds it to
        // history.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("耳机", shadowOf(searchPage).getNextStartedActivity().getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        ViewGroup history = (ViewGroup) root.findViewById(R.id.flowlayout_search_history);
        // History lists the newest entry first: the typed 耳机 comes ahead of the tapped 连衣裙.
        assertEquals("耳机", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("连衣裙", ((TextView) history.getChildAt(1)).getText().toString());
        root.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.linear_history_list).getVisibility());
        assertTrue(new SearchHistoryDaoImpl().query().isEmpty());

        // a 分类 tag finds its category's goods: 女装 has 23, a page of 20, then the rest
        ((ViewGroup) root.findViewById(R.id.flowlayout_search_category)).getChildAt(0).performClick();
        result = shadowOf(searchPage).getNextStartedActivity();
        final RecyclerView women = (RecyclerView) Robolectric.buildActivity(SearchResultActivity.class, result).setup().get()
                .findViewById(R.id.recycler_search_result);
        // 20 goods plus the extra row make 21; reaching the end loads the other 3, giving 24.
        waitFor(() -> women.getAdapter().getItemCount() == 21);
        scrollToEnd(women);
        waitFor(() -> women.getAdapter().getItemCount() == 24);
    }

    @Test
    public void hotWordIsTheHintAndAnEmptyKeywordOpensNothing() {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("连衣裙");
        Intent intent = new Intent().putExtra("intent_search_data_from", word);
        Activity searchPage = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        // Given only a named Goods_Search_Hot_New, the search screen shows the word as the hint
        // rather than searching for it.
        assertEquals("连衣裙", ((EditText) searchPage.findViewById(R.id.edt_search_keyword)).getHint().toString());
        // The field is empty, so the search icon starts nothing; the hint alone is not searched.
        searchPage.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(shadowOf(searchPage).getNextStartedActivity());
    }

    static View showCategory(IndexActivity activity) throws Exception {
        // Opens the category tab, waits for its content layout, then lays the view out at phone
        // size so the lists have item views.
        tap(activity, R.id.tab_category);
        View root = IndexActivityTest.fragmentOf(activity, IndexCategoryPro1Fg.class).getView();
        waitVisible(root, R.id.linear_category_base);
        layout(root);
        return root;
    }

    static void waitVisible(final View root, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return root.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    static Fragment pageOf(IndexActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the category_level2_base argument's c_name; returns null while no such
            // fragment exists, for example before the pager has created that page.
            if (f instanceof CategoryLevel2Fragment
                    && name.equals(((CategoryLevel2Base) f.getArguments().getSerializable("category_level2_base")).getC_name())) {
                return f;
            }
        }
        return null;
    }
}
