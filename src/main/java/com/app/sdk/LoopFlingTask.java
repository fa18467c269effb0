/*
 * Acts as a repeated timer tick that scrolls a LoopView by a speed derived from a fling velocity
 * and decays it toward zero. Each run moves the view's o0OOO0o offset and posts message 1000 to
 * its handler, until the speed is small enough that OooO00o is called and message 2000 is posted
 * instead.
 */
package com.app.sdk;

import com.beefe.picker.view.LoopView;

import java.util.TimerTask;

public final class LoopFlingTask extends TimerTask
{

    public final LoopView loopView;
    public final float velocity;
    // 0x7fffffff marks a speed that has not been derived from the velocity yet
    public float currentSpeed = 0x7fffffff;

    public LoopFlingTask(LoopView loopview, float velocity)
    {
        loopView = loopview;
        this.velocity = velocity;
    }

    @Override
    public final void run()
    {
        if(currentSpeed == 0x7fffffff)
        {

            // The speed is capped at ±2000, so a velocity of -3500 becomes -2000 while 1500 is
            // kept as is.
            if(Math.abs(velocity) > 2000f)
            {
                if(velocity > 0.0F)
                {
                    currentSpeed = 2000f;
                } else
                {
                    currentSpeed = -2000F;
                }
            } else
            {
                currentSpeed = velocity;
            }
        }
        if(Math.abs(currentSpeed) >= 0.0F && Math.abs(currentSpeed) <= 20F)
        {
            loopView.OooO00o();
            loopView.OooO00o_4.sendEmptyMessage(2000);
            return;
        }
        // The shift is a hundredth of the speed; a speed of 2000 moves the offset by 20.
        int i = (int)((currentSpeed * 10F) / 1000F);
        loopView.o0OOO0o -= i;
        if(!loopView.OooO0O0_3)
        {
            float f = loopView.OooO0o0 * loopView.o0ooOO0;
            // Past either end of the list, the offset is clamped to that end and the speed is set
            // to 40 pointing back inward.
            if(loopView.o0OOO0o <= (int)(0F - ((float)loopView.o0Oo0oo * f)))
            {
                currentSpeed = 40F;
                loopView.o0OOO0o = (int)(0F - f * (float)loopView.o0Oo0oo);
            } else
            if(loopView.o0OOO0o >= (int)((float)(loopView.OooO00o_7.size() - 1 - loopView.o0Oo0oo) * f))
            {
                loopView.o0OOO0o = (int)((float)(loopView.OooO00o_7.size() - 1 - loopView.o0Oo0oo) * f);
                currentSpeed = -40F;
            }
        }
        // Moves the speed 20 closer to zero per tick: from 2000 it reaches 20 after 99 ticks, and
        // the next tick stops.
        if(currentSpeed < 0.0F)
        {
            currentSpeed = currentSpeed + 20F;
        } else
        {
            currentSpeed = currentSpeed - 20F;
        }
        loopView.OooO00o_4.sendEmptyMessage(1000);
    }
}
