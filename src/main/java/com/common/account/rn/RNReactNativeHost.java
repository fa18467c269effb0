/*
 * Configures the app's React Native host: which bundle to load, whether developer support is on,
 * and which packages each instance manager receives. Developer mode comes from the RN_DEBUG
 * meta-data; when it is on, the base host picks the bundle, otherwise RNFileUtil's path is used.
 * getPackages builds a fresh CommPackage on every call and appends it to the static commPackages
 * list, which grows by one per call.
 */
package com.common.account.rn;

import android.app.Application;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.beefe.picker.PickerViewPackage;
import com.common.account.util.RNFileUtil;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.github.wuxudong.rncharts.MPAndroidChartPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.bridelia.utils.PackageUtils;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class RNReactNativeHost extends ReactNativeHost {
    private List<ReactPackage> extraPackages = new ArrayList<>();
    private List<ReactPackage> packages;



    public RNReactNativeHost(Application application) {
        super(application);
    }
    @Nullable
    @Override
    public String getJSBundleFile() {
        // With developer support on, the base host's choice is used; otherwise the downloaded
        // bundle path from RNFileUtil.
        return getUseDeveloperSupport()? super.getJSBundleFile():RNFileUtil.getIndexBundelPath();
    }
    @Override
    public ReactInstanceManager createReactInstanceManager() {


        return super.createReactInstanceManager();

    }

    @Override
    public boolean getUseDeveloperSupport() {
        // The RN_DEBUG meta-data string is converted with StringUtils.toBoolean, so developer
        // support follows the build's manifest.
        return StringUtils.toBoolean(PackageUtils.getAppMetaData(MyApplicationContext.context, "RN_DEBUG"));
    }
    /**
     * Holds every CommPackage that getPackages has created, in creation order.
     */
    public static List<CommPackage> commPackages = new ArrayList<>();

    @Override
    public List<ReactPackage> getPackages() {
        CommPackage commPackage = new CommPackage();
        commPackages.add(commPackage);
        // The fixed packages come first and extras follow. A package added through addPackage is
        // included only in calls to getPackages made after it was added.
        packages = Arrays.asList(new ReactPackage[]{
                new RNDeviceInfo(),
                new MainReactPackage(),
                new PickerViewPackage(),
                new RNFetchBlobPackage(),
                new FastImageViewPackage(),
                new MPAndroidChartPackage(),
                commPackage
        });

        ArrayList<ReactPackage> arrayList = new ArrayList<>();
        arrayList.addAll(packages);
        arrayList.addAll(extraPackages);
        return arrayList;

    }
    public void addPackage(ReactPackage reactPackage) {
        extraPackages.add(reactPackage);
    }
}
