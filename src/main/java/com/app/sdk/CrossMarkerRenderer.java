/*
 * Draws a cross marker as two diagonal strokes through the point, forming an X whose arms span the
 * data set's shape size.
 */
package com.app.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CrossMarkerRenderer implements ShapeRenderer {
    @Override
    public void draw(Canvas canvas, DataSet2 dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint shapePaint) {
        float size = dataSet.getShapeSize() / 2.0f;
        // Changes the style and width of the passed-in paint, and these stay set for later draws
        // that use it.
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));
        canvas.drawLine(posX - size, posY - size, posX + size, posY + size, shapePaint);
        canvas.drawLine(posX + size, posY - size, posX - size, posY + size, shapePaint);
    }
}
