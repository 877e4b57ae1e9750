/*
 * Callbacks the scenes invoke for toasts, exit, help, about, messages, event counts and the music
 * setting.
 */
package com.sg.melvovan.gameLogic.scene;

public interface DialogIntereface {
	public void getToast(String toast,int stayTime);
	public void exit();
	public void help();
	public void about();
	public void sendMessage(int msgId);
	public void getEventCount(String countId);
	public boolean isMusicEnable();
}
