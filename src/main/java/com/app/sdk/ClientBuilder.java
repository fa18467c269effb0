/*
 * Fluent builder that collects settings for an SdkClient: the credential setters and setParam
 * write into one string map, the provider methods wrap callbacks into singleton service
 * descriptors, and build or buildWithName hands the base URL, policy, input stream, map and
 * service list to SdkClientImpl. Each setter returns the builder for chaining, and a later value
 * for the same key replaces the earlier one.
 */
package com.app.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClientBuilder {

    
    
    public ClientBuilder setClientId(String clientId) {
        params.put(KEY_CLIENT_ID, clientId);
        return this;
    }

    public SdkClient build(Context context) {
        // Passes null as the name, so buildWithName is the only way to name the client; the same
        // map and list objects go to every client built from this builder.
        return new SdkClientImpl(context, baseUrl, policy, inputStream, params, services, null);
    }

    public SdkClient buildWithName(Context context, String name) {
        return new SdkClientImpl(context, baseUrl, policy, inputStream, params, services, name);
    }

    public Map<String, String> getParams() {
        // Returns a copy, so changes by the caller do not reach the builder.
        return new HashMap<>(params);
    }

    public InputStream getInputStream() {
        return inputStream;
    }
    
    public ClientBuilder setApiKey(String apiKey) {
        params.put(KEY_API_KEY, apiKey);
        return this;
    }

    public AuthPolicy getPolicy() {
        return policy;
    }

    public ClientBuilder setAppId(String appId) {
        params.put(KEY_APP_ID, appId);
        return this;
    }

    public ClientBuilder setCpId(String cpId) {
        params.put(KEY_CP_ID, cpId);
        return this;
    }

    public ClientBuilder setClientSecret(String clientSecret) {
        params.put(KEY_CLIENT_SECRET, clientSecret);
        return this;
    }

    public ClientBuilder addTokenProvider(TokenProvider p) {
        // A null provider is ignored and the builder is returned unchanged.
        if(p != null) {
        	 ServiceDescriptor d = ServiceDescriptor.forInstance(TokenCallback.class, new TokenCallback() {
                 @Override
                 public CompletedTask<CardList> queryCardList(boolean needSubCards) {
                     return p.queryCardList(needSubCards);
                 }
                 
                 @Override
                 public String getToken() {
                     return p.getToken();
                 }

                 // Token refresh and expiry notifications are dropped; the provider only supplies
                 // tokens and card lists.
                 @Override
                 public void onTokenRefreshed(TokenInfo info) {
                 }

                 @Override
                 public void onTokenExpired(TokenInfo info) {
                 }

                 @Override
                 public CompletedTask<CardList> getCachedCardList() {
                     // No cache is kept: the cached list is a fresh query without sub-cards.
                     return p.queryCardList(false);
                 }
             }).asSingleton();
             
             services.add(d);
        }
       
        return this;
    }

    public ClientBuilder addProvider(CardListSource cardListSource) {
        if (null != cardListSource) {
            ServiceDescriptor service = ServiceDescriptor.forInstance(CardListService.class, new CardListService() {
                @Override
                public CompletedTask<CardList> queryCardList(boolean needSubCards) {
                    return cardListSource.queryCardList(needSubCards);
                }

                @Override
                public CompletedTask<CardList> getCachedCardList() {
                    return cardListSource.queryCardList(false);
                }
            }).asSingleton();
            // Each call appends a new descriptor, so adding the same source twice registers it
            // twice.
            services.add(service);

        }
        return this;
    }
    
    public ClientBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    public ClientBuilder setParam(String key, String value) {
        // Can overwrite a credential set earlier, since the named setters use the same map with
        // the KEY_ constants.
        this.params.put(key, value);
        return this;
    }

    public ClientBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ClientBuilder setProductId(String productId) {
        params.put(KEY_PRODUCT_ID, productId);
        return this;
    }

    public ClientBuilder setPolicy(AuthPolicy policy) {
        this.policy = policy;
        return this;
    }
    
    /**
     * Path-like keys under /client/ that the named setters use in the params map.
     */
    private static final String KEY_CLIENT_ID     = "/client/client_id";
    private static final String KEY_CLIENT_SECRET = "/client/client_secret";
    private static final String KEY_APP_ID        = "/client/app_id";
    private static final String KEY_API_KEY       = "/client/api_key";
    private static final String KEY_PRODUCT_ID    = "/client/product_id";
    private static final String KEY_CP_ID         = "/client/cp_id";

    private final List<ServiceDescriptor> services = new ArrayList<>();

    private InputStream inputStream;
    private String      baseUrl;
    /**
     * Used unless setPolicy replaces it.
     */
    private AuthPolicy  policy = AuthPolicy.DEFAULT;
    private final Map<String, String> params = new HashMap<>();
}
