/*
 * Binds a list of goods to RecyclerView rows showing picture, name, price and sold count, and
 * reports a tapped row to the listener. setData replaces the whole list and redraws.
 * onCreateViewHolder inflates a row and the holder looks up its views once. onBindViewHolder fills
 * them for each position.
 */
package com.cynetix.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.util.format.PriceFormatter;
import com.cynetix.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app548076.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods adapter of the today, category, 9.9 and round lists: picture, name, price, sold count.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private final Context context;
    private final OnGoodsClickListener listener;
    /**
     * Starts empty so getItemCount returns 0 before the first setData.
     */
    private List<EveryRushGoodsBean> goodsList = new ArrayList<>();

    public interface OnGoodsClickListener {
        void onGoodsClick(EveryRushGoodsBean goods);
    }

    public GoodsListAdapter(Context context, OnGoodsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and redraws every row, since no finer change is reported.
     */
    public void setData(List<EveryRushGoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        final EveryRushGoodsBean goods = goodsList.get(position);
        ImageLoader.loadImage(context, goods.getPic_url(), holder.goodsPic);
        holder.goodsName.setText(goods.getName());
        // The price string goes through PriceFormatter and gets a yen sign in front; the sold
        // count gets a fixed label prefix and is shown as the API sent it.
        holder.goodsPrice.setText("¥" + PriceFormatter.format(goods.getSale_price()));
        holder.goodsSold.setText("已售" + goods.getItem_sold_num());
        // The listener is set again on each bind because holders are recycled; each click must
        // report the goods now bound to this row, captured in the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(goods);
            }
        });
    }

    /**
     * Keeps the four child views so binding avoids a findViewById search for every row.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView goodsPic;
        final TextView goodsName;
        final TextView goodsPrice;
        final TextView goodsSold;

        GoodsHolder(View itemView) {
            super(itemView);
            goodsPic = (ImageView) itemView.findViewById(R.id.item_img_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.item_tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.item_tv_goods_price);
            goodsSold = (TextView) itemView.findViewById(R.id.item_tv_goods_sold);
        }
    }
}
