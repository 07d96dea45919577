/*
 * Hooks the unipay library into the app lifecycle and runs its online payments.
 * onAttachBaseContext installs unipay, and loadApplication then builds the library's own
 * Application class by reflection and attaches it to the base context; onApplicationCreate later
 * forwards onCreate to that instance. thirdSDKPay reads codes from the order's chargeData, pay
 * runs payOnline on the UI thread, and PayResultListener turns the result flag into an order query
 * or a cancel record.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.unipay;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class WoStore {

	private static Activity _act;
	/**
	 * Non-null once loadApplication succeeds; it guards against loading twice and gates the
	 * onCreate forwarding.
	 */
	public static Application mApplication;
	public static String mApplicationName = "com.unicom.dcLoader.UnicomApplication";

	private static String _paytype = "liantong.wo";
	private static String orderPlatformId;
	private PayEventData.PayData payData;

	/**
	 * Any failure is printed and swallowed, leaving mApplication null, so onApplicationCreate then
	 * does nothing.
	 */
	public void loadApplication(Context baseContext) {
		SDKLog.i("loadApplication");
		if (mApplication != null)
			return;
		try {
			ClassLoader cl = baseContext.getClassLoader();
			Class<?> application = cl.loadClass(mApplicationName);

			mApplication = (Application) application.newInstance();
			// Application's attach(Context) is reached through reflection, and setAccessible lets
			// the call go through whatever its access level.
			Method attach = Application.class.getDeclaredMethod("attach",Context.class);
			attach.setAccessible(true);
			attach.invoke(mApplication, baseContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onAttachBaseContext(Context base, Application app) {
		SDKLog.i("onAttachBaseContext");
		// While mApplication is null, each call installs unipay again and retries the load, for
		// example after an earlier load failed.
		if (mApplication == null)
		{
			unipay.install(app, base);
			loadApplication(base);
		}
	}

	public void onApplicationCreate(Application app) {
		if (mApplication != null) {
			SDKLog.i("onApplicationCreate");
			mApplication.onCreate();
		}
	}

	public void init(Activity act) {

		_act = act;
	}

	/**
	 * There are no null checks: a null payData, orderInfo or chargeData throws here.
	 */
	public void thirdSDKPay(PayEventData.PayData payEventData) {

		this.payData = payEventData;

		OrderInfo orderInfo = payData.orderInfo;

		String price = orderInfo.chargeTotal;
		_paytype = orderInfo.chargeType;
		JSONObject chargeData = orderInfo.chargeData;
		String msgOrderCode = chargeData.optString("msgOrderCode");
		String orderProdCode = chargeData.optString("orderProdCode");
		String orderProdName = chargeData.optString("orderProdName");
		String montyType = chargeData.optString("montyType");
		// optString returns "" for a missing key, so an absent montyType falls back to "1".
		if(montyType == null || montyType.equals("")){
			montyType = "1";
		}
		orderPlatformId = orderInfo.platformOrderId;
		SDKLog.d("woStore thirdSDKPay is execute");

		// Prefixes ten zeros, so platform id "123" is sent as "0000000000123". Cancels still use
		// the unprefixed id.
		final String order = "0000000000" + orderPlatformId;
		pay(msgOrderCode,orderProdCode,montyType,orderProdName,price, order);
	}

	private void pay(final String payCode, final String payCodeThird,
			final String montyType, final String goodsName, final String price,final String order){
		SDKLog.d("ThirdSDK", "woStore pay is execute");
		_act.runOnUiThread(new Runnable() {

			public void run() {
				SDKBufDir.writeConfigLog("wostore pay info: {msgOrderCode:"+ payCode
						+ " orderProdCode:"+ payCodeThird
						+ " goodsName:"+ goodsName 
						+ " price:"+price+"}");
				// Sends only the last three characters, so "ABC0012" becomes "012"; a code shorter
				// than three characters throws on the UI thread.
				String paydcode = payCodeThird.substring(payCodeThird.length() - 3);
				SDKLog.i("wostore", "paycode=" + paydcode + " orderpaycode=" + payCodeThird);
				Utils.getInstances().payOnline(_act, paydcode, montyType, order, new PayResultListener());
			}
		});
	}

	private class PayResultListener implements Utils.UnipayPayResultListener {

		/**
		 * The error text is toasted for every flag, including success. flag2 is only logged, and
		 * flags other than 1, 2 and 3 record nothing.
		 */
		public void PayResult(String paycode, int flag, int flag2, String error) {
			SDKLog.i("paycode = " + paycode + "--flag = " + flag + "--flag2 = " + flag2 + "--error=" + error);
			SDKToast.Toast(error);
			switch (flag) {
			case 1:// 支付成功
				QueryOrder queryorder = new QueryOrder();
				queryorder.queryOrderStatus(payData);
				break;

			case 2:// 支付失败
				ActionRecord.cancelOrder(orderPlatformId, _paytype, error, 0);
				break;

			case 3:// 取消支付
				ActionRecord.cancelOrder(orderPlatformId, _paytype, error, 1);
				break;

			default:
				break;
			}
		}
	}
}
