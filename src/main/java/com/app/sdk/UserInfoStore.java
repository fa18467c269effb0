/*
 * Keeps a process-wide user info map and the shared-preferences flag that marks whether the data
 * file is encrypted. loadUserInfo reads the map once: it decrypts user.data, or on first run moves
 * a serialized String from user.txt into the encrypted file. It then pushes user identifiers to
 * the log collector, session and uid stores through syncLogIdentity. saveUserInfo writes new data
 * on one background thread. setContext must be called before any file access, since file paths
 * come from the context.
 */
package com.app.sdk;

import com.bridelia.utils.DESFileCoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.solneria.template.TemplateApplication;
import com.bridelia.android_log_sdk.LogApplicationType;
import com.bridelia.android_log_sdk.LogCategory;
import com.bridelia.android_log_sdk.LogCollectorManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide holder of the user info map. The map is kept as one string in user.data through
 * DESFileCoder, whose key is a seed stored in shared preferences.
 */
public class UserInfoStore {
    /**
     * Volatile so the double-checked getInstance publishes a fully built store to other threads.
     */
    private static volatile UserInfoStore instance;
    private Context context;
    /**
     * A single-thread executor, so saves run one at a time in submission order.
     */
    private ExecutorService executor;
    /**
     * Stays null if DESFileCoder construction fails, because initStorage swallows the error.
     */
    private DESFileCoder storage = null;
    /**
     * Null until loadUserInfo parses data, and null again after clearUserInfo; loadUserInfo does
     * nothing while it is non-null.
     */
    public Map<String, String> userInfo;
    private static final String USER_TXT_FILE = "user.txt";
    private static final String USER_DATA_FILE = "user.data";
    private static String prefsName = "USER_ENCRYPT_SETTING";
    private static String encryptFlagKey = "IS_USER_INFO_ENCRYPT";
    private static String seedPathKey = "ENCRYPT_SEED_PATH";

    private UserInfoStore() {
        // Runs before setContext can have been called, which is why seed setup reads preferences
        // through TemplateApplication rather than context.
        initExecutor();
        initEncryptSeed();
    }

    private String getUserDataPath(){
        // Requires setContext to have been called; with a null context this throws
        // NullPointerException.
        return context.getFilesDir().getPath().toString() + "/" + USER_DATA_FILE;
    }

    private void initEncryptSeed() {
        SharedPreferences settings = TemplateApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String seedPath = settings.getString(seedPathKey, "");
        //初始化一个随机数为密钥
        if ("".equals(seedPath)) {
            RandomString gen = new RandomString();
            seedPath = gen.generate(8, "ilus");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(seedPathKey, seedPath);
            editor.commit();
        }
        // Rebuilds storage on every call, so after clearUserInfo the next call picks up the newly
        // generated seed.
        initStorage(seedPath);
    }

    private void initExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static UserInfoStore getInstance() {
        if (instance == null) {
            synchronized (UserInfoStore.class) {
                if (instance == null) {
                    instance = new UserInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null without a context and creates an empty file when none exists; creation errors
     * are swallowed and the File is still returned.
     */
    private File openFile(String fileName) {
        if (context == null) {
            return null;
        }
        File userFile = null;
        try {
            userFile = context.getFileStreamPath(fileName);
            if (!userFile.exists()) {
                userFile.createNewFile();
            }

        } catch (Exception e) {
            getClass().toString();
            e.getMessage();
        }

        return userFile;
    }

    private boolean isEncrypted(){
        SharedPreferences settings = TemplateApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return settings.getBoolean(encryptFlagKey, false);
    }

    private void saveEncryptedFlag(boolean flag){
        SharedPreferences settings = TemplateApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(encryptFlagKey, flag);
        editor.commit();
    }

    /**
     * Clearing the whole preferences file drops both the seed and the encrypted flag, so
     * loadUserInfo takes the legacy path and the next saveUserInfo generates a new seed.
     */
    public void clearUserInfo() {
        userInfo = null;
        SharedPreferences settings = TemplateApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();

        File uFile = openFile(USER_DATA_FILE);
        // openFile creates the file if absent, so the delete removes it either way; with no
        // context nothing is deleted.
        if (uFile != null && uFile.exists()) {
            uFile.delete();
        }
    }

    public Context getContext() {
        return this.context;
    }

    public Object readLegacyUserInfo() {
        File uFile = openFile(USER_TXT_FILE);
        if (uFile == null) {
            return null;

        }
        Object oRet = null;
        BufferedInputStream in = null;
        ObjectInputStream ois = null;
        try {
            in = new BufferedInputStream(new FileInputStream(uFile));
            // An empty file, including one openFile has just created, skips reading and yields
            // null.
            if (in.available() > 0) {
                ois = new ObjectInputStream(in) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Only String may be deserialized; any other class in the stream throws
                        // InvalidClassException, which the catch below turns into a null result.
                        if (!String.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
                        }
                        return super.resolveClass(desc);
                    }
                };
                oRet = ois.readObject();
            }
        } catch (Exception e) {
            getClass().toString();
            e.getMessage();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    getClass().toString();
                    e.getMessage();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    getClass().toString();
                    e.getMessage();
                }
            }
        }

        // The legacy file is deleted whatever was read, so its contents are returned at most once.
        uFile.delete();
        return oRet;
    }

