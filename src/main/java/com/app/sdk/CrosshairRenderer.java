/*
 * Draws a plus-shaped scatter marker: two 1 dp strokes crossing at the given point, each as long
 * as the data set's shape size.
 */
package com.app.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CrosshairRenderer implements ShapeRenderer {
    @Override // com.app.sdk.ShapeRenderer
    public void draw(Canvas canvas, ScatterDataSetSource dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint paint) {
        // A shape size of 10 gives strokes from posX-5 to posX+5 and from posY-5 to posY+5.
        float halfSize = dataSet.getShapeSize() / 2.0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtils.convertDpToPixel(1.0f));
        canvas.drawLine(posX - halfSize, posY, posX + halfSize, posY, paint);
        canvas.drawLine(posX, posY - halfSize, posX, posY + halfSize, paint);
    }
}
