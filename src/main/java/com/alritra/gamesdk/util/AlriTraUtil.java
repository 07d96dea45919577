package com.alritra.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.alritra.gamesdk.api.SDKWrapper;

import java.security.MessageDigest;

/** Device and package facts the pay adapters send to the server. */
public class AlriTraUtil {
    public static int getPackageVersionCode() {
        Context app = SDKWrapper.getInstance().getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** MD5 hex of the Wi-Fi MAC, or "" when it is not known. */
    public static String getEncryptMac() {
        try {
            WifiManager wm = (WifiManager) SDKWrapper.getInstance().getApp().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            if (mac == null || mac.length() == 0) return "";
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(mac.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id, or "" when refused or unknown. */
    public static String getIMEI() {
        try {
            String id = ((TelephonyManager) SDKWrapper.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
