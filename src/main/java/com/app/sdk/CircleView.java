/*
 * Draws an SVG circle inside a React Native view. The cx, cy and r props are parsed into SVGLength
 * fields, and each setter invalidates the view. When the view redraws, getPath turns the three
 * stored lengths into a single clockwise circle path.
 */
package com.app.sdk;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.horcrux.svg.RenderableView;
import com.horcrux.svg.SVGLength;

@SuppressLint("ViewConstructor")
public class CircleView extends RenderableView {
    private SVGLength cx;
    private SVGLength cy;
    private SVGLength r;

    public CircleView(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public Path getPath(Canvas canvas, Paint paint) {
        Path path = new Path();
        // The centre x is resolved against the view's width, the centre y against its height, and
        // the radius through relativeOnOther. A percentage length therefore scales along the axis
        // it belongs to.
        path.addCircle((float) relativeOnWidth(this.cx), (float) relativeOnHeight(this.cy), (float) relativeOnOther(this.r), Path.Direction.CW);
        return path;
    }

    @ReactProp(name = "cx")
    public void setCx(Dynamic dynamic) {
        this.cx = SVGLength.from(dynamic);
        // Invalidating schedules a redraw, so getPath runs again and picks up the new value; the
        // same holds in setCy and setR.
        invalidate();
    }

    @ReactProp(name = "cy")
    public void setCy(Dynamic dynamic) {
        this.cy = SVGLength.from(dynamic);
        invalidate();
    }

    @ReactProp(name = "r")
    public void setR(Dynamic dynamic) {
        this.r = SVGLength.from(dynamic);
        invalidate();
    }
}
