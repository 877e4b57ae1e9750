package com.sg.melvovan.core.util;

/** Texts and flags of the game's messages and purchases. */
public class GMessage {
	/**
	 * For each of the 30 achievements of the db: a name equal to ACHIEVEMENT[i] is shown as
	 * ACHIEVEMENT2[i], an info equal to TASK[i] as TASK2[i]. None is set, so the db's texts stay.
	 */
	public static final String[] ACHIEVEMENT = new String[30], ACHIEVEMENT2 = new String[30],
			TASK = new String[30], TASK2 = new String[30];
	/** Bought items; none is bought. */
	public static boolean[] isBuyed = new boolean[2];
	/** Whether pay offers are shown. */
	public static boolean isShowPay;
}
