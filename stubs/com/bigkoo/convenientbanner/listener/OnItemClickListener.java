// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (Android-ConvenientBanner),
// written from this app's callers only: the interface alone, no banner view is used.
package com.bigkoo.convenientbanner.listener;

/** Click on the item at a position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
