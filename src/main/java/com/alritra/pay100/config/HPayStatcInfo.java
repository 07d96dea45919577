package com.alritra.pay100.config;

import android.content.Context;

import com.alritra.pay100.utils.HPayLOG;
import com.alritra.pay100.utils.HPayRes;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Pay statistics: a GET to the setting hpay_statc_url on a background thread. A failure is only
 * logged.
 */
public class HPayStatcInfo {
	public static void ActionEvent6(Context context, String orderidAPP, String orderidHR,
			String scheme, String payId, String chType, String chID, int amount,
			String status, String msg, int channel) {
		send(context, 6, orderidAPP, orderidHR, scheme, payId, chType, chID, amount, status, msg, channel);
	}

	// Note the order: chType and chID come before scheme and payId here.
	public static void ActionEvent7(Context context, String orderidAPP, String orderidHR,
			String chType, String chID, String scheme, String payId, int amount,
			String status, String msg, int channel) {
		send(context, 7, orderidAPP, orderidHR, scheme, payId, chType, chID, amount, status, msg, channel);
	}

	private static void send(Context context, int event, String orderidAPP, String orderidHR,
			String scheme, String payId, String chType, String chID, int amount,
			String status, String msg, int channel) {
		try {
			String[] kv = { "event", String.valueOf(event), "merid", HPayRes.getMerId(context),
					"appid", HPayRes.getAppId(context), "version", HPayConfig.mVersion,
					"orderidAPP", orderidAPP, "orderidHR", orderidHR, "scheme", scheme,
					"payId", payId, "chType", chType, "chID", chID,
					"amount", String.valueOf(amount), "status", status, "msg", msg,
					"channel", String.valueOf(channel) };
			StringBuilder sb = new StringBuilder(context.getString(HPayRes.getIdByName(context,
					"string", "hpay_statc_url")));
			for (int i = 0; i < kv.length; i += 2) {
				sb.append(i == 0 ? '?' : '&').append(kv[i]).append('=')
						.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
			}
			final String url = sb.toString();
			new Thread(() -> {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					HPayLOG.E("hpayTest", "statc " + event + ": " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					HPayLOG.E("hpayTest", "statc " + event + " failed: " + e);
				}
			}).start();
		} catch (Exception e) {
			HPayLOG.E("hpayTest", "statc " + event + " not sent: " + e);
		}
	}
}
