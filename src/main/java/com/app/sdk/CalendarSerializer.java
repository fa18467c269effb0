/*
 * Serializes a Calendar for fastjson by handing the Date from getTime() back to the serializer, so
 * calendars are written the same way dates are.
 */
package com.app.sdk;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;

public class CalendarSerializer implements ObjectSerializer {

    public static final CalendarSerializer INSTANCE = new CalendarSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {

        Calendar date = (Calendar) object;
        serializer.write(date.getTime());
    }

}
