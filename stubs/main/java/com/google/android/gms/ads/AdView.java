// Stand-in for Google Mobile Ads' banner AdView (the ads SDK is not served here): an empty View
// for layouts that writes each request it is given to the log. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loads " + request);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        Log.i("Ads", "banner destroyed");
    }
}
