/*
 * Robolectric shadows for React Native's native classes. The map and array hierarchies share
 * storage through inheritance: each base shadow owns one JavaOnlyMap or JavaOnlyArray, the
 * readable shadows forward reads to it and the writable shadows forward writes, so data written
 * through a WritableNativeMap is read back from the same object. Every native class here gets an
 * empty __staticInitializer__, which Robolectric runs in place of the class's own static
 * initialiser. plain() turns nested readable values into HashMaps and ArrayLists when a whole map
 * or array is copied out.
 */
package com.common.account.rn;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * React Native's native libraries can't load under Robolectric. These shadows, named in
 * robolectric.properties, stand in where the program meets them: SoLoader finds no library, and the
 * native maps and arrays (WritableNativeMap, what Arguments.createMap gives) keep their data in RN's
 * JavaOnlyMap and JavaOnlyArray instead of C++.
 */
public class RNNativeShadows {

    /**
     * Converts one stored value when a map or array is copied out: a ReadableMap becomes its
     * toHashMap, a ReadableArray its toArrayList, and any other value passes unchanged, so
     * {"a":{"b":1}} yields a HashMap holding a HashMap {b=1}.
     */
    static Object plain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    /** No native library dir exists here: init has nothing to set up and no library loads. */
    @Implements(value = SoLoader.class, isInAndroidSdk = false)
    public static class ShadowSoLoader {
        /**
         * Does nothing, so startup code that calls SoLoader.init carries on.
         */
        @Implementation
        public static void init(android.content.Context context, int flags) {
        }

        @Implementation
        public static boolean loadLibrary(String name, int flags) {
            // Throws the same error type a failed System.loadLibrary gives, so callers that handle
            // a missing library take that path.
            throw new UnsatisfiedLinkError("no native library " + name + " under Robolectric");
        }
    }

    /** Loads no library when a bridge stand-in names it (RNBridge's CatalystInstance). */
    @Implements(className = "com.facebook.react.bridge.NativeDeltaClient", isInAndroidSdk = false)
    public static class ShadowNativeDeltaClient {
        /**
         * Robolectric runs this empty method in place of the class's static initialiser, so that
         * initialiser never runs.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * Base of the map shadows; Robolectric creates one shadow per NativeMap instance, so each map
     * gets its own JavaOnlyMap.
     */
    @Implements(value = NativeMap.class, isInAndroidSdk = false)
    public static class ShadowNativeMap {
        /**
         * The only storage for the map; every readable and writable subclass reads and writes this
         * field.
         */
        final JavaOnlyMap map = new JavaOnlyMap();

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public String toString() {
            return map.toString();
        }
    }

    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeMap extends ShadowNativeMap {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public boolean hasKey(String name) {
            return map.hasKey(name);
        }

        @Implementation
        public boolean isNull(String name) {
            return map.isNull(name);
        }

        @Implementation
        public boolean getBoolean(String name) {
            return map.getBoolean(name);
        }

        @Implementation
        public double getDouble(String name) {
            return map.getDouble(name);
        }

        @Implementation
        public int getInt(String name) {
            return map.getInt(name);
        }

        @Implementation
        public String getString(String name) {
            return map.getString(name);
        }

        @Implementation
        public ReadableArray getArray(String name) {
            // Reads the raw stored object from a copy of the backing map and casts it: a missing
            // key gives null, and a stored value that is not a ReadableArray throws
            // ClassCastException.
            return (ReadableArray) map.toHashMap().get(name);
        }

        @Implementation
        public ReadableMap getMap(String name) {
            // Same lookup as getArray, cast to ReadableMap instead.
            return (ReadableMap) map.toHashMap().get(name);
        }

        @Implementation
        public ReadableType getType(String name) {
            return map.getType(name);
        }

        @Implementation
        public ReadableMapKeySetIterator keySetIterator() {
            return map.keySetIterator();
        }

        /** Nested maps and arrays become HashMaps and ArrayLists, as RN's own toHashMap gives them. */
        @Implementation
        public HashMap<String, Object> toHashMap() {
            // A new HashMap on every call, so changing it never reaches the stored map.
            HashMap<String, Object> out = new HashMap<>();
            for (java.util.Map.Entry<String, Object> e : map.toHashMap().entrySet()) {
                out.put(e.getKey(), plain(e.getValue()));
            }
            return out;
        }
    }

