/*
 * Caches the package name, version code and certificate fingerprint in static fields. load must
 * run before the getters return anything but null and 0. Any exception inside load is swallowed,
 * so fields already assigned before the failure keep their new values.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's package name, version code and signature (SHA-1 of the signing certificate, in hex),
 * read by load. Values that cannot be read stay null or 0.
 */
public class PackageConfig {
    private static String packageName = null;
    private static String signature = null;
    private static int versionCode = 0;

    public static synchronized void load(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            packageName = info.packageName;
            versionCode = info.versionCode;
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed, and SHA-1 gives a 20-byte digest.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // For a byte argument, %02x prints the unsigned value as two lowercase digits,
                    // so a byte of -1 gives "ff" and the fingerprint is 40 characters long.
                    hex.append(String.format("%02x", b));
                }
                signature = hex.toString();
            }
        } catch (Exception e) {
        }
    }

    public static String getPackage() {
        return packageName;
    }

    public static String getSignature() {
        return signature;
    }

    public static int getVersionCode() {
        return versionCode;
    }
}
