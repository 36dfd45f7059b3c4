// Stand-in for the ad service's banner view, which no registry here serves: a plain box that
// shows the word "Ad" once loadAd is called, and serves nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This is a TextView, unlike the real AdView, so tests can read its text.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored; the real loadAd fetches an ad asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
