/*
 * Robolectric tests of the snap-up and discount screens. Each is opened with the intent that
 * IntentUtil.jump builds, the way its 九块九 entry opens it. Both show a tab strip of the five
 * categories (NAMES) over pages that list each category's goods. show taps a tab and waits until a
 * fragment of the given type is user-visible, holds cid i + 1, and has finished loading. The tests
 * then check goods counts against the floating number, empty and error layouts, retries, and
 * header texts.
 */
package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.activity.SnapUpNewActivity;
import com.cyvilin.shoppingguide.ui.fragment.DiscountListFragment;
import com.cyvilin.shoppingguide.ui.fragment.SnapUpListFragment;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app692257.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SnapUpDiscountTest extends AppTestBase {
    /**
     * Tab order on both screens; tab i shows the category with cid i + 1.
     */
    static final String[] NAMES = {"女装", "男装", "美食", "居家", "数码"};

    @Test
    public void snapUpPagesListTheirCategoriesGoodsAndTheEmptyOne() throws Exception {
        AppCompatActivity activity = start(SnapUpNewActivity.class);
        // Goods per category. 数码 has none, so its page must show the empty view.
        int[] counts = {8, 2, 2, 2, 0};
        for (int i = 0; i < NAMES.length; i++) {
            View page = show(activity, i, SnapUpListFragment.class);
            GoodsListAdapter adapter = goods(page);
            // The item count includes the footer, hence the minus 1.
            assertEquals(counts[i], adapter.getItemCount() - 1);
            for (int j = 0; j < counts[i]; j++) {
                assertEquals("" + (i + 1), adapter.getItem(j).getCid());
            }
            assertEquals(counts[i] == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.relative_empty_base).getVisibility());
            // The floating number must equal the goods count of the page now shown.
            assertEquals("" + counts[i], text(activity, R.id.tv_float_btn_num_total));
        }
        // Laying out the decor view gives the list child views. The first one must show item 0's
        // title, which shows that rows are bound.
        View first = show(activity, 0, SnapUpListFragment.class);
        layout(activity.getWindow().getDecorView());
        RecyclerView list = (RecyclerView) first.findViewById(R.id.swipe_target);
        assertEquals(goods(first).getItem(0).getTitle(),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
    }

    @Test
    public void discountFloatNumbersFollowTheShownPage() throws Exception {
        AppCompatActivity activity = start(DiscountActivity.class);
        int[] counts = {7, 2, 2, 2, 1};
        // Visiting the tabs from last to first checks that the floating number follows each page,
        // not just the last one loaded.
        for (int i = NAMES.length - 1; i >= 0; i--) {
            assertEquals(counts[i], goods(show(activity, i, DiscountListFragment.class)).getItemCount() - 1);
            assertEquals("" + counts[i], text(activity, R.id.tv_float_btn_num_total));
        }
        int served = server.count("discount/list");
        show(activity, 1, DiscountListFragment.class);
        assertEquals("2", text(activity, R.id.tv_float_btn_num_total));
        show(activity, 0, DiscountListFragment.class);
        assertEquals("7", text(activity, R.id.tv_float_btn_num_total));
        // Returning to pages 1 and 0 must show their counts again without any new list request.
        assertEquals(served, server.count("discount/list"));
    }

    @Test
    public void aFailedPageShowsTheErrorLayoutAndItsButtonRetries() throws Exception {
        AppCompatActivity activity = start(DiscountActivity.class);
        // Page 0 is loaded before the server stops, so only tab 1's load fails.
        show(activity, 0, DiscountListFragment.class);
        stopServerNow();
        tapTab(activity, 1);
        View page = shown(activity, DiscountListFragment.class).getView();
        View error = page.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        restartServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        // 3 is tab 1's 2 goods plus the footer.
        waitFor(() -> goods(page).getItemCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedCategoriesShowTheErrorLayoutAndRetryLoadsTheTabs() throws Exception {
        stopServerNow();
        // open is used instead of start, because start would wait for tabs that cannot load.
        AppCompatActivity activity = open(SnapUpNewActivity.class);
        View error = activity.findViewById(R.id.linear_error_reload);
        try {
            waitFor(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            restartServer();
        }
        activity.findViewById(R.id.btn_error_reload).performClick();
        // The click must hide the error layout at once, before the tabs have loaded.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> strip(activity).getChildCount() == NAMES.length);
    }

    @Test
    public void headersShowTheEntryNameAndTheShownPagesCategory() throws Exception {
        for (Class<? extends AppCompatActivity> type : Arrays.asList(SnapUpNewActivity.class, DiscountActivity.class)) {
            AppCompatActivity activity = start(type);
            // Showing tab 2 and then tab 0 checks that the subtitle changes back, while the title
            // stays the entry's name.
            for (int i : new int[]{2, 0}) {
                show(activity, i, type == SnapUpNewActivity.class ? SnapUpListFragment.class : DiscountListFragment.class);
                assertEquals(type == SnapUpNewActivity.class ? "限时快抢" : "折扣专区", text(activity, R.id.tv_header_title));
                assertEquals(NAMES[i], text(activity, R.id.tv_header_subtitle));
            }
        }
    }

    // Opens the screen as its entry on the 九块九 screen does.
    static AppCompatActivity open(Class<? extends AppCompatActivity> type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        boolean snapUp = type == SnapUpNewActivity.class;
        // Snap-up is entry "3" with title 限时快抢, and discount is entry "4" with title 折扣专区. The
        // intent jump starts from the plain activity is then used to build the target.
        IntentUtil.jump(from, snapUp ? "3" : "4", "", snapUp ? "限时快抢" : "折扣专区");
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static ViewGroup strip(AppCompatActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    /**
     * Opens the screen and waits until its five tabs read NAMES in order.
     */
    static AppCompatActivity start(Class<? extends AppCompatActivity> type) throws Exception {
        AppCompatActivity activity = open(type);
        ViewGroup strip = strip(activity);
        waitFor(() -> strip.getChildCount() == NAMES.length);
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
        return activity;
    }

    static void tapTab(AppCompatActivity activity, int i) {
        strip(activity).getChildAt(i).performClick();
    }

    // Taps the tab and waits until the page of category i + 1 is shown and loaded.
    static View show(AppCompatActivity activity, int i, Class<?> type) throws Exception {
        tapTab(activity, i);
        waitFor(() -> {
            Fragment f = shown(activity, type);
            // The cid check stops the previous, still-visible page from being taken for page i.
            // The loading layout must also be gone, so the goods are in.
            return f != null && f.getArguments().getInt("cid") == i + 1 && f.getView() != null && goods(f.getView()) != null
                    && f.getView().findViewById(R.id.linear_loading).getVisibility() == View.GONE;
        });
        return shown(activity, type).getView();
    }

    /**
     * Several fragments of the type can be added at once, so the user-visible hint picks the one
     * shown. Returns null when none is user-visible.
     */
    static Fragment shown(AppCompatActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    static GoodsListAdapter goods(View page) {
        return (GoodsListAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter();
    }

    static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
