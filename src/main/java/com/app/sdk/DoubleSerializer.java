/*
 * Fastjson serializer for Double values. Null becomes 0 or null depending on
 * WriteNullNumberAsZero, and NaN and infinities become null. Other values are written through an
 * optional DecimalFormat, or else by Double.toString with a trailing ".0" removed; WriteClassName
 * adds a 'D' suffix.
 */
package com.app.sdk;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class DoubleSerializer implements ObjectSerializer {

    public final static DoubleSerializer INSTANCE = new DoubleSerializer();

    /**
     * Null means Double.toString with the ".0" trimming. The shared INSTANCE uses this mode.
     */
    private DecimalFormat format = null;

    public DoubleSerializer() {
    }

    public DoubleSerializer(DecimalFormat format) {
        this.format = format;
    }

    public DoubleSerializer(String pattern) {
        this(new DecimalFormat(pattern));
    }

    @Override
    public void write(JSONSerializer serializer,
                      Object object,
                      Object fieldName,
                      Type fieldType,
                      int features
    ) throws IOException {

        SerializeWriter out = serializer.getWriter();

        if (object == null) {
            if (serializer.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
                out.write('0');
            } else {
                out.writeNull();
            }
            return;
        }

        // Any non-null value that is not a Double throws ClassCastException here.
        double doubleValue = ((Double) object).doubleValue();

        if (Double.isNaN(doubleValue)) {
            out.writeNull();
        } else if (Double.isInfinite(doubleValue)) {
            out.writeNull();
        } else {
            String doubleText;

            if (format == null) {
                doubleText = Double.toString(doubleValue);
                // Example: 3.0 becomes "3", while 2.5 and 1.0E10 are unchanged because they do not
                // end in ".0".
                if (doubleText.endsWith(".0")) {
                    doubleText = doubleText.substring(0, doubleText.length() - 2);
                }
            } else {
                doubleText = format.format(doubleValue);
            }

            out.append(doubleText);

            if (serializer.isEnabled(SerializerFeature.WriteClassName)) {
                out.write('D');
            }
        }
    }
}
