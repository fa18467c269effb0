/*
 * Keeps a bundle file available from two places: a path saved in preferences through
 * HotSourceRepository, and a copy unzipped from an app asset into an internal install directory.
 * getAvailablePath uses the saved path only when it was saved under the current version code, then
 * falls back to the unzipped bundle, and otherwise starts installIfNeeded. installIfNeeded unzips
 * the asset again when the bundle file is missing, or when the version code or asset size differs
 * from what was recorded after the last good unzip. savePath and resetVersion write the saved path
 * key.
 */
package com.app.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.solneria.template.TemplateApplication;
import com.bridelia.utils.DiskFileUtil;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BundleInstaller {
    public static final String PREF_KEY_VERSION = StringDecoder.decode(new byte[]{}, "");
    public static final String TAG = StringDecoder.decode(new byte[]{}, "");
    public static final String ASSET_NAME = StringDecoder.decode(new byte[]{}, "");
    public static final String PREF_KEY_ASSET_SIZE = StringDecoder.decode(new byte[]{}, "");
    public static final String PREF_KEY_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String BUNDLE_FILE_NAME = StringDecoder.decode(new byte[]{}, "");
    public static final String PREF_KEY_INSTALLED_CODE = StringDecoder.decode(new byte[]{}, "");
    public static final String BUNDLE_SUFFIX = StringDecoder.decode(new byte[]{}, "");

    /**
     * Deletes depth first, because File.delete only removes an empty directory. A null listing (an
     * I/O error) and an empty directory both go straight to delete. A missing path does nothing,
     * and failed deletes are ignored.
     */
    public static void deleteRecursively(File path) {
        if (!path.exists()) {
            return;
        }
        if (path.isFile()) {
            path.delete();
            return;
        }
        if (path.isDirectory()) {
            File[] childFilePath = path.listFiles();
            if (childFilePath == null || childFilePath.length == 0) {
                path.delete();
                return;
            }
            for (int i = 0; i < childFilePath.length; i++) {
                deleteRecursively(childFilePath[i]);
            }
            path.delete();
        }
    }

    /**
     * When neither file exists, this starts extraction but still returns an empty result for this
     * call, so the caller must ask again to get the unzipped path.
     */
    public static String getAvailablePath() {
        File preferredFile = new File(getPreferredPath());
        if (preferredFile.exists()) {
            return preferredFile.getAbsolutePath();
        }
        File bundle = new File(getBundleFilePath());
        if (bundle.exists()) {
            return bundle.getAbsolutePath();
        }
        installIfNeeded();
        return "";
    }

    /**
     * No separator is inserted here, so BUNDLE_SUFFIX is joined directly onto the install
     * directory path.
     */
    public static String getBundleFilePath() {
        return getInstallDir() + BUNDLE_SUFFIX;
    }

    /**
     * Unlike getAvailablePath, this returns directories, skips the version check and never starts
     * an install.
     */
    public static String getExistingPath() {
        File storedDir = new File(getStoredPath());
        if (storedDir.exists()) {
            return storedDir.getAbsolutePath();
        }
        File installDir = new File(getInstallDir());
        if (installDir.exists()) {
            return installDir.getAbsolutePath();
        }
        return "";
    }

    /**
     * Uses the internal files directory first and the app file directory as the fallback, and
     * returns null when neither is available.
     */
    public static String getInstallDir() {
        Context context = TemplateApplication.getInstance().getApplicationContext();
        File xSdkInstallDir = DiskFileUtil.getInternalFileDir(context, SdkConstants.FILE_DIR);
        if (xSdkInstallDir == null) {
            xSdkInstallDir = DiskFileUtil.getAppFileDir(context, SdkConstants.FILE_DIR);
        }
        if (xSdkInstallDir == null) {
            return null;
        }
        return xSdkInstallDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, "");
    }

    /** Returns the stored bundle only when it was saved by the current app version. */
    public static String getPreferredPath() {
        // savePath writes PREF_KEY_INSTALLED_CODE together with the path, so after an app update
        // these codes differ and the saved bundle is skipped until savePath runs again.
        int installedCode = HotSourceRepository.getInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_INSTALLED_CODE, -1);
        int currentCode = MetaDataUtils.getVersionCode(TemplateApplication.getInstance());
        if (installedCode == currentCode) {
            return getStoredPath() + BUNDLE_SUFFIX;
        }
        return "";
    }

    public static String getStoredPath() {
        return HotSourceRepository.getString(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_PATH, "");
    }

    public static void installIfNeeded() {
        File bundle = new File(getBundleFilePath());
        try {
            // available() on a freshly opened asset stream is used as a change marker. A new asset
            // with the same size and the same version code is therefore not unzipped again.
            int assetSize = TemplateApplication.getInstance().getAssets().open(ASSET_NAME).available();
            int versionCode = MetaDataUtils.getVersionCode(TemplateApplication.getInstance());
            boolean bundleExists = bundle.exists();
            // The version code of the last good unzip is stored under the BUNDLE_FILE_NAME key.
            // Example: recorded 12 with size 4096, then an update to version 13 sets
            // versionChanged, so the asset is unzipped again.
            int lastVersionCode = HotSourceRepository.getInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, BUNDLE_FILE_NAME, -1);
            boolean versionChanged = false;
            if (lastVersionCode != versionCode) {
                versionChanged = true;
            }
            int lastAssetSize = HotSourceRepository.getInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_ASSET_SIZE, -1);
            boolean assetChanged = false;
            if (lastAssetSize != assetSize) {
                assetChanged = true;
            }
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, ""), assetSize + "");
            params.put(BUNDLE_FILE_NAME, versionCode + "");
            params.put(StringDecoder.decode(new byte[]{}, ""), bundleExists + "");
            params.put(StringDecoder.decode(new byte[]{}, ""), versionChanged + "");
            params.put(StringDecoder.decode(new byte[]{}, ""), assetChanged + "");
            params.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            params.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), params);
            // The whole install directory is wiped first, because unzipAsset skips entries whose
            // files already exist, and stale files would otherwise survive.
            if (!bundleExists || versionChanged || assetChanged) {
                deleteRecursively(new File(getInstallDir()));
                unzipAsset(ASSET_NAME);
                File jsEngineFile = new File(getInstallDir() + BUNDLE_SUFFIX);
                // The markers are recorded only after the bundle file appears. After a failed
                // unzip the old values stay, still differ, and the next call retries.
                if (jsEngineFile.exists()) {
                    HotSourceRepository.putInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_ASSET_SIZE, assetSize);
                    HotSourceRepository.putInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, BUNDLE_FILE_NAME, versionCode);
                } else {
                    Map<String, String> log = new HashMap<>();
                    log.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    LogCollectorManager.sharedInstance().recordWarn(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), log);
                }
            }
        } catch (Exception e) {
            // Any failure, including failure to open the asset, is logged as a warning and not
            // rethrown; the markers stay unchanged.
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            map.put(StringDecoder.decode(new byte[]{}, ""), e.getLocalizedMessage());
            LogCollectorManager.sharedInstance().recordWarn(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), map);
        }
    }

    /**
     * Clears only the saved path; PREF_KEY_INSTALLED_CODE is kept, so getPreferredPath can still
     * match versions but builds its result from the cleared value.
     */
    public static void resetVersion() {
        HotSourceRepository.putString(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_PATH, "");
    }

    /**
     * Null or empty paths are ignored. A saved path is stamped with the current version code so
     * that getPreferredPath can reject it after an update.
     */
    public static void savePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            HotSourceRepository.putString(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_PATH, path);
            HotSourceRepository.putInt(TemplateApplication.getInstance(), PREF_KEY_VERSION, PREF_KEY_INSTALLED_CODE, MetaDataUtils.getVersionCode(TemplateApplication.getInstance()));
        }
    }

    /**
     * Streams each entry in 1 MiB chunks into the install directory. Directory entries use mkdir,
     * which creates one level only, so a parent must be listed before its children. Files that
     * already exist are left untouched.
     */
    public static void unzipAsset(String rnZipName) {
        try {
            String assetOutDir = getInstallDir();
            File outDir = new File(assetOutDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            InputStream assetStream = TemplateApplication.getInstance().getAssets().open(rnZipName);
            ZipInputStream zipInputStream = new ZipInputStream(assetStream);
            byte[] byt = new byte[1048576];
            for (ZipEntry zip = zipInputStream.getNextEntry(); zip != null; zip = zipInputStream.getNextEntry()) {
                if (zip.isDirectory()) {
                    File folder = new File(assetOutDir + File.separator + zip.getName());
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                } else {
                    File file = new File(assetOutDir + File.separator + zip.getName());
                    if (!file.exists()) {
                        file.createNewFile();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        while (true) {
                            // ZipInputStream.read stops at the end of the current entry by
                            // returning -1, so this loop copies exactly one entry.
                            int read = zipInputStream.read(byt);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(byt, 0, read);
                        }
                        outputStream.close();
                    }
                }
            }
            // The success log is written only after every entry. On failure this logs and returns
            // normally, and installIfNeeded then detects the failure by checking for the bundle
            // file.
            zipInputStream.close();
            Map<String, String> log = new HashMap<>();
            log.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), log);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> log2 = new HashMap<>();
            log2.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            log2.put(StringDecoder.decode(new byte[]{}, ""), e.getLocalizedMessage());
            LogCollectorManager.sharedInstance().recordWarn(LogCategory.APPLICATION, LogApplicationType.EXCEPTION.getValue(), log2);
        }
    }
}
