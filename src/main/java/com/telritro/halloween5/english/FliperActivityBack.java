package com.telritro.halloween5.english;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * The card's back face: the boo GIF, swelling and swaying in a loop.
 */
public class FliperActivityBack extends Fragment {

    /** The back's GIF view. */
    public static GifViewImage2 gifView;
    /** The back's combined animation. */
    public static AnimationSet animationSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gifView = new GifViewImage2(getActivity());

        ScaleAnimation swell = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        swell.setRepeatCount(Animation.INFINITE);
        swell.setRepeatMode(Animation.REVERSE);
        RotateAnimation sway = new RotateAnimation(-5f, 5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sway.setRepeatCount(Animation.INFINITE);
        sway.setRepeatMode(Animation.REVERSE);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(swell);
        animationSet.addAnimation(sway);
        animationSet.setDuration(1000);
        return gifView;
    }

    /** Shows the back's view again (the card hides it before flipping to the front) and starts its animation. */
    public static void RunAnimationCombineBack() {
        gifView.setVisibility(View.VISIBLE);
        gifView.startAnimation(animationSet);
    }
}
