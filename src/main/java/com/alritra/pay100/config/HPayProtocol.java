package com.alritra.pay100.config;

import com.alritra.pay100.HPaySdkResult;

/**
 * Builds the results handed to HPaySdkCallback.
 */
public class HPayProtocol {
	public static HPaySdkResult getHPaySdkResultSuccess(HPaySMS hPaySMS) {
		return new HPaySdkResult(1, "", true);
	}

	public static HPaySdkResult getHPaySdkResultCancel(HPaySMS hPaySMS) {
		return new HPaySdkResult(3, "", false);
	}

	/**
	 * 6107 (channel off) and 6108 (no usable SIM) are HPay's own refusals: nothing was charged,
	 * so there is nothing to query.
	 */
	public static HPaySdkResult getHPaySdkResultError(HPaySMS hPaySMS, int code, String msg) {
		return new HPaySdkResult(2, msg, code != 6107 && code != 6108);
	}
}
