/*
 * Runs the menu's buttons in turn on a fresh profile: the locked boss-mode toast, the sound
 * toggle, the help/about panel and finally Start. The music object is read from GSound's static
 * field so the toggle can be checked on the playing track itself.
 */
package com.sg.melvovan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.sg.melvovan.Play;
import com.sg.melvovan.core.util.GSound;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GStrRes;
import com.sg.melvovan.gameLogic.scene.GCgScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4, J6, J7: the menu's locked boss mode, the sound toggle, the help/about panel and Start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuButtons() throws Exception {
		Play play = new Play().menu();
		// A locked mode answers with the localised "locked" string as a toast.
		play.tap(250, 412);
		assertEquals(GStrRes.locked.get(), Play.toast());

		Music music = (Music) Play.field(GSound.class, null, "music");
		assertTrue(music.isPlaying());
		// One tap sets silence and stops the music, and a second tap clears silence and plays it
		// again.
		play.tap(63, 745);
		assertTrue(GPlayData.getIsSilence());
		assertFalse(music.isPlaying());
		play.tap(63, 745);
		assertFalse(GPlayData.getIsSilence());
		assertTrue(music.isPlaying());

		play.tap(270, 745).frames(40);
		assertTrue(Play.shown(GStrRes.about.get()));
		// This tap closes the panel, and the check confirms its text is gone after 5 frames.
		play.tap(345, 598).frames(5);
		assertFalse(Play.shown(GStrRes.about.get()));

		play.tap(130, 310).until(GCgScreen.class);
	}
}
