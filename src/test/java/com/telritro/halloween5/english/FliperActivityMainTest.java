/*
 * Drives the card screen under Robolectric, one scenario per test: start() builds and resumes it,
 * open() first brings the loopback connectivity server up, and settle() lets the asynchronous
 * connectivity check answer and hand its result to the main thread. The tests then assert on the
 * static fields that FliperActivityMain, the two face fragments and MainActivity share, so every
 * test reads whatever the screen it last opened left there. Frames are paused before each test and
 * the server is brought down after each, so no test inherits another's network state.
 */
package com.telritro.halloween5.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewAnimator;

import com.telritro.halloween5.english.host.ConnectivityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class FliperActivityMainTest {

    /**
     * The controller of the screen most recently opened; the tests drive pause, resume, stop and
     * destroy through it, and each start() replaces it.
     */
    private ActivityController<FliperActivityMain> card;

    /** Opens the card screen as InteractionActivity does, with the connectivity server as a test set it. */
    private FliperActivityMain start() {
        // Not made visible: the GIF views redraw every frame once drawn.
        card = Robolectric.buildActivity(FliperActivityMain.class).create().start().resume();
        // The activity is only created, started and resumed, so its views are built and the
        // resume's connectivity check has been started.
        return card.get();
    }

    /** Opens the card screen online, once its connectivity check has answered. */
    private FliperActivityMain open() throws Exception {
        // The server is up before the screen resumes, so the check that resume starts gets its 200
        // answer.
        ConnectivityServer.up();
        FliperActivityMain activity = start();
        settle();
        return activity;
    }

    /** Waits for the connectivity checks that resumes started, then runs what they hand the screen. */
    private static void settle() throws Exception {
        // SERIAL_EXECUTOR runs its tasks one at a time in the order given, so this empty task runs
        // only after every task queued before it, and get() blocks until then.
        FutureTask<Void> afterChecks = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterChecks);
        afterChecks.get();
        // The checks' results are posted to the main thread, so they only reach the screen once
        // the main looper is idled.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void pauseFrames() {
        // The faces' endless animations ask for a frame each time; an unpaused host Choreographer
        // moves the clock on with each frame, and idling would never end.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Stops any server the test left up, including a stalled one, and clears the port the https
     * route reads, so the next test meets a refused connection until it brings a server up.
     */
    @After
    public void serverDown() {
        ConnectivityServer.down();
    }

    /**
     * The ViewAnimator that holds both faces, child 0 the front and child 1 the back; a click on
     * it asks for a flip.
     */
    private static ViewAnimator animator(FliperActivityMain activity) {
        return activity.findViewById(R.id.viewAnimatorFliper);
    }

    /**
     * The default is true, so this reads false only when the screen has stored false.
     */
    private static boolean savedNetworkFlag(FliperActivityMain activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("networkConnectionIsAvailable", true);
    }

    @Test
    public void cardOpensOnAnimatedFrontWithSoundOn() throws Exception {
        FliperActivityMain activity = open();

        assertFalse(activity.getActionBar().isShowing());
        // The screen opens on the front face, whose animation FliperActivityFront.onCreateView
        // already started.
        assertEquals(0, animator(activity).getDisplayedChild());
        assertSame(FliperActivityFront.animationSet, FliperActivityFront.gifView.getAnimation());
        assertTrue(FliperActivityMain.hw_ambiente.isPlaying());
        assertTrue(FliperActivityMain.hw_ambiente.isLooping());
        assertTrue(FliperActivityMain.toggleBfliperF1.isChecked());
    }

    @Test
    public void tapsFlipToBackAndToFront() throws Exception {
        ViewAnimator animator = animator(open());

        // The first tap shows the back and runs its animation, while the front's animation is
        // cleared.
        animator.performClick();
        assertEquals(1, animator.getDisplayedChild());
        assertSame(FliperActivityBack.animationSet, FliperActivityBack.gifView.getAnimation());
        assertNull(FliperActivityFront.gifView.getAnimation());
        assertEquals("BACK", FliperActivityMain.currentSide);

        animator.performClick();
        assertEquals(0, animator.getDisplayedChild());
        // Back on the front, the back view is left INVISIBLE; RunAnimationCombineBack makes it
        // visible again on the next flip.
        assertEquals(View.INVISIBLE, FliperActivityBack.gifView.getVisibility());
        assertNull(FliperActivityBack.gifView.getAnimation());
        assertSame(FliperActivityFront.animationSet, FliperActivityFront.gifView.getAnimation());
        assertEquals("FRONT", FliperActivityMain.currentSide);
    }

    @Test
    public void pauseStopsSoundAndResumeRestartsIt() throws Exception {
        open();

        // Pausing stops the ambient sound and unchecks the sound toggle.
        card.pause();
        assertFalse(FliperActivityMain.hw_ambiente.isPlaying());
        assertFalse(FliperActivityMain.toggleBfliperF1.isChecked());

        card.resume();
        // Settling lets the resume's connectivity check answer before the sound and toggle are
        // checked.
        settle();
        assertTrue(FliperActivityMain.hw_ambiente.isPlaying());
        assertTrue(FliperActivityMain.toggleBfliperF1.isChecked());
        // The code's own setChecked calls are no taps: no push sound.
        assertFalse(MainActivity.button_push.isPlaying());

        // A card opened anew plays its own player and releases the one before.
        MediaPlayer before = FliperActivityMain.hw_ambiente;
        // Destroying the first card and opening a new one must leave the old player in END, the
        // state a released player reaches in Robolectric.
        card.pause().stop().destroy();
        open();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(FliperActivityMain.hw_ambiente.isPlaying());
    }

    @Test
    public void soundToggleTapTurnsAmbientSoundOffAndOn() throws Exception {
        open();

        // A tap on the toggle stops the ambient sound and plays the push sound; the second tap
        // starts the ambient sound again.
        FliperActivityMain.toggleBfliperF1.performClick();
        assertFalse(FliperActivityMain.hw_ambiente.isPlaying());
        assertTrue(MainActivity.button_push.isPlaying());

        FliperActivityMain.toggleBfliperF1.performClick();
        assertTrue(FliperActivityMain.hw_ambiente.isPlaying());
    }

    @Test
    public void freeBuildOfflineLocksTheCardUntilAnOnlineResume() throws Exception {
        // A slow network does not hold the screen: resume returns before the check answers.
        ConnectivityServer.stall();
        // The stalled server leaves the check's request unanswered, so this returns with the
        // toggle still visible and no toast shown.
        FliperActivityMain activity = start();
        assertEquals(View.VISIBLE, FliperActivityMain.toggleBfliperF1.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // Bringing the server down closes the stalled connection, so the check fails, and settle
        // delivers that failure.
        ConnectivityServer.down();
        settle();

        String noNetwork = activity.getString(R.string.no_network);

        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(View.INVISIBLE, FliperActivityMain.toggleBfliperF1.getVisibility());
        // The offline result is stored, as well as shown.
        assertFalse(savedNetworkFlag(activity));

        // Still offline on the next resume: the lock holds and taps only show the toast.
        card.pause().resume();
        settle();
        // Clearing the old toast ensures that the toast checked next comes from the tap.
        ShadowToast.reset();
        animator(activity).performClick();
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        assertEquals(0, animator(activity).getDisplayedChild());
        assertEquals(View.INVISIBLE, FliperActivityMain.toggleBfliperF1.getVisibility());

        ConnectivityServer.up();
        // Once the server answers again, the next resume lifts the lock, stores true and restarts
        // the sound, and taps flip again.
        card.pause().resume();
        settle();
        assertEquals(View.VISIBLE, FliperActivityMain.toggleBfliperF1.getVisibility());
        assertTrue(savedNetworkFlag(activity));
        assertTrue(FliperActivityMain.hw_ambiente.isPlaying());
        assertTrue(FliperActivityMain.toggleBfliperF1.isChecked());
        animator(activity).performClick();
        assertEquals(1, animator(activity).getDisplayedChild());
    }

    @Test
    public void adsLoadEveryTwentySecondsWithTestDevicesUntilDestroyed() throws Exception {
        open();

        // Nothing is logged for ads before 20 seconds have passed on the looper clock.
        ShadowLooper.idleMainLooper(19, SECONDS);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        ShadowLooper.idleMainLooper(1, SECONDS);
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        // The first entry is the banner request, carrying the test device ID; the last is the
        // interstitial's "shown" line from the ads stub.
        assertTrue(ads.get(0).msg.startsWith("banner loads"));
        assertTrue(ads.get(0).msg.contains("TEST_DEVICE_ID"));
        assertTrue(ads.get(ads.size() - 1).msg.endsWith("shown"));

        ShadowLooper.idleMainLooper(20, SECONDS);
        // Another 20 seconds logs exactly as many ad entries again, so each cycle writes the same
        // set of lines.
        assertEquals(2 * ads.size(), ShadowLog.getLogsForTag("Ads").size());

        card.pause().stop().destroy();
        ads = ShadowLog.getLogsForTag("Ads");
        assertEquals("banner destroyed", ads.get(ads.size() - 1).msg);
        ShadowLooper.idleMainLooper(20, SECONDS);
        // After destroy the banner's last entry is "destroyed", and a further 20 seconds adds no
        // ad entries.
        assertEquals(ads.size(), ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void backKeyPausesSoundAndReturnsToInteractionScreen() throws Exception {
        FliperActivityMain activity = open();

        // The key is sent straight to onKeyDown, not dispatched through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(FliperActivityMain.hw_ambiente.isPlaying());
        assertFalse(FliperActivityMain.toggleBfliperF1.isChecked());
        assertTrue(activity.isFinishing());
        assertEquals(InteractionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
