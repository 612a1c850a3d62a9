// Stand-in for the device's part in Robolectric runs, named in robolectric.properties: media info
// for each sound MediaPlayer opens, a running task for the app as a device always has, and the
// connectivity check routed to ConnectivityServer, down until a run brings it up.
package com.telritro.halloween5.english.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;

import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

public class HostApplication extends Application {

    /** Longer than any run, so a looping sound never reaches its end. */
    private static final int SOUND_MS = 10 * 60 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));

        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(new ActivityManager.RecentTaskInfo());
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));

        ConnectivityServer.route();
        ConnectivityServer.down();
    }
}
