/*
 * Lazily builds one process-wide OkHttp client limited to HTTP/1.1 with 60-second timeouts, and
 * turns a URL plus a string map into a tagged GET or form-POST call that the caller then enqueues
 * or executes. Each call carries a tag, so cancelTag can cancel every queued or running call that
 * shares it. A Handler on the main looper is kept for callers that post results to the UI thread.
 */
package com.bridelia.data.core;

import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

public class OkHttpClientManager {
	public static final String TAG = "OkHttpClientManager";

	private OkHttpClient client;

	private static volatile OkHttpClientManager instance;

	private Handler handler;

	private List<Protocol> protocols = new ArrayList<Protocol>();

	/**
	 * Overwrites the four proxy system properties for the whole process, not just for this client.
	 */
	private void disableSystemProxy() {
		System.setProperty("http.proxyHost", "");
		System.setProperty("http.proxyPort", "");
		System.setProperty("https.proxyHost", "");
		System.setProperty("https.proxyPort", "");
	}

	private OkHttpClient buildClient() {
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		boolean isDebug = Debug.isDebuggerConnected();
		boolean isNeedsVerifyHttpsServer = ConfigureManager.getInstance()
		.getNeedsVerifyHttpsServer();
		// Runs only when no debugger is attached and ConfigureManager's verification flag is set,
		// so that flag must be set before the first getInstance call.
		if (!isDebug && isNeedsVerifyHttpsServer) {
			disableSystemProxy();
		}

		return clientBuilder
				.connectTimeout(60000, TimeUnit.MILLISECONDS)
				.readTimeout(60000, TimeUnit.MILLISECONDS)
				.writeTimeout(60000, TimeUnit.MILLISECONDS)
				.protocols(protocols).build();
	}

	private OkHttpClientManager() {
		// Must come before buildClient: OkHttp rejects a protocol list that lacks HTTP/1.1, so an
		// empty list would make the build throw and leave client null.
		this.protocols.add(Protocol.HTTP_1_1);
		handler = new Handler(Looper.getMainLooper());
		try {
			client = buildClient();
		} catch (Exception e) {
			Log.e("OkHttpClientManager",
					e.getMessage() == null ? "build okHttpClient failure" : e
							.getMessage());
		}
	}

	/**
	 * Double-checked locking; the volatile field makes the fully constructed manager visible to
	 * other threads.
	 */
	public static OkHttpClientManager getInstance() {
		if (instance == null) {
			synchronized (OkHttpClientManager.class) {
				if (instance == null) {
					instance = new OkHttpClientManager();
				}
			}
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	public OkHttpClient getOkHttpClient() {
		return client;
	}

	public Call get(String url, Map<String, String> params, Object tag) {
		// Null is returned when the client failed to build, so callers must check the result
		// before using it.
		if (client == null)
			return null;
		String urlP = appendParams(url, params);
		Request request = new Request.Builder().get().url(urlP)
				.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8").tag(tag).build();
		return client.newCall(request);
	}

	private String appendParams(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			if (sb.indexOf("?") < 0) {
				sb.append("?");
			}
			for (String key : params.keySet()) {
				sb.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key)));
			}
		}
		return sb.toString();
	}

	public Call post(String url, Map<String, String> params, Object tag) {
		if (client == null)
			return null;

		FormBody body = addPostFormParam(params);
			Request request = new Request.Builder().url(url).post(body)
					.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8").tag(tag)
					.build();

		// newBuilder shares the base client's dispatcher and connection pool, so these POST calls
		// still appear in cancelTag's scan.
		OkHttpClient client = this.client.newBuilder().retryOnConnectionFailure(false) // 不自动重连
				.build();
		return client.newCall(request);
	}

	private FormBody addPostFormParam(Map<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		return builder.build();
	}

	/**
	 * Matching uses equals, not identity, and tag must be non-null because equals is called on it.
	 */
	public void cancelTag(Object tag) {
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}
}
