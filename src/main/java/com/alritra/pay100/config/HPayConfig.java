package com.alritra.pay100.config;

/**
 * State shared by HPaySdkAPI, the corp channels and the statistics.
 */
public class HPayConfig {
	/** Set by initHPaySdkOnActivity: the SIM is China Mobile's. */
	public static boolean mIsInitCMGame = false;
	public static String mUserId = "";
	/** The app version given to initHPaySdkOnApplication, sent with the statistics. */
	public static String mVersion = "";
}
