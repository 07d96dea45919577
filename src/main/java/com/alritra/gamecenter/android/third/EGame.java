/*
 * Routes a platform order to the EgamePay SDK and turns the SDK's outcome into order follow-ups.
 * init must run first, because it stores the activity in the static field that pay, showMoreGame
 * and exitGame use. thirdSDKPay keeps the order on the instance and its charge type in a static
 * field, then pay builds the SDK request on the UI thread. Success triggers an order status query,
 * while failure or cancel records a cancelled order with a distinguishing code.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.model.PhoneInfo;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.util.HashMap;
import java.util.Map;

public class EGame{
	private static Activity _act=null;
	private PayEventData.PayData payData;
	/**
	 * Static, so the charge type of the latest order is shared across instances and used in cancel
	 * records.
	 */
	private static String _paytype="aigame";
	
	public void init(final Activity act) {
		_act = act;
		EgamePay.init(_act);
	}

	
	/**
	 * Only writes the configured aigame_appID to the config log; no SDK call is made.
	 */
	public void login() {
		SDKBufDir.writeConfigLog("aigame usersdk config info: {aigame_appId:"
					+ SDKWrapper.getInstance().getStringData("aigame_appID") + "}");
	}

	
	public void thirdSDKPay(PayEventData.PayData payData) {
		this.payData=payData;
		OrderInfo orderInfo = payData.orderInfo;
		String price = orderInfo.chargeTotal;
		_paytype = orderInfo.chargeType;
		String orderPlatformId = orderInfo.platformOrderId;
		String goodName = orderInfo.buttonName;
		pay(orderPlatformId, price, goodName);
	}
	
	private void pay(final String orderId, final String money, String goodName){
		_act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PhoneInfo phoneInfo = SDKWrapper.getInstance().getPhoneInfo();
				// Payment goes ahead only when the phone info reports the "chinaTelecom" type; a
				// null phone info or any other type just shows a toast.
				if(phoneInfo!= null && phoneInfo.getPhoneType().equals("chinaTelecom")){
					HashMap<String, String> payParams = new HashMap<String, String>();
					// The price is sent as toolsPrice and the platform order id as cpParams.
					payParams.put("toolsPrice", money);
					payParams.put("cpParams", orderId);
					EgamePay.pay(_act, payParams, new EgamePayListener() {
						public void paySuccess(Map<String, String> params) {
							SDKToast.Toast("支付成功");
							SDKLog.i("EGame Pay Succ = " + params.toString());
							QueryOrder queryorder = new QueryOrder();
							// Uses the payData field, which the next thirdSDKPay call replaces.
							queryorder.queryOrderStatus(payData);
						}

						public void payFailed(Map<String, String> params,int errorInt) {
							SDKToast.Toast("支付失败");
							SDKLog.i("EGame pay failed, errCode - " + errorInt + " and errStr - " + params.toString());
							// Failure code -207 is recorded with status 2 and any other failure
							// code with 0; user cancellation below uses 1.
							if (errorInt == -207){
								ActionRecord.cancelOrder(orderId, _paytype, "errCode="+errorInt,
										2);
							}else{
								ActionRecord.cancelOrder(orderId, _paytype, "errCode="+errorInt,
										0);
							}
						}

						public void payCancel(Map<String, String> params) {
							SDKLog.i("EGame支付取消 = " + params.toString());
							ActionRecord.cancelOrder(orderId, _paytype, "cancel pay",
									1);
						}
					});
				}else{
					SDKToast.Toast("非电信手机");
				}
			}
		});
	}
	

	public void showMoreGame() {
		EgamePay.moreGame(_act);
	}

	public void exitGame(final SDKCallBack.Exit callback) {
		EgamePay.exit(_act, new EgameExitListener() {
			@Override
			public void exit() {
				// The caller receives 0 from the exit callback and -1 from cancel.
				callback.callback(0);
			}
			
			@Override
			public void cancel() {
				callback.callback(-1);
			}
		});
	}

	
}
