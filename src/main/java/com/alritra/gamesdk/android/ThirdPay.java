package com.alritra.gamesdk.android;

import java.util.HashMap;
import java.util.Map;

/** The app id each pay type sends with its order requests. */
public class ThirdPay {
    private static final Map<String, String> appIds = new HashMap<String, String>();

    public static void setPayInfo(String paytype, String appId) {
        appIds.put(paytype, appId);
    }

    public static String getPayInfo(String paytype) {
        return appIds.get(paytype);
    }
}
