package com.cyvilin.shoppingguide.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

// Paging of a GoodsListAdapter list: reports the last visible position and the scroll state (for
// the float buttons); stopped at the footer, asks for the next page unless one is loading (0) or
// there is no more (2).
public abstract class GoodsListScrollListener extends RecyclerView.OnScrollListener {

    protected abstract void onPosition(int position);

    protected abstract void onState(int newState);

    protected abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onPosition(last(recyclerView));
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onState(newState);
        GoodsListAdapter adapter = (GoodsListAdapter) recyclerView.getAdapter();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && last(recyclerView) + 1 == adapter.getItemCount()
                && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
            adapter.setLoadStatus(0);
            onLoadMore();
        }
    }

    private static int last(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }
}
