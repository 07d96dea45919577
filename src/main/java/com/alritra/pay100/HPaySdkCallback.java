package com.alritra.pay100;

/**
 * Receives the one result of each startHPaySdk call.
 */
public interface HPaySdkCallback {
	void payResult(HPaySdkResult result);
}
