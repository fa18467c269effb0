/*
 * Holds app-wide settings in a lazily created singleton: an HTTPS verification flag, response and
 * parameter handlers, and a map of string key/value pairs. init opens config/<name>.xml from the
 * assets, passes the stream to initConfig on the singleton, and then closes it. initConfig parses
 * the stream with a cached DOM builder and copies the children of the first item element into the
 * map. getValueByKey reads that map, and setValueByKey can add to it or override it.
 */
package com.bridelia.data.core;

import android.content.res.AssetManager;
import android.util.Log;

import com.bridelia.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigureManager {
	/**
	 * 是否需要验证服务器证书
	 */
	private boolean needsVerifyHttpsServer;

	/**
	 * OkHttpClientManager reads this flag only once, when it builds its singleton client, so set
	 * it before that.
	 */
	public void setNeedsVerifyHttpsServer(boolean needsVerifyHttpsServer) {
		this.needsVerifyHttpsServer = needsVerifyHttpsServer;
	}

	public boolean getNeedsVerifyHttpsServer() {
		return needsVerifyHttpsServer;
	}

	private ResponseHandler responseHandler;

	public void setResponseHandler(ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	public ResponseHandler getResponseHandler() {
		return responseHandler;
	}

	private HttpParamFilter paramFilter;

	public void setParamFilter(HttpParamFilter paramFilter) {
		this.paramFilter = paramFilter;
	}

	public HttpParamFilter getParamFilter() {
		return paramFilter;
	}

	private static final String TAG = "ConfigureManager";

	private HttpCommonResponseHandler httpCommonResponseHandler;

	public HttpCommonResponseHandler getHttpCommonResponseHandler() {
		return httpCommonResponseHandler;
	}

	public void setHttpCommonResponseHandler(
			HttpCommonResponseHandler httpCommonResponseHandler) {
		this.httpCommonResponseHandler = httpCommonResponseHandler;
	}

	private static ConfigureManager instance = null;

	public static ConfigureManager getInstance() {
		if (instance == null) {
			instance = new ConfigureManager();
		}
		return instance;
	}

	/**
	 * Filled by initConfig and setValueByKey and never cleared, so a later init adds to or
	 * overwrites earlier entries rather than replacing them.
	 */
	private Map<String, String> values = new HashMap<String, String>();

	private DocumentBuilder builder;

	/**
	 * Creates the DOM builder once and reuses it. If the parser factory fails, the error is logged
	 * and null is returned, which makes initConfig throw.
	 */
	public DocumentBuilder getBuilder() {
		if (builder == null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return builder;
	}

	public String getValueByKey(String key) {
		return values.get(key);
	}

	public void setValueByKey(String key, String value) {
		values.put(key, value);
	}

	public void init(AssetManager assetManager, String configureName) {
		InputStream is = null;
		// When StringUtil.isEmpty accepts the name, it falls back to "config"; for example, the
		// name "prod" opens config/prod.xml.
		if (StringUtil.isEmpty(configureName)) {
			configureName = "config";
		}
		configureName = "config/" + configureName + ".xml";
		// If the asset can't be opened, is stays null and the parse below fails. Both failures are
		// only logged, so init never throws and the map keeps its earlier contents.
		try {
			is = assetManager.open(configureName);
		} catch (IOException e) {
			Log.e(TAG, "读取配置文件失败！", e);
		}

		try {
			// Parsed values go into the singleton's map, which need not be this object.
			ConfigureManager.getInstance().initConfig(is);
		} catch (Exception e) {
			Log.e(TAG, "初始化配置失败！", e);
		}

		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				Log.e(TAG, "配置文件引用释放失败！");
			}
		}
	}

	public void init(AssetManager assetManager) {
		init(assetManager, "config");
	}

	public void initConfig(InputStream is) throws Exception {
		Document document = getBuilder().parse(is);
		Element root = document.getDocumentElement();
		// getElementsByTagName searches all descendants in document order, and only the first
		// match is read. For example, <item><host>h</host><port>80</port></item> stores host=h and
		// port=80, and a repeated child name keeps its last value.
		NodeList nl = root.getElementsByTagName("item");
		if (nl != null && nl.getLength() != 0) {
			Element element = (Element) nl.item(0);
			NodeList itemNodeList = element.getChildNodes();
			for (int i = 0; i < itemNodeList.getLength(); i++) {
				Node node = itemNodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String key = node.getNodeName();
					String value = node.getTextContent();
					values.put(key, value);
					Log.d(key, value);
				}
			}
		}
	}
}
