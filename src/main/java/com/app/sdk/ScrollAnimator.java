/*
 * Drives animated motion of a PDFView: 400 ms decelerating offset animations along one axis, zoom
 * animations around a point, and flings through an OverScroller. Every start method first calls
 * stopAnimation, so at most one animation or fling runs at a time. Inner listeners push each
 * animated value into the view and run its finishing calls when the motion stops, reaching the
 * outer instance's private state through the static accessors. Flings move only when the owner
 * calls computeScroll.
 */
package com.app.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

public class ScrollAnimator {

    /**
     * Animates the zoom level: each frame hands the current zoom and the fixed pivot (pointX,
     * pointY) to pdfView.o0ooOoO.
     */
    public class PointAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        private final float pointX;
        private final float pointY;

        public PointAnimatorListener(float x, float y) {
            this.pointX = x;
            this.pointY = y;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float zoom = (Float) animation.getAnimatedValue();
            getPdfView(ScrollAnimator.this).o0ooOoO(zoom, new PointF(pointX, pointY));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // These end calls match the ones computeScroll makes when a fling finishes; because
            // cancel also ends an animator, they run on cancellation too.
            getPdfView(ScrollAnimator.this).Ooooo0o();
            hideScrollHandleOf(ScrollAnimator.this);
            getPdfView(ScrollAnimator.this).Ooooooo();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * Animates the Y offset while keeping the view's current X offset; animateY uses it.
     */
    public class HorizontalAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float offsetY = (Float) animation.getAnimatedValue();
            getPdfView(ScrollAnimator.this).OooooOO(getPdfView(ScrollAnimator.this).getCurrentXOffset(), offsetY);
            // Ooooo00 follows every offset change, the same order computeScroll uses for fling
            // frames.
            getPdfView(ScrollAnimator.this).Ooooo00();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            getPdfView(ScrollAnimator.this).Ooooo0o();
            // Clearing the flag here and in onAnimationCancel is what lets isScrolling turn false
            // after an offset animation.
            setAnimating(ScrollAnimator.this, false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            getPdfView(ScrollAnimator.this).Ooooo0o();
            setAnimating(ScrollAnimator.this, false);
        }

    }

    /**
     * Animates the X offset while keeping the view's current Y offset; animateX uses it.
     */
    public class VerticalAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float offsetX = (Float) animation.getAnimatedValue();
            getPdfView(ScrollAnimator.this).OooooOO(offsetX, getPdfView(ScrollAnimator.this).getCurrentYOffset());
            getPdfView(ScrollAnimator.this).Ooooo00();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            getPdfView(ScrollAnimator.this).Ooooo0o();
            setAnimating(ScrollAnimator.this, false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            getPdfView(ScrollAnimator.this).Ooooo0o();
            setAnimating(ScrollAnimator.this, false);
        }
    }

    /**
     * True from fling until computeScroll sees the scroller finish or stopScroller runs.
     */
    private boolean flinging = false;

    /**
     * Set only by animateOffset and cleared only by the offset listeners; zoom animations leave it
     * untouched.
     */
    private boolean animating = false;

    /**
     * The single current animator, or null; stopAnimation cancels and clears it.
     */
    private ValueAnimator animator;

    private PDFView pdfView;

    /**
     * Only tracks fling positions; nothing moves until computeScroll reads it.
     */
    private OverScroller scroller;

    public ScrollAnimator(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    /**
     * These static accessors let the inner listener classes reach this instance's private fields
     * and methods.
     */
    public static PDFView getPdfView(ScrollAnimator scrollAnimator) {
        return scrollAnimator.pdfView;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setAnimating(ScrollAnimator scrollAnimator, boolean animating) {
        scrollAnimator.animating = animating;
        return animating;
    }

    public static void hideScrollHandleOf(ScrollAnimator scrollAnimator) {
        scrollAnimator.hideScrollHandle();
    }

    private void hideScrollHandle() {

        // Views without a scroll handle skip this step.
        if (pdfView.getScrollHandle() != null) {
            pdfView.getScrollHandle().OooO0OO();
        }
    }

    /**
     * Unlike animateOffset, this does not set animating, though its listener still clears it at
     * the end.
     */
    public void animateX(float xFrom, float xTo) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(xFrom, xTo);

        VerticalAnimatorListener verticalAnimatorListener = new VerticalAnimatorListener();

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(verticalAnimatorListener);
        animator.addListener(verticalAnimatorListener);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Must be called repeatedly, such as once per frame, while a fling runs. While the scroller is
     * active it applies its current position; on the first call after it finishes, it clears
     * flinging and runs the same end calls as a zoom animation.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            pdfView.OooooOO(scroller.getCurrX(), scroller.getCurrY());
            pdfView.Ooooo00();
        }
        else if (flinging) {
            // Clearing flinging first makes the end calls run once per fling, not on every later
            // call.
            flinging = false;
            pdfView.Ooooo0o();
            hideScrollHandle();
            pdfView.Ooooooo();
        }
    }

    /**
     * Zoom animations set neither flag, so they are not counted.
     */
    public boolean isScrolling() {

        return flinging || animating;
    }

    /**
     * Only records the fling; the view moves through later computeScroll calls, within the given
     * min and max bounds.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stopAnimation();
        flinging = true;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void animateOffset(float toOffset) {
        // OoooO() selects the axis: true animates Y from the current Y offset, false animates X
        // from the current X offset.
        if (pdfView.OoooO()) {
            animateY(pdfView.getCurrentYOffset(), toOffset);
        }
        else {
            animateX(pdfView.getCurrentXOffset(), toOffset);
        }
        // Set after the animation starts, because the stopAnimation inside animateX or animateY
        // cancels any earlier animator, whose listener clears this flag.
        animating = true;
    }

    public void animateY(float yFrom, float yTo) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(yFrom, yTo);

        HorizontalAnimatorListener horizontalAnimatorListener = new HorizontalAnimatorListener();

        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(horizontalAnimatorListener);
        animator.addListener(horizontalAnimatorListener);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Zooms from startZoom to zoom over 400 ms around the fixed point (x, y).
     */
    public void animateZoomCenter(float x, float y, float startZoom, float zoom) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(startZoom, zoom);
        animator.setInterpolator(new DecelerateInterpolator());
        PointAnimatorListener pointAnimatorListener = new PointAnimatorListener(x, y);
        animator.addUpdateListener(pointAnimatorListener);
        animator.addListener(pointAnimatorListener);

        animator.setDuration(400);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // cancel fires the old listener's cancel and end callbacks before it is dropped, so
            // its finishing calls on the view still run.
            animator.cancel();
            animator = null;
        }
        stopScroller();
    }

    public void stopScroller() {
        flinging = false;
        // forceFinished makes computeScrollOffset return false; with flinging already false,
        // computeScroll then skips the end calls.
        scroller.forceFinished(true);
    }

}
