package com.alritra.doudizhu.maintu;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;

/** Stands in for the game's engine activity: hands itself to the adapters. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdSDKManager.getIns().onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        ThirdSDKManager.getIns().onActivityDestroy(this);
        super.onDestroy();
    }
}
