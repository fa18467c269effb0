/*
 * Holds one process-wide configuration map that init builds from bundled JSON assets: a base file
 * is overlaid with an environment file, settings given earlier through updateConfig sit
 * underneath, and a saved web URL is placed on top. The getters pull named sections out of that
 * map and return a fresh empty map when a section is missing, while the hot app and theme setters
 * write into its "extension" section. Environment overrides (HTTP base URLs, web URL, debug mode
 * and default client) live in HotSourceRepository under "template" and are applied each time
 * getHttpConfigs or getSupportConfig is read. init must run first, because context and config stay
 * null until it does.
 */
package com.app.sdk;

import android.content.Context;

import com.solneria.template.TemplateApplication;
import com.bridelia.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppConfig2 {

    private static AppConfig2 instance;

    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_STAGING = "staging";
    public static final String ENV_LOCAL = "local";

    public static final String PREFS_TEMPLATE = "template";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_HTTP_URLS = "http_urls";
    public static final String KEY_RN_DEBUG_MODE = "rn_debug_mode";
    public static final String KEY_DEFAULT_CLIENT = "default_client";

    private Context context;
    private Map<String, Object> config;
    private AppConfigHandler appConfigHandler;
    /**
     * Keeps every map passed to updateConfig, whether before or after init, so init can lay them
     * beneath the asset files.
     */
    private final Map<String, Object> updates = new HashMap<>();
    /**
     * Optional; when it is unset, getChannel falls back to the CHANNEL meta-data.
     */
    private ChannelResolver channelResolver;

    /** Tells the channel the app reports itself under. */
    public interface ChannelResolver {
        String getChannel(Context context);
    }

    private AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        if (instance == null) {
            synchronized (AppConfig2.class) {
                if (instance == null) {
                    instance = new AppConfig2();
                }
            }
        }
        return instance;
    }

    public String getHotThemeConfigKey(String appKey) {
        return ("hotThemeConfig-" + appKey);
    }

    public void resetDefaultClient() {
        // Writes an empty string rather than removing the key; isDefaultClientSet and
        // getHttpConfigs both treat an empty value as unset.
        HotSourceRepository.putString(this.context, "template", KEY_DEFAULT_CLIENT, "");
    }

    public Map<String, Object> getConfig() {
        return this.config;
    }

    public String getAppEnv(Context context) {
        // An installed AppConfigHandler takes precedence over the APP_ENV meta-data, and the value
        // returned here picks which config-<env>.json init loads.
        AppConfigHandler appConfigHandler = this.appConfigHandler;
        if (appConfigHandler != null) {
            return appConfigHandler.getAppEnv(context);
        }
        return MetaDataUtils.getMetaData(context, "APP_ENV");
    }

    public Map<String, Object> getCodeOptions() {
        // A missing section yields a new empty map that is not stored, so writing into it leaves
        // the config unchanged; setCodeOptions is the way to store options.
        java.util.Map map = (java.util.Map) getConfig().get("codeOptions");
        return map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> getHotAppConfig(String appKey) {
        // An empty appKey skips the lookup entirely; entries are read from "extension" as
        // "hotAppConfig-<appKey>", so the key "shop" reads extension["hotAppConfig-shop"].
        if (StringUtils.isNotEmpty(appKey)) {
            java.util.Map map = (java.util.Map) getConfig().get("extension");
            String configKey = "hotAppConfig-" + appKey;
            if (map != null && map.containsKey(configKey)) {
                return (java.util.Map) map.get(configKey);
            }
        }
        return new HashMap<>();
    }

    public Map<String, Object> getDefaultHotAppConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("extension");
        if (map != null && map.containsKey("hotAppConfig")) {
            return (java.util.Map) map.get("hotAppConfig");
        }
        return new HashMap<>();
    }

    public Map<String, Object> getDefaultHotThemeConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("extension");
        if (map != null && map.containsKey("hotThemeConfig")) {
            return (java.util.Map) map.get("hotThemeConfig");
        }
        return new HashMap<>();
    }

    public Map<String, Object> getHotThemeConfig(String appKey) {
        java.util.Map map = (java.util.Map) getConfig().get("extension");
        if (map != null && map.containsKey(getHotThemeConfigKey(appKey))) {
            return (java.util.Map) map.get(getHotThemeConfigKey(appKey));
        }
        return new HashMap<>();
    }

    public Map<String, Object> getDefaultHttpClientConfig() {
        String defaultKey;
        // Uses the merged configs, so a saved default_client choice has already rewritten the
        // isDefault flags before the search below.
        java.util.Map<String, Object> httpConfigs = getHttpConfigs();
        java.util.Iterator<String> keyIterator = httpConfigs.keySet().iterator();
        // Takes the first client whose isDefault is true, in the map's iteration order. With
        // clients {a: isDefault false, b: isDefault true} the result is b's map; with none flagged
        // it is the "httpClient" entry, or an empty map if that entry is absent too.
        while (true) {
            if (!keyIterator.hasNext()) {
                // No client is flagged as default: fall back to the "httpClient" entry
                defaultKey = "httpClient";
                break;
            }
            String clientName = keyIterator.next();
            java.util.Map map = (java.util.Map) httpConfigs.get(clientName);
            if (map.containsKey("isDefault") && ((Boolean) map.get("isDefault")).booleanValue()) {
                defaultKey = clientName;
                break;
            }
        }
        if (httpConfigs.containsKey(defaultKey)) {
            return (java.util.Map) httpConfigs.get(defaultKey);
        }
        return new HashMap<>();
    }

    public Map<String, Object> getHttpConfigs() {
        // Combines the asset httpConfig section with the application's own HTTP config through
        // ConfigMerger; the saved overrides below are then written into this merged result on
        // every call.
        java.util.Map merge = ConfigMerger.merge((java.util.Map) getConfig().get("httpConfig"), TemplateApplication.getInstance().getHttpConfig());
        // Saved URLs are a JSON object mapping client name to base URL, written by saveEnvConfig;
        // when nothing is saved, "{}" gives an empty map.
        java.util.Map savedUrls = GsonUtil.jsonToMap(HotSourceRepository.getString(this.context, "template", KEY_HTTP_URLS, "{}"), String.class, String.class);
        if (savedUrls != null && !savedUrls.isEmpty()) {
            Set keySet = savedUrls.keySet();
            for (String clientName : (Set<String>) keySet) {
                String baseUrl = (String) savedUrls.get(clientName);
                // An override applies only when it is non-empty, the client exists and the client
                // already has a baseURL key. For example, saved {"api": "U"} replaces api's
                // baseURL with U and leaves the other clients alone.
                if (StringUtils.isNotEmpty(baseUrl) && merge.containsKey(clientName)) {
                    java.util.Map clientConfig = (java.util.Map) merge.get(clientName);
                    if (clientConfig.containsKey("baseURL")) {
                        clientConfig.put("baseURL", baseUrl);
                    }
                }
            }
        }
        String defaultClient = HotSourceRepository.getString(this.context, "template", KEY_DEFAULT_CLIENT, "");
        // A saved default client gets isDefault true, and every other client that already carries
        // the flag gets false; clients without the flag are not given one.
        if (StringUtils.isNotEmpty(defaultClient)) {
            Set keySet2 = merge.keySet();
            Iterator iterator = keySet2.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String clientName = (String) iterator.next();
                java.util.Map clientConfig = (java.util.Map) merge.get(clientName);
                if (clientName.equals(defaultClient)) {
                    clientConfig.put("isDefault", Boolean.TRUE);
                    continue;
                }
                if (clientConfig.containsKey("isDefault")) {
                    clientConfig.put("isDefault", Boolean.FALSE);
                }
            }
        }
        return merge;
    }

    public AppConfigHandler getAppConfigHandler() {
        return this.appConfigHandler;
    }

    public String getJenkinsBuildNumber(Context context) {
        return MetaDataUtils.getMetaData(context, "JENKINS_BUILD_NUMBER");
    }

    public String getJenkinsBuildUrl(Context context) {
        return MetaDataUtils.getMetaData(context, "JENKINS_BUILD_URL");
    }

    public Map<String, Object> getLoggerConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("logger");
        return map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> getSupportConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("support");
        if (map == null) {
            map = new HashMap<>();
        }
        // A stored -1 means no saved choice, so the asset value stays; 1 sets rnDebug to true, and
        // any other stored number sets it to false.
        int rNDebugMode = HotSourceRepository.getInt(this.context, "template", KEY_RN_DEBUG_MODE, -1);
        if (-1 != rNDebugMode) {
            // Copies the map before writing, so the override never lands in the support map held
            // by the config.
            map = new HashMap<>(map);
            map.put("rnDebug", Boolean.valueOf(1 == rNDebugMode));
        }
        return map;
    }

    public Map<String, Object> getPushConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("push");
        return map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> getToolsConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("toolsConfig");
        return map == null ? new HashMap<>() : map;
    }

    public void setCodeOptions(Map<String, Object> map) {
        // A null argument stores an empty map, so getCodeOptions still finds a map afterwards.
        if (map == null) {
            map = new HashMap<>();
        }
        this.config.put("codeOptions", map);
    }

    public Map<String, Object> getWeChatConfig() {
        java.util.Map map = (java.util.Map) getConfig().get("weChat");
        return map == null ? new HashMap<>() : map;
    }

    public List<String> getEncryptedBaseUrls() {
        java.util.List<String> baseUrls = new ArrayList<String>();
        java.util.Map<String, Object> httpConfigs = getHttpConfigs();
        Iterator it = httpConfigs.keySet().iterator();
        while(it.hasNext()) {
            Object key = it.next();
            java.util.Map map = (java.util.Map) httpConfigs.get(key);
            // Clients with useEncrypt true contribute their baseURL, taken after the saved URL
            // overrides in getHttpConfigs have been applied.
            if (map != null && map.containsKey("useEncrypt") && ((Boolean) map.get("useEncrypt")).booleanValue()) {
                baseUrls.add((String) map.get("baseURL"));
            }
        }
        return baseUrls;
    }

    public void init(Context context) {
        this.context = context;
        // Loads config/config.json first, then an environment file named from getAppEnv, so env
        // "staging" reads config/config-staging.json; an AppConfigHandler set before init decides
        // the env.
        String baseJson = AssetReader.readText(this.context, "config/config.json");
        java.util.Map map = GsonUtil.jsonToMap(baseJson, String.class, Object.class);
        StringBuilder sb = new StringBuilder();
        sb.append("config/config-");
        sb.append(getAppEnv(context));
        sb.append(".json");
        java.util.Map merge = ConfigMerger.merge(map, GsonUtil.jsonToMap(AssetReader.readText(context, sb.toString()), String.class, Object.class));
        // Settings the app made in code before are the defaults beneath the files.
        this.config = ConfigMerger.merge(updates, merge);
        // A non-empty saved web URL replaces mobileUrl from the files, just as setWebUrl does at
        // run time.
        String webUrl = HotSourceRepository.getString(context, "template", KEY_WEB_URL, "");
        if (StringUtils.isNotEmpty(webUrl)) {
            this.config.put("mobileUrl", webUrl);
        }
    }

    public boolean isDefaultClientSet() {
        return StringUtils.isNotEmpty(HotSourceRepository.getString(this.context, "template", KEY_DEFAULT_CLIENT, ""));
    }

    public void setHotAppConfig(Map<String, Object> map, String appKey) {
        java.util.Map extension = (java.util.Map) getConfig().get("extension");
        // Creates the extension section on first use; the entry key matches the one
        // getHotAppConfig reads.
        if (extension == null) {
            extension = new HashMap<>();
            getConfig().put("extension", extension);
        }
        extension.put("hotAppConfig-" + appKey, map);
    }

    public void setDefaultHotAppConfig(Map<String, Object> map) {
        java.util.Map extension = (java.util.Map) getConfig().get("extension");
        if (extension == null) {
            extension = new HashMap<>();
            getConfig().put("extension", extension);
        }
        extension.put("hotAppConfig", map);
    }

    public void setDefaultHotThemeConfig(Map<String, Object> map) {
        java.util.Map extension = (java.util.Map) getConfig().get("extension");
        if (extension == null) {
            extension = new HashMap<>();
            getConfig().put("extension", extension);
        }
        extension.put("hotThemeConfig", map);
    }

    public void setDefaultHotThemeImagePath(String imagePath) {
        java.util.Map map = (java.util.Map) getConfig().get("extension");
        // Does nothing when no default theme config exists; otherwise it sets imagePath inside
        // that config.
        if (map != null && map.containsKey("hotThemeConfig")) {
            java.util.Map themeConfig = (java.util.Map) map.get("hotThemeConfig");
            themeConfig.put("imagePath", imagePath);
            map.put("hotThemeConfig", themeConfig);
        }
    }

    public void setHotThemeConfig(Map<String, Object> map, String appKey) {
        java.util.Map extension = (java.util.Map) getConfig().get("extension");
        if (extension == null) {
            extension = new HashMap<>();
            getConfig().put("extension", extension);
        }
        extension.put(getHotThemeConfigKey(appKey), map);
    }

    public void setHotThemeImagePath(String imagePath, String appKey) {
        java.util.Map map = (java.util.Map) getConfig().get("extension");
        // Does nothing unless a theme for appKey was stored first, for example by
        // setHotThemeConfig.
        if (map != null && map.containsKey(getHotThemeConfigKey(appKey))) {
            java.util.Map themeConfig = (java.util.Map) map.get(getHotThemeConfigKey(appKey));
            themeConfig.put("imagePath", imagePath);
            map.put(getHotThemeConfigKey(appKey), themeConfig);
        }
    }

    public void setAppConfigHandler(AppConfigHandler appConfigHandler) {
        this.appConfigHandler = appConfigHandler;
    }

    public void saveEnvConfig(Map<String, Object> httpUrls, String webUrl, int rnDebugMode) {
        // The httpUrls map becomes the JSON that getHttpConfigs reads back. An empty webUrl is
        // skipped by setWebUrl, while rnDebugMode is stored as given, so passing -1 clears the
        // debug override.
        HotSourceRepository.putString(this.context, "template", KEY_HTTP_URLS, GsonUtil.toJson(httpUrls));
        setWebUrl(webUrl);
        HotSourceRepository.putInt(this.context, "template", KEY_RN_DEBUG_MODE, rnDebugMode);
    }

    public void setDefaultClient(String client) {
        // An empty name is ignored; resetDefaultClient is what clears the choice.
        if (StringUtils.isNotEmpty(client)) {
            HotSourceRepository.putString(this.context, "template", KEY_DEFAULT_CLIENT, client);
        }
    }

    public void setWebUrl(String webUrl) {
        if (StringUtils.isNotEmpty(webUrl)) {
            HotSourceRepository.putString(this.context, "template", KEY_WEB_URL, webUrl);
            // Updates the live config too, so the change is visible without another init.
            this.config.put("mobileUrl", webUrl);
        }
    }

    /** Settings the app sets in code; made before init, they are the defaults beneath the files. */
    public void updateConfig(Map<String, Object> map) {
        // Always recorded, so a later init keeps these values; if init already ran, they also
        // overwrite the current values directly.
        updates.putAll(map);
        if (this.config != null) {
            this.config.putAll(map);
        }
    }

    public void setChannelResolver(ChannelResolver resolver) {
        this.channelResolver = resolver;
    }

    /** The resolver's channel, else the CHANNEL meta-data. */
    public String getChannel(Context context) {
        return channelResolver != null ? channelResolver.getChannel(context) : MetaDataUtils.getMetaData(context, "CHANNEL");
    }

    /** Adds a folder of downloaded resources to the "resourceDirs" list of the configuration. */
    public void addResourceDir(String dir) {
        // Creates the list on first use and skips a folder that is already listed, so adding the
        // same dir twice keeps one entry.
        List<String> dirs = (List<String>) getConfig().get("resourceDirs");
        if (dirs == null) {
            dirs = new ArrayList<>();
            getConfig().put("resourceDirs", dirs);
        }
        if (!dirs.contains(dir)) {
            dirs.add(dir);
        }
    }
}
