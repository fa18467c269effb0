package com.common.account.rn;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the JavaScript side of React Native, which can't run under Robolectric, for the tests and the
 * start command: a real ReactApplicationContext with the current activity, the native modules and view
 * managers of the packages the app's host returns, and calls of their @ReactMethod methods.
 */
public class RNBridge {
    public final ReactApplicationContext context;
    /** By JS name; modules whose name the code hides ("") are reached by class, see module(). */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final List<NativeModule> all = new ArrayList<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    /** What native code sent to JS through its modules (RCTDeviceEventEmitter.emit ...), in order; from any thread (a timer, the IM connection). */
    public final List<String> toJS = Collections.synchronizedList(new ArrayList<>());
    /** Packages whose modules could not be built here, with the reason. */
    public final Map<String, Throwable> failed = new LinkedHashMap<>();

    public RNBridge(Activity current, List<ReactPackage> packages) {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.initializeWithInstance((CatalystInstance) jsSide(CatalystInstance.class));
        if (current != null) {
            context.onHostResume(current);
        }
        for (ReactPackage reactPackage : packages) {
            try {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                    all.add(module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(context)) {
                    viewManagers.put(manager.getName(), manager);
                }
            } catch (Throwable e) {
                failed.put(reactPackage.getClass().getName(), e);
            }
        }
    }

    /**
     * The bridge's side of JS: JS modules record what they are sent in toJS, queues run their work at
     * once, and any other answer is empty.
     */
    private Object jsSide(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            if (name.equals("getJSModule")) {
                Class<?> js = (Class<?>) args[0];
                return Proxy.newProxyInstance(js.getClassLoader(), new Class<?>[]{js}, (p, m, a) -> {
                    toJS.add(js.getSimpleName() + "." + m.getName() + " " + Arrays.deepToString(a));
                    return null;
                });
            }
            if (name.equals("runOnQueue")) {
                ((Runnable) args[0]).run();
                return null;
            }
            Class<?> answer = method.getReturnType();
            if (answer == boolean.class) {
                return name.equals("isOnThread");
            }
            if (answer.isPrimitive()) {
                return answer == void.class ? null : 0;
            }
            return answer.isInterface() ? jsSide(answer) : null;
        });
    }

    public <T extends NativeModule> T module(Class<T> type) {
        for (NativeModule module : all) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new IllegalArgumentException("no module " + type.getName());
    }

    /** What a promise or callback was given; done stays false while nothing came. */
    public static class Result {
        public boolean done;
        public Object value;
        public ReadableMap error;
        /** Which Callback parameter was called: 0 for the first (success), 1 for the second (error). */
        public int callback = -1;

        public Promise promise() {
            return new PromiseImpl(args -> { done = true; value = args.length > 0 ? args[0] : null; },
                    args -> { done = true; error = (ReadableMap) args[0]; });
        }

        public Callback callback(int index) {
            return args -> { done = true; callback = index; value = args.length > 0 ? args[0] : null; };
        }

        @Override
        public String toString() {
            return !done ? "(no answer)" : error != null ? "rejected " + error : "resolved " + value;
        }
    }

    /**
     * Calls module.method the way the bridge does: the module by its JS name, or by class name where
     * the code hides it; args are JSON values (objects become native maps); a trailing Promise or
     * Callback parameter gets result.
     */
    public Result call(String moduleName, String methodName, String jsonArgs) throws Exception {
        NativeModule module = modules.get(moduleName);
        for (NativeModule each : all) {
            if (module == null && each.getClass().getSimpleName().equals(moduleName)) {
                module = each;
            }
        }
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName + " in " + modules.keySet());
        }
        return call(module, methodName, jsonArgs);
    }

    public Result call(NativeModule module, String methodName, String jsonArgs) throws Exception {
        JSONArray json = new JSONArray(jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        Result result = new Result();
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getAnnotation(ReactMethod.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            List<Object> args = new ArrayList<>();
            int next = 0;
            int callbacks = 0;
            for (Class<?> type : types) {
                if (type == Promise.class) {
                    args.add(result.promise());
                } else if (type == Callback.class) {
                    args.add(result.callback(callbacks++));
                } else {
                    args.add(next < json.length() ? value(json.get(next++)) : null);
                }
            }
            method.invoke(module, args.toArray());
            return result;
        }
        throw new IllegalArgumentException("no @ReactMethod " + methodName + " in " + module.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Object value(Object json) throws Exception {
        Object value = plain(json);
        if (value instanceof Map) {
            return Arguments.makeNativeMap((Map<String, Object>) value);
        }
        return value instanceof List ? Arguments.makeNativeArray((List) value) : value;
    }

    static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
