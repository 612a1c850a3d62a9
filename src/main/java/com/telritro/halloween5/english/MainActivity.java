package com.telritro.halloween5.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher: readies the shared push sound and opens the interaction screen. It also answers
 * the build's app code and the device's density bucket and screen size for the other screens.
 */
public class MainActivity extends Activity {

    /** This build's app code: the free one, so ads and the offline lock are in force. */
    private static final String VARIABLE_APP_CODE = "FREE";

    /** The push sound; FliperActivityMain.buttonPush() plays it. */
    public static MediaPlayer button_push;

    public static String getVariableAppCode() {return VARIABLE_APP_CODE;}

    /** Names the density bucket of the device, as GifViewImage1/2 test it. */
    public static String getDeviceDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "LDPI";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "MDPI";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "HDPI";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "XHDPI";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "XXHDPI";
        }
        return "XXXHDPI";
    }

    /** The screen's width in pixels. */
    public static int getDeviceWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getDeviceHeightScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        button_push = MediaPlayer.create(MainActivity.this, R.raw.button_push);

        startActivity(new Intent(this, InteractionActivity.class));
        finish();
    }
}
