/*
 * Reads configuration values for the payment code from string resources that the host app declares
 * by name, such as merchant, app and channel ids, contact text, orientation and plug flags. Each
 * getter resolves its name through getIdByName against the application package, loads the string,
 * keeps a preset default if anything in that lookup throws, and logs the result. The four plug
 * getters also turn an empty result into "0", so they never return an empty string. No state is
 * kept, so each call repeats the lookup.
 */
package com.alritra.pay100.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class HPayRes {

	/**
	 * 获取merchant_id 商户id
	 * 
	 * @param context
	 * @return
	 */
	public static String getMerId(Context context) {
		String merid = "";
		try {
			// getIdByName yields 0 for a missing name, and getString(0) then throws, so the catch
			// keeps merid at "" instead of failing; the value is logged either way.
			int merid_stringid = getIdByName(context, "string", "hpay_merid");
			merid = context.getString(merid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "merid:" + merid);
		return merid;
	}

	/**
	 * 获取app_id 商户应用id
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppId(Context context) {
		String appid = "";
		try {
			int appid_stringid = getIdByName(context, "string", "hpay_appid");
			appid = context.getString(appid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "appid:" + appid);
		return appid;
	}

	/**
	 * 获取channel_id 渠道号
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		String channelid = "";
		try {
			// Same lookup-and-default pattern as getMerId, here for the hpay_channelid resource.
			int channelid_stringid = getIdByName(context, "string","hpay_channelid");
			channelid = context.getString(channelid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "channelid:" + channelid);
		return channelid;
	}

	/**
	 * 获取app_name 游戏名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		String appName = "";
		try {
			// Resolved in the application's package, so the host app's own app_name string is the
			// one returned.
			int appName_stringid = getIdByName(context, "string","app_name");
			appName = context.getString(appName_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "appName:" + appName);
		return appName;
	}
	
	/**
	 * 获取客服电话
	 * @param context
	 * @return
	 */
	public static String getKfPhone(Context context) {
		String kfPhone = "";
		try {
			// A missing woStore_telephone resource leaves the result at "", and the same holds for
			// woStore_company in getCpName.
			int kfPhone_stringid = getIdByName(context, "string","woStore_telephone");
			kfPhone = context.getString(kfPhone_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "kfPhone:" + kfPhone);
		return kfPhone;
	}
	
	/**
	 * 获取账号运营方
	 * @param context
	 * @return
	 */
	public static String getCpName(Context context) {
		String cpname = "";
		try {
			int cpname_stringid = getIdByName(context, "string","woStore_company");
			cpname = context.getString(cpname_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "cpname:" + cpname);
		return cpname;
	}
	
	
	
	/**
	 * 获取屏幕方向
	 * 
	 * @param context
	 * @return
	 */
	public static String getOrientation(Context context) {
		// The default is "0" here, so an app that declares no hpay_orientation string gets "0"
		// rather than "".
		String orientation = "0";
		try {
			int orientation_stringid = getIdByName(context, "string","hpay_orientation");
			orientation = context.getString(orientation_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "orientation:" + orientation);
		return orientation;
	}

	/**
	 * 获取弱网皮肤
	 * 
	 * @param context
	 * @return
	 */
	public static String getMMWeakSkin(Context context) {
		// The default is "1", unlike the "" or "0" defaults of the other getters in this class.
		String skin_string = "1";
		try {
			int skin_stringid = getIdByName(context, "string","weakChinaMobile_skin");
			skin_string = context.getString(skin_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "skin_string:" + skin_string);
		return skin_string;
	}

	/**
	 * 获取弱网app
	 * 
	 * @param context
	 * @return
	 */
	public static String getMMAppID(Context context) {
		String appid_string = "";
		try {
			int appid_stringid = getIdByName(context, "string","weakChinaMobile_appID");
			appid_string = context.getString(appid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HPayLOG.E("hpayTest", "appid_string:" + appid_string);
		return appid_string;
	}

	/**
	 * 获取弱网appkey
	 * 
	 * @param context
	 * @return
	 */
	public static String getMMAppKey(Context context) {
		String appkey_string = "";
		try {
			int appkey_stringid = getIdByName(context, "string","weakChinaMobile_appKey");
			appkey_string = context.getString(appkey_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only whether a key was found is logged, as true or false, so the key text itself never
		// appears in the log.
		HPayLOG.E("hpayTest", "appkey_string loaded:" + !TextUtils.isEmpty(appkey_string));
		return appkey_string;
	}
	
	/**
	 * 获取弱网支付方式
	 * @param context
	 * @return
	 */
	public static String getMMPlug(Context context){
		String mmplug = "";
		try {
			int mmid_stringid = getIdByName(context, "string","hpay_mm_plug");
			mmplug = context.getString(mmid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// TextUtils.isEmpty covers both a missing resource, which left mmplug as "", and a
		// resource declared with an empty value, so either case returns "0".
		if(TextUtils.isEmpty(mmplug)){
			mmplug = "0";
		}
		HPayLOG.E("hpayTest", "mmplug:" + mmplug);
		return mmplug;
	}
	
	/**
	 * 获取联通游戏支付方式
	 * @param context
	 * @return
	 */
	public static String getCGamePlug(Context context){
		String cgameplug = "";
		try {
			int cgameid_stringid = getIdByName(context, "string","hpay_cgame_plug");
			cgameplug = context.getString(cgameid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same empty-to-"0" rule as getMMPlug.
		if(TextUtils.isEmpty(cgameplug)){
			cgameplug = "0";
		}
		HPayLOG.E("hpayTest", "cgameplug:" + cgameplug);
		return cgameplug;
	}
	
	/**
	 * 获取联通WO商店支付方式
	 * @param context
	 * @return
	 */
	public static String getWoStorePlug(Context context){
		String wostoreplug = "";
		try {
			int wostoreid_stringid = getIdByName(context, "string","hpay_wostore_plug");
			wostoreplug = context.getString(wostoreid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same empty-to-"0" rule as getMMPlug.
		if(TextUtils.isEmpty(wostoreplug)){
			wostoreplug = "0";
		}
		HPayLOG.E("hpayTest", "wostoreplug:" + wostoreplug);
		return wostoreplug;
	}
	
	/**
	 * 获取电信游戏支付方式
	 * @param context
	 * @return
	 */
	public static String getAGamePlug(Context context){
		String agameplug = "";
		try {
			int agameid_stringid = getIdByName(context, "string","hpay_agame_plug");
			agameplug = context.getString(agameid_stringid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same empty-to-"0" rule as getMMPlug.
		if(TextUtils.isEmpty(agameplug)){
			agameplug = "0";
		}
		HPayLOG.E("hpayTest", "agameplug:" + agameplug);
		return agameplug;
	}

	/**
	 * Looks up a resource id by type name, such as "string", and entry name, using the application
	 * context and its package name, so a resource the host app declares is found even when an
	 * Activity context is passed; getIdentifier returns 0 when no such resource exists, and each
	 * caller relies on getString then throwing.
	 */
	public static int getIdByName(Context context, String type, String name) {
		Resources res = context.getApplicationContext().getResources();
		int resId = res.getIdentifier(name, type, context
				.getApplicationContext().getPackageName());
		return resId;
	}
}
