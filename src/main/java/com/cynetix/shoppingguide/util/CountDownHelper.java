package com.cynetix.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * A countdown: onTick every interval with the time left, onFinish at the end.
 */
public abstract class CountDownHelper extends CountDownTimer {

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
