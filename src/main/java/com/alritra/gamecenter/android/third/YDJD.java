/*
 * Wraps the GameInterface billing library. init registers a login callback whose success codes
 * store a prefixed user id, and login later forwards that id to SDKSnsLogin. thirdSDKPay bills the
 * order's msgOrderCode through doBilling; the callback queries the order on code 1 and cancels it
 * otherwise. The class also exposes more-games, music status, an exit dialog and an action-based
 * extendInterface.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

public class YDJD {

	private static Activity _act = null;
	private static String _secretKey = null;
	private static String orderId = null;
	private static SDKCallBack.Login _listener = null;
	private static String userID = null;
	private static String _paytype = "ydjd";
	private PayEventData.PayData payData;

	public void init(Activity act, String appName) {
		_act = act;

		GameInterface.initializeApp(_act, appName,
				null, "4000000000", null,
				new GameInterface.ILoginCallback() {
					public void onResult(int resultCode, String user, Object obj) {
						SDKLog.i(" Login.Result="+user);
						// Codes 1 and 2 store "gamejd:" plus the user, so user "42" becomes
						// "gamejd:42". Codes 11, 22 and 0 are only logged and leave any earlier
						// userID in place.
						if (resultCode == 2 || resultCode == 1) {
							SDKLog.i("用户登录成功 userid : " + user);
							userID = "gamejd:"+user;
						}

						if (resultCode == 22 || resultCode == 11) {
							SDKLog.i("用户登录失败");
						}
						if (resultCode == 0) {
							SDKLog.i("没有登录");
						}
					}
				});		

	}
	
	public static boolean isMusicEnabled(){
		return GameInterface.isMusicEnabled();

	}

	public static void getMoreGames(Context cnt){
		GameInterface.viewMoreGames(cnt);
	}

	/**
	 * Does nothing until the init login callback has set userID, and gives the caller no result in
	 * that case.
	 */
	public void login() {
		if(userID != null){
			SDKSnsLogin.getIns().snsLogin(userID);
		}
	}

	/**
	 * There are no null checks on the pay data, order info or chargeData; a missing msgOrderCode
	 * becomes "".
	 */
	public void thirdSDKPay(PayEventData.PayData payEventData) {

		this.payData = payEventData;
		OrderInfo orderInfo = payData.orderInfo;
		JSONObject chargeData = orderInfo.chargeData;
		String msgOrderCode = chargeData.optString("msgOrderCode");

		orderId = orderInfo.platformOrderId;
		_paytype = orderInfo.chargeType;
		pay(msgOrderCode, orderId);
	}

	/**
	 * The orderId parameter shadows the static field, so a cancel uses the id captured here even
	 * if a later payment overwrites the field. payData is still read when the callback fires.
	 */
	private void pay(final String index, final String orderId) {
		GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = null;
				switch (resultCode) {
				case 1:
					// obj is dereferenced on code 1. A value of "10" changes only the toast text;
					// the order query still runs.
					if ("10".equals(obj.toString())) {
						result = "短信计费超时";
					} else {
						result = "购买道具：[" + billingIndex + "] 成功！";
					}
					QueryOrder queryorder = new QueryOrder();
					queryorder.queryOrderStatus(payData);
					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					ActionRecord.cancelOrder(orderId, _paytype, "charge failure", 0);
					break;
				// Any code other than 1 and 2 counts as a user cancel and passes 1 to cancelOrder.
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					ActionRecord.cancelOrder(orderId, _paytype, "charge cancel", 1);
					break;
				}
				Toast.makeText(_act, result, Toast.LENGTH_SHORT).show();
			}
		};
		// The order id goes to billing with an "XX" prefix, so "123" becomes "XX123".
		GameInterface.doBilling(_act, true,true, index, "XX"+orderId,callback);
	}

	/**
	 * Reports 0 when the player confirms the exit and -1 when they cancel it.
	 */
	public void exitGame(final SDKCallBack.Exit callback) {
		GameInterface.exit(_act, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				callback.callback(0);
			}

			public void onCancelExit() {
				callback.callback(-1);
			}
		});
	}

	public void onDestroy() {
		GameInterface.exitApp();
	}

	/**
	 * Only ydjdMusicStatus answers, with code 0 and "true" or "false". ydjdShowMoreGame, unknown
	 * actions and JSON parse errors never call back; parse errors are only logged.
	 */
	public void extendInterface(String eventData, final SDKCallBack.Extend callback){			
		SDKLog.i("YDJD==>"+eventData);
		try {			

			JSONObject extendData  = new JSONObject(eventData);			
			String _extendaction = extendData.optString("action");

			if(_extendaction.equals("ydjdShowMoreGame")){
				getMoreGames(_act);
			}
			else if(_extendaction.equals("ydjdMusicStatus")){
				callback.callback(0,String.valueOf(isMusicEnabled()));
			}

		} catch (Exception e) {
			SDKLog.e(e.getLocalizedMessage(),e);
		}
	}

}
