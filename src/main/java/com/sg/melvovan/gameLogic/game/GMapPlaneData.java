/*
 * Reads and writes entries of a sectioned text format, each a "[name]" header line followed by
 * "key = value" lines and closed by "- end -". loadPlaneData skips to the first header, then
 * builds one object per header and lets load parse its keys. save writes the same format back, and
 * mapAssetLoad lets the asset manager return the parsed array. copy duplicates every field into a
 * new object.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.melvovan.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Vector;

public class GMapPlaneData {
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			return loadPlaneData(file);
		}
	};
	private String name;
	private int pos, x, y, model, num, offX, offY;
	private float delay, waitTime;
	private boolean waitPrev;
	private String action;

	/**
	 * Lines before the first one starting with '[' are skipped. Any exception returns null instead
	 * of an array.
	 */
	public static GMapPlaneData[] loadPlaneData(FileHandle file) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(file.read()), 512);
			Vector<GMapPlaneData> vector = new Vector<GMapPlaneData>();
			String line = null;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (!line.equals("")) {
					if (line.charAt(0) == '[') {
						break;
					}
				}
			}
			// On entry, line holds the first header found above, or null when there is none, which
			// yields an empty array.
			while (line != null) {
				line = line.trim();
				if (!line.equals("")) {
					// A header must both start with '[' and end with ']'; the name is the text
					// between them, so "[w1]" gives "w1".
					if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']'){
						GMapPlaneData data = new GMapPlaneData();
						data.setName(line.substring(1, line.length()-1));
						// load consumes lines up to the block's "- end -", so this loop resumes
						// scanning after the block.
						data.load(br);
						vector.add(data);
					}
				}
				line = br.readLine();
			}
			GMapPlaneData[] datas = new GMapPlaneData[vector.size()];
			vector.toArray(datas);
			return datas;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}

	public void setWaitPrev(boolean waitPrev) {
		this.waitPrev = waitPrev;
	}

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getOffX() {
		return offX;
	}

	public void setOffX(int offX) {
		this.offX = offX;
	}

	public int getOffY() {
		return offY;
	}

	public void setOffY(int offY) {
		this.offY = offY;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * Field-by-field copy; the name and action String objects are shared with the original.
	 */
	public GMapPlaneData copy() {
		GMapPlaneData data = new GMapPlaneData();
		data.setName(name);
		data.setPos(pos);
		data.setX(x);
		data.setY(y);
		data.setModel(model);
		data.setWaitPrev(waitPrev);
		data.setDelay(delay);
		data.setAction(action);
		data.setNum(num);
		data.setWaitTime(waitTime);
		data.setOffX(offX);
		data.setOffY(offY);
		return data;
	}

	/**
	 * Writes the header, then pos, x, y, model, num, waitPrev, delay and action. offX, offY and
	 * waitTime are written only when num is 2 or more, so an object loaded from a block with num 1
	 * keeps its default 0 for those three fields.
	 */
	public void save(Writer writer) throws IOException {
		writer.write("[" + getName() + "]" + "\n");
		writer.write("pos = " + pos + "\n");
		writer.write("x = " + x + "\n");
		writer.write("y = " + y + "\n");
		writer.write("model = " + model + "\n");
		writer.write("num = " + num + "\n");
		writer.write("waitPrev = " + waitPrev + "\n");
		writer.write("delay = " + delay + "\n");
		writer.write("action = " + action + "\n");
		if(num >= 2){
			writer.write("offX = " + offX + "\n");
			writer.write("offY = " + offY + "\n");
			writer.write("waitTime = " + waitTime + "\n");
		}
		writer.write("- end -" + "\n");
	}

	/**
	 * Reads lines until "- end -" or end of stream. Blank lines and other lines starting with '-'
	 * are passed over, lines without '=' are printed, and unknown keys are ignored. A number parse
	 * error prints and ends this block early, and the caller then keeps scanning the remaining
	 * lines for the next header.
	 */
	public void load(BufferedReader br) throws IOException {
		try {
			String s = null;
			while ((s = br.readLine()) != null) {
				s = s.trim();
				if (s.equals(""))
					continue;
				if (s.equals("- end -"))
					break;
				if (s.charAt(0) == '-') {
					continue;
				}
				int i = s.indexOf("=");
				if (i >= 0) {
					String field = s.substring(0, i).trim();
					String value = s.substring(i + 1).trim();
					// Only the name key turns the text "null" into Java null; "action = null"
					// keeps the string "null".
					if (field.equals("name")) {
						if (value.equals("null")) {
							value = null;
						}
						name = value;
					} else if (field.equals("pos")) {
						pos = Integer.parseInt(value);
					} else if (field.equals("x")) {
						x = Integer.parseInt(value);
					} else if (field.equals("y")) {
						y = Integer.parseInt(value);
					} else if (field.equals("model")) {
						model = Integer.parseInt(value);
					} else if (field.equals("num")) {
						num = Integer.parseInt(value);
					} else if (field.equals("action")) {
						action = value;
					} else if (field.equals("waitPrev")) {
						waitPrev = Boolean.parseBoolean(value);
					} else if (field.equals("delay")) {
						delay = Float.parseFloat(value);
					} else if (field.equals("waitTime")) {
						waitTime = Float.parseFloat(value);
					} else if (field.equals("offX")) {
						offX = Integer.parseInt(value);
					} else if (field.equals("offY")) {
						offY = Integer.parseInt(value);
					} 
				} else {
					System.out.println(s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
