/*
 * Feeds a RecyclerView with goods rows that are all drawn in the rushing-now state, each with a
 * countdown to its end, followed by one footer row. getItemViewType gives each goods position its
 * own view type and gives the last position type -2. onCreateViewHolder maps -2 to a footer and
 * any other type to a RushingItemHolder, and onBindViewHolder fills that holder and adds it to
 * holders. showCountdowns walks holders and uses each holder's stored goodsList index to write
 * hour, minute and second text. Row clicks go to the listener given to setOnItemClickListener,
 * which must be set before the first click.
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
import com.cynetix.shoppingguide.util.display.DensityUtil;
import com.cynetix.shoppingguide.util.format.PriceFormatter;
import com.cynetix.shoppingguide.util.picload.ImageLoader;
import com.cynetix.shoppingguide.util.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 每时抢列表页抢中适配器
 */
public class RecEveryRushingListAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holders bound so far, each added once; in the code here entries are only ever added, and
     * showCountdowns reads every one.
     */
    public List<RushingItemHolder> holders;
    private Context context;
    private Activity activity;
    /**
     * The caller's list reference, kept without copying; positions stored in holders index into
     * it.
     */
    private List<EveryRushGoodsBean> goodsList;
    /**
     * Set to 1 in getItemViewType and read only there, where it places the footer at position
     * equal to the list size.
     */
    private int headerCount;
    private RushingClickListener listener;
    /**
     * Subtracted from adapter positions to reach goodsList; only ever set to 0, so the two numbers
     * match.
     */
    private int offset;

    public interface RushingClickListener {
        void onItemClick(View view, int adapterPosition);
    }//条目点击

    /**
     * The fragment argument is not stored; both context and activity hold the activity.
     */
    public RecEveryRushingListAdapterTest(Fragment fragment, Activity activity, List<EveryRushGoodsBean> goodsList) {
        this.context = activity;
        this.activity = activity;
        this.goodsList = goodsList;
        this.holders = new ArrayList<>();
    }

    /**
     * Swaps the backing list and rebinds all rows. holders keeps its entries, so each stored
     * position must stay a valid index into the new list until its row is bound again.
     */
    public void setData(List<EveryRushGoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RushingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only goods positions are valid here; the footer position equals the list size and is out of
     * range for get.
     */
    public EveryRushGoodsBean getItem(int adapterPosition) {
        return goodsList.get(adapterPosition - offset);
    }

    /**
     * Writes the time left of each bound row's goods into its countdown.
     */
    public void showCountdowns() {
        // Every row shows its countdown, since binding always makes countdownBase visible; the
        // strings are written as hour, minute and second in that order.
        for (RushingItemHolder holder : holders) {
            String[] countdown = TimeUtil.formatCountdown(goodsList.get(holder.position).getCountTime());
            holder.hourText.setText(countdown[0]);
            holder.minuteText.setText(countdown[1]);
            holder.secondText.setText(countdown[2]);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the footer row, so an empty list gives a count of 1.
        return goodsList.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RushingItemHolder) {
            final RushingItemHolder rushingHolder = (RushingItemHolder) holder;

            // The stored list index is what showCountdowns uses to find this row's goods.
            rushingHolder.setPosition(position - offset);
            // The contains check stops a holder bound again from being listed twice.
            if (!holders.contains(holder)) {
                holders.add(rushingHolder);
            }

            // A round tag that is null, empty or the literal text "null" counts as missing and
            // hides the progress header and the oval.
            EveryRushGoodsBean bean = goodsList.get(position - offset);
            //头部设置
            if (bean.getRushRoundTag() != null && !bean.getRushRoundTag().equals("") && !bean.getRushRoundTag().equals("null")) {
                rushingHolder.progressBase.setVisibility(View.VISIBLE);
                rushingHolder.oval.setVisibility(View.VISIBLE);
            } else {
                rushingHolder.progressBase.setVisibility(View.GONE);
                rushingHolder.oval.setVisibility(View.GONE);
            }
            // The rushing layout is fixed: every row shows the right segment, the rushing icon,
            // the in-progress label and the countdown, and hides the round base whatever the goods
            // data holds.
            rushingHolder.viewRight.setVisibility(View.VISIBLE);
            rushingHolder.viewMiddle.setVisibility(View.GONE);
            rushingHolder.rushingIcon.setVisibility(View.VISIBLE);
            rushingHolder.roundIng.setVisibility(View.VISIBLE);
            rushingHolder.progressBac1.setVisibility(View.VISIBLE);
            rushingHolder.progressBac2.setVisibility(View.GONE);
            rushingHolder.progressBac3.setVisibility(View.VISIBLE);
            rushingHolder.countdownBase.setVisibility(View.VISIBLE);
            rushingHolder.roundBase.setVisibility(View.GONE);
            //横线长度制定
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rushingHolder.progressBac3.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(context, 30);
            // Width is the screen width less 20 dp. For example, on a 1080 px screen where 20 dp is
            // 60 px, the width is 1020 px.
            layoutParams.width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
            // Setting the params again makes the bar lay itself out with the new size.
            rushingHolder.progressBac3.setLayoutParams(layoutParams);


            //倒计时
            rushingHolder.countRemind.setText("距福利结束还剩");

            //条目中间处理
            rushingHolder.roundTag.setText(bean.getRushRoundTag());
            // 设置活动状态Layout
            rushingHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            // Status is rush-now on every row, with white text and the in-progress icon shown.
            rushingHolder.statusText.setText("现在抢");
            rushingHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            rushingHolder.statusIcon.setVisibility(View.VISIBLE);

            // 正常状态设置
            // 设置商品主图
            ImageLoader.loadImage(context, bean.getPic_url(), rushingHolder.goodsPic);
            // 角标状态
            if (bean.getActivity_type().equals("3")) {
                //聚
                rushingHolder.tag1Icon.setVisibility(View.VISIBLE);
                // Corner tags load local drawables through Glide; activity_type must be non-null,
                // since equals is called on it.
                Glide.with(context)
                        .load(R.drawable.icon_ju)
                        .into(rushingHolder.tag1Icon);
            } else if (bean.getActivity_type().equals("2")) {
                //超级抢
                rushingHolder.tag1Icon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.icon_qiang)
                        .into(rushingHolder.tag1Icon);
            } else {
                // Any other activity_type hides the corner tag, clearing an icon left by an
                // earlier bind of the same holder.
                rushingHolder.tag1Icon.setVisibility(View.GONE);
            }
            // 设置商品名称
            rushingHolder.goodsName.setText(bean.getName());

            // 设置标签2
            if (bean.getYijuhua() != null && !bean.getYijuhua().equals("") && !bean.getYijuhua().equals("null")) {
                // hd_leixing "1", "2" or "3" each show their own icon beside the yijuhua text, and
                // any other value hides tag 2; it must be non-null here.
                if (bean.getHd_leixing().equals("1")) {
                    rushingHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_time)
                            .into(rushingHolder.tag2Icon);
                    rushingHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("2")) {
                    rushingHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_cart)
                            .into(rushingHolder.tag2Icon);
                    rushingHolder.tag2Text.setText(bean.getYijuhua());
                } else if (bean.getHd_leixing().equals("3")) {
                    rushingHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.icon_every_item_gift)
                            .into(rushingHolder.tag2Icon);
                    rushingHolder.tag2Text.setText(bean.getYijuhua());
                } else {
                    rushingHolder.tag2Layout.setVisibility(View.GONE);
                }
            } else {
                // With no yijuhua text, tag 2 is hidden regardless of hd_leixing.
                rushingHolder.tag2Layout.setVisibility(View.GONE);
            }
            // 设置标签3
            if (bean.getSubstract() != null && !bean.getSubstract().equals("") && !bean.getSubstract().equals("null")) {
                // The same missing-text test decides tag 3: null, an empty string or "null" hide
                // it.
                rushingHolder.tag3Layout.setVisibility(View.VISIBLE);
                rushingHolder.tag3Text.setText(bean.getSubstract());
            } else {
                rushingHolder.tag3Layout.setVisibility(View.GONE);
            }

            // 设置价格
            rushingHolder.priceText.setText(PriceFormatter.format(bean.getSale_price()));
            // 设置已抢数量
            rushingHolder.soldVolumeText.setText(PriceFormatter.format(bean.getItem_sold_num()));

            // 条目点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read when the click happens, so it follows moves made after binding;
                    // NO_POSITION (-1) for a row being removed is passed through as it is.
                    int adapterPosition = holder.getAdapterPosition();
                    listener.onItemClick(view, adapterPosition);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setLoadState(10, "");
            // The footer gets a click handler that does nothing, so its clicks are taken and
            // ignored.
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
        // The footer test holds only at position equal to the list size. With 2 goods, positions 0
        // and 1 return 0 and 1 and position 2 returns -2.
        headerCount = 1;
        // 最后一个位置为底部加载View
        if (position + headerCount == goodsList.size() + 1) {
            return -2;
        } else {
            offset = 0;
            // Every goods position has its own view type, and RecyclerView pools holders by type,
            // so a holder is reused only at the position it was made for.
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
            // Inflated against parent without attaching, so the item root's layout params apply
            // and RecyclerView attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare_ing, parent, false);
            viewHolder = new RushingItemHolder(view);
        }
        return viewHolder;
    }

    /**
     * Looks up each row view once when the holder is created; position keeps the goodsList index
     * from the latest bind, for showCountdowns.
     */
    class RushingItemHolder extends RecyclerView.ViewHolder {
        // 进度条头部
        RelativeLayout baseLayout;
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
         * The goodsList index set by the latest onBindViewHolder; the enclosing adapter reads it
         * directly.
         */
        private int position;

        public RushingItemHolder(View itemView) {
            super(itemView);
            baseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_base);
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
         * Private, yet callable from the adapter because the holder is nested inside it.
         */
        private void setPosition(int position) {
            this.position = position;
        }
    }
}
