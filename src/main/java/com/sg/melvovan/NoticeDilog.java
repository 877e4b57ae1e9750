/*
 * Game-side DialogIntereface installed as GMain.dialog. Each call becomes a code posted to
 * MainActivity.diloghandler, so the Android dialog or toast is built by that handler instead of on
 * the calling game thread. getToast stores its text and duration in static fields before posting,
 * because the handler reads them back when it builds the toast. sendMessage forwards straight to
 * MainActivity.sendMessage.
 */
package com.sg.melvovan;

import android.util.Log;

import com.sg.melvovan.gameLogic.scene.DialogIntereface;

public class NoticeDilog implements DialogIntereface {

	/**
	 * The msg.what codes sent to MainActivity.diloghandler.
	 */
	static final int DIALOG_ABOUT = 0;
	static final int DIALOG_HELP = 1;
	static final int DIALOG_SEND = 2;
	static final int DIALOG_MUSIC = 3;
	static final int DIALOG_EXIT = 4;
	static final int DIALOG_TOAST = 5;
	static String sendInfo;
	static String toastInfo;
	static int time;
	
	public void about() {
		Log.i("zx", "about");
		MainActivity.getDialog(DIALOG_ABOUT);
	}

	public void exit() {
		MainActivity.getDialog(DIALOG_EXIT);
	}
	public boolean isMusicEnable() {
		return false;
	}
	public void help() {
		MainActivity.getDialog(DIALOG_HELP);
	}

	public void getEventCount(String count) {
		
	}
	
	public void sendMessage(int payCode) {
		MainActivity.sendMessage(payCode);
	}

	@Override
	public void getToast(String info,int t) {
		toastInfo = info;
		time = t;
		MainActivity.getDialog(DIALOG_TOAST);
	}

}
