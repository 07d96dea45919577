/*
 * Connects the payment flow to the GameInterface billing SDK. initCMGame starts the SDK, and
 * startCMGamePay runs one purchase and turns the SDK's result code into an HPaySdkResult for the
 * caller plus a statistics event. Both methods stop early when HPayConfig.mIsInitCMGame is false
 * or the plug flag from HPayRes.getCGamePlug equals "1". In the pay path, each early stop still
 * sends error 6107 to the callback and records a failure event. Every statistics event in this
 * class carries the tag 7.
 */
package com.alritra.pay100.corp;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.alritra.pay100.HPaySdkCallback;
import com.alritra.pay100.HPaySdkResult;
import com.alritra.pay100.config.HPayConfig;
import com.alritra.pay100.config.HPayProtocol;
import com.alritra.pay100.config.HPaySMS;
import com.alritra.pay100.config.HPayStatcInfo;
import com.alritra.pay100.utils.HPayLOG;
import com.alritra.pay100.utils.HPayRes;

public class HPayCodeCMGame {
	/**
	 * Gives no result and calls back to no one, so a skipped or failed start shows only in the
	 * log. Any exception from the SDK is printed and swallowed here.
	 */
	public static void initCMGame(final Activity activity) {
		if (!HPayConfig.mIsInitCMGame) {
			HPayLOG.E("dalongTest", "server is not initCMGame");
			return;
		}

		// equals is called directly on the returned value, so getCGamePlug must not return null.
		final String cGamePlug = HPayRes.getCGamePlug(activity
				.getApplicationContext());
		if (cGamePlug.equals("1")) {
			HPayLOG.E("dalongTest", "plug is not initCMGame");
			return;
		}

		try {
			HPayLOG.E("dalongTest", "start initCMGame");
			long timeCmgame1 = System.currentTimeMillis();
			String mAppName = HPayRes.getAppName(activity
					.getApplicationContext());
			String mPhone = HPayRes.getKfPhone(activity
					.getApplicationContext());

			// Passes the app name and service phone read through HPayRes, and null for the other
			// three slots.
			GameInterface.initializeApp(activity, mAppName, null, mPhone, null,
					null);
			long timeCmgame2 = System.currentTimeMillis();
			HPayLOG.E("dalongTest", "timeCmgame2-timeCmgame1:"
					+ (timeCmgame2 - timeCmgame1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The outcome arrives later through hPaySdkCallback, not as a return value. The callback may
	 * be null, but activity and hPaySMS must not be, because their fields are read on every path.
	 */
	public static void startCMGamePay(final Activity activity,
			final HPaySMS hPaySMS, final HPaySdkCallback hPaySdkCallback) {
		HPayLOG.E("dalongTest", "startCMGamePay");
		if (!HPayConfig.mIsInitCMGame) {
			HPayLOG.E("dalongTest", "server is not startCMGame");
			// When the server switch is off, the caller gets error 6107, and ActionEvent6 records
			// status "2" with "6107" as its detail.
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
					7);
			return;
		}

		final String cGamePlug = HPayRes.getCGamePlug(activity
				.getApplicationContext());
		// Same reporting as the branch above, this time triggered by the local plug flag.
		if (cGamePlug.equals("1")) {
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
					7);
			return;
		}
		// mCorpFeeCode is the billing index and mOrderidHR the order id sent to doBilling. Both
		// are only logged here, never checked.
		final String billingIndex = hPaySMS.mCorpFeeCode;
		final String orderid = hPaySMS.mOrderidHR;

		HPayLOG.E("dalongTest", "billingIndex:" + billingIndex);
		HPayLOG.E("dalongTest", "orderid:" + orderid);

		// The billingIndex parameter shadows the local of the same name, so the result messages
		// use the index the SDK reports back.
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				// 1 = success, 2 = failure, anything else = cancelled
				switch (resultCode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";
					HPayLOG.E("dalongTest", "result:" + result);

					HPaySdkResult hPaySdkResult = HPayProtocol
							.getHPaySdkResultSuccess(hPaySMS);
					if (hPaySdkCallback != null) {
						hPaySdkCallback.payResult(hPaySdkResult);
					}
					if (obj != null) {
						HPayLOG.E("dalongTest", "successmsg:" + obj.toString());
					}

					// Records a success as status "1" with an empty detail.
					HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
							hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
							hPaySMS.mScheme, hPaySMS.mPayId, hPaySMS.mChType,
							hPaySMS.mChID, hPaySMS.mAmount, "1", "",
							7);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					HPayLOG.E("dalongTest", "result:" + result);
					// Stays "" when obj is null, so the error result and the event then carry an
					// empty message. The code is always 6106, whatever reason the SDK gives.
					String failmsg = "";
					if (obj != null) {
						failmsg = obj.toString();
						HPayLOG.E("dalongTest", "failmsg:" + failmsg);
					}
					HPaySdkResult hPaySdkResult2 = HPayProtocol
							.getHPaySdkResultError(hPaySMS, 6106, failmsg);
					if (hPaySdkCallback != null) {
						hPaySdkCallback.payResult(hPaySdkResult2);
					}

					HPayStatcInfo.ActionEvent6(activity.getApplicationContext(),
							hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
							hPaySMS.mScheme, hPaySMS.mPayId, hPaySMS.mChType,
							hPaySMS.mChID, hPaySMS.mAmount, "2", failmsg,
							7);
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					// Any resultCode other than 1 or 2, for example 0 or 3, lands here and is
					// reported to the caller as a cancel.
					HPaySdkResult hPaySdkResult3 = HPayProtocol
							.getHPaySdkResultCancel(hPaySMS);
					if (hPaySdkCallback != null) {
						hPaySdkCallback.payResult(hPaySdkResult3);
					}
					if (obj != null) {
						HPayLOG.E("dalongTest", "cancelmsg:" + obj.toString());
					}
					// ActionEvent7 takes mChType and mChID before mScheme and mPayId, the reverse
					// of ActionEvent6's order.
					HPayStatcInfo.ActionEvent7(activity.getApplicationContext(),
							hPaySMS.mOrderidAPP, hPaySMS.mOrderidHR,
							hPaySMS.mChType, hPaySMS.mChID, hPaySMS.mScheme,
							hPaySMS.mPayId, hPaySMS.mAmount, "1", "",
							7);
					break;
				}
			}
		};

		HPayLOG.E("dalongTest", "doBilling");
		// Returns once the purchase has started; the outcome comes later through payCallback.
		GameInterface.doBilling(activity, true, true, billingIndex, orderid,
				payCallback);
	}
}
