/*
 * Callbacks the map editor calls for focus and after edits.
 */
package com.sg.melvovan.gameLogic.scene;

public interface GReload {
	public void setFocus();

	public void reload();
}
