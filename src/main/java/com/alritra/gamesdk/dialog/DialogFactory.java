package com.alritra.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alritra.gamesdk.api.SDKWrapper;

public class DialogFactory {
    /** Shows msg on the current activity with one "确定" button; l may be null. */
    public static AlertDialog createOneButtonDialog(String msg, DialogInterface.OnClickListener l) {
        AlertDialog dialog = new AlertDialog.Builder(SDKWrapper.getInstance().getAct())
                .setMessage(msg).setPositiveButton("确定", l).create();
        dialog.show();
        return dialog;
    }
}
