package com.alritra.pay100;

/**
 * Pay status 1 = paid, 2 = failed, 3 = cancelled. getQuery tells whether the order should still be
 * checked with the server.
 */
public class HPaySdkResult {
	private final int mPayStatus;
	private final String mFailedMsg;
	private final boolean mQuery;

	public HPaySdkResult(int payStatus, String failedMsg, boolean query) {
		mPayStatus = payStatus;
		mFailedMsg = failedMsg;
		mQuery = query;
	}

	public int getPayStatus() {
		return mPayStatus;
	}

	public String getFailedMsg() {
		return mFailedMsg;
	}

	public boolean getQuery() {
		return mQuery;
	}
}
