package com.alritra.pay100;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.alritra.pay100.config.HPayConfig;
import com.alritra.pay100.config.HPayProtocol;
import com.alritra.pay100.config.HPaySMS;
import com.alritra.pay100.corp.HPayCodeCMGame;
import com.alritra.pay100.corp.HPayCodeEGame;
import com.alritra.pay100.corp.HPayCodeWoStore;
import com.alritra.pay100.utils.HPayRes;
import com.alritra.pay100.utils.HPaySMSUtils;

import java.util.Locale;

/**
 * The HPay entry points. A pay is routed by the SIM's operator; mChType holds the chosen channel
 * ("7" China Mobile, "10" China Telecom, "9" China Unicom, "" none), the same values the corp
 * classes send to the statistics.
 */
public class HPaySdkAPI {
	private static Activity mActivity = null;

	public static void initHPaySdkOnApplication(Application app, String version) {
		HPayConfig.mVersion = version;
	}

	public static void initHPaySdkOnActivity(Activity activity) {
		mActivity = activity;
		HPayConfig.mIsInitCMGame = HPaySMSUtils.isCHINAMOBILE(activity);
		HPayCodeCMGame.initCMGame(activity);
		HPayCodeEGame.initEGame(activity);
		HPayCodeWoStore.initWoStore(activity);
	}

	public static void setUserInfo(String uid, String tel, String extra) {
		HPayConfig.mUserId = uid;
	}

	public static void unInitHPaySdk(Activity activity) {
		mActivity = null;
	}

	public static void startHPaySdk(final Activity activity, final int codeType,
			String orderId, String payId, int money, final String goodsName,
			boolean isClosedConfirm, final HPaySdkCallback hPaySdkCallback) {
		final HPaySMS hPaySMS = new HPaySMS();
		hPaySMS.mOrderidAPP = hPaySMS.mOrderidHR = orderId;
		hPaySMS.mPayId = hPaySMS.mCorpFeeCode = payId;
		hPaySMS.mScheme = String.valueOf(codeType);
		hPaySMS.mChType = channel(activity);
		hPaySMS.mChID = HPayRes.getChannelId(activity);
		hPaySMS.mAmount = money;
		if (isClosedConfirm) {
			pay(activity, hPaySMS, goodsName, codeType, hPaySdkCallback);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(goodsName + "\n" + String.format(Locale.US, "%.2f元", money / 100.0))
				.setCancelable(false)
				.setPositiveButton("确定", (d, w) -> pay(activity, hPaySMS, goodsName, codeType, hPaySdkCallback))
				.setNegativeButton("取消", (d, w) -> result(hPaySdkCallback, HPayProtocol.getHPaySdkResultCancel(hPaySMS)))
				.show();
	}

	private static String channel(Context context) {
		if (HPaySMSUtils.isCHINAMOBILE(context)) return "7";
		if (HPaySMSUtils.isTELECOM(context)) return "10";
		if (HPaySMSUtils.isUNICOM(context)) return "9";
		return "";
	}

	private static void pay(Activity activity, HPaySMS hPaySMS, String goodsName, int codeType,
			HPaySdkCallback hPaySdkCallback) {
		switch (hPaySMS.mChType) {
		case "7":
			HPayCodeCMGame.startCMGamePay(activity, hPaySMS, hPaySdkCallback);
			break;
		case "10":
			HPayCodeEGame.startEGamePay(activity, hPaySMS, goodsName, codeType, hPaySdkCallback);
			break;
		case "9":
			HPayCodeWoStore.startWoStorePay(activity, hPaySMS, hPaySdkCallback);
			break;
		default:
			result(hPaySdkCallback, HPayProtocol.getHPaySdkResultError(hPaySMS, 6108,
					"未检查到SIM卡，请检查SIM卡是否插好"));
		}
	}

	private static void result(HPaySdkCallback hPaySdkCallback, HPaySdkResult hPaySdkResult) {
		if (hPaySdkCallback != null) {
			hPaySdkCallback.payResult(hPaySdkResult);
		}
	}
}
