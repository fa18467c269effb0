/*
 * Answers platform queries: whether the running API level is at least a given value, and which CPU
 * ABIs the device reports.
 */
package com.ralreno.core.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Version {

    public static final boolean sdkAboveOrEqual(int api) {
        return Build.VERSION.SDK_INT >= api;
    }


    public static List<String> getCpuAbis(){
        List<String> lict = new ArrayList<>();
        // From API 21 it reads Build.SUPPORTED_ABIS by reflection; older levels report CPU_ABI and
        // CPU_ABI2.
        if(sdkAboveOrEqual(Build.VERSION_CODES.LOLLIPOP)){
            try {
                Field field = Build.class.getField("SUPPORTED_ABIS");
                Object value = field.get(null);
                for(String s : (String[])value){
                    lict.add(s);
                }
            } catch (Throwable e) {
                // A failed lookup is logged and leaves the list empty.
                Log.e((Object) e);
            }
        } else {
            lict.add(Build.CPU_ABI);
            lict.add(Build.CPU_ABI2);
        }
        return lict;
    }

}
