/*
 * Wraps a drawable loaded from a resource id and sizes it for display. fetchDrawable scales it
 * against a box as wide as the screen and three quarters as tall, then clamps each side to between
 * 100 and 150 pixels. The constructor loads and sizes the inner drawable and copies its bounds,
 * and draw paints only that inner drawable.
 */
package com.ralreno.oncon.app.im.data.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class URLDrawable extends BitmapDrawable {
    
    public Drawable drawable;
    public int resourceId;
    public Context context;
    
    public URLDrawable(Context c, int resourceId) {
        context = c;
        this.resourceId = resourceId;
        drawable = c.getResources().getDrawable(resourceId);
        fetchDrawable(drawable, context);
        setBounds(drawable.getBounds());

    }
    
    private static Rect computeDisplayRect(Context context) {
        // The context must be an Activity, since it is cast to read the default display width.
        int displayWidth = ((Activity) context).getWindowManager()
            .getDefaultDisplay().getWidth();
        int displayHeight = displayWidth * 3 / 4;
        return new Rect(0, 0, displayWidth, displayHeight);
    }

    private static final int MIN_SIZE = 100;
    private static final int MAX_SIZE = 150;

    public static void fetchDrawable(Drawable drawable, Context context) {

        Rect rect = computeDisplayRect(context);
        final int displayWidth = rect.width();
        final int displayHeight = rect.height();

        double widthRatio = (double) drawable.getIntrinsicWidth()
            / (double) displayWidth;
        double heightRatio = (double) drawable.getIntrinsicHeight()
            / (double) displayHeight;
        // The larger ratio wins and is floored at 1, so images are shrunk to fit but never
        // enlarged. Example: a display width of 1080 gives a 1080 by 810 box; a 2160 by 810 image
        // has ratios 2 and 1, scales to 1080 by 405, then clamps to 150 by 150.
        double scalseRatio = widthRatio > heightRatio ? widthRatio : heightRatio;
        if (scalseRatio < 1) {
            scalseRatio = 1;
        }

        int widthScaled = (int) ((double) drawable.getIntrinsicWidth() / scalseRatio);
        int heightScaled = (int) ((double) drawable.getIntrinsicHeight() / scalseRatio);

        // Each side is clamped on its own, so the aspect ratio can change; a 50 by 80 image ends
        // at 100 by 100.
        if (widthScaled < MIN_SIZE) {
            widthScaled = MIN_SIZE;
        }
        if (heightScaled < MIN_SIZE) {
            heightScaled = MIN_SIZE;
        }

        if (widthScaled > MAX_SIZE) {
            widthScaled = MAX_SIZE;
        }
        if (heightScaled > MAX_SIZE) {
            heightScaled = MAX_SIZE;
        }
        drawable.setBounds(0, 0, widthScaled, heightScaled);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
