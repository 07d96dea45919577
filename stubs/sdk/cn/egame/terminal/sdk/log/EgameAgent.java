// Stand-in for the China Telecom EGame statistics SDK: does nothing.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static void onPause(Context c) {}
}