    /**
     * Writes go into the map inherited from ShadowNativeMap, so the read methods of
     * ShadowReadableNativeMap see them at once.
     */
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public void putBoolean(String key, boolean value) {
            map.putBoolean(key, value);
        }

        @Implementation
        public void putDouble(String key, double value) {
            map.putDouble(key, value);
        }

        @Implementation
        public void putInt(String key, int value) {
            map.putInt(key, value);
        }

        @Implementation
        public void putString(String key, String value) {
            map.putString(key, value);
        }

        @Implementation
        public void putNull(String key) {
            map.putNull(key);
        }

        @Implementation
        public void putMap(String key, WritableMap value) {
            // The value goes to JavaOnlyMap.putMap as given, and getMap above reads it back from
            // the same backing map.
            map.putMap(key, value);
        }

        @Implementation
        public void putArray(String key, WritableArray value) {
            map.putArray(key, value);
        }

        @Implementation
        public void merge(ReadableMap source) {
            // A native source keeps its data in its shadow's JavaOnlyMap rather than in the object
            // itself, so that map is extracted and merged; any other ReadableMap is merged as it
            // is.
            map.merge(source instanceof NativeMap ? ((ShadowNativeMap) org.robolectric.shadow.api.Shadow.extract(source)).map : source);
        }
    }

    /**
     * Base of the array shadows, mirroring ShadowNativeMap with one JavaOnlyArray per instance.
     */
    @Implements(value = NativeArray.class, isInAndroidSdk = false)
    public static class ShadowNativeArray {
        final JavaOnlyArray array = new JavaOnlyArray();

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public String toString() {
            return array.toString();
        }
    }

    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeArray extends ShadowNativeArray {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public int size() {
            return array.size();
        }

        @Implementation
        public boolean isNull(int index) {
            return array.isNull(index);
        }

        @Implementation
        public boolean getBoolean(int index) {
            return array.getBoolean(index);
        }

        @Implementation
        public double getDouble(int index) {
            return array.getDouble(index);
        }

        @Implementation
        public int getInt(int index) {
            return array.getInt(index);
        }

        @Implementation
        public String getString(int index) {
            return array.getString(index);
        }

        @Implementation
        public ReadableArray getArray(int index) {
            // Returns the raw stored element cast to ReadableArray; an element of another type
            // throws ClassCastException.
            return (ReadableArray) array.toArrayList().get(index);
        }

        @Implementation
        public ReadableMap getMap(int index) {
            return (ReadableMap) array.toArrayList().get(index);
        }

        @Implementation
        public ReadableType getType(int index) {
            return array.getType(index);
        }

        @Implementation
        public ArrayList<Object> toArrayList() {
            // A new list on every call, with nested maps and arrays converted by plain().
            ArrayList<Object> out = new ArrayList<>();
            for (Object value : array.toArrayList()) {
                out.add(plain(value));
            }
            return out;
        }
    }

    /**
     * Every push appends to the array inherited from ShadowNativeArray, so size and the getters
     * see new elements at once.
     */
    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        public void pushNull() {
            array.pushNull();
        }

        @Implementation
        public void pushBoolean(boolean value) {
            array.pushBoolean(value);
        }

        @Implementation
        public void pushDouble(double value) {
            array.pushDouble(value);
        }

        @Implementation
        public void pushInt(int value) {
            array.pushInt(value);
        }

        @Implementation
        public void pushString(String value) {
            array.pushString(value);
        }

        @Implementation
        public void pushArray(WritableArray value) {
            // The value goes to JavaOnlyArray.pushArray as given, and getArray above returns it
            // from the same backing array.
            array.pushArray(value);
        }

        @Implementation
        public void pushMap(WritableMap value) {
            array.pushMap(value);
        }
    }
}
