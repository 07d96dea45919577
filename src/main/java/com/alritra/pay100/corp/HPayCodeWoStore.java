/*
 * Routes payments to the Utils singleton from com.unicom.dcLoader. initWoStore calls initSDK with
 * a listener that only logs what it receives. startWoStorePay passes the fee code, a month type of
 * "0", the order id and a new HPayWoStoreResultListener to payOnline. That listener maps the
 * returned flag to an HPaySdkResult and a statistics event tagged 9. No HPayConfig switch is
 * checked here; only a plug flag of "1" blocks either method.
 */
package com.alritra.pay100.corp;

import android.app.Activity;
import android.content.Context;

import com.alritra.pay100.HPaySdkCallback;
import com.alritra.pay100.HPaySdkResult;
import com.alritra.pay100.config.HPayProtocol;
import com.alritra.pay100.config.HPaySMS;
import com.alritra.pay100.config.HPayStatcInfo;
import com.alritra.pay100.utils.HPayLOG;
import com.alritra.pay100.utils.HPayRes;
import com.unicom.dcLoader.Utils;

public class HPayCodeWoStore {
	/**
	 * Passes the given context straight to initSDK. Nothing is reported to a caller, even when the
	 * plug flag skips the start or an exception is printed.
	 */
	public static void initWoStore(Context context) {
		final String woStorePlug = HPayRes
				.getWoStorePlug(context.getApplicationContext());
		if (woStorePlug.equals("1")) {
			HPayLOG.E("dalongTest", "plug is not initWoStore");
			return;
		}

		try {
			HPayLOG.E("dalongTest", "initWoStore");
			Utils.getInstances().initSDK(context,
					new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String paycode, int flag, int flag2,
								String error) {
							HPayLOG.E("dalongTest", "init wosdk:" + "paycode:"
									+ paycode + "flag:" + flag + "flag2:" + flag2
									+ "error:" + error);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startWoStorePay(final Activity activity,
			final HPaySMS hPaySMS, final HPaySdkCallback hPaySdkCallback) {
		HPayLOG.E("dalongTest", "startWoStorePay");
		String wostorePlug = HPayRes.getWoStorePlug(activity
				.getApplicationContext());
		// A plug flag of "1" reports error 6107 to the caller and "6107" as the event detail.
		if (wostorePlug.equals("1")) {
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
					9);
			return;
		}
		try {
			final String paycode = hPaySMS.mCorpFeeCode;
			// Every call sends the same month type, "0".
			final String monthType = "0";
			final String orderid = hPaySMS.mOrderidHR;

			HPayLOG.E("dalongTest", "paycode:" + paycode);
			HPayLOG.E("dalongTest", "orderid:" + orderid);

			Utils.getInstances().payOnline(activity, paycode, monthType,
					orderid, new HPayWoStoreResultListener(activity, hPaySMS,
							hPaySdkCallback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the activity, order and callback of a single payOnline call, so that PayResult reports
	 * against that same order. startWoStorePay creates a new instance for each payment.
	 */
	public static class HPayWoStoreResultListener implements
			Utils.UnipayPayResultListener {
		private Activity mActivity = null;
		private HPaySMS mHPaySMS = null;
		private HPaySdkCallback mHPaySdkCallback = null;

		public HPayWoStoreResultListener(Activity activity, HPaySMS hPaySMS,
				HPaySdkCallback hPaySdkCallback) {
			this.mActivity = activity;
			this.mHPaySMS = hPaySMS;
			this.mHPaySdkCallback = hPaySdkCallback;
		}

		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			HPayLOG.E("dalongTest", "wo store paycode:" + paycode);
			HPayLOG.E("dalongTest", "wo store flag:" + flag);
			HPayLOG.E("dalongTest", "wo store flag2:" + flag2);
			HPayLOG.E("dalongTest", "wo store error:" + error);

			// 1 = success, 2 = failure, 3 = cancelled
			switch (flag) {
			case 1:
				HPaySdkResult hPaySdkResult = HPayProtocol
						.getHPaySdkResultSuccess(mHPaySMS);
				if (mHPaySdkCallback != null) {
					mHPaySdkCallback.payResult(hPaySdkResult);
				}
				HPayStatcInfo.ActionEvent6(mActivity.getApplicationContext(),
						mHPaySMS.mOrderidAPP, mHPaySMS.mOrderidHR,
						mHPaySMS.mScheme, mHPaySMS.mPayId, mHPaySMS.mChType,
						mHPaySMS.mChID, mHPaySMS.mAmount, "1", "",
						9);
				break;
			case 2:
				HPaySdkResult hPaySdkResult2 = HPayProtocol
						.getHPaySdkResultError(mHPaySMS, flag2, error);
				if (mHPaySdkCallback != null) {
					mHPaySdkCallback.payResult(hPaySdkResult2);
				}
				HPayStatcInfo.ActionEvent6(mActivity.getApplicationContext(),
						mHPaySMS.mOrderidAPP, mHPaySMS.mOrderidHR,
						mHPaySMS.mScheme, mHPaySMS.mPayId, mHPaySMS.mChType,
						mHPaySMS.mChID, mHPaySMS.mAmount, "2",
						String.valueOf(flag2),
						9);
				break;
			case 3:
				HPaySdkResult hPaySdkResult3 = HPayProtocol
						.getHPaySdkResultCancel(mHPaySMS);
				if (mHPaySdkCallback != null) {
					mHPaySdkCallback.payResult(hPaySdkResult3);
				}
				// ActionEvent7 takes mChType and mChID before mScheme and mPayId.
				HPayStatcInfo.ActionEvent7(mActivity.getApplicationContext(),
						mHPaySMS.mOrderidAPP, mHPaySMS.mOrderidHR,
						mHPaySMS.mChType, mHPaySMS.mChID, mHPaySMS.mScheme,
						mHPaySMS.mPayId, mHPaySMS.mAmount, "1", "",
						9);
				break;
			// Any flag other than 1, 2 or 3 is only logged; neither the callback nor a statistics
			// event is triggered.
			default:
				break;
			}
		}
	}
}
