/*
 * Feeds a RecyclerView with rush-sale goods rows followed by one footer row, and shows each goods
 * row in a layout chosen by its state. It also keeps the item holders that have been bound so
 * their countdown text can be refreshed later. getItemViewType gives each goods position its own
 * view type and gives the last position type -2. onCreateViewHolder turns -2 into a footer and any
 * other type into a ReadyItemHolder, and onBindViewHolder fills that holder from goodsList and
 * adds it to holders. showCountdowns then walks holders and uses each holder's stored list index,
 * so it reaches only rows bound since the last setData.
 */
package com.cynetix.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.cynetix.shoppingguide.adapter.holder.FooterViewHolder;
import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.util.format.PriceFormatter;
import com.cynetix.shoppingguide.util.picload.ImageLoader;
import com.cynetix.shoppingguide.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 每时抢列表界面适配器
 */

public class RecEveryRushReadyListAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item holders bound since the last setData, each held once; showCountdowns walks this list,
     * and being public it can be reached from outside the adapter.
     */
    public List<ReadyItemHolder> holders;
    private Context context;
    private Activity activity;
    /**
     * The caller's list reference, kept without copying; getItemCount, binding, getItem and
     * showCountdowns all index it, so edits to that list show up at the next bind.
     */
    private List<EveryRushGoodsBean> goodsList;
    /**
     * Set to 1 in getItemViewType and read only there, where it makes the footer test true at
     * position equal to the list size.
     */
    private int headerCount;
    private ReadyClickListener listener;
    /**
     * Subtracted from adapter positions to get goodsList indexes; it is only ever set to 0, so
     * adapter position and list index are the same number.
     */
    private int offset;

    /**
     * Receives a row click together with the adapter position read at the moment of the click.
     */
    public interface ReadyClickListener {
        void onItemClick(View view, int adapterPosition);
    }

    /**
     * The fragment argument is not stored; context and activity both take the activity, which
     * supplies resources, Glide and image loading.
     */
    public RecEveryRushReadyListAdapterTest(Fragment fragment, Activity activity, List<EveryRushGoodsBean> goodsList) {
        this.context = activity;
        this.activity = activity;
        this.goodsList = goodsList;
        this.holders = new ArrayList<>();
    }

    public void setData(List<EveryRushGoodsBean> goodsList) {
        this.goodsList = goodsList;
        // the shown rows are bound again and rejoin; rows past a shorter list's end must not tick
        holders.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ReadyClickListener listener) {
        // Keeps a single listener; a later call replaces the earlier one.
        this.listener = listener;
    }

    public EveryRushGoodsBean getItem(int adapterPosition) {
        // For the footer position, which equals the list size, get is out of range, so only goods
        // positions belong here.
        return goodsList.get(adapterPosition - offset);
    }

    /**
     * Writes the time left of each bound row's goods into its countdown.
     */
    public void showCountdowns() {
        // Each holder's position was stored at its last bind and must still be a valid goodsList
        // index; the three strings returned are written as hour, minute and second in that order,
        // whether or not the row's countdown is visible.
        for (ReadyItemHolder holder : holders) {
            String[] countdown = TimeUtil.formatCountdown(goodsList.get(holder.position).getCountTime());
            holder.hourText.setText(countdown[0]);
            holder.minuteText.setText(countdown[1]);
            holder.secondText.setText(countdown[2]);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still gives 1 row, the footer alone.
        return goodsList.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes a ReadyItemHolder for every goods position and a
        // FooterViewHolder for the last one, so these two branches cover each row it creates.
        if (holder instanceof ReadyItemHolder) {
            final ReadyItemHolder readyHolder = (ReadyItemHolder) holder;

            // Storing the list index lets showCountdowns find this row's goods without asking
            // RecyclerView for a position.
            readyHolder.setPosition(position - offset);
            // The contains check keeps one entry per holder when the same holder is bound again.
            if (!holders.contains(holder)) {
                holders.add(readyHolder);
            }

            // The round tag test below counts null, an empty string and the literal text "null"
            // all as missing, and then hides both the progress header and the oval.
            EveryRushGoodsBean bean = goodsList.get(position - offset);
            // 设置商品rush_roundtag
            if (bean.getRushRoundTag() != null && !bean.getRushRoundTag().equals("") && !bean.getRushRoundTag().equals("null")) {
                readyHolder.progressBase.setVisibility(View.VISIBLE);
                readyHolder.oval.setVisibility(View.VISIBLE);
            } else {
                readyHolder.progressBase.setVisibility(View.GONE);
                readyHolder.oval.setVisibility(View.GONE);
            }

            //倒计时
            if (bean.getCountTime() > 1) {
                // The tag is written onto the bean held in goodsList, so it stays on that shared
                // bean after binding; countTime 120 gives 10000003, while 1, 0 or a negative value
                // give 10000002.
                bean.setCountTag(10000003);
            } else {
                bean.setCountTag(10000002);
            }


            //10000002代表活动现在抢，10000003代表活动即将开始
            if (bean.getCountTag() == 10000001) {
                readyHolder.progressBac3.setVisibility(View.GONE);
                readyHolder.viewRight.setVisibility(View.VISIBLE);
                readyHolder.viewMiddle.setVisibility(View.GONE);
                readyHolder.countdownBase.setVisibility(View.GONE);
                readyHolder.rushingIcon.setVisibility(View.GONE);
                readyHolder.roundTag.setText(bean.getRushRoundTag() + " 场");
                readyHolder.roundIng.setVisibility(View.GONE);
                readyHolder.roundBase.setVisibility(View.VISIBLE);
                readyHolder.soldVolumeLayout.setVisibility(View.VISIBLE);
                // 设置活动状态Layout
                readyHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                readyHolder.statusText.setText("去购买");
                readyHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
                readyHolder.statusIcon.setVisibility(View.GONE);
            } else if (bean.getCountTag() == 10000002) {
                readyHolder.progressBac3.setVisibility(View.VISIBLE);
                readyHolder.viewRight.setVisibility(View.GONE);
                readyHolder.viewMiddle.setVisibility(View.GONE);
                readyHolder.rushingIcon.setVisibility(View.VISIBLE);
                readyHolder.roundIng.setVisibility(View.VISIBLE);
                readyHolder.countdownBase.setVisibility(View.GONE);
                readyHolder.roundBase.setVisibility(View.VISIBLE);
                readyHolder.soldVolumeLayout.setVisibility(View.VISIBLE);

                // In rush-now rows the round tag appears as given, with no suffix.
                readyHolder.roundTag.setText(bean.getRushRoundTag());

                // 设置活动状态Layout
                readyHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                readyHolder.statusText.setText("现在抢");
                readyHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
                readyHolder.statusIcon.setVisibility(View.VISIBLE);
            } else if (bean.getCountTag() == 10000003) {
                readyHolder.progressBac3.setVisibility(View.GONE);
                readyHolder.viewRight.setVisibility(View.GONE);
                readyHolder.viewMiddle.setVisibility(View.VISIBLE);
                readyHolder.roundTag.setText(bean.getRushRoundTag());
                readyHolder.rushingIcon.setVisibility(View.GONE);
                readyHolder.roundIng.setVisibility(View.GONE);
                readyHolder.soldVolumeLayout.setVisibility(View.GONE);
                readyHolder.countdownBase.setVisibility(View.VISIBLE);
                readyHolder.countRemind.setText("距开始还有");
                // 设置活动状态Layout
                readyHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                readyHolder.statusText.setText("即将开始");
                readyHolder.roundBase.setVisibility(View.VISIBLE);
                readyHolder.roundTag.setText(bean.getRushRoundTag());
                readyHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
                readyHolder.statusIcon.setVisibility(View.GONE);
            }


            // 正常状态设置
            // 设置商品主图
            ImageLoader.loadImage(context, bean.getPic_url(), readyHolder.goodsPic);
            // 角标状态
            if (bean.getActivity_type().equals("3")) {
                //聚
                readyHolder.tag1Icon.setVisibility(View.VISIBLE);
                // Corner tags load local drawables through Glide; activity_type must be non-null
                // here, because equals is called on it.
                Glide.with(context)
                        .load(R.drawable.icon_ju)
                        .into(readyHolder.tag1Icon);
            } else if (bean.getActivity_type().equals("2")) {
                //超级抢
                readyHolder.tag1Icon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.icon_qiang)
                        .into(readyHolder.tag1Icon);
            } else {
                // Any other activity_type hides the corner tag, so a holder bound again drops an
                // icon set by an earlier bind.
                readyHolder.tag1Icon.setVisibility(View.GONE);
            }
            // 设置商品名称
            readyHolder.goodsName.setText(bean.getName());
            // 设置标签2
            if (bean.getYijuhua() != null && !bean.getYijuhua().equals("") && !bean.getYijuhua().equals("null")) {
                // hd_leixing chooses the tag 2 icon: "1", "2" and "3" each show their own drawable
                // beside the yijuhua text, and any other value hides the layout. It must be
                // non-null, since equals is called on it.
                if (bean.getHd_leixing().equals("1")) {
                    readyHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_time)
                            .into(readyHolder.tag2Icon);
                    readyHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("2")) {
                    readyHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_cart)
                            .into(readyHolder.tag2Icon);
                    readyHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("3")) {
                    readyHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_gift)
                            .into(readyHolder.tag2Icon);
                    readyHolder.tag2Text.setText(bean.getYijuhua());
                } else {
                    readyHolder.tag2Layout.setVisibility(View.GONE);
                }
            } else {
                // Missing yijuhua text hides tag 2 whatever hd_leixing holds.
                readyHolder.tag2Layout.setVisibility(View.GONE);
            }
            // 设置标签3
            if (bean.getSubstract() != null && !bean.getSubstract().equals("") && !bean.getSubstract().equals("null")) {
                // Uses the same missing-text test as the round tag, so null, an empty string or
                // "null" hides tag 3.
                readyHolder.tag3Layout.setVisibility(View.VISIBLE);
                readyHolder.tag3Text.setText(bean.getSubstract());
            } else {
                readyHolder.tag3Layout.setVisibility(View.GONE);
            }
            // 设置价格
            readyHolder.priceText.setText(PriceFormatter.format(bean.getSale_price()));
            // 设置已抢数量
            readyHolder.soldVolumeText.setText(PriceFormatter.format(bean.getItem_sold_num()));
            // 条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time rather than captured at bind, so it follows moves made
                    // after binding; RecyclerView gives NO_POSITION (-1) for a row being removed,
                    // and that value is passed on as it is. listener must have been set by then.
                    int adapterPosition = holder.getAdapterPosition();
                    listener.onItemClick(view, adapterPosition);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setLoadState(10, "");
            // A click handler that does nothing makes the footer take clicks without acting on
            // them.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public int getItemViewType(int position) {
        // With headerCount 1 the test holds only at position equal to the list size. For 3 goods,
        // positions 0 to 2 return 0 to 2 and position 3 returns -2, and for an empty list position
        // 0 is the footer.
        headerCount = 1;
        // 最后一个位置为底部加载View
        if (position + headerCount == goodsList.size() + 1) {
            return -2;
        } else {
            offset = 0;
            // Each goods position is a view type of its own, and RecyclerView pools holders by
            // type, so a holder made for one position is reused only at that same position.
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -1) {
            View view = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            viewHolder = new EveryRushListHeaderVH(view,activity);
        } else if (viewType == -2) {
            View view = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FooterViewHolder(view,activity);
        } else {
            // Inflated against parent with attachToRoot false, so the item root's layout params
            // apply while RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare, parent, false);
            viewHolder = new ReadyItemHolder(view);
        }
        return viewHolder;
    }

    /**
     * Looks up every row view once at creation, so binding and showCountdowns only set text and
     * visibility; position holds the goodsList index from the last bind.
     */
    class ReadyItemHolder extends RecyclerView.ViewHolder {
        // 进度条头部
        RelativeLayout progressBase;
        RelativeLayout oval;
        View progressBac1;
        View progressBac2;
        View progressBac3;
        View viewLeft;
        View viewMiddle;
        View viewRight;
        LinearLayout roundBase;
        ImageView rushingIcon;
        TextView roundTag;
        TextView roundIng;
        LinearLayout countdownBase;
        TextView countRemind;
        LinearLayout countdownHour;
        TextView hourText;
        LinearLayout countdownMinute;
        TextView minuteText;
        LinearLayout countdownSecond;
        TextView secondText;
        // 商品img
        ImageView goodsPic;
        // 商品标签
        ImageView tag1Icon;//角标
        // 商品名
        TextView goodsName;
        LinearLayout tag2Layout;
        ImageView tag2Icon;
        TextView tag2Text;
        LinearLayout tag3Layout;
        TextView tag3Text;
        // 商品价格
        TextView priceText;
        // 已抢Layout
        LinearLayout soldVolumeLayout;
        // 已抢数量
        TextView soldVolumeText;
        // 状态
        LinearLayout statusLayout;
        TextView statusText;
        ImageView statusIcon;
        /**
         * The goodsList index from the last onBindViewHolder; showCountdowns reads it directly
         * from the enclosing adapter.
         */
        private int position;

        public ReadyItemHolder(View itemView) {
            super(itemView);
            progressBase = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
            oval = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
            progressBac1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
            progressBac2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
            progressBac3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
            viewLeft = itemView.findViewById(R.id.item_view_left);
            viewMiddle = itemView.findViewById(R.id.item_view_middle);
            viewRight = itemView.findViewById(R.id.item_view_right);
            roundBase = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
            rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
            roundTag = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
            roundIng = (TextView) itemView.findViewById(R.id.item_tv_round_ing);
            countdownBase = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
            countRemind = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
            countdownHour = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
            hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
            countdownMinute = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
            minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
            countdownSecond = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
            secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);
            goodsPic = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
            tag1Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
            goodsName = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
            tag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
            tag2Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
            tag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
            tag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
            tag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
            priceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
            soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
            soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
            statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
        }

        /**
         * Private, yet the enclosing adapter can call it because the holder is a nested class.
         */
        private void setPosition(int position) {
            this.position = position;
        }
    }
}
