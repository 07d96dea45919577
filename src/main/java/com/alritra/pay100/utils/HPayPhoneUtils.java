/*
 * Collects device, build, SIM and app facts for the payment code, reading the platform fresh on
 * each call with no shared state between methods. Text taken from Build fields is URL-encoded as
 * UTF-8, so it can go straight into a query string, and most getters catch their failures and fall
 * back to an empty string or zero. The telephony getters fetch TelephonyManager from the given
 * Context and return their empty default when the service is absent. getScreenPix combines the two
 * display getters, and getCpuInfo parses the first two lines of /proc/cpuinfo.
 */
package com.alritra.pay100.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HPayPhoneUtils {

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getPhoneModel() {
		String model = "";
		try {
			model = Build.MODEL;
			// URLEncoder turns spaces into '+' and escapes other reserved characters, so a model
			// "Mi 9 SE" comes back as "Mi+9+SE"; if encoding throws, the result is reset to "".
			model = URLEncoder.encode(model, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			model = "";
		}
		return model;
	}

	/**
	 * 获取接口版本
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		int version = 0;
		try {
			// The API level is returned as an int, such as 28, while getSDKVersion returns the
			// platform's older string form of the same level.
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取APP版本
	 * 
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// Looks up this app's own package info with flags 0; any failure leaves versionCode at
			// 0, so callers get 0 instead of an exception.
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取APP版本
	 * 
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// Same lookup as getAppVersionCode but reads versionName; a failed lookup yields "".
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取包名
	 * 
	 * @return
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 显示宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int displayWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 显示高度
	 * 
	 * @param context
	 * @return
	 */
	public static int displayHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 获取分辨率
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreenPix(Context context) {
		// Width always comes first, so a 1080 by 1920 display gives "1080*1920".
		StringBuilder sb = new StringBuilder();
		sb.append(displayWidth(context)).append("*")
				.append(displayHeight(context));
		return sb.toString();
	}

	/**
	 * 获取设备号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		String deviceId = "";
		try {
			// getSystemService can return null, so this and the other telephony getters check for
			// it and return their empty default.
			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			if (null == telephonyManager)
				return deviceId;
			// Unlike getIMSI and getICCID, this value is neither null-checked nor trimmed, so
			// whatever getDeviceId returns is passed on; a thrown exception, such as a
			// SecurityException without the phone permission, leaves "" in place.
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * getIMSI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context) {
		String IMSI = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			if (null == telephonyManager)
				return IMSI;
			IMSI = telephonyManager.getSubscriberId();
			// A null subscriber id becomes "", and a present one is trimmed of surrounding
			// whitespace before being returned.
			if (null == IMSI) {
				return "";
			}
			IMSI = IMSI.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return IMSI;
	}

	/**
	 * ICCID
	 * 
	 * @param context
	 * @return
	 */
	public static String getICCID(Context context) {
		String iccid = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			if (null == telephonyManager)
				return iccid;
			iccid = telephonyManager.getSimSerialNumber();
			// Same null-to-empty and trim rules as getIMSI, applied to the SIM serial number.
			if (null == iccid) {
				return "";
			}
			iccid = iccid.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iccid;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModelNumber() {
		// Returns the same URL-encoded Build.MODEL as getPhoneModel.
		String model = "";
		try {
			model = Build.MODEL;
			model = URLEncoder.encode(model, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			model = "";
		}
		return model;
	}

	/**
	 * 获取系统版本号
	 * 
	 * @return
	 */
	public static String getAndroidVersion() {
		String androidver = "";
		try {
			androidver = Build.VERSION.RELEASE;
			// A release string such as "8.1.0" passes through encoding unchanged, since URLEncoder
			// leaves digits and dots as they are.
			androidver = URLEncoder.encode(androidver, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			androidver = "";
		}
		return androidver;
	}

	/**
	 * 获取商标
	 * 
	 * @return
	 */
	public static String getBrand() {
		String brand = "";
		try {
			brand = Build.BRAND;
			brand = URLEncoder.encode(brand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			brand = "";
		}
		return brand;
	}

	/**
	 * 制造商
	 * 
	 * @return
	 */
	public static String getFirm() {
		String firm = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			// The literal "unknown" in any letter case counts as no value, so a device reporting
			// "Unknown" gives ""; encoding is skipped when the string is empty.
			if (manufacturer == null
					|| manufacturer.equalsIgnoreCase("unknown")) {
				manufacturer = "";
			}
			if (!TextUtils.isEmpty(manufacturer)) {
				manufacturer = URLEncoder.encode(manufacturer, "utf-8");
			}
			firm = manufacturer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firm;
	}

	/**
	 * 获取编译时间号
	 * 
	 * @return
	 */
	public static String getBuildNumber() {
		String buildnum = "";
		try {
			buildnum = Build.DISPLAY;
			buildnum = URLEncoder.encode(buildnum, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			buildnum = "";
		}
		return buildnum;
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return
	 */
	public static String getSDKVersion() {
		// Unlike the other Build getters here, this value is returned without URL encoding.
		return Build.VERSION.SDK;
	}

	/**
	 * 获取短信中心号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getSmsCenter(Context context) {
		String centersms = "";
		HPayLOG.E("hpayTest", "centersms:" + centersms);
		return centersms;
	}

	/**
	 * 获取手机本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNum(Context context) {
		String phonenum = "";
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			if (null == telephonyManager)
				return phonenum;
			phonenum = telephonyManager.getLine1Number();
			// A null line number becomes "", and any value starting with "0000", such as
			// "0000123", is also cleared to "".
			if (phonenum == null)
				phonenum = "";
			if (!TextUtils.isEmpty(phonenum) && phonenum.startsWith("0000")) {
				phonenum = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phonenum;
	}

	/**
	 * 读取CPU信息
	 * 
	 * @return 0-cpu型号 1-cpu频率
	 */
	public static String[] getCpuInfo() {
		String cpuInfoFile = "/proc/cpuinfo";// 系统CPU信息文件
		String line = "";
		String[] cpuInfo = { "", "" };
		String[] fields;
		try {
			FileReader fr = new FileReader(cpuInfoFile);
			BufferedReader reader = new BufferedReader(fr, 8192);
			// The first line is split on runs of whitespace and every field from index 2 on is
			// appended with a trailing space, so "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 ",
			// with the label and colon skipped.
			fields = reader.readLine().split("\\s+");
			for (int i = 2; i < fields.length; i++) {
				cpuInfo[0] = cpuInfo[0] + fields[i] + " ";// 取出CPU核心型号，即第三关键字---Name后面所写型号
			}
			line = reader.readLine();// 取得下一行数据
			// The third field of the second line is taken as the frequency, so "BogoMIPS : 38.40"
			// gives "38.40"; an IOException leaves both slots as far as they had been filled.
			fields = line.split("\\s+");
			cpuInfo[1] += fields[2];// CPU频率
			reader.close();
		} catch (IOException e) {
		} // IO异常捕获
		return cpuInfo;
	}
}
