package com.sg.melvovan.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.melvovan.gameLogic.game.GAchieveData;
import com.sg.melvovan.gameLogic.game.GPlayData;
import com.sg.melvovan.gameLogic.game.GUpgradeData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's record in the local file "record" + id: the play data, the achievements' flags,
 * then one byte per upgrade part's level. The second argument (callers pass null) is not used.
 */
public class GRecord {
	/** Leaves the current (default) data as it is when there is no record yet. */
	public static void readRecord(int id, Object extra) {
		FileHandle file = Gdx.files.local("record" + id);
		if (!file.exists()) {
			return;
		}
		DataInputStream dis = new DataInputStream(file.read(1024));
		try {
			// The reads must follow the write order in writeRecord exactly.
			GPlayData.readPlayData(dis);
			GAchieveData.readAchieveData(dis);
			for (GUpgradeData part : GUpgradeData.data) {
				// The byte is signed, so only levels -128..127 round-trip; 200 reads back as -56.
				part.setLevel(dis.readByte());
			}
		} catch (IOException e) {
			// A short file stops here, but the parts read before the error keep their new values.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	public static void writeRecord(int id, Object extra) {
		// Truncates the file at once; a failure midway leaves a partial record.
		DataOutputStream dos = new DataOutputStream(Gdx.files.local("record" + id).write(false, 1024));
		try {
			GPlayData.writePlayData(dos);
			GAchieveData.writeAchieveData(dos);
			for (GUpgradeData part : GUpgradeData.data) {
				dos.writeByte(part.getLevel());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}
}
