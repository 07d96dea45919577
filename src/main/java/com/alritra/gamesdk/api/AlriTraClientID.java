/*
 * Id strings used to name configured adapters in alritra_sdks and as client ids; ThirdSDKManager
 * maps them to adapter classes.
 */
package com.alritra.gamesdk.api;

/** The platform's ids of the configured clients and adapters. */
public class AlriTraClientID {
    public static final String tyGuest = "tyGuest";
    public static final String Weixin = "Weixin";
    public static final String aigame = "aigame";
    public static final String midas = "midas";
    public static final String YDJD = "YDJD";
    public static final String woStore = "woStore";
    /**
     * Has no entry in ThirdSDKManager's class table, so it is never loaded as an adapter.
     */
    public static final String weakChinaMobile = "weakChinaMobile";
    public static final String yisdkpay4 = "yisdkpay4";
}
