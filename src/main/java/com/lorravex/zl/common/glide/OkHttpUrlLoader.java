/*
 * Lets Glide fetch GlideUrl models through OkHttp. The Factory supplies a client, and each loader
 * it builds wraps that client in an OkHttpStreamFetcher for every request.
 */
package com.lorravex.zl.common.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 使用自定义OkHttpClient处理Glide请求
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Shared, lazily created client; volatile together with the double check in
         * getInternalClient means only one is built and other threads see it fully constructed.
         */
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        private static OkHttpClient getInternalClient() {
            if (internalClient == null) {
                synchronized (Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        public Factory() {
            this(getInternalClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
            // Every built loader shares the factory's client instead of creating its own.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {

        }
    }

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }
    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The GlideUrl itself serves as the cache key; width and height do not reach the fetcher.
        return new LoadData<>(model, createStreamFetcher(model,width,height));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl, so no model is passed on to another loader.
        return true;
    }

    public DataFetcher<InputStream> createStreamFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }
}
