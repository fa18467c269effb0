/*
 * Builds an Android Shader from a gradient XML element. createFromXml moves the parser to the
 * first start tag and hands it to createFromAttributes. That method reads the gradient attributes,
 * recycles the TypedArray, and then lets parseColorItems consume any item children. pickColorStops
 * prefers those items over the start, center and end colors. The type attribute picks a linear,
 * radial or sweep shader, and parseTileMode maps the tile mode integer.
 */
package com.app.sdk;

import androidx.core.content.res.TypedArrayUtils;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public final class GradientInflater {
    // Values of the type attribute. Only 1 and 2 are compared, so 0 or any other value yields a
    // linear gradient.
    private static final int TYPE_LINEAR = 0;
    private static final int TYPE_RADIAL = 1;
    private static final int TYPE_SWEEP = 2;

    // Parallel arrays of colors and their positions along the gradient, ready to pass to the
    // Shader constructors.
    public static final class ColorStops {
        public final int[] colors;
        public final float[] offsets;

        /**
         * Only colorList's size is used. A shorter offsetList throws IndexOutOfBoundsException, and
         * extra entries in offsetList are ignored.
         */
        public ColorStops(@NonNull List<Integer> colorList, @NonNull List<Float> offsetList) {
            int size = colorList.size();
            this.colors = new int[size];
            this.offsets = new float[size];
            for (int i = 0; i < size; i++) {
                this.colors[i] = colorList.get(i).intValue();
                this.offsets[i] = offsetList.get(i).floatValue();
            }
        }

        public ColorStops(@ColorInt int startColor, @ColorInt int endColor) {
            this.colors = new int[]{startColor, endColor};
            this.offsets = new float[]{0.0f, 1.0f};
        }

        /**
         * The center color sits at offset 0.5, halfway between the ends.
         */
        public ColorStops(@ColorInt int startColor, @ColorInt int centerColor, @ColorInt int endColor) {
            this.colors = new int[]{startColor, centerColor, endColor};
            this.offsets = new float[]{0.0f, 0.5f, 1.0f};
        }
    }

    private GradientInflater() {
    }

    // Item-derived stops win outright. The center color is used only if the centerColor attribute
    // was present.
    private static ColorStops pickColorStops(@Nullable ColorStops colorStops, @ColorInt int startColor, @ColorInt int endColor, boolean hasCenterColor, @ColorInt int centerColor) {
        if (colorStops != null) {
            return colorStops;
        }
        if (hasCenterColor) {
            return new ColorStops(startColor, centerColor, endColor);
        }
        return new ColorStops(startColor, endColor);
    }

    // Skips everything before the first start tag. It throws if the document ends first.
    public static Shader createFromXml(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        while (true) {
            next = xmlPullParser.next();
            if (next == XmlPullParser.START_TAG || next == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (next == XmlPullParser.START_TAG) {
            return createFromAttributes(resources, xmlPullParser, asAttributeSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    // The parser must be on a start tag named "gradient", or an exception is thrown. Each numeric
    // attribute falls back to 0 when absent.
    public static Shader createFromAttributes(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        Shader shader;
        String name = xmlPullParser.getName();
        if (name.equals("gradient")) {
            TypedArray typedArray = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, R.styleable.GradientColor);
            float startX = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "startX", R.styleable.GradientColor_android_startX, 0.0f);
            float startY = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "startY", R.styleable.GradientColor_android_startY, 0.0f);
            float endX = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "endX", R.styleable.GradientColor_android_endX, 0.0f);
            float endY = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "endY", R.styleable.GradientColor_android_endY, 0.0f);
            float centerX = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "centerX", R.styleable.GradientColor_android_centerX, 0.0f);
            float centerY = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "centerY", R.styleable.GradientColor_android_centerY, 0.0f);
            int type = TypedArrayUtils.getNamedInt(typedArray, xmlPullParser, "type", R.styleable.GradientColor_android_type, 0);
            int startColor = TypedArrayUtils.getNamedColor(typedArray, xmlPullParser, "startColor", R.styleable.GradientColor_android_startColor, 0);
            // Presence is checked separately because getNamedColor's default of 0 cannot be told
            // apart from a real color value of 0.
            boolean hasCenterColor = TypedArrayUtils.hasAttribute(xmlPullParser, "centerColor");
            int centerColor = TypedArrayUtils.getNamedColor(typedArray, xmlPullParser, "centerColor", R.styleable.GradientColor_android_centerColor, 0);
            int endColor = TypedArrayUtils.getNamedColor(typedArray, xmlPullParser, "endColor", R.styleable.GradientColor_android_endColor, 0);
            int tileMode = TypedArrayUtils.getNamedInt(typedArray, xmlPullParser, "tileMode", R.styleable.GradientColor_android_tileMode, 0);
            float gradientRadius = TypedArrayUtils.getNamedFloat(typedArray, xmlPullParser, "gradientRadius", R.styleable.GradientColor_android_gradientRadius, 0.0f);
            // The array is recycled before parseColorItems, which obtains its own arrays and moves
            // the parser past the children.
            typedArray.recycle();
            ColorStops pickColorStops = pickColorStops(parseColorItems(resources, xmlPullParser, attributeSet, theme), startColor, endColor, hasCenterColor, centerColor);
            // For example, type 1 builds a RadialGradient, type 2 a SweepGradient, and any other
            // value a LinearGradient. The sweep shader takes no tile mode.
            if (type != TYPE_RADIAL) {
                if (type != TYPE_SWEEP) {
                    shader = new LinearGradient(startX, startY, endX, endY, pickColorStops.colors, pickColorStops.offsets, parseTileMode(tileMode));
                } else {
                    shader = new SweepGradient(centerX, centerY, pickColorStops.colors, pickColorStops.offsets);
                }
            } else if (gradientRadius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            } else {
                shader = new RadialGradient(centerX, centerY, gradientRadius, pickColorStops.colors, pickColorStops.offsets, parseTileMode(tileMode));
            }
            return shader;
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid gradient color tag " + name);
    }

    // Collects item children of the current element, with depth set to the children's depth. The
    // loop ends at an end tag shallower than that, which is the element's own closing tag, or at
    // end of document.
    private static ColorStops parseColorItems(@NonNull Resources resources, @NonNull XmlPullParser xmlPullParser, @NonNull AttributeSet attributeSet, @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        int depth = xmlPullParser.getDepth() + 1;
        // Colors and offsets are added together, so both lists stay the same length as ColorStops
        // expects.
        List<Float> offsets = new ArrayList<>(20);
        List<Integer> colors = new ArrayList<>(20);
        while (true) {
            int next = xmlPullParser.next();
            if (next != XmlPullParser.END_DOCUMENT) {
                int currentDepth = xmlPullParser.getDepth();
                if (currentDepth < depth && next == XmlPullParser.END_TAG) {
                    break;
                } else if (next == XmlPullParser.START_TAG && currentDepth <= depth && xmlPullParser.getName().equals("item")) {
                    TypedArray typedArray = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, R.styleable.GradientColorItem);
                    boolean hasColor = typedArray.hasValue(R.styleable.GradientColorItem_android_color);
                    boolean hasOffset = typedArray.hasValue(R.styleable.GradientColorItem_android_offset);
                    // Each item must have both color and offset. If either is missing, parsing
                    // stops with an exception.
                    if (hasColor && hasOffset) {
                        int color = typedArray.getColor(R.styleable.GradientColorItem_android_color, 0);
                        float offset = typedArray.getFloat(R.styleable.GradientColorItem_android_offset, 0.0f);
                        typedArray.recycle();
                        colors.add(Integer.valueOf(color));
                        offsets.add(Float.valueOf(offset));
                    } else {
                        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                    }
                }
            } else {
                break;
            }
        }
        // Returns null when no items were found, so pickColorStops falls back to the element's
        // color attributes.
        if (colors.size() > 0) {
            return new ColorStops(colors, offsets);
        }
        return null;
    }

    // Maps 1 to REPEAT and 2 to MIRROR. Anything else, including the default 0, gives CLAMP.
    private static Shader.TileMode parseTileMode(int tileMode) {
        if (tileMode != 1) {
            if (tileMode != 2) {
                return Shader.TileMode.CLAMP;
            }
            return Shader.TileMode.MIRROR;
        }
        return Shader.TileMode.REPEAT;
    }
}
