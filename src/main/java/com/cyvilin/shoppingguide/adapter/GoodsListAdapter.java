/*
 * Shows goods in a RecyclerView with a status footer as the last item. Tapping a goods item copies
 * its fields into an IntentGoodsDetailBean and opens the detail screen through IntentUtil.
 * refreshData replaces the held goods and addData appends to them, and each redraws every item,
 * while setLoadStatus redraws only the footer. The view-type constants, spanFullWidth,
 * createHolder and both holders are package-visible, and RecTodayCategoryListAdapter reuses them
 * and adds a header row.
 */
package com.cyvilin.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.model.GoodsNormalBean;
import com.cyvilin.shoppingguide.model.IntentGoodsDetailBean;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app692257.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared goods list: one item per goods, then a footer showing the load status.
 * Load status: 0 and 1 loading, 2 no more, 4 failed, anything else done.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER is never returned by this adapter; it is here for adapters that share these
     * holders and put a header first.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_GOODS = 1;
    static final int TYPE_FOOTER = 2;

    private Activity activity;
    /**
     * The adapter's own list: the constructor and addData copy the caller's elements in, so later
     * changes to the caller's list don't show until refreshData or addData is called.
     */
    private List<GoodsNormalBean> goods = new ArrayList<>();
    /**
     * Starts at 3, which falls in the footer's default case, so a fresh list shows an empty,
     * invisible status.
     */
    private int loadStatus = 3;

    public GoodsListAdapter(Activity activity, List<GoodsNormalBean> goods) {
        this.activity = activity;
        // A null list leaves the adapter with only the footer item.
        if (goods != null) {
            this.goods.addAll(goods);
        }
    }

    public void refreshData(List<GoodsNormalBean> list) {
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> list) {
        if (list != null) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    public GoodsNormalBean getItem(int position) {
        // Adapter positions map straight to list indexes because no header comes before the goods;
        // passing the footer position (goods.size()) throws IndexOutOfBoundsException.
        return goods.get(position);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is always the last position, so only it is rebound; for example, with 20
        // goods the item count is 21 and position 20 is notified.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so even an empty list has one item.
        return goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 3 goods give goods items at positions 0 to 2 and the footer at position 3.
        return position == goods.size() ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders only show the current status and get no click listener.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(loadStatus);
            return;
        }
        final GoodsNormalBean bean = goods.get(position);
        ((GoodsHolder) holder).bind(bean);
        // The listener captures the bean at bind time; a recycled holder gets a new listener on
        // each bind, so it never opens a previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
                detail.setId(bean.getId());
                detail.setImage(bean.getImage());
                detail.setGoodsName(bean.getTitle());
                detail.setPrice(bean.getPrice());
                detail.setCoupon_value(bean.getCoupon_value());
                detail.setSell_num(bean.getSell_num());
                // Every item from this adapter sets fromType to 20001.
                detail.setFromType(20001);
                IntentUtil.toGoodsDetail(activity, detail);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is set only if the RecyclerView already has a GridLayoutManager at attach
        // time; a layout manager set afterwards doesn't get it.
        spanFullWidth(recyclerView, this);
    }

    /** In a grid, every item that is not a goods item (header, footer) takes a whole row. */
    static void spanFullWidth(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter) {
        // Other layout managers get no lookup, so nothing changes for linear lists.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup asks the adapter passed in, so it follows that adapter's own view
                    // types; for example, with 2 spans a goods item takes 1 and the footer takes
                    // 2.
                    return adapter.getItemViewType(position) == TYPE_GOODS ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    static RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only TYPE_FOOTER gets the footer layout; every other type, header included, gets the
        // goods layout, so an adapter with a header must inflate that header itself.
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_load_footer, parent, false));
        }
        return new GoodsHolder(inflater.inflate(R.layout.item_goods_list, parent, false));
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        TextView title, price, coupon, sellNum;

        GoodsHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            sellNum = (TextView) itemView.findViewById(R.id.tv_goods_sell_num);
        }

        void bind(GoodsNormalBean bean) {
            title.setText(bean.getTitle());
            // Price, coupon value and sales count are strings in the bean and are shown as given,
            // inside fixed prefix and suffix text.
            price.setText("¥" + bean.getPrice());
            coupon.setText("券 " + bean.getCoupon_value() + "元");
            sellNum.setText("已售 " + bean.getSell_num());
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView status;

        FooterHolder(View itemView) {
            super(itemView);
            status = (TextView) itemView.findViewById(R.id.tv_load_status);
        }

        void bind(int loadStatus) {
            String text;
            // Statuses 0 and 1 share the loading text; 3, the starting value, and any unlisted
            // code fall to the empty default.
            switch (loadStatus) {
                case 0:
                case 1:
                    text = "加载中...";
                    break;
                case 2:
                    text = "没有更多了";
                    break;
                case 4:
                    text = "加载失败";
                    break;
                default:
                    text = "";
            }
            status.setText(text);
            // Invisible, not gone: the footer keeps its height, so scrolling to it asks for the next page.
            status.setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
