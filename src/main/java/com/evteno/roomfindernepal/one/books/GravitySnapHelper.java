package com.evteno.roomfindernepal.one.books;

import android.support.v7.widget.LinearSnapHelper;
import android.view.Gravity;

/**
 * Snaps a carousel so that, when it comes to rest, the item nearest its centre is centred. Only
 * Gravity.CENTER is supported, which is LinearSnapHelper's own behaviour.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity) {
        if (gravity != Gravity.CENTER) {
            throw new IllegalArgumentException("Only Gravity.CENTER is supported");
        }
    }
}
