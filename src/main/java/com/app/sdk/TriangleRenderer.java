/*
 * Draws a triangle marker centred on a point, sized from the data set's shape size, with a hole
 * inset by a radius converted from dp to pixels and an optional hole colour. The reusable path is
 * reset after each drawPath, so no geometry carries over between calls.
 */
package com.app.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class TriangleRenderer implements ShapeRenderer {

        /**
         * Reusable path for drawing the triangle.
         */
        public Path path = new Path();

        @Override
        public void renderShape(Canvas c, DataSet2 dataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {

            float shapeSize = dataSet.getShapeSize();
            float shapeHalf = shapeSize / 2f;
            // Half of the size left after removing twice the hole radius; for example, a size of
            // 20 and a 3px radius give (20 - 6) / 2 = 7.
            float shapeInner = (shapeSize - (ChartUtils.convertDpToPixel(dataSet.getShapeHoleRadius()) ) * 2f ) / 2f;
            /**
             * 内部填充颜色
             */
            int holeColor = dataSet.getShapeHoleColor();

            // The fill style, and later the hole colour, are left set on the caller's paint.
            renderPaint.setStyle(Paint.Style.FILL);

            Path path = this.path;
            path.reset();
            path.moveTo(posX, posY - shapeHalf);
            path.lineTo(posX + shapeHalf, posY + shapeHalf);
            path.lineTo(posX - shapeHalf, posY + shapeHalf);
            // With a positive size, the outline closes and an inner triangle, inset by shapeInner,
            // is traced in the opposite direction; under the winding fill rule its area stays
            // unpainted, leaving a ring.
            if(shapeSize>0.0){
                path.lineTo(posX, posY - shapeHalf);
                path.moveTo(posX - shapeHalf + shapeInner, posY + shapeHalf  - shapeInner);
                path.lineTo(posX + shapeHalf - shapeInner, posY + shapeHalf  - shapeInner);
                path.lineTo(posX, posY - shapeHalf + shapeInner);
                path.lineTo(posX - shapeHalf + shapeInner, posY + shapeHalf  - shapeInner);
            }
            path.close();

            c.drawPath(path, renderPaint);
            // The path is cleared so the hole triangle starts from an empty path.
            path.reset();

            // 1122867 (0x112233) marks "no hole color"
            if (shapeSize>0.0 && holeColor != 1122867) {

                renderPaint.setColor(holeColor);//画笔颜色
                // The hole is filled as a separate triangle on the same points as the inner
                // subpath, covering the ring's empty centre.
                path.moveTo(posX, posY - shapeHalf + shapeInner);// 顶点
                path.lineTo(posX + shapeHalf - shapeInner, posY + shapeHalf  - shapeInner);// 右下角
                path.lineTo(posX - shapeHalf + shapeInner, posY + shapeHalf  - shapeInner);// 左下角
                path.close();

                c.drawPath(path, renderPaint);
                path.reset();
            }
        }
    }
