/*
 * Reads one integer from the parser's lexer and returns it as an Integer, or as an AtomicInteger
 * when that type is requested; INSTANCE is a shared singleton.
 */
package com.app.sdk;

import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public class IntegerDeserializer implements Deserializer {

    public final static IntegerDeserializer INSTANCE = new IntegerDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser parser, Type clazz, Object fieldName) {
        JsonLexer lexer = parser.getLexer();
        Integer intObj;
        // Token 8 returns null before any value is built, even when AtomicInteger was requested.
        if (lexer.token() == 8) {
            lexer.nextToken(16);
            return null;
        }
        if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            intObj = Integer.valueOf(intValue);
        } else if (lexer.token() == 3) {
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);
            // BigDecimal.intValue drops the fraction, so 3.9 becomes 3, and keeps only the low 32
            // bits of larger values.
            intObj = decimalValue.intValue();
        } else {
            intObj = NumberParser.parseInteger(parser.getContext());
        }

        if (clazz == AtomicInteger.class) {
            return (T) new AtomicInteger(intObj.intValue());
        }

        return (T) intObj;
    }

    @Override
    public int size() {
        return 2;
    }
}
