/*
 * Reads the phone's device identifier, choosing by Android SDK level between public
 * TelephonyManager calls and reflective calls to hidden methods. getDeviceId uses getImei on O and
 * later. From Lollipop MR1 up to below O, it resolves the subscription through getSubId, turns
 * that into a SIM slot index and asks for the id of that slot. Otherwise it falls back to the
 * slot-less getDeviceId. The reflected Method objects are cached in static fields after the first
 * lookup, and the nested helper classes hold the calls that need a newer API level.
 */
package com.app.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.telephony.SubscriptionManagerCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelephonyIds {

    @Nullable
    private static Method getDeviceIdMethod;
    @Nullable
    private static Method getSubIdMethod;

    private TelephonyIds() {
    }

    @SuppressLint("MissingPermission")
    @Nullable
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getDeviceId(@NonNull TelephonyManager tm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ImeiHelper.getImei(tm);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            int simCard = getSubId(tm);
            // Integer.MAX_VALUE is getSubId's no-subscription result, and both it and -1 skip to
            // the slot-less fallback below.
            if (simCard != Integer.MAX_VALUE && simCard != -1) {
                int slot = SubscriptionManagerCompat.getSlotIndex(simCard);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return SlotDeviceIdHelper.getDeviceIdForSlot(tm, slot);
                } else {
                    // Only API 22 reaches this branch, where getDeviceId(int) is not public, so it
                    // is looked up by reflection once and then reused.
                    try {
                        if (getDeviceIdMethod == null) {
                            getDeviceIdMethod = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
                            getDeviceIdMethod.setAccessible(true);
                        }
                        Object invoke = getDeviceIdMethod.invoke(tm, slot);
                        return (String) invoke;
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        return null;
                    }
                }
            }

        }

        // Reached below API 22, or when no valid subscription was found.
        return tm.getDeviceId();
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public static int getSubId(@NonNull TelephonyManager tm) {
        // R and later expose getSubscriptionId publicly, while API 22 to 29 call the hidden
        // getSubId by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return SubscriptionIdHelper.getSubscriptionId(tm);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                if (getSubIdMethod == null) {
                    getSubIdMethod = TelephonyManager.class.getDeclaredMethod("getSubId");
                    getSubIdMethod.setAccessible(true);
                }
                Object invoke = getSubIdMethod.invoke(tm);
                Integer sub = (Integer) invoke;
                if (sub != null && sub != -1) { // SubscriptionManager.INVALID_SUBSCRIPTION_ID
                    return sub;
                }
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                //skip
            }
        }
        // Returned below API 22, when the hidden call fails, or when it gives null or -1.
        return Integer.MAX_VALUE;
    }

    /**
     * Each helper isolates one call that exists only from its API level, and the SDK checks above
     * reach it only on that level or later.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static class SlotDeviceIdHelper {
        private SlotDeviceIdHelper() {
        }

        @SuppressLint("MissingPermission")
        @DoNotInline
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Nullable
        public static String getDeviceIdForSlot(TelephonyManager tm, int slot) {
            return tm.getDeviceId(slot);
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static class ImeiHelper {
        private ImeiHelper() {
        }

        @SuppressLint("MissingPermission")
        @DoNotInline
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        @Nullable
        public static String getImei(TelephonyManager tm) {
            return tm.getImei();
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static class SubscriptionIdHelper {
        private SubscriptionIdHelper() {
        }

        @DoNotInline
        public static int getSubscriptionId(TelephonyManager tm) {
            return tm.getSubscriptionId();
        }
    }
}
