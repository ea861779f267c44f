/*
 * Reads the package's signatures from PackageManager, hashes the first one's bytes with
 * Sha256Utils and hex-encodes the result with HexUtils.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Digest of the app's own signing certificate, sent to the store so it can check the signature.
 */
public final class SignCertUtils {
    private SignCertUtils() {
    }

    /**
     * SHA-256 of the first signing certificate, as lower-case hex; "" when it can't be read.
     */
    public static String getCerts4SignVerify() {
        Context context = AppContextHolder2.getInstance().getContext();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only index 0 is hashed, so any further signers don't affect the digest.
            return HexUtils.toHex(Sha256Utils.sha256Bytes(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
