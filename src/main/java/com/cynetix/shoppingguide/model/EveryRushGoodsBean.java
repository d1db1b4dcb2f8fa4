/*
 * A plain data holder for one goods entry. Gson fills it from the API answer. The lists set the
 * last three fields later through their setters.
 */
package com.cynetix.shoppingguide.model;

/**
 * A goods as the API gives it. The round tag, count time (seconds) and count tag are worked out
 * by the lists.
 */
public class EveryRushGoodsBean {
    /**
     * Gson maps JSON keys to these field names, as no names are annotated, so renaming a field
     * leaves it null or zero after parsing.
     */
    private String id;
    private String name;
    private String pic_url;
    /**
     * Price and sold count stay strings, as received; GoodsListAdapter formats the price and shows
     * the count as is.
     */
    private String sale_price;
    private String item_sold_num;
    private String activity_type;
    private String hd_leixing;
    private String yijuhua;
    private String substract;
    private String start_time;
    private String qiang_sort;
    /**
     * Unlike the string fields above it, server_time is numeric, so a missing key leaves it 0
     * rather than null.
     */
    private long server_time;
    /**
     * No API key is expected for these three; they stay null or 0 until a setter is called.
     */
    private String rushRoundTag;
    private long countTime;
    private int countTag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getItem_sold_num() {
        return item_sold_num;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getHd_leixing() {
        return hd_leixing;
    }

    public String getYijuhua() {
        return yijuhua;
    }

    public String getSubstract() {
        return substract;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getQiang_sort() {
        return qiang_sort;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }
}
