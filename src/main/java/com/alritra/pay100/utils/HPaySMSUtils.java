package com.alritra.pay100.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

/**
 * The SIM's operator from TelephonyManager.getSimOperator (MCC 460 + MNC).
 */
public class HPaySMSUtils {
	public static boolean isCHINAMOBILE(Context context) {
		return isOperator(context, "46000", "46002", "46004", "46007", "46008");
	}

	public static boolean isUNICOM(Context context) {
		return isOperator(context, "46001", "46006", "46009");
	}

	public static boolean isTELECOM(Context context) {
		return isOperator(context, "46003", "46005", "46011");
	}

	private static boolean isOperator(Context context, String... codes) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && Arrays.asList(codes).contains(tm.getSimOperator());
	}
}
