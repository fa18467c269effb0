/*
 * Turns the current JSON value into a char[]. A string gives its text, a number gives its toString
 * digits, and any other value is parsed fully and then written back as JSON text, so an object
 * becomes its JSON characters. deserialize ignores the target type and field and delegates to
 * parseCharArray, and INSTANCE is one shared instance with no state.
 */
package com.app.sdk;

import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 字符数组解码器
 */
public class CharArrayDeserializer implements ValueDeserializer {
    public static final CharArrayDeserializer INSTANCE = new CharArrayDeserializer();

    public static <T> T parseCharArray(JsonParser jsonParser){
        JsonLexer lexer = jsonParser.getLexer();
        final int token = lexer.token();
        //字符串
        if(token == 4){
            String text = lexer.stringVal();
            lexer.nextToken(16);
            // The unchecked cast means the caller must expect char[] as T.
            return (T)text.toCharArray();
        }else if(token == 2){
            //数字
            Number number = lexer.numberValue();
            lexer.nextToken(16);
            return (T)number.toString().toCharArray();
        }
        Object obj = jsonParser.parse();
        if(obj == null){
            // A parsed null gives null rather than an empty array.
            return null;
        }
        String text = JsonUtil2.toJSONString(obj);
        return (T)text.toCharArray();
    }

    @Override
    public <T> T deserialize(final JsonParser jsonParser, final Type type, final Object field) {
        return parseCharArray(jsonParser);
    }

    @Override
    public int size() {
        return 4;
    }
}
