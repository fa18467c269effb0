/*
 * Glide transformation that paints the source bitmap through a shader into a pooled ARGB_8888
 * bitmap of the same size. The painted shape is a rounded rectangle inset by margin, and corners
 * that should stay sharp are then squared off. The disk cache key, equals and hashCode all cover
 * radius, margin and cornerType. Glide therefore treats instances with equal settings as one
 * cached result.
 */
package com.lorravex.zl.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of a loaded image with the given radius, inside the given margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A reused pooled bitmap may come back without alpha, and setting it keeps the unpainted
        // corners and margin transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        // With width 200, height 100, margin 10 and radius 20 the rectangle spans 10,10 to 190,90
        // with every corner rounded at 20.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // square off the corners that stay sharp
        if (cornerType == CornerType.TOP || cornerType == CornerType.LEFT) {
            // For TOP this squares the strip 10,70 to 190,90 of the example, both bottom corners;
            // for LEFT only the bottom-right corner.
            canvas.drawRect(cornerType == CornerType.TOP ? margin : right - radius, bottom - radius, right, bottom, paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT) {
            // BOTTOM squares both top corners, RIGHT only the top-left one.
            canvas.drawRect(margin, margin, cornerType == CornerType.BOTTOM ? right : margin + radius, margin + radius, paint);
        }
        if (cornerType == CornerType.TOP || cornerType == CornerType.RIGHT) {
            // TOP repaints the bottom strip and RIGHT adds the bottom-left corner, so RIGHT leaves
            // only the right corners round.
            canvas.drawRect(margin, bottom - radius, cornerType == CornerType.TOP ? right : margin + radius, bottom, paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT) {
            // BOTTOM repaints the top-right corner and LEFT squares the whole right strip, so LEFT
            // leaves only the left corners round.
            canvas.drawRect(right - radius, margin, right, cornerType == CornerType.BOTTOM ? margin + radius : bottom, paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text must change whenever the output would; otherwise the disk cache could
        // return an image rounded with other settings.
        messageDigest.update(("RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances get equal hashes.
        return ("RoundedCornersTransformation" + radius + margin + cornerType).hashCode();
    }
}
