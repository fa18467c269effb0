/*
 * Gets a single position fix for a React Native caller and settles the caller's Promise with it.
 * requestLocation first asks for two runtime permissions. Only when they are granted does it
 * create an AMapLocationClient, start it and wait for the listener's callback. That callback
 * resolves the Promise with latitude and longitude, plus province, city, country and address when
 * the options ask for them, or rejects it with the SDK error code and message. Each outcome,
 * including refused or failed permissions and exceptions during setup, is also recorded through
 * LogCollectorManager.
 */
package com.app.sdk;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationRequester {

    /**
     * Returns at once, and the Promise is settled later from a permission or location callback.
     * The permission names and all map and log keys come from StringDecoder.decode.
     */
    public static void requestLocation(ReactApplicationContext reactContext, ReadableMap options, final Promise promise) { // 弹框权限申请
        PermissionManager.getInstance(reactContext.getCurrentActivity()).requestPermission(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")},
                new OnBasePermissionGrantedListener(reactContext.getCurrentActivity()) {
                    @Override
                    public void onGranted() {
                        // 同意授权
                        try {
                            // needAddress is false when options is null or lacks the key. It only
                            // decides whether address fields are copied into the result, because
                            // the client option below asks for address data in every case.
                            final boolean needAddress = options != null && options.hasKey(StringDecoder.decode(new byte[]{}, "")) ? options.getBoolean(StringDecoder.decode(new byte[]{}, "")) : false;
                            AMapLocationClient mLocationClient = new AMapLocationClient(reactContext);// 声明mLocationClient对象
                            AMapLocationClientOption option = new AMapLocationClientOption();
                            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                            //设置是否返回地址信息
                            option.setNeedAddress(true);
                            mLocationClient.setLocationOption(option);
                            // This listener is the only path from a started client to the Promise.
                            // The Promise stays pending until the SDK calls back with a non-null
                            // location.
                            mLocationClient.setLocationListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {
                                    if (aMapLocation != null && promise != null) {
                                        // 返回定位信息
                                        if (aMapLocation.getErrorCode() == 0) {
                                            // 定位成功
                                            WritableMap writableMap = Arguments.createMap();
                                            // Coordinates are stored as strings by concatenation,
                                            // so a latitude of 31.23 reaches the JavaScript side
                                            // as the text "31.23", not as a number.
                                            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getLatitude() + "");
                                            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getLongitude() + "");
                                            if (needAddress) {
                                                // 需要详细地址信息
                                                WritableMap detailMap = Arguments.createMap();
                                                detailMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getProvince());
                                                detailMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getCity());
                                                detailMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getCountry());
                                                detailMap.putString(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getAddress());
                                                // The address fields go into a nested map under
                                                // their own key rather than beside the coordinates.
                                                writableMap.putMap(StringDecoder.decode(new byte[]{}, ""), detailMap);
                                            }
                                            // The Promise is resolved before logging, so a failure
                                            // in the log call cannot leave the caller waiting.
                                            promise.resolve(writableMap);
                                            // The log entry repeats the same values in a flat map,
                                            // with the address fields placed beside the
                                            // coordinates.
                                            Map<String, String> cpMap = new HashMap<>();
                                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getLatitude() + "");
                                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getLongitude() + "");
                                            if (needAddress) {
                                                // 需要详细地址信息
                                                cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getProvince());
                                                cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getCity());
                                                cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getCountry());
                                                cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getAddress());
                                            }
                                            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), true, cpMap);
                                        } else {
                                            // 定位失败
                                            promise.reject(String.valueOf(aMapLocation.getErrorCode()), aMapLocation.getErrorInfo());
                                            // For a nonzero error code, the Promise was rejected
                                            // with that code as a string and with the SDK's error
                                            // text, and the same pair is logged.
                                            Map<String, String> cpMap = new HashMap<>();
                                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), String.valueOf(aMapLocation.getErrorCode()));
                                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), aMapLocation.getErrorInfo());
                                            LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), true, cpMap);
                                        }
                                        // The client is destroyed after the first callback that
                                        // carries a location. Each requestLocation call therefore
                                        // yields one result and releases its own client.
                                        if (mLocationClient != null) {
                                            mLocationClient.onDestroy();
                                        }
                                    }
                                }
                            });
                            // Starting comes after the option and listener are set, so the first
                            // fix uses this configuration and is delivered to the listener above.
                            mLocationClient.startLocation();
                        } catch (Exception e) {
                            // Any exception while building or starting the client is logged as an
                            // application warning and rejects the Promise, so the caller is not
                            // left waiting.
                            e.printStackTrace();
                            Map<String, String> cpMap = new HashMap<>();
                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                            cpMap.put(StringDecoder.decode(new byte[]{}, ""), e.getLocalizedMessage());
                            LogCollectorManager.sharedInstance().recordWarn(LogCategory.APPLICATION, LogApplicationType.EXCEPTION.getValue(), cpMap);
                            promise.reject(StringDecoder.decode(new byte[]{}, ""), "");
                        }
                    }

                    @Override
                    public void onFail(List<String> permissions) {
                        // A permission failure rejects the Promise without creating a location
                        // client, then logs an info entry.
                        super.onFail(permissions);
                        promise.reject(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        Map<String, String> cpMap = new HashMap<>();
                        cpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        cpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), true, cpMap);
                    }

                    @Override
                    public void onRefuse(List<String> permissions) {
                        // Handled the same way as onFail: one rejection and one info log entry,
                        // both built from decoded strings.
                        super.onRefuse(permissions);
                        promise.reject(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        Map<String, String> cpMap = new HashMap<>();
                        cpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        cpMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), true, cpMap);
                    }
                });
    }
}
