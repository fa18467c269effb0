/*
 * Creates a Request by passing the model, signature, size, type handlers, resource and target
 * classes and Glide options unchanged to its constructor.
 */
package com.app.sdk;

import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

public class ConverterFactory {
    public Request newRequest(Object model, RequestSignature signature, int width, int height, Map<Class<?>, TypeHandler<?>> handlers, Class<?> resourceClass, Class<?> targetClass, RequestOptions options) {
        return new Request(model, signature, width, height, handlers, resourceClass, targetClass, options);
    }
}
