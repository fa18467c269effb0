/*
 * Gathers static helpers for installed packages and for config text. They cover name, version and
 * meta-data lookups through PackageManager, hashing of a package's first signing certificate,
 * checks that combine installation, version and signature, a signed app config reader, and small
 * text helpers. The lookups (getVersionName, getVersionCode, isPackageInstalled and
 * getSignatureHash) catch failures and fall back to empty text, zero or false, so the validation
 * methods return false rather than throwing. The only shared state is aliasMap, which resolveAlias
 * reads.
 */
package com.bridelia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.utils.UPUtils;
import com.unionpay.utils.c;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackageUtils {

    /**
     * Read only by resolveAlias in this class.
     */
    private static HashMap aliasMap = new c();

    public PackageUtils() {
    }

    /**
     * The application's meta-data value for key as text, or null when there is none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data value can be any bundle type, so toString turns an integer entry 5 into
            // "5". A missing bundle or a missing key gives null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        // Reads the calling app's own version name through getVersionName, so a failed lookup
        // yields empty text.
        return getVersionName(context, context.getPackageName());
    }

    public static int getVerCode(Context context) {
        // Reads the calling app's own version code through getVersionCode, so a failed lookup
        // yields 0.
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * The app's cache folder for category (external when mounted, else internal).
     */
    public static File getCacheDir(Context context, String category) {
        return DiskFileUtil.getAppCacheDir(context, category);
    }

    public static String getSha1Signature(Context context, String packageName) {
        // The result is uppercase hex with no colons: 40 characters for SHA1, or empty text on any
        // failure.
        return getSignatureHash(context, packageName, "SHA1");
    }

    public static int parseIntOrZero(String text) {
        int result = 0;
        // Null, empty or unparseable text yields 0. For example, "12a" gives 0 and "-7" gives -7.
        if(!TextUtils.isEmpty(text)) {
            try {
                result = Integer.parseInt(text);
            } catch (Exception e) {
                ;
            }
        }

        return result;
    }

    public static String generateTransactionId() {
        StringBuffer buffer = new StringBuffer();
        SecureRandom random = new SecureRandom();
        // The random value is in 0 to 9999999 and is zero-padded to seven digits, so 42 becomes
        // "0000042".
        int randomNumber = random.nextInt(10000000);
        String randomPart = (new DecimalFormat("0000000")).format((long)randomNumber);
        // The time part is fourteen digits of local date and time, so an id is 21 characters with
        // the random part first.
        String timePart = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()));
        buffer.append(randomPart);
        buffer.append(timePart);
        return buffer.toString();
    }

    public static String getAppCaFromConfig(Context context) {
        // All three values are read through UPUtils.OooO00o. Unless each one is non-empty,
        // configText stays empty and the method ends up returning empty text.
        String configs = UPUtils.OooO00o(context, "configs");
        String mode = UPUtils.OooO00o(context, "mode");
        String orValue = UPUtils.OooO00o(context, "or");
        String configText = "";
        if(!TextUtils.isEmpty(configs) && !TextUtils.isEmpty(mode) && !TextUtils.isEmpty(orValue))
        {
            try {
                JSONObject configObject = new JSONObject(configs);
                String sign = configObject.optString("sign");
                int modeValue = 0;

                try {
                    // A mode that does not parse as an integer falls back to 0 before it is passed
                    // to UPUtils.forConfig.
                    modeValue = Integer.parseInt(mode);
                } catch (Exception e) {
                    ;
                }

                // Flag 2 is Base64.NO_WRAP; the decoded bytes become text in the platform default
                // charset.
                configText = new String(Base64.decode(configObject.getString("configs"), 2));
                String sePayConf = "";
                // sePayConf is optional. When present, its decoded text is placed between the
                // config text and the or value in the digested input.
                if(configObject.has("sePayConf")) {
                    sePayConf = new String(Base64.decode(configObject.getString("sePayConf"), 2));
                }

                String extra = "";
                if(!TextUtils.isEmpty(sePayConf)) {
                    extra = sePayConf;
                }

                String digest = UPUtils.OooO0O0(configText + extra + orValue);
                // The digest is hex-encoded by stringToHex, so the value from UPUtils.forConfig
                // must be in that same uppercase hex form to compare equal.
                digest = stringToHex(digest);
                String expected = UPUtils.forConfig(modeValue, sign);
                // Drop the config when its signature does not verify
                if(TextUtils.isEmpty(expected) || !expected.equals(digest)) {
                    configText = "";
                }
            } catch (Exception e) {
                // Any JSON or decoding failure, such as a missing configs key, also discards the
                // config.
                configText = "";
            }
        }

        JSONArray configArray;
        try {
            // Empty or discarded config text is not a valid JSON array, so parsing throws and the
            // method returns empty text.
            configArray = new JSONArray(configText);
        } catch (Exception e) {
            return "";
        }

        int length = configArray.length();

        // Only the first entry whose type is "app" counts. Its ca value is Base64-decoded and
        // returned, and a list with no such entry gives empty text.
        for(int i = 0; i < length; ++i) {
            Object item = configArray.opt(i);
            if(item != null) {
                JSONObject entry = (JSONObject) item;
                if("app".equals(entry.optString("type"))) {
                    // A missing ca key gives empty text, which also decodes to empty text.
                    String ca = entry.optString("ca");
                    String decoded = new String(Base64.decode(ca, 2));
                    return decoded;
                }
            }
        }

        return "";
    }

    /**
     * Parses the first signature of packageName as an X.509 certificate, digests its encoding with
     * algorithm, and returns the digest as uppercase hex with no separators. A failing stage
     * leaves hash empty, and any other exception also ends in empty text, so callers never receive
     * null.
     */
    private static String getSignatureHash(Context context, String packageName, String algorithm) {
        String hash = "";

        try {
            PackageManager packageManager = null;
            if(context != null) {
                packageManager = context.getPackageManager();
            }

            PackageInfo packageInfo = null;
            if(packageManager != null) {
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if(packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                // Only the first signature is used; any further signers are ignored.
                if(signatures != null && signatures.length > 0 && signatures[0] != null) {
                    X509Certificate certificate = null;
                    byte[] signatureBytes = signatures[0].toByteArray();
                    ByteArrayInputStream input = new ByteArrayInputStream(signatureBytes);
                    CertificateFactory factory = null;

                    try {
                        factory = CertificateFactory.getInstance("X509");
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    if(factory != null) {
                        try {
                            certificate = (X509Certificate)factory.generateCertificate(input);
                        } catch (CertificateException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        MessageDigest digest = MessageDigest.getInstance(algorithm);
                        if(certificate != null) {
                            // For SHA256 the digest is 32 bytes. It is formatted as 32
                            // colon-joined pairs and later stripped to 64 hex characters.
                            hash = toHexColonString(digest.digest(certificate.getEncoded()));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (CertificateEncodingException e) {
                        e.printStackTrace();
                    }

                    // hash is never null here. When the certificate could not be read, hash is
                    // still empty and the strip leaves it empty.
                    if(hash != null) {
                        hash = hash.replaceAll(":", "");
                        return hash;
                    }

                    return "";
                }

                return "";
            }
        } catch (Exception e) {
            ;
        }

        return "";
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff", which is cut to its
     * last two digits, "FF". A byte of 10 gives "a", which is padded to "0A". Pairs are joined by
     * colons, so {10, -1} gives "0A:FF".
     */
    private static String toHexColonString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if(length == 1) {
                hex = "0" + hex;
            }

            if(length > 2) {
                hex = hex.substring(length - 2, length);
            }

            builder.append(hex.toUpperCase());
            if(i < bytes.length - 1) {
                builder.append(':');
            }
        }

        return builder.toString();
    }

    /**
     * Reads input to its end in 2048-byte chunks and decodes the collected bytes with charsetName.
     * Null input, an unknown charset or a read error gives null, and the stream is not closed
     * here.
     */
    public static String readStreamToString(InputStream input, String charsetName) {
        if(input == null) {
            return null;
        } else {
            String result = null;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];

            while(true) {
                try {
                    int read;
                    // Reading stops at end of stream (-1) or on a zero-byte read; any positive
                    // count is appended and the loop continues.
                    if((read = input.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                        continue;
                    }

                    result = output.toString(charsetName);
                } catch (Throwable e) {
                    ;
                }

                // Reached once reading stops or an error is caught, since only the continue skips
                // it.
                return result;
            }
        }
    }

    /**
     * A package counts as installed when getPackageInfo with no flags returns info. A null
     * context, an empty name or a lookup exception all count as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        if(context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if(packageManager != null && !TextUtils.isEmpty(packageName)) {
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                }
            } catch (Exception e) {
                ;
            }
        }

        return packageInfo != null;
    }

    /**
     * All four arguments must be non-empty. The version name must match versionPattern as a whole
     * regex, so a pattern such as 5\..* accepts 5.2.1 but not 15.2. expectedSignature must equal
     * the colon-free SHA1 hex of the first signing certificate, ignoring case.
     */
    public static boolean isAppValidSha1(Context context, String packageName, String expectedSignature, String versionPattern) {
        try {
            if(context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(expectedSignature) || TextUtils.isEmpty(versionPattern)) {
                return false;
            }

            String versionName = getVersionName(context, packageName);
            // The && chain stops at the first failure, so the certificate is hashed only after the
            // install and version checks pass.
            return !TextUtils.isEmpty(versionName) && isPackageInstalled(context, packageName) && versionName.matches(versionPattern) && expectedSignature.equalsIgnoreCase(getSignatureHash(context, packageName, "SHA1"));
        } catch (Exception e) {
            ;
            return false;
        }
    }

    /**
     * Encodes each byte of text (taken in the platform default charset) as two uppercase hex
     * digits, so "A" gives "41". Null gives empty text.
     */
    public static String stringToHex(String text) {
        if(text == null) {
            return "";
        } else {
            char[] digits = "0123456789ABCDEF".toCharArray();
            StringBuilder builder = new StringBuilder("");
            byte[] bytes = text.getBytes();
            byte[] source = bytes;
            int length = bytes.length;

            for(int i = 0; i < length; ++i) {
                byte b = source[i];
                builder.append(digits[(b & 240) >> 4]);
                builder.append(digits[b & 15]);
            }

            String result = builder.toString().trim();
            return result;
        }
    }

    /**
     * Compares Build.MANUFACTURER with a fixed manufacturer name, ignoring case; any exception
     * leaves the result false.
     */
    public static boolean isHuawei() {
        boolean huawei = false;

        try {
            huawei = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Exception e) {
            ;
        }

        return huawei;
    }

    /**
     * Requires the package to be installed, its versionCode to be at least minVersionCode, and its
     * colon-free SHA256 certificate hash to equal expectedSignature, ignoring case. minVersionCode
     * goes through parseIntOrMax, so "120" rejects version 118 and accepts 120, while text that
     * does not parse becomes Integer.MAX_VALUE.
     */
    public static boolean isAppValidSha256(Context context, String packageName, String expectedSignature, String minVersionCode) {
        try {
            if(context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(expectedSignature) || TextUtils.isEmpty(minVersionCode)) {
                return false;
            }

            int versionCode = getVersionCode(context, packageName);
            int requiredVersionCode = parseIntOrMax(minVersionCode);
            return isPackageInstalled(context, packageName) && versionCode >= requiredVersionCode && expectedSignature.equalsIgnoreCase(getSignatureHash(context, packageName, "SHA256"));
        } catch (Exception e) {
            ;
            return false;
        }
    }

    /**
     * Returns the mapped value when aliasMap holds non-empty text for name, and name itself
     * otherwise; a key mapped to empty text therefore also falls back to name.
     */
    public static String resolveAlias(String name) {
        return !TextUtils.isEmpty((CharSequence)aliasMap.get(name))?(String)aliasMap.get(name):name;
    }

    /**
     * Gives empty text for a null context, an empty name or a failed lookup. A package that
     * reports no version name passes its null through.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        if(context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if(packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (Exception e) {
                ;
            }
        }

        return versionName;
    }

    /**
     * Gives the same result as isPackageInstalled.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * True when text holds no character outside ASCII 0 to 9. For example, "0123" is true, while
     * "12 3" and "-5" are false.
     */
    public static final boolean isDigitsOnly(String text) {
        Pattern pattern = Pattern.compile("[^0-9]+");
        return !pattern.matcher(text).find();
    }

    /**
     * Deletes double quotes, colons, commas, square brackets and braces, then trims. For example,
     * {"a": 1} becomes a 1, and null gives empty text.
     */
    public static String stripSpecialChars(String text) {
        String result = "";
        if(text != null) {
            try {
                Pattern pattern = Pattern.compile("[\":,\\[\\]{}]");
                result = pattern.matcher(text).replaceAll("");
                if(result != null) {
                    return result.trim();
                }

                result = "";
            } catch (Exception e) {
                ;
            }
        }

        return result;
    }

    /**
     * Returns 0 for a null context, an empty name or a failed lookup. isAppValidSha256 then
     * compares that 0 against the required minimum.
     */
    private static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        if(context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if(packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (Exception e) {
                ;
            }
        }

        return versionCode;
    }

    /**
     * Parses base-10 text and falls back to Integer.MAX_VALUE, so a bad minimum makes the version
     * check fail rather than pass. Both null and "1.0" give the maximum.
     */
    private static int parseIntOrMax(String text) {
        int result = Integer.MAX_VALUE;

        try {
            result = Integer.valueOf(text, 10);
        } catch (Exception e) {
            ;
        }

        return result;
    }


}
