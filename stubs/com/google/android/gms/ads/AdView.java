/*
 * Extends TextView, unlike the library's banner, which is a ViewGroup; b ignores the request,
 * always succeeds, and fires no failure callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import c.c.b.a.a.d;

/**
 * Stand-in for the ad service's banner. The ad service is not rebuilt: a load shows a plain
 * placeholder banner and then tells the listener.
 */
public class AdView extends TextView {
    public AdListener listener;
    public boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Destroys the banner. */
    public void a() {
        // Only sets a flag: the view stays shown and a later load still works.
        destroyed = true;
    }

    /** Loads a banner. */
    public void b(d request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        // Posting delays the callback until the view's queue runs, so a listener set just after b
        // still hears of the load.
        post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
