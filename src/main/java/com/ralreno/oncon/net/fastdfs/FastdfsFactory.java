/*
 * Builds a Fastdfs for the requested transport. Only HTTP maps to an implementation, and that
 * instance gets the SDK's current UUID.
 */
package com.ralreno.oncon.net.fastdfs;

import com.ralreno.oncon.OnconSDK;

@SuppressWarnings("UnusedDeclaration")
public class FastdfsFactory {

    public static Fastdfs create(NetworkType type) {
        Fastdfs fastdfs = null;
        switch (type) {
            case HTTP: {
                fastdfs = new FastdfsHttp();
                break;
            }
        }

        // An unmatched type leaves null, so the UUID is set only on a created instance.
        if (fastdfs != null) {
            fastdfs.onconUUID = OnconSDK.getCurrentUUID();
        }
        return fastdfs;
    }

    public enum NetworkType {
        HTTP,
    }
}
