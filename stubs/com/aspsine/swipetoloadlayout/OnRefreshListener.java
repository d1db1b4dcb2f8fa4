// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener (SwipeToLoadLayout library),
// written from this app's callers only.
package com.aspsine.swipetoloadlayout;

/** Called when the user pulls a SwipeToLoadLayout down to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
