// Stand-in for the Tencent Midas pay SDK: answers as the test controls below say.
package com.tencent.midas.api;

import android.content.Context;
import com.tencent.midas.api.request.APMidasGoodsRequest;

public class APMidasPayAPI {
	public static int resultCode = -1, payState = 2;
	public static boolean needLogin;
	public static APMidasGoodsRequest lastRequest;

	public static void setEnv(String env) {}
	public static void setLogEnable(boolean on) {}
	public static void init(Context c) {}
	public static String getMidasPluginVersion() { return "stand-in"; }
	public static String getMidasCoreVersion(Context c) { return "stand-in"; }
	public static void closeAll() {}

	/**
	 * Calls back at once with the preset answer and opens no pay screen, unlike real Midas.
	 */
	public static void launchPay(Context c, APMidasGoodsRequest req, IAPMidasPayCallBack cb) {
		lastRequest = req;
		if (needLogin) { cb.MidasPayNeedLogin(); return; }
		APMidasResponse r = new APMidasResponse();
		r.resultCode = resultCode;
		r.payState = payState;
		r.resultMsg = "stand-in " + resultCode + "/" + payState;
		cb.MidasPayCallBack(r);
	}
}
