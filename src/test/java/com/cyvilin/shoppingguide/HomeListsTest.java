package com.cyvilin.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.cyvilin.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.cyvilin.shoppingguide.ui.activity.GoodsDetailActivity;
import com.cyvilin.shoppingguide.ui.index.IndexActivity;
import com.cyvilin.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app692257.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeListsTest extends AppTestBase {

    @Test
    public void categoryPagesInTheServersOrderUntilNoMoreAndOpensDetail() throws Exception {
        IndexActivity activity = launch();
        View page = openPage(activity, 1);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        assertEquals(22, adapter.getItemCount()); // header, 20 goods, footer
        assertEquals("碎花连衣裙 针织开衫 高腰牛仔裤", titles(adapter, 1, 3));

        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG0 h=" + list.getHeight());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        GoodsDetailActivity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        assertEquals("碎花连衣裙", text(shown.findViewById(R.id.tv_goods_detail_name)));
        assertEquals("价格 ¥19.9", text(shown.findViewById(R.id.tv_goods_detail_price)));

        int requests = server.count("list/cid");
        scrollToEnd(activity, list);
        waitFor(() -> adapter.getItemCount() == 25);
        assertEquals(requests + 1, server.count("list/cid"));
        scrollToEnd(activity, list);
        Thread.sleep(2000); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG2 status=" + adapter.getLoadStatus() + " count=" + server.count("list/cid") + " items=" + adapter.getItemCount() + " last=" + ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + " h=" + list.getHeight()+ " first=" + ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        waitFor(() -> adapter.getLoadStatus() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多了", text(list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_load_status)));
    }

    // Shows page i of the home pager and returns its view.
    private static View openPage(IndexActivity activity, int i) throws Exception {
        View home = IndexActivityTest.fragmentOf(activity, IndexTodayNewsFragment.class).getView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 6);
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    // Scrolls to the last item, then a slow drag ends in the idle state the presenters listen for.
    private static void scrollToEnd(IndexActivity activity, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 200, 0));
        System.out.println("DBG " + list.getWidth() + "x" + list.getHeight() + " last=" + ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + " state=" + list.getScrollState() + " children=" + list.getChildCount());
    }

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
