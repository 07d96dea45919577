/*
 * Runs EgamePay's more-games screen and exit dialog on the UI thread of whichever activity AlriTra
 * currently returns, and forwards a pause to EgameAgent. Unlike EGame, it keeps no activity of its
 * own.
 */
package com.alritra.gamecenter.android.third;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.AlriTra;

public class EGameAll {
	private static String TAG = EGameAll.class.getSimpleName();

	public void showEgameAgent() {
		EgameAgent.onPause(AlriTra.getAct());
	}

	public void showMoreGame() {
		AlriTra.getAct().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				EgamePay.moreGame(AlriTra.getAct());
			}
		});
	}

	public void exitGame(final SDKCallBack.Exit callback) {
		AlriTra.getAct().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgamePay.exit(AlriTra.getAct(), new EgameExitListener() {
					@Override
					public void exit() {
						// The exit callback yields 0 and cancel yields -1, the same codes EGame
						// uses.
						callback.callback(0);
					}

					@Override
					public void cancel() {
						callback.callback(-1);
					}
				});
			}
		});
	}

	
	
}
