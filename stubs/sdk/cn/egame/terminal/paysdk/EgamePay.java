// Stand-in for the China Telecom EGame pay SDK: answers as the test controls below say.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import java.util.Map;

public class EgamePay {
	public static int result = 1; // 0 success, 1 failed, 2 cancelled
	public static int errorCode = -1; // given to payFailed
	public static Map<String, String> lastParams;
	public static boolean initialized;
	public static int moreGameShown;

	public static void init(Activity a) { initialized = true; }

	public static void pay(Activity a, Map<String, String> params, EgamePayListener l) {
		lastParams = params;
		if (result == 0) l.paySuccess(params);
		else if (result == 2) l.payCancel(params);
		else l.payFailed(params, errorCode);
	}

	public static void moreGame(Activity a) { moreGameShown++; }

	public static void exit(Activity a, EgameExitListener l) { l.exit(); }
}
