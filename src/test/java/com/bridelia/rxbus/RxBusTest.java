/*
 * Checks RxBus delivery rules through Screen subscribers whose handlers both ask for the main
 * thread, so a post is only seen after the main looper is idled. A plain String posted before
 * register is missed, a sticky Order posted before register arrives, a String posted while
 * registered arrives, and one posted after unRegister does not. A second Screen registered later
 * receives nothing.
 */
package com.bridelia.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    static class Order {
        final String id;

        Order(String id) {
            this.id = id;
        }
    }

    /**
     * Records every call in arrival order; the test compares its text form.
     */
    public static class Screen {
        final List<String> got = new ArrayList<>();

        @Subscribe(sticky = true, thread = EventThread.MAIN_THREAD)
        public void onSticky(Order order) {
            got.add("sticky " + order.id);
        }

        @Subscribe(thread = EventThread.MAIN_THREAD)
        public void onLive(String text) {
            got.add("live " + text);
        }
    }

    @Test
    public void stickyEventReachesALaterSubscriberOnceAndLiveEventsStopAtUnregister() {
        RxBus.shareInstance().post("before");
        RxBus.shareInstance().postSticky(new Order("A1"));
        Screen screen = new Screen();
        RxBus.shareInstance().register(screen);
        RxBus.shareInstance().post("now");
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.shareInstance().unRegister(screen);
        RxBus.shareInstance().post("after");
        shadowOf(Looper.getMainLooper()).idle();
        // Sorting removes any dependence on whether the sticky or the live event arrived first;
        // "live now" sorts before "sticky A1".
        java.util.Collections.sort(screen.got);
        assertEquals("[live now, sticky A1]", screen.got.toString());

        Screen next = new Screen();
        RxBus.shareInstance().register(next);
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.shareInstance().unRegister(next);
        // The sticky Order that reached the first Screen is not delivered to this later one, and
        // no live event was posted while it was registered.
        assertEquals("[]", next.got.toString());
    }
}
