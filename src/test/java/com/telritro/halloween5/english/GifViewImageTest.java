/*
 * Builds the card screen, measures both GIF faces with unspecified sizes and compares the results
 * for the default mdpi bucket and for xxhdpi. It also draws the front twice across a clock jump to
 * check the time its movie is given.
 */
package com.telritro.halloween5.english;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.view.View;

import com.telritro.halloween5.english.host.ShadowMovie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The card's GIF faces on a 320x470 dp screen, the 600x600 GIFs sized by density bucket. */
@RunWith(RobolectricTestRunner.class)
public class GifViewImageTest {

    /**
     * Only create() runs; the face fragments' views and their static fields exist by then, which
     * is all the sizing needs.
     */
    private static void openCard() {
        Robolectric.buildActivity(FliperActivityMain.class).create();
        // measure(0, 0) passes UNSPECIFIED to both dimensions, so each measured size is whatever
        // the view's own onMeasure picks for the bucket.
        FliperActivityFront.gifView.measure(0, 0);
        FliperActivityBack.gifView.measure(0, 0);
    }

    private static void assertSize(int width, int height, View view) {
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void mdpiSizesAndFrontLoopsOverItsGif() {
        openCard();
        assertSize(87, 549, FliperActivityFront.gifView);
        assertSize(626, 557, FliperActivityBack.gifView);

        // zombie_hand lasts 1200 ms: 1500 ms after the first frame the movie is 300 ms in.
        ShadowMovie movie = Shadow.extract(ReflectionHelpers.getField(FliperActivityFront.gifView, "gifMovie"));
        FliperActivityFront.gifView.draw(new Canvas());
        // The system clock is moved on between the two draws, so the second draw sees 1500 ms
        // elapsed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        FliperActivityFront.gifView.draw(new Canvas());
        assertEquals(300, movie.time());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void xxhdpiSizes() {
        openCard();
        assertSize(762, 707, FliperActivityFront.gifView);
        assertSize(800, 682, FliperActivityBack.gifView);
    }
}
