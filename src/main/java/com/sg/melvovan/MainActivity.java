/*
 * Android host for the libGDX game: onCreate installs NoticeDilog as GMain.dialog, stores itself
 * in the static me and starts GMain. Game code reaches Android UI through static methods.
 * NoticeDilog posts message codes to diloghandler, which shows the about dialog, the exit
 * confirmation or a toast, and a confirmed exit is handed back to the game through postRunnable.
 * The billing members serve the root-package click listeners: they query the wrapper on the
 * caller's background thread, then post toasts and list updates to the UI thread.
 */
package com.sg.melvovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;
import com.sg.melvovan.gameLogic.game.GUITools;

import java.util.ArrayList;

public class MainActivity extends AndroidApplication {
	private static final int UNLCK_ITEM = 1;
	private static final int Lock_GAME_ITEM = 1;
	private static final int DEFAULT_NONEEDUNOCK = 9999;
	static Toast toast;
	private static String TAG_LOG = "LongLog";
	private static String CoinsNoMore = "Désolé, pas assez de pièces!";
	private static boolean usePixtel = true;
	private static boolean isToast = false;
	static boolean isClickBlack = true;
	/**
	 * Each code is tested separately. DIALOG_HELP runs the empty help() and then about(), and
	 * DIALOG_MUSIC shows about() as well.
	 */
	static Handler diloghandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == NoticeDilog.DIALOG_ABOUT)
				about();
			if (msg.what == NoticeDilog.DIALOG_HELP) {
				MainActivity.help();
				MainActivity.about();
			}
			if (msg.what == NoticeDilog.DIALOG_MUSIC)
				//music
				about();
			if (msg.what == NoticeDilog.DIALOG_EXIT){
				exitDialog();
			}
			if(msg.what == NoticeDilog.DIALOG_TOAST){
				Toast();
			}
		}
	};

	/**
	 * Returns the instance stored by onCreate. It builds a new, unattached one only if called
	 * before onCreate.
	 */
	public static MainActivity getInstance() {
		if (me == null)
			me = new MainActivity();
		return me;
	}

	static MainActivity me = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog bridge and me are both set before initialize starts GMain, so they are in
		// place for game code.
		GMain.dialog = new NoticeDilog();

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL30 = false;

		me = this;

		initialize(new GMain(), cfg);
		init();
		
	}
	
	/**
	 * Returning without calling super means back never finishes the activity here.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	}

	public static void getDialog(int which, String content) {
		
	}
	
	/**
	 * Cancels any toast still showing, then shows NoticeDilog.toastInfo for NoticeDilog.time.
	 * getToast stores both fields before it posts DIALOG_TOAST.
	 */
	public static void Toast(){
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		toast = Toast.makeText(me, NoticeDilog.toastInfo, NoticeDilog.time);
		toast.show();
	}

	protected static void help() {}

	/**
	 * The code becomes msg.what, so the dialog is built in diloghandler.handleMessage rather than
	 * on the caller's thread.
	 */
	public static void getDialog(int which) {
		
		diloghandler.sendMessage(diloghandler.obtainMessage(which));
	}

	public static void about() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("TEL:000-55501234");
		builder.setTitle("about");
		builder.setNegativeButton("back", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Confirms GUITools.exitDialog: quitting the game (type 0) or going back to the menu (type 1);
	 * "yes" runs on the game thread.
	 */
	public static void exitDialog() {
		// "Non" has no listener, so it only closes the dialog and the game carries on.
		new AlertDialog.Builder(me).setMessage(GUITools.exitType == 0 ? "Quitter le jeu ?" : "Retourner au menu ?")
				.setNegativeButton("Non", null)
				.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						me.postRunnable(new Runnable() {
							public void run() {
								GUITools.exitConfirmed();
							}
						});
					}
				}).show();
	}

	/**
	 * Maps the SIM's IMSI to the index of the first prefix group it starts with: 0, 1 or 2, or -1
	 * for no match. A missing IMSI gives 0. For example, an IMSI starting with "46001" matches the
	 * third group and returns 2.
	 */
	int getOperatorId() {
		TelephonyManager telephonemgr = ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE));
		String imsi = telephonemgr.getSubscriberId();
		if (imsi != null) {
			// IMSI prefixes grouped by operator; the index of the matching group is returned
			String[][] operators = { { "46000", "46002", "46007", "898600" }, { "46003" }, { "46001" } };
			for (int i = 0; i < operators.length; i++) {
				for (String operator : operators[i]) {
					if (imsi.startsWith(operator))
						return i;
				}
			}
			return -1;
		} else
			return 0;
	}

	void init() {}

	//计费点
	public static void sendMessage(int payCode, String productId, int price, String title, boolean isRepeat, boolean checkOnline) {
		// Only payCode is forwarded; the other arguments are ignored.
		sendMessage(payCode);
	}

	private void initSMS() {}

	public static void sendMessage(final int payCode) {
		me.handler.post(new Runnable() {
			@Override
			public void run() {}
		});
	}

	public static void moreGame() {
		 me.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://wapgame.189.cn")));
	}
		
	/**
	 * runOnUiThread lets game-thread code show this long toast.
	 */
	public static void toastCoins(){
		me.runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
			    Toast toast = Toast.makeText(me.getApplicationContext(), CoinsNoMore, Toast.LENGTH_LONG);
			    toast.show();
			   }
		});
	}
	
	/**
	 * Maps the clicked view's id to a requested orientation. Ids not listed keep the landscape
	 * default.
	 */
	private static class OrientationListener implements View.OnClickListener {

		private Activity activity;

		public OrientationListener(Activity activity) {
			super();
			this.activity = activity;
		}

		public void onClick(View v) {
			int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			switch (v.getId()) {
			case com.buongiorno.newton.R.attr.colorSwitchThumbNormal:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
				break;
			case com.buongiorno.newton.R.attr.commitIcon:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case 2131296351:
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				break;
			case com.buongiorno.newton.R.attr.contentInsetEnd:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case com.buongiorno.newton.R.attr.contentInsetEndWithActions:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case com.buongiorno.newton.R.attr.contentInsetLeft:
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
				break;
			case com.buongiorno.newton.R.attr.contentInsetRight:
				orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
				break;
			}

			activity.setRequestedOrientation(orientation);
		}

	}

	/** In-app billing for the root-package listeners, through the wrapper (dvwaa_2), which answers unpaid. */
	dvwaa_2.AuthListener mAuthListener = new dvwaa_2.AuthListener() {
		// Only logs the result; nothing else reacts to it.
		public void onAuthResult(boolean authorized) {
			printLog("auth", "authorized " + authorized);
		}
	};
	/**
	 * The SKU last tapped in the list, set by SkuItemClickListener and null until then. The buy
	 * and consume listeners read it.
	 */
	SkuDetail mSelectedTV;

	/**
	 * Both retrieve methods fetch from the wrapper on the calling thread, which the click
	 * listeners make a background one. Only the adapter swap is posted to the UI thread.
	 */
	void retriveSkuDetails(String appId, ListView listView) {
		runOnUiThread(new ListRefreshRunnable(this, listView, dvwaa_2.getSkuDetails(appId)));
	}

	void retrievePurchases(String appId, ListView listView) {
		runOnUiThread(new ListRefreshRunnable(this, listView, dvwaa_2.getPurchases(appId)));
	}

	/** Consumes productId, tells the result, then shows the purchases left. */
	void consumePurchase(String appId, final String title, String productId, ListView listView) {
		// The blocking wrapper calls run on the caller's thread. The result toast and then the
		// refreshed purchase list are queued to the UI thread in that order.
		final boolean consumed = dvwaa_2.consumePurchase(appId, productId);
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(me, title + (consumed ? ": consumed" : ": not purchased"), Toast.LENGTH_SHORT).show();
			}
		});
		runOnUiThread(new ListRefreshRunnable(this, listView, dvwaa_2.getPurchases(appId)));
	}

	void updateListView(ListView listView, ArrayList list) {
		// A new adapter each time replaces the old contents, and each row shows its item's
		// toString.
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, list));
	}

	/** Opens the store's subscription page. */
	void manageSubs() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
	}

		//打印log
		public static void printLog(String tag, String log) {
			// Logs at error level under the one tag LongLog, joining tag and message with spaces.
			Log.e(TAG_LOG, tag + "    " + log);
		}

}
