// Stand-in for the China Unicom WoStore SDK's loader: does nothing.
package com.unicom.shield;

import android.app.Application;
import android.content.Context;

public class unipay {
	public static void install(Application app, Context base) {}
}
