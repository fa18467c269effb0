/*
 * Encrypts serializable objects, or any input stream, with DES into a file, and decrypts such a
 * file back into one object. The constructor builds a key from a string and initializes one
 * encrypt and one decrypt Cipher, which every later call reuses, so one instance should not be
 * used from several threads at once. Encryption serializes the object with ObjectOutputStream,
 * then streams the bytes through a CipherInputStream into the target file. Decryption reverses
 * this and deserializes with ObjectInputStream. Failures are logged and swallowed; only the
 * file-opening overloads throw, when the source file is missing.
 */
package com.bridelia.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：DES 文件加解密
 *
 */

public class DESFileCoder {

    public static final String TAG = "DESFileCoder";

    /**
     * Set by initKey. The ciphers copy it only in initCipher, so calling the public initKey later
     * does not change them.
     */
    private Key key;
    private Cipher encryptCipher;
    //解密Cipher对象
    private Cipher decryptCipher;

    /**
     * initKey must run before initCipher, because both ciphers are initialized with key.
     */
    public DESFileCoder(String strKey) throws Exception {
        //执行加解密初始化
        initKey(strKey);
        initCipher();
    }

    /**
     * 初始化加密解密key
     */
    public void initKey(String strKey) {
        // Uses the platform default charset. Only the first 8 bytes are kept and any shortfall
        // stays zero; for example "abc" gives 3 bytes plus 5 zero bytes, and a 10-byte string
        // loses its last 2 bytes.
        byte[] keyBytes = strKey.getBytes();
        //创建一个空的8位字节数组（默认值为0）
        byte[] desKeyBytes = new byte[8];
        //将原始字节数组的前8个字节复制到新数组
        for (int i = 0; i < desKeyBytes.length && i < keyBytes.length; i++) {
            desKeyBytes[i] = keyBytes[i];
        }
        //生成密钥
        key = new SecretKeySpec(desKeyBytes, "DES");
    }

    /**
     * 执行加解密初始化
     */
    private void initCipher() throws Exception {
        //生成一个实现指定转换的 Cipher 对象
        encryptCipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        // 生成一个实现指定转换的 Cipher 对象
        decryptCipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 以对象为参数加密文件
     */
    public void doEncryptFileFromData(Serializable data, String fullFilePath) {
        // object2bytes returns null on failure, and doEncryptFile then returns without creating
        // the file.
        byte[] bytes = object2bytes(data);
        doEncryptFile(bytes == null ? null : new ByteArrayInputStream(bytes), fullFilePath);
    }

    /**
     * 数据组对象转byte[]
     */
    private byte[] object2bytes(Serializable data) {

        byte[] arr = null;
        ByteArrayOutputStream byteArrayOutputStream;
        ObjectOutputStream objectOutputStream;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Any object in the graph that is not serializable makes writeObject throw; the catch
            // then leaves arr null.
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(data);
            arr = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (Exception e) {
            System.out.println("translation" + e.getMessage());
            Log.e(TAG, e.getMessage(), e);
        }
        return arr;
    }

    /**
     * 加密文件
     */
    public void doEncryptFile(InputStream inputStream, String fullFilePath) {

        // A null stream ends the call before the target file is opened, so no file is created or
        // truncated.
        if (inputStream == null) {
            System.out.println("inputstream is null");
            return;
        }
        CipherInputStream cipherInputStream = null;
        OutputStream outputStream = null;
        try {
            cipherInputStream = new CipherInputStream(inputStream, encryptCipher);
            // The target is created or truncated here, before any byte is read, so an error later
            // in the loop leaves a partial file.
            outputStream = new FileOutputStream(fullFilePath);

            // A CipherInputStream read may return fewer or more bytes than it consumed, so each
            // write uses the returned count.
            byte[] arr = new byte[1024];

            int count = 0;
            while ((count = cipherInputStream.read(arr)) > 0) {
                outputStream.write(arr, 0, count);
                outputStream.flush();
            }

            outputStream.close();
            cipherInputStream.close();
            inputStream.close();
            System.out.println("加密成功");

        } catch (Exception e) {
            System.out.println("加密失败");
            Log.e(TAG, e.getMessage(), e);
        } finally {
            closeQuietly(outputStream);
            closeQuietly(cipherInputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * Does nothing for null and logs a failure to close instead of throwing, so cleanup in finally
     * cannot hide the original outcome.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 加密文件
     */
    public void doEncryptFile(String fullFileName, String fullFilePath) throws FileNotFoundException {
        // 获取要加密的文件输入流
        InputStream inputStream = new FileInputStream(fullFileName);
        // 将文件输入流做加密处理
        doEncryptFile(inputStream, fullFilePath);
    }

    /**
     * 解密流
     */
    public Object doDecryptStream(InputStream inputStream) {

        // Returns null at once, so the result cannot tell a null input apart from a failed
        // decryption.
        if (inputStream == null) {
            System.out.println("inputstream is null");
            return null;
        }

        Object data = null;
        CipherInputStream cipherInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        ObjectInputStream objectInputStream;

        try {

            cipherInputStream = new CipherInputStream(inputStream, decryptCipher);
            bufferedInputStream = new BufferedInputStream(cipherInputStream);
            // The ObjectInputStream constructor reads the stream header, so data not written by
            // the encrypt methods with the same key can fail here, before readObject.
            objectInputStream = new ObjectInputStream(bufferedInputStream);

            // Reads only the first object, which matches the single writeObject in object2bytes.
            data = objectInputStream.readObject();
            cipherInputStream.close();
            inputStream.close();
            bufferedInputStream.close();
            System.out.println("解密成功");
        } catch (Exception e) {
            System.out.println("解密失败");
            Log.e(TAG, e.getMessage(), e);
        } finally {
            closeQuietly(bufferedInputStream);
            closeQuietly(cipherInputStream);
            closeQuietly(inputStream);
        }
        // Null if the input was null, if any step failed, or if a null object was stored.
        return data;
    }

    /**
     * 从文件中读取解密
     */
    public Object doDecryptFile(String fullFileName) throws Exception {
        // 打开指定路径的文件输入流
        InputStream inputStream = new FileInputStream(fullFileName);

        //返回解密后的对象
        return doDecryptStream(inputStream);
    }

}
