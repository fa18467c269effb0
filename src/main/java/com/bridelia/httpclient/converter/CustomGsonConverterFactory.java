/*
 * Retrofit converter factory whose response converter reads the whole body as text and parses it
 * as JSON. A body whose message object carries a code other than "0" is rejected by throwing
 * ServerCodeException; otherwise Gson maps the parsed tree to the target type. Request bodies go
 * to the stock Gson converter, which shares the same Gson instance.
 */
package com.bridelia.httpclient.converter;

import com.bridelia.httpclient.response.ServerCodeException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换, with the answer's code checked first: a body whose "message" object carries a code
 * other than "0" fails the request with a ServerCodeException (code, the server's message, the
 * whole body) instead of being converted.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final GsonConverterFactory requestFactory = GsonConverterFactory.create(gson);

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // string() reads the body to its end, so the text is kept here for both the
                // exception and the parsing.
                String body = value.string();
                JsonElement json = JsonParser.parseString(body);
                // Top-level arrays and primitives, and objects without a message object, skip the
                // code check.
                JsonElement message = json.isJsonObject() ? ((JsonObject) json).get("message") : null;
                if (message != null && message.isJsonObject()) {
                    JsonElement code = ((JsonObject) message).get("code");
                    // A missing or JSON-null code passes, and so does the number 0, since
                    // getAsString gives "0"; "00", 0.0 or 1 fail.
                    if (code != null && !code.isJsonNull() && !"0".equals(code.getAsString())) {
                        JsonElement text = ((JsonObject) message).get("message");
                        throw new ServerCodeException(code.getAsString(),
                                text == null || text.isJsonNull() ? "" : text.getAsString(), body);
                    }
                }
                return gson.fromJson(json, type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
