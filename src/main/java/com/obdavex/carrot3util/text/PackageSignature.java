/*
 * Fingerprints the app's signing certificate: encodes the first non-null signature's bytes with
 * ByteEncoder, Base64-encodes that text and strips whitespace, returning "strExc" when no package
 * info or signature data is found.
 */
package com.obdavex.carrot3util.text;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.obdavex.carrot3.mi.CarrotFantasy;

public class PackageSignature {
    public String getSignatureHash() {
        PackageInfo packageInfo = null;
        PackageManager pm = CarrotFantasy.mContent.getPackageManager();
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; on lookup failure the activity is
            // finished, yet the method still returns "strExc".
            packageInfo = pm.getPackageInfo(CarrotFantasy.mContent.getPackageName(), 64);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CarrotFantasy.mContent.finish();
        }
        if (packageInfo == null) {
            return "strExc";
        }
        for (int n = 0; n < packageInfo.signatures.length; n++) {
            Signature signature = packageInfo.signatures[n];
            byte[] data = signature.toByteArray();
            if (data != null) {
                String encoded = ByteEncoder.encode(data);
                return new Base64Encoder().encodeBase64(encoded).replaceAll("\r", "").replaceAll("\\s", "").replaceAll("\n", "").replaceAll("\t", "");
            }
        }
        return "strExc";
    }
}
