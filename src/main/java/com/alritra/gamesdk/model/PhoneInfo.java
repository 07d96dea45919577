/*
 * Reads the SIM's operator code once, at construction, and sorts it by pattern into one of three
 * carrier names or "unknown".
 */
package com.alritra.gamesdk.model;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's operator. */
public class PhoneInfo {
    private final String simOperator;

    public PhoneInfo(Context ctx) {
        // String.valueOf turns a null operator into "null", which matches none of the patterns and
        // so gives "unknown".
        simOperator = String.valueOf(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
    }

    public String getPhoneType() {
        // For "46001", this check fails and the next pattern returns "chinaUnicom".
        if (simOperator.matches("4600[02478]")) return "chinaMobile";
        if (simOperator.matches("4600[169]")) return "chinaUnicom";
        if (simOperator.matches("460(0[35]|11)")) return "chinaTelecom";
        return "unknown";
    }
}
