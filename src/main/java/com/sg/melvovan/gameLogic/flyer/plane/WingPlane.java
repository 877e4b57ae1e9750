/*
 * Sets up an escort plane that fires with the player: init applies its model, the wing attack and
 * its animation, then picks shooters (model 0 has left/right sets), mirrors left wings and sets
 * every shooter's y to -20.
 */
package com.sg.melvovan.gameLogic.flyer.plane;

import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GShooterData;

public class WingPlane extends Plane {
	public WingPlane() {
		hitArea = new int[1][4];
	}

	public void init(int model, boolean left) {
		init(model);
		isFriend = true;
		int id = model + 1;
		setAttack(GPlayData.getWingAttack());
		changeAnimation("wing" + id, "g_0");
		String shooterName = id == 1 ? "liao" + id
				+ (left ? "zuo" : "you") : "liao" + id;
		initShooter(GShooterData.getShooters(shooterName));
		flip(left, false);
		for (int i = 0; i < shooters.size; i++) {
			shooters.get(i).setY(-20);
		}
	}
}
