/*
 * Holds process-wide settings: a string map filled from an XML asset or by putConfigValue, plus a
 * response handler, listener, parameter filter and debug flag that callers set and read back.
 * loadConfig opens config/<name>.xml from the assets, hands the stream to parseConfigStream on the
 * shared instance, then closes it. Every failure on that path is swallowed, so a missing or
 * malformed file just leaves the map as it was. Parsing reads only the first item element and
 * stores each child element's text under the child's tag name.
 */
package com.app.sdk;

import android.content.res.AssetManager;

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

public class ConfigManager {
    private static final String TAG = "ConfigureManager";
    private static ConfigManager instance;

    private Map<String, String> configValues = new HashMap<>();
    private boolean debugMode;

    private ParamFilter paramFilter;
    private ResponseListener responser;
    private HttpResponseHandler responseHandler;
    private DocumentBuilder documentBuilder;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Builds the parser once and caches it. External general and parameter entities are switched
     * off where the parser supports those features. If no parser can be created, this returns null
     * and parseConfigStream then fails.
     */
    public DocumentBuilder getDocumentBuilder() {
        if (documentBuilder == null) {
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            try {
                domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the parser does not support these features
            }
            try {
                documentBuilder = domFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.getMessage();
            }
        }
        return documentBuilder;
    }

    public HttpResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public ResponseListener getResponser() {
        return responser;
    }

    public ParamFilter getParamFilter() {
        return paramFilter;
    }

    public String getConfigValue(String key) {
        return configValues.get(key);
    }

    /**
     * Same as loadConfig with the name "config", which reads config/config.xml.
     */
    public void loadDefaultConfig(AssetManager am) {
        loadConfig(am, "config");
    }

    /**
     * 加载配置文件
     */
    public void loadConfig(AssetManager am, String evnconfig) {
        // The path is config/<name>.xml, so "dev" gives config/dev.xml. A name that
        // StringUtil.isEmpty accepts falls back to "config".
        String configFilePath = "config/";
        if (StringUtil.isEmpty(evnconfig)) {
            evnconfig = "config";
        }
        configFilePath += evnconfig;
        configFilePath += ".xml";
        InputStream is = null;
        // If the asset cannot be opened, is stays null. Parsing null then throws, and the catch
        // below swallows it, so the map is left unchanged.
        try {
            is = am.open(configFilePath);
        } catch (IOException e1) {
        }
        try {
            // Fills the singleton's map rather than this object's. The two differ only if a
            // ConfigManager was built directly instead of through getInstance.
            getInstance().parseConfigStream(is);
        } catch (Exception e) {
        }
        // Close is skipped when the open failed and is stayed null.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only element children of the first item are stored; text nodes such as whitespace are
     * skipped. For example, <item><host>a</host><port>80</port></item> gives host→a and port→80. A
     * value is the element's whole text content, including nested text, and it overwrites any
     * earlier value under the same key. Malformed XML or a null parser makes this throw.
     */
    public void parseConfigStream(InputStream is) throws Exception {
        Document document = getDocumentBuilder().parse(is);
        Element rootElement = document.getDocumentElement();
        NodeList items = rootElement.getElementsByTagName("item");
        // getElementsByTagName matches item elements at any depth below the root, in document
        // order. When none exist, nothing is stored.
        if (items == null || items.getLength() == 0) {
            return;
        }
        Element nodeElement = (Element) items.item(0);
        NodeList childNodes = nodeElement.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if (item.getNodeType() == Node.ELEMENT_NODE) {
                String nodeName = item.getNodeName();
                String value = item.getTextContent();
                configValues.put(nodeName, value);
            }
        }
    }

    public void setResponseHandler(HttpResponseHandler httpCommonResponseHandler) {
        this.responseHandler = httpCommonResponseHandler;
    }

    public void setDebugMode(boolean value) {
        debugMode = value;
    }

    public void setResponser(ResponseListener aResponser) {
        responser = aResponser;
    }

    public void setParamFilter(ParamFilter aParamFilter) {
        paramFilter = aParamFilter;
    }

    /**
     * Replaces any value loaded from XML under the same key, and the reverse holds if a file is
     * parsed later.
     */
    public void putConfigValue(String key, String value) {
        configValues.put(key, value);
    }
}
