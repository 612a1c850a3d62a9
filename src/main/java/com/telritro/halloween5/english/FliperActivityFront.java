package com.telritro.halloween5.english;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The card's front face: the zombie hand GIF, rising and fading in a loop.
 */
public class FliperActivityFront extends Fragment {

    /** The front's GIF view. */
    public static GifViewImage1 gifView;
    /** The front's combined animation. */
    public static AnimationSet animationSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gifView = new GifViewImage1(getActivity());

        // The hand rises a little while it fades, then goes back.
        TranslateAnimation rise = new TranslateAnimation(0, 0, 40, 0);
        rise.setRepeatCount(Animation.INFINITE);
        rise.setRepeatMode(Animation.REVERSE);
        AlphaAnimation fade = new AlphaAnimation(1f, 0.6f);
        fade.setRepeatCount(Animation.INFINITE);
        fade.setRepeatMode(Animation.REVERSE);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(rise);
        animationSet.addAnimation(fade);
        animationSet.setDuration(1500);

        RunAnimationCombineFront();
        return gifView;
    }

    /** Starts the front's animation from the beginning. */
    public static void RunAnimationCombineFront() {
        gifView.startAnimation(animationSet);
    }
}
