// Stand-in for the flip animation library's AnimationFactory (not served here), written from its
// callers: flips a ViewAnimator to its other face by turning the shown face away about the vertical
// axis and the other face in.
package com.tekle.oss.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

public class AnimationFactory {

    private static final long HALF_FLIP_MS = 300;

    public enum FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT
    }

    /** Turns the shown face 90 degrees away in the given direction and the other face in from the opposite side. */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir) {
        float turn = dir == FlipDirection.LEFT_RIGHT ? 90 : -90;
        viewAnimator.setOutAnimation(new Turn(0, turn, 0));
        viewAnimator.setInAnimation(new Turn(-turn, 0, HALF_FLIP_MS));
        viewAnimator.showNext();
    }

    /** Turns a view about its vertical centre line from one angle to another. */
    private static final class Turn extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final Camera camera = new Camera();
        private float centerX;
        private float centerY;

        Turn(float fromDegrees, float toDegrees, long startOffset) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            setDuration(HALF_FLIP_MS);
            setStartOffset(startOffset);
            setFillAfter(true);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
