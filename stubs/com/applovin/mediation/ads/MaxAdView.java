/*
 * Stand-in for the AppLovin MAX ad SDK (not the real SDK): just the members that this app calls,
 * so that the app builds and runs without the ad service. See README.md.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner (50 dp high) or MREC (250 dp high) placeholder that turns grey once loaded.
 */
public class MaxAdView extends View implements MaxAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        int heightDp = format == MaxAdFormat.MREC ? 250 : 50;
        setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
    }

    /** Wraps its creative, as an ad view does: its format's height, or less where the parent offers less. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                if (listener != null) {
                    listener.onAdLoaded(MaxAdView.this);
                }
            }
        });
    }

    /** Stops the view: a load still pending never answers. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
