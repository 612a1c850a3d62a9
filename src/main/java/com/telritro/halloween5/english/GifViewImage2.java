/*
 * Shows a second animated GIF raw resource as a looping custom view, in the same way as
 * GifViewImage1 but with its own size terms. init decodes the resource only for the six density
 * strings MainActivity can report. It sizes the view from the movie dimensions plus 300/1440 of
 * the screen width and 150/2560 of the screen height, trimmed in the HDPI and MDPI branches.
 * onMeasure hands back that size, and onDraw loops the frames by uptime, scaled to the view,
 * requesting a redraw after each one.
 */
package com.telritro.halloween5.english;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class GifViewImage2 extends View {

    private Movie gifMovie;
    private int movieWidth, movieHeight;
    private long movieDuration;
    /**
     * Zero marks that no frame has been drawn yet. onDraw stores the first frame's uptime here and
     * measures every later frame from it.
     */
    private long movieStart;
    /**
     * Held only while init runs. It is closed at the end of init whether or not it was decoded.
     */
    private InputStream gifInputStream;


    // The Constructor method
    public GifViewImage2(Context context)
        {super(context); init(context);}

    public GifViewImage2(Context context, AttributeSet attrs)
        {super(context, attrs);init(context);}

    public GifViewImage2(Context context, AttributeSet attrs, int defStyle)
        {super(context, attrs, defStyle);init(context);}


    /**
     * A density string outside the six branches leaves gifMovie null and the sizes zero. The view
     * then takes no space and draws nothing.
     */
    private void init(Context context) {

    setFocusable(true);

    gifInputStream = context.getResources().openRawResource(R.drawable.boo);


            if (MainActivity.getDeviceDensity(context).equals("XXXHDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                // On a 1080 by 1920 screen this gives widthRatio 300 * 1080 / 1440 = 225 and
                // heightRatio 150 * 1920 / 2560 = 112, with the half dropped by integer division.
                // Multiplying first keeps the result from truncating to zero.
                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width() + widthRatio;
                movieHeight = gifMovie.height() + heightRatio;

                movieDuration = gifMovie.duration();

            }
            else if (MainActivity.getDeviceDensity(context).equals("XXHDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width() + widthRatio;
                movieHeight = gifMovie.height() + heightRatio;

                movieDuration = gifMovie.duration();

            }

            else if (MainActivity.getDeviceDensity(context).equals("XHDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width() + widthRatio;
                movieHeight = gifMovie.height() + heightRatio;

                movieDuration = gifMovie.duration();

            }


            else if (MainActivity.getDeviceDensity(context).equals("HDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width() + widthRatio;
                // HDPI trims 70 pixels from the height only. MDPI below also trims 40 from the
                // width, and the other branches add no offset.
                movieHeight = gifMovie.height() + heightRatio - 70;

                movieDuration = gifMovie.duration();

            }


            else if (MainActivity.getDeviceDensity(context).equals("MDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width()  + widthRatio - 40;
                movieHeight = gifMovie.height() + heightRatio - 70;

                movieDuration = gifMovie.duration();

            }

            else if (MainActivity.getDeviceDensity(context).equals("LDPI")) {

                gifMovie = Movie.decodeStream(gifInputStream);


                int widthRatio = 300 * MainActivity.getDeviceWidthScreen(context)/1440;
                int heightRatio = 150 * MainActivity.getDeviceHeightScreen(context)/2560;

                movieWidth = gifMovie.width()  + widthRatio;
                movieHeight = gifMovie.height() + heightRatio;

                movieDuration = gifMovie.duration();

            }

    // The movie holds what it decoded, so the stream is done with.
    try {
        gifInputStream.close();
    } catch (IOException e) {
        e.printStackTrace();
    }

    }

    // Getter methods getMovieDuration,
    // getMovieHeight and getMovieWidth
    public long getMovieDuration() { return movieDuration; }

    @SuppressWarnings("unused")
    public int getMovieHeight() { return movieHeight; }

    @SuppressWarnings("unused")
    public int getMovieWidth() { return movieWidth; }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) { // first time
            movieStart = now;
        }
        if (gifMovie != null) {
            int duration = gifMovie.duration();
            // A movie without duration loops over one second
            int loopLength = duration == 0 ? 1000 : duration;
            // For a 2000 ms movie shown 4500 ms after its first frame, relTime is 4500 % 2000 =
            // 500, so the loop restarts every 2000 ms.
            int relTime = (int) ((now - movieStart) % loopLength); // current
            // time of the
            // movie in
            // milliseconds
            gifMovie.setTime(relTime); // Set the time for the current frame to
            // the
            // one instant
            // below val and returns true if the
            // time of the
            // Movie has changed since the previous
            // call to this.
            canvas.scale(
                    (float) ((double) this.getWidth() / gifMovie.width()),
                    (float) ((double) this.getHeight() / gifMovie.height()));
            // Because of the scale set just before, the movie's own pixel grid is stretched to the
            // view's measured width and height. A movie at 200 by 100 in a 400 by 400 view draws
            // at 2x across and 4x down.
            gifMovie.draw(canvas, 0, 0); // draw the image on the canvas
            // Invalidating from inside onDraw schedules the next frame, so the animation runs as
            // long as the view keeps being drawn.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set in init is used regardless of the parent's specs.
        setMeasuredDimension(movieWidth, movieHeight);
    }


}
