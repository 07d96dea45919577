/*
 * Connects payments to EgamePay, but only when HPaySMSUtils.isTELECOM accepts the SIM and the flag
 * from HPayRes.getAGamePlug is not "1". initEGame runs EgamePay.init on the UI thread.
 * startEGamePay builds a parameter map in one of two forms, selected by codetype, and calls
 * EgamePay.pay. Its listener turns success, failure and cancel into an HPaySdkResult for the
 * caller and a statistics event tagged 10. The pay method's early stops report 6108 for the SIM
 * check and 6107 for the plug flag.
 */
package com.alritra.pay100.corp;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.alritra.pay100.HPaySdkCallback;
import com.alritra.pay100.HPaySdkResult;
import com.alritra.pay100.config.HPayConfig;
import com.alritra.pay100.config.HPayProtocol;
import com.alritra.pay100.config.HPaySMS;
import com.alritra.pay100.config.HPayStatcInfo;
import com.alritra.pay100.utils.HPayLOG;
import com.alritra.pay100.utils.HPayRes;
import com.alritra.pay100.utils.HPaySMSUtils;

import java.util.HashMap;
import java.util.Map;

public class HPayCodeEGame {
	/**
	 * When the SIM check or the plug flag stops the start, it is skipped with only log lines and
	 * nothing is reported to a caller.
	 */
	public static void initEGame(final Activity activity) {
		if (!HPaySMSUtils.isTELECOM(activity.getApplicationContext())) {
			HPayLOG.E("dalongTest", "sim is not telecom");
			HPayLOG.E("dalongTest", "not initEgame");
			return;
		}

		final String eGamePlug = HPayRes.getAGamePlug(activity
				.getApplicationContext());
		if (eGamePlug.equals("1")) {
			HPayLOG.E("dalongTest", "plug is not initEgame");
			return;
		}

		try {
			// runOnUiThread posts the work, so this method can return before init has run. The try
			// catches only exceptions thrown while posting, not those raised later inside run.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					long initegame1 = System.currentTimeMillis();
					EgamePay.init(activity);
					long initegame2 = System.currentTimeMillis();
					HPayLOG.E("dalongTest", "initEgame time:"
							+ (initegame2 - initegame1));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * codetype 2 selects the alias form of the request and any other value the price form. payname
	 * is only logged.
	 */
	public static void startEGamePay(final Activity activity,
			final HPaySMS hPaySMS, final String payname, final int codetype,
			final HPaySdkCallback hPaySdkCallback) {

		HPayLOG.E("dalongTest", "startEGamePay");
		if (!HPaySMSUtils.isTELECOM(activity.getApplicationContext())) {
			HPayLOG.E("dalongTest", "sim is not telecom");
			HPayLOG.E("dalongTest", "not startEgame");
			// A failed SIM check reports error 6108 to the caller and "6108" as the event detail.
			HPaySdkResult hPaySdkResult = HPayProtocol.getHPaySdkResultError(
					hPaySMS, 6108,
					"未检查到SIM卡，请检查SIM卡是否插好");
			if (hPaySdkCallback != null) {
				hPaySdkCallback.payResult(hPaySdkResult);
			}
			HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
					hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR, hPaySMS.mScheme,
					hPaySMS.mPayId, hPaySMS.mChType, hPaySMS.mChID,
					hPaySMS.mAmount, "2", String.valueOf(6108),
					10);
			return;
		}

		final String eGamePlug = HPayRes.getAGamePlug(activity
				.getApplicationContext());
		if (eGamePlug.equals("1")) {
			HPaySdkResult hPaySdkResult = HPayProtocol.getHPaySdkResultError(
					hPaySMS, 6107,
					"插件中不可支付");
			if (hPaySdkCallback != null) {
				hPaySdkCallback.payResult(hPaySdkResult);
			}
			HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
					hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR, hPaySMS.mScheme,
					hPaySMS.mPayId, hPaySMS.mChType, hPaySMS.mChID,
					hPaySMS.mAmount, "2", String.valueOf(6107),
					10);
			return;
		}

		// Integer division drops the last two digits: mAmount 650 gives 6, and 99 gives 0.
		final int price = hPaySMS.mAmount / 100;
		final String orderid = hPaySMS.mOrderidHR;

		HPayLOG.E("dalongTest", "price:" + price);
		HPayLOG.E("dalongTest", "orderid:" + orderid);
		HPayLOG.E("dalongTest", "payname:" + payname);

		// Read from the shared HPayConfig at call time; only the alias form sends it.
		String userid = HPayConfig.mUserId;
		HPayLOG.E("dalongTest", "userid:" + userid);

		final HashMap<String, String> payParams = new HashMap<String, String>();
		HPayLOG.E("dalongTest", "codetype:" + codetype);
		// Both forms send orderid as cpParams. The alias form adds userId and sets toolsAlias to
		// mCorpFeeCode. The price form sends toolsPrice instead, for example "6" when mAmount is
		// 650.
		if (codetype == 2) {
			String corpfeecode = hPaySMS.mCorpFeeCode;
			HPayLOG.E("dalongTest", "corpfeecode:" + corpfeecode);
			payParams.put("cpParams", orderid);
			payParams.put("userId", userid);
			payParams.put("toolsAlias", corpfeecode);
		} else {
			payParams.put("cpParams", orderid);
			payParams.put("toolsPrice", String.valueOf(price));
		}

		EgamePay.pay(activity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				// toString is called on params directly, so this assumes the SDK never passes
				// null.
				HPayLOG.E("dalongTest", "EGame paysuccess:" + params.toString());
				HPaySdkResult hPaySdkResult = HPayProtocol
						.getHPaySdkResultSuccess(hPaySMS);
				if (hPaySdkCallback != null) {
					hPaySdkCallback.payResult(hPaySdkResult);
				}
				HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
						hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
						hPaySMS.mScheme, hPaySMS.mPayId, hPaySMS.mChType,
						hPaySMS.mChID, hPaySMS.mAmount, "1", "",
						10);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				HPayLOG.E("dalongTest", "Egame failed params:" + params.toString());
				HPayLOG.E("dalongTest", "Egame failed errorInt:" + errorInt);
				// The SDK's errorInt becomes the result code and the event detail, while the
				// message is the same fixed text for every failure.
				HPaySdkResult hPaySdkResult2 = HPayProtocol
						.getHPaySdkResultError(hPaySMS, errorInt, "系统繁忙");
				if (hPaySdkCallback != null) {
					hPaySdkCallback.payResult(hPaySdkResult2);
				}
				HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
						hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
						hPaySMS.mScheme, hPaySMS.mPayId, hPaySMS.mChType,
						hPaySMS.mChID, hPaySMS.mAmount, "2",
						String.valueOf(errorInt),
						10);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				HPayLOG.E("dalongTest", "Egame cancel:" + params.toString());
				HPaySdkResult hPaySdkResult3 = HPayProtocol
						.getHPaySdkResultCancel(hPaySMS);
				if (hPaySdkCallback != null) {
					hPaySdkCallback.payResult(hPaySdkResult3);
				}
				// Cancels go to ActionEvent7 with status "1", using its order of channel fields
				// before scheme and pay id.
				HPayStatcInfo.ActionEvent7(activity.getApplicationContext(),
						hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
						hPaySMS.mChType, hPaySMS.mChID, hPaySMS.mScheme,
						hPaySMS.mPayId, hPaySMS.mAmount, "1", "",
						10);
			}
		});
	}
}
