/*
 * Shows one home category as a header, its goods and a footer, reusing GoodsListAdapter's view
 * types, holders and grid span rule. Adapter positions are shifted by one for the header: the
 * goods index is position minus 1, and the footer sits at goods.size() + 1. A tap on a goods item
 * goes to an optional OnItemClickListener instead of opening a screen. The header's sort bar is
 * reset from the presenter's current order on each bind and reports selections straight back to
 * the presenter.
 */
package com.cyvilin.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.model.GoodsNormalBean;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.ui.index.home.presenter.CategoryListPresenter;
import com.cyvilin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dataoke.shoppingguide.app692257.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One home category: a header with the category name and the presenter's sort bar, the goods, then
 * the load-status footer.
 * Every item's content description is its adapter position (the presenter reads it while scrolling).
 * Load status: 0 and 1 loading, 2 no more, 4 failed, anything else (3, 11) done.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The position passed is the adapter position, which counts the header, so getItem(position)
     * returns the tapped goods.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private CategoryListPresenter presenter;
    private Today_Classify classify;
    /**
     * Filled by copying from the lists passed in, so the caller's lists are never changed through
     * the adapter.
     */
    private List<GoodsNormalBean> goods = new ArrayList<>();
    /**
     * 3 starts the footer empty and invisible.
     */
    private int loadStatus = 3;
    private OnItemClickListener onItemClickListener;

    public RecTodayCategoryListAdapter(Activity activity, CategoryListPresenter presenter, String title,
                                       Today_Classify classify, List<GoodsNormalBean> goods) {
        this.presenter = presenter;
        this.classify = classify;
        if (goods != null) {
            this.goods.addAll(goods);
        }
    }

    public void refreshData(Today_Classify classify, List<GoodsNormalBean> list) {
        // The category is replaced too, so the header shows the new name on the rebind that
        // notifyDataSetChanged causes.
        this.classify = classify;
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

    /** The goods at an adapter position (position 0 is the header). */
    public GoodsNormalBean getItem(int position) {
        // For example, position 1 is the first goods (index 0); position 0 would give index -1 and
        // throw.
        return goods.get(position - 1);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is the last item, at goods.size() + 1; with 10 goods that is position 11.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Header and footer are always there, so an empty category still has two items.
        return goods.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return GoodsListAdapter.TYPE_HEADER;
        }
        // For example, 2 goods give the header at 0, goods at 1 and 2, and the footer at 3.
        return position == goods.size() + 1 ? GoodsListAdapter.TYPE_FOOTER : GoodsListAdapter.TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GoodsListAdapter.TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_header, parent, false);
            // The holder is an empty anonymous subclass; the header's views are looked up again on
            // each bind.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Footer and goods types use the shared holders and layouts.
        return GoodsListAdapter.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This is set before the type check, so the header and footer carry their positions too.
        holder.itemView.setContentDescription(String.valueOf(position));
        if (holder instanceof GoodsListAdapter.FooterHolder) {
            ((GoodsListAdapter.FooterHolder) holder).bind(loadStatus);
        } else if (holder instanceof GoodsListAdapter.GoodsHolder) {
            ((GoodsListAdapter.GoodsHolder) holder).bind(goods.get(position - 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, not when the holder was
                        // bound, so it stays right after items above it move; it can be
                        // RecyclerView.NO_POSITION while an update is pending.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            TextView name = (TextView) holder.itemView.findViewById(R.id.tv_category_header_name);
            // A null category shows an empty name.
            name.setText(classify == null ? "" : classify.getName());
            GoodsListOrderByView orderBy = (GoodsListOrderByView) holder.itemView.findViewById(R.id.order_view_category_header);
            // Each bind resets the bar to the presenter's current order and sets the presenter as
            // its listener, so a recycled header matches the current choice.
            orderBy.setSelectedOrder(true, presenter.getOrderBy());
            orderBy.setOnOrderSelectedListener(presenter);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same full-width rule applies, so the header and footer fill every column of a grid.
        GoodsListAdapter.spanFullWidth(recyclerView, this);
    }
}
