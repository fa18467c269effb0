/*
 * Extends LoopViewPager with timed paging. A Handler posts a delayed message, each message
 * advances one page and schedules the next, and stopAutoScroll removes the pending message to
 * break the chain. Reflection replaces ViewPager's scroller with a DurationScroller whose factor
 * is set to autoScrollDurationFactor for timed pages and back to swipeScrollDurationFactor for
 * everything else. dispatchTouchEvent pauses the chain on a finger down and restarts it on up. At
 * the first or last page it also decides, per slideBorderMode, whether the parent may intercept
 * the drag.
 */
package com.melvezo.maojiuhui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 自动滚动的{@link LoopViewPager}，可以实现无限轮播效果。切换的间隔时间、滚动的时长、停留在第一页或最后一页时的动作及触屏时是否停止滚动等
 * 属性均可设置。
 */
public class AutoScrollLoopViewPager extends LoopViewPager {
    /**
     * 自动滚动方向：向左
     */
    public static final int DIRECTION_LEFT = 0;

    /**
     * 自动滚动方向：向右
     */
    public static final int DIRECTION_RIGHT = 1;

    /**
     * 默认切换的间隔时间：1500ms
     */
    public static final int DEFAULT_INTERVAL = 1500;

    /**
     * 边界模式：在第一页或最后一页时允许{@link #getParent() ViewPager的父容器}拦截事件，由父容器处理。
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * 边界模式：在第一页或最后一页时禁止父容器拦截事件，由ViewPager继续循环滚动。
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * 边界模式：不处理。
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    /**
     * 默认的边界模式：{@value}
     */
    public static final int DEFAULT_SLIDE_BORDER_MODE = SLIDE_BORDER_MODE_NONE;
    /**
     * This is the only message type the handler acts on; removeMessages with it cancels a pending
     * step.
     */
    private static final int SCROLL_WHAT = 0;
    private long interval = DEFAULT_INTERVAL;
    private int direction = DIRECTION_RIGHT;
    private boolean stopScrollWhenTouch = true;

    ///////////////////////////////////////////////////////////////////////////
    //属性
    ///////////////////////////////////////////////////////////////////////////
    private int slideBorderMode = DEFAULT_SLIDE_BORDER_MODE;

    private Handler scrollHandler;
    private boolean borderAnimation = true;
    /**
     * Scales scroll duration for timed page changes; the swipe factor applies to every other
     * scroll, including user swipes.
     */
    private double autoScrollDurationFactor = 1d;
    private double swipeScrollDurationFactor = 1d;
    private boolean autoScrolling = false;
    /**
     * Set only when a touch paused an active auto scroll, so only those touches restart it on
     * ACTION_UP.
     */
    private boolean resumeAfterTouch = false;
    /**
     * touchX is the latest x, and downX below keeps the x of the last ACTION_DOWN; both change
     * only in the two border modes.
     */
    private float touchX = 0f;

    ///////////////////////////////////////////////////////////////////////////
    //私有变量
    ///////////////////////////////////////////////////////////////////////////
    private float downX = 0f;
    private DurationScroller scroller = null;


    public AutoScrollLoopViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    ///////////////////////////////////////////////////////////////////////////
    //方法
    ///////////////////////////////////////////////////////////////////////////

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        // Any stored value other than DIRECTION_LEFT reads as DIRECTION_RIGHT, which matches how
        // scrollOnce moves.
        return (direction == DIRECTION_LEFT ? DIRECTION_LEFT : DIRECTION_RIGHT);
    }

    /**
     * @param direction {@link #DIRECTION_LEFT}或{@link #DIRECTION_RIGHT}
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 触屏时是否停止滚动，默认为true
     */
    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    /**
     * 设置触屏时是否停止滚动
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean repeatAnimation) {
        this.borderAnimation = repeatAnimation;
    }

    private void init() {
        scrollHandler = new ScrollHandler(this);
        setViewPagerScroller();
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // Delay = interval + scroller duration / auto factor * swipe factor. With an interval of
        // 1500, a duration of 250 and both factors 1.0, the first step comes after 1750 ms.
        // Calling this again restarts the wait.
        long delayTime = (long) (interval + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor);
        sendScrollMessage(delayTime);
    }

    /**
     * 延迟指定的时间后开始滚动
     */
    public void startAutoScroll(int delayTimeInMills) {
        autoScrolling = true;
        // The given delay is used as is, without adding the scroll duration.
        sendScrollMessage(delayTimeInMills);
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        scrollHandler.removeMessages(SCROLL_WHAT);
    }

    public void setSwipeScrollDurationFactor(double scrollFactor) {
        swipeScrollDurationFactor = scrollFactor;
    }

    public void setAutoScrollDurationFactor(double scrollFactor) {
        autoScrollDurationFactor = scrollFactor;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one pending step, so repeated starts never run parallel
        // chains.
        scrollHandler.removeMessages(SCROLL_WHAT);
        scrollHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    private void setViewPagerScroller() {
        try {
            // Swaps ViewPager's scroller field "mScroller" for a DurationScroller built on its static
            // interpolator "sInterpolator", so scroll duration can be scaled. The names must match
            // the declared fields; a mismatch is only printed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动一页
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        // With no adapter, or one page or fewer, there is nothing to scroll; the handler still
        // reschedules, so auto scroll keeps checking.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }

        // Each step is one index: DIRECTION_LEFT decrements, and every other value increments.
        int nextItem = (direction == DIRECTION_LEFT ? currentItem - 1 : currentItem + 1);
        setCurrentItem(nextItem, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (stopScrollWhenTouch) {
            // Pausing only while autoScrolling is on means a touch never starts a stopped pager.
            // ACTION_CANCEL leaves resumeAfterTouch set, so the next up resumes scrolling.
            if ((action == MotionEvent.ACTION_DOWN) && autoScrolling) {
                resumeAfterTouch = true;
                stopAutoScroll();
            } else if ((ev.getAction() == MotionEvent.ACTION_UP) && resumeAfterTouch) {
                resumeAfterTouch = false;
                startAutoScroll();
            }
        }

        if ((slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT)
                || (slideBorderMode == SLIDE_BORDER_MODE_CYCLE)) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = (adapter == null ? 0 : adapter.getCount());
            // The border test matches on page 0 with the finger at or right of its down point, or
            // on the last page with the finger at or left of it. Example: on page 0, down at x=100
            // and now at x=140 matches, so TO_PARENT lets the parent intercept and CYCLE forbids
            // it.
            if (((currentItem == 0) && (downX <= touchX)) ||
                    ((currentItem == pageCount - 1) && (downX >= touchX))) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //SLIDE_BORDER_MODE_CYCLE
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 以弱引用持有ViewPager
     */
    private static class ScrollHandler extends Handler {
        /**
         * A weak reference lets a pending delayed message avoid keeping a detached pager alive;
         * once the reference is cleared, the message is ignored and the chain ends.
         */
        private final WeakReference<AutoScrollLoopViewPager> pagerRef;

        public ScrollHandler(AutoScrollLoopViewPager pager) {
            super();
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_WHAT:
                    AutoScrollLoopViewPager pager = pagerRef.get();
                    if (pager != null) {
                        // The auto factor applies only to this programmatic step. The swipe factor
                        // is then restored so user swipes use it, and the next delay is the
                        // interval plus the duration read after the restore.
                        pager.scroller.setDurationFactor(pager.autoScrollDurationFactor);
                        pager.scrollOnce();

                        pager.scroller.setDurationFactor(pager.swipeScrollDurationFactor);
                        pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
                    }
                default:
                    break;
            }
        }
    }
}
