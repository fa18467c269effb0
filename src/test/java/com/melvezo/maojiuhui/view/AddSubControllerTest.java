/*
 * Drives AddSubControllerBig by clicking its minus and plus views and by setting its number
 * directly or through its input field. Warnings and value changes from the two listeners are
 * appended in order to one list, so each test checks both the final number and the exact sequence
 * of events.
 */
package com.melvezo.maojiuhui.view;

import static org.junit.Assert.assertEquals;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.BaseAddSubController;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The quantity control of the buy and draw screens: it keeps the number between its minimum and
 * maximum, warns at each limit and reports every new number.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSubControllerTest {
    private AddSubControllerBig control;
    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        control = new AddSubControllerBig(RuntimeEnvironment.getApplication());
        // A maximum of 3 keeps every limit within a few clicks.
        control.setmBuyMax(3);
        control.setmOnWarnListener(new BaseAddSubController.OnWarnListener() {
            @Override
            public void onWarningForBuyMax(int max) {
                heard.add("max " + max);
            }

            @Override
            public void onWarningForBuyMin(int min) {
                heard.add("min " + min);
            }

            @Override
            public void onWarningStep() {
                heard.add("step");
            }
        });
        control.setmOnChangeValueListener(value -> heard.add("value " + value));
    }

    @Test
    public void staysWithinItsLimits() {
        // The number starts at 1, the minimum: minus warns "min 1" and reports no new value.
        control.findViewById(R.id.tv_minus).performClick();
        assertEquals(1, control.getNumber());
        control.findViewById(R.id.tv_plus).performClick();
        control.findViewById(R.id.tv_plus).performClick();
        // Plus moves 1 to 2 and 2 to 3, each reported as a value; the third plus is at the
        // maximum, so it only warns "max 3".
        control.findViewById(R.id.tv_plus).performClick();
        assertEquals(3, control.getNumber());
        assertEquals(List.of("min 1", "value 2", "value 3", "max 3"), heard);
    }

    @Test
    public void cutsATypedNumberBackToTheMaximum() {
        // A typed 9 is above the maximum of 3, so it is cut to 3 and the maximum warning comes
        // first.
        control.setInputNumer(9);
        assertEquals(3, control.getNumber());
        assertEquals("max 3", heard.get(0));
    }

    @Test
    public void cutsANumberTooLongForAnIntBackToTheMaximum() {
        ((EditText) control.findViewById(R.id.et_input)).setText("99999999999");
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), so it can't be read as an
        // int, yet it must still end at the maximum rather than fail.
        assertEquals(3, control.getNumber());
        assertEquals("max 3", heard.get(0));
    }
}
