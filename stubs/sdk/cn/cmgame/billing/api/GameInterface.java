// Stand-in for the China Mobile game billing SDK: answers as the test controls below say.
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {
	public static String user; // signed-in user, null = none
	public static int billingResult = 2; // 1 paid, 2 failed, 3 cancelled
	public static String lastBillingIndex, lastBillingOrderId;
	public static boolean musicEnabled = true, exitedApp, initialized;
	public static int moreGamesShown;

	public interface IPayCallback { void onResult(int resultCode, String billingIndex, Object obj); }
	public interface ILoginCallback { void onResult(int resultCode, String user, Object obj); }
	public interface GameExitCallback { void onConfirmExit(); void onCancelExit(); }

	public static void initializeApp(Context c, String appName, String cpName, String phone, String res, ILoginCallback cb) {
		initialized = true;
		if (cb != null) cb.onResult(user != null ? 2 : 0, user, null);
	}

	/**
	 * Answers at once, on the calling thread, with the preset result; the real SDK first shows its
	 * billing dialog.
	 */
	public static void doBilling(Context c, boolean useSms, boolean repeated, String index, String orderId, IPayCallback cb) {
		lastBillingIndex = index;
		lastBillingOrderId = orderId;
		cb.onResult(billingResult, index, billingResult == 2 ? "billing failed" : String.valueOf(billingResult));
	}

	public static boolean isMusicEnabled() { return musicEnabled; }

	public static void viewMoreGames(Context c) { moreGamesShown++; }

	public static void exit(Context c, GameExitCallback cb) { cb.onConfirmExit(); }

	public static void exitApp() { exitedApp = true; }
}
