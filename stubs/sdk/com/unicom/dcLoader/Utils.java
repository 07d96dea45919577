// Stand-in for the China Unicom WoStore pay SDK: answers as the test controls below say.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static int flag = 2; // 1 paid, 2 failed, 3 cancelled
	public static String lastPaycode, lastMonthType, lastOrder;
	public static boolean initialized;
	private static final Utils INS = new Utils();

	public interface UnipayPayResultListener { void PayResult(String paycode, int flag, int flag2, String error); }

	public static Utils getInstances() { return INS; }

	public void initSDK(Context c, UnipayPayResultListener l) { initialized = true; }

	public void payOnline(Context c, String paycode, String monthType, String order, UnipayPayResultListener l) {
		lastPaycode = paycode;
		lastMonthType = monthType;
		lastOrder = order;
		l.PayResult(paycode, flag, flag == 1 ? 0 : -1, flag == 1 ? "paid" : flag == 3 ? "cancelled" : "pay failed");
	}
}
