package com.alritra.pay100.utils;

import android.util.Log;

public class HPayLOG {
	public static void E(String tag, String msg) {
		Log.e(tag, msg);
	}
}
