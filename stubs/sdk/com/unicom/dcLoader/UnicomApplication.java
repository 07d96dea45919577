// Stand-in for the China Unicom WoStore SDK's Application, which WoStore loads by name.
package com.unicom.dcLoader;

import android.app.Application;

public class UnicomApplication extends Application {}