    public void loadUserInfo() {
        if (userInfo != null) {
            return;
        }
        Object oRet = null;
        // The flag is set only after an encrypted write, so an unset flag means any data is still
        // in the legacy file.
        if(isEncrypted()){
            try {
                oRet = storage.doDecryptFile(getUserDataPath());
            } catch (Exception e) {
                getClass().toString();
                e.getMessage();
            }
        }
        else{
            oRet = readLegacyUserInfo();
            if(oRet instanceof String){ //温和升级
                // Migrated data is written encrypted and the flag set, so the next load decrypts
                // user.data instead.
                storage.doEncryptFileFromData((Serializable) oRet, getUserDataPath());
                saveEncryptedFlag(true);
            }
        }

        // Data is used only if it is a String holding JSON; otherwise userInfo stays null and
        // syncLogIdentity sends empty identifiers.
        if (oRet != null && oRet instanceof String) {
            userInfo = JsonUtils.fromJson((String) oRet, String.class, String.class);
        }
        syncLogIdentity();
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("desc", "获取原生本地存储用户信息");
        extraMap.put("userVO", JsonUtils.toJson(userInfo));
        LogCollectorManager.sharedInstance().recordDebug(LogCategory.APPLICATION, LogApplicationType.STARTUP_STEP.getValue(), extraMap);
    }

    public void saveUserInfo(final String info) {
        // Reloads or regenerates the seed and rebuilds storage before queuing, so a save after
        // clearUserInfo encrypts with a seed that is persisted.
        initEncryptSeed();
        executor.submit(new Runnable() {
            public void run() {
                // Called only for its side effect of creating the file; the returned File is not
                // needed.
                openFile(USER_DATA_FILE);
                storage.doEncryptFileFromData(info, getUserDataPath());
                // The flag is committed only after the write, so loadUserInfo decrypts user.data
                // only once data has been written there.
                saveEncryptedFlag(true);
            }
        });
    }

    public void syncLogIdentity() {
        // The logger config maps roles to key names in userInfo; the values read below are key
        // names, not identifiers.
        Map<String, Object> loggerConfig = AppConfig2.getInstance().getLoggerConfig();
        // String concatenation turns a missing config entry into the text null, and the lookups
        // below then use the key null.
        String accountId = "" + loggerConfig.get("logUidField");
        String accountId2 = "" + loggerConfig.get("logRelatedUidField");
        String mobileNumber = "" + loggerConfig.get("logMobileField");
        String token = "token";
        // Without a configured token key, userInfo is searched under the key token.
        if (loggerConfig.get("logTokenField") != null) {
            token = "" + loggerConfig.get("logTokenField");
        }
        String thirdAccountId = "";
        String thirdAccountId2 = "";
        String mobileNumber2 = "";
        String token2 = "";
        // With no userInfo every identifier stays empty. For example, if logUidField is userId and
        // userInfo maps userId to 42, uid becomes 42 and is saved to UidStore.
        if (userInfo != null) {
            if (userInfo.get(accountId) == null) {
                accountId = "";
            } else {
                accountId = "" + userInfo.get(accountId);
            }
            if (userInfo.get(accountId2) == null) {
                accountId2 = "";
            } else {
                accountId2 = "" + userInfo.get(accountId2);
            }
            if (userInfo.get(mobileNumber) == null) {
                mobileNumber = "";
            } else {
                mobileNumber = "" + userInfo.get(mobileNumber);
            }
            // token2 stays empty when the token key is absent; the mobile number goes to the log
            // collector but not into the session map.
            if (userInfo.get(token) != null) {
                token2 = "" + userInfo.get(token);
            }
            thirdAccountId = accountId;
            thirdAccountId2 = accountId2;
            mobileNumber2 = mobileNumber;
        }
        LogCollectorManager.sharedInstance().setUid(thirdAccountId).setRelatedUid(thirdAccountId2).setMobile(mobileNumber2);
        Map<String, String> sessionInfoMap = new HashMap<>();
        sessionInfoMap.put("uid", thirdAccountId);
        sessionInfoMap.put("fundAccount", thirdAccountId2);
        sessionInfoMap.put("token", token2);
        SessionInfo.getInstance().setIdentity(sessionInfoMap);
        // Keeps UidStore in step with userInfo, so syncing after clearUserInfo removes any stored
        // uid.
        if (StringUtils.isEmpty(thirdAccountId)) {
            UidStore.getInstance(TemplateApplication.getInstance()).remove(thirdAccountId, "uid");
        } else {
            UidStore.getInstance(TemplateApplication.getInstance()).save(thirdAccountId, "uid");
        }
    }

    public void initStorage(String secKey) {
        try {
            // On failure storage keeps its previous value, which is null if no earlier call
            // succeeded.
            this.storage = new DESFileCoder(secKey);
        } catch (Exception e) {
            getClass().toString();
            e.getMessage();
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

}
