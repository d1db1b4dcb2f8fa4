package com.cynetix.shoppingguide.model;

import java.io.Serializable;

/**
 * A rush round: its key and the time shown for it.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String round_show;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }
}
