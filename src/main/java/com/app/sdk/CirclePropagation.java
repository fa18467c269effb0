/*
 * Transition propagation that sets each view's start delay by its distance from an epicenter, so
 * the effect spreads outward in a circle.
 */
package com.app.sdk;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class CirclePropagation extends TransitionPropagation {

    private float propagationSpeed = 3f;

    private static float distanceBetween(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        if ((startValues == null) && (endValues == null)) {
            return 0;
        }
        int directionMultiplier = 1;
        TransitionValues viewValues = endValues;
        // With no end values, or with a view visible at the start, the start position and a
        // negative multiplier are used, so the delay is negated.
        if ((endValues == null) || getViewVisibility(startValues) == View.VISIBLE) {
            directionMultiplier = -1;
            viewValues = startValues;
        }
        int viewCenterX = getViewX(viewValues);
        int viewCenterY = getViewY(viewValues);
        Rect epicenter = transition.getEpicenter();

        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            int[] loc = new int[2];
            sceneRoot.getLocationOnScreen(loc);
            // Without a transition epicenter, the on-screen centre of sceneRoot is used. Here
            // width/2 is integer division, done before the translation is added.
            epicenterX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
            epicenterY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
        }

        float distance = distanceBetween(viewCenterX, viewCenterY, epicenterX, epicenterY);
        float maxDistance = distanceBetween(0, 0,
                sceneRoot.getWidth(), sceneRoot.getHeight());


        // This is the fraction of the scene diagonal, so a view at a corner, with the epicenter at
        // the centre, gets about 0.5.
        float distanceFraction = distance/maxDistance;

        long duration = transition.getDuration();
        // A negative duration means none was set, so 300 ms is assumed.
        if (duration < 0) {
            duration = 300;
        }

        // Example: duration 300, speed 3 and fraction 0.5 give 300/3*0.5 = 50 ms, or -50 in the
        // negative direction. Larger speeds shrink the spread.
        return Math.round((duration * directionMultiplier / propagationSpeed) *
                distanceFraction);

    }

    /**
     * Zero is rejected because getStartDelay divides by this value.
     */
    public void setPropagationSpeed(float propagationSpeed) {
        if (propagationSpeed == 0) {
            throw new IllegalArgumentException("propagationSpeed may not be 0");
        }
        this.propagationSpeed = propagationSpeed;
    }
}
