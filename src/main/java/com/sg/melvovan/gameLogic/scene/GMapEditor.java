/*
 * A map editor screen for placing data-point markers over a scaled level image framed by a red
 * rectangle. All state is static and shared: the planes group holds the markers, curPlane is the
 * selected one, and pos is the scroll position in map units. Scrolling by arrow keys or mouse
 * wheel shifts the planes group; updatePos turns that offset back into pos and moves the map image
 * with it. Touching the group drags the selected marker, which writes its stage position back into
 * its data. init must run before setPos, load or scrolling, because they use info and curPlane,
 * which init creates.
 */
package com.sg.melvovan.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.melvovan.core.exSprite.GShapeSprite;
import com.sg.melvovan.core.util.GLayer;
import com.sg.melvovan.core.util.GScreen;
import com.sg.melvovan.core.util.GStage;
import com.sg.melvovan.core.util.GUI;
import com.sg.melvovan.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.Scanner;

public class GMapEditor extends GScreen {
	public static GMapEditor me;
	private final static int RECT_W = 380;//地图显示范围426-46
	private final static int RECT_H = 748;//地图显示范围772-24
	private final static int BORDER = 50;//边框的像素宽度
	static GShapeSprite rect;
	private static PlaneFlag curPlane;
	private static Label info;
	/**
	 * Scroll position in map units; updatePos derives it from the planes offset and setPos sets it
	 * directly.
	 */
	private static int pos;

	/**
	 * Game map size in map units: vertical mode scales x by MAP_W and horizontal mode scales y by
	 * MAP_H, while the other axis uses the fixed 480 or 848.
	 */
	private static int MAP_W = 480;
	private static int MAP_H = 848;
	///表示地图编辑器是否处于transverse（横版）或者vertical（竖版）模式
	///如果direction为true则认为在竖版模式中
	private static boolean direction = true;
	private static Group planes = new Group();////存储关卡数据点的容器
	private static Image mapImage = new Image();
	private static boolean startInit = false;//是否被开始初始化了

	/**
	 * Told after every scroll or marker move; the constructor installs a no-op so it is not null
	 * before setReload is called.
	 */
	static GReload reload;

	public GMapEditor() {
		me = this;
		if (reload == null) {
			reload = new GReload() {
				@Override
				public void setFocus() {
				}

				@Override
				public void reload() {
				}

			};
		}
	}

	@Override
	public void init() {
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, BORDER, BORDER, RECT_W, RECT_H);

		info = GUI.creatLabel("pos: 0", Color.WHITE);
		info.setPosition(BORDER, BORDER);

		planes = new Group();
		PlaneFlag p = new PlaneFlag(8, Color.YELLOW);
		p.getPlaneData().setNum(1);

		// Vertical mode mirrors the group in y and places it at RECT_H+100 = 848, which is the
		// offset for pos 0.
		if (direction) {
			planes.setWidth(480);
			planes.setHeight(Integer.MAX_VALUE);
			planes.setScale(1, -1);
			planes.setPosition(0, RECT_H + 100);
		} else {
			planes.setWidth(Integer.MAX_VALUE);
			planes.setHeight(RECT_H + 100);
		}

		addPlane(p);
		setCurPlane(p);
		addPlanesListener();

		//地图图片，呈现在游戏实际关卡地图的位置
		GStage.addToLayer(GLayer.bottom, mapImage);
		//编辑器中圈定的范围
		GStage.addToLayer(GLayer.sprite, rect);
		//文字信息
		GStage.addToLayer(GLayer.sprite, info);
		//时间点信息的容器
		GStage.addToLayer(GLayer.sprite, planes);

	}

	/**
	 * 为planes的数据点组增加点击容器事件
	 */
	public static void addPlanesListener() {
		// Touch coordinates arrive in the planes group's local space, so they can be given
		// straight to the child marker.
		planes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// A locked current marker ignores touches and drags.
				if (!curPlane.isLocked()) {
					//把当前选中的数据点移动到点击位置
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
									 int pointer) {
				if (!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
								int button) {

			}
		});

	}

	@Override
	public void run() {
		// A locked current marker also freezes scrolling.
		if (curPlane.isLocked()) {
			return;
		}

		boolean moved = false;
		if (direction) {
			if (isKeyPressed(Keys.UP)) {
				planes.moveBy(0, -10);
				// Clamping y to at least 848 keeps pos at 0 or above, and the group can scroll
				// only toward the start.
				planes.setY(Math.max(RECT_H + 100, planes.getY()));
				moved = true;
			} else if (isKeyPressed(Keys.DOWN)) {
				planes.moveBy(0, 10);
				moved = true;
			}
		} else {
			if (isKeyPressed(Keys.LEFT)) {
				planes.moveBy(10, 0);
				// Clamping x to at most 0 stops horizontal scrolling before the start of the map.
				planes.setX(Math.min(0, planes.getX()));
				moved = true;
			} else if (isKeyPressed(Keys.RIGHT)) {
				planes.moveBy(-10, 0);
				moved = true;
			}
		}
		// pos, the map image and the label are refreshed only on frames where the group actually
		// moved.
		if (moved) {
			updatePos();
			reload.reload();
			info.setText("pos: " + pos);
		}
	}

	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if (reload != null) {
			reload.setFocus();
		}
		return true;
	}

	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer,
					   Actor fromActor) {
		reload.setFocus();
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return true;
	}

	@Override
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		if (curPlane.isLocked()) {
			return true;
		}
		boolean moved = false;
		// Only wheel steps of -1 and 1 scroll, by 20 pixels each; any other amount changes
		// nothing.
		switch (amount) {
		case -1://向起点滚动
			if (!direction) {
				planes.moveBy(20, 0);
				planes.setX(Math.min(0, planes.getX()));
				moved = true;
			} else {
				planes.moveBy(0, -20);
				planes.setY(Math.max(RECT_H + 100, planes.getY()));
				moved = true;
			}
			break;
		case 1://向末尾滚动
			if (!direction) {
				planes.moveBy(-20, 0);
				moved = true;
			} else {
				planes.moveBy(0, 20);
				moved = true;
			}
			break;
		}
		if (moved) {
			updatePos();
			reload.reload();
			info.setText("pos: " + pos);
		}
		return true;
	}

	@Override
	public void dispose() {
		GStage.clearAllLayers();
	}

	public static void setDirection(boolean direction) {
		GMapEditor.direction = direction;
	}

	public static void setMAP_H(int mAP_H) {
		MAP_H = mAP_H;
	}

	public static void setMAP_W(int mAP_W) {
		MAP_W = mAP_W;
	}

	public static void setReload(GReload reload) {
		GMapEditor.reload = reload;
	}

	public static void initMap(String filePath) {
		try {
			// The new texture is created before the old image is removed, so a file that fails to
			// load leaves the current map in place.
			FileHandle fh = Gdx.files.absolute(filePath);
			Texture tx = new Texture(fh);
			TextureRegion region = new TextureRegion(tx);

			GStage.removeActor(GLayer.bottom, mapImage);
			// The previous map's texture goes with it.
			if (mapImage.getDrawable() != null)
				((TextureRegionDrawable) mapImage.getDrawable()).getRegion().getTexture().dispose();
			mapImage = new Image(region);
			GStage.addToLayer(GLayer.bottom, mapImage);

			// The vertical image is flipped with a negative y scale and placed at the top edge
			// (748+50 = 798), so it extends downward over the frame.
			if (direction) {//vertical模式
				mapImage.setScaleX((RECT_W + 0f) / MAP_W);
				mapImage.setScaleY(-(RECT_H + 0f) / 848);
				mapImage.setPosition(BORDER, RECT_H + BORDER);
			} else {
				mapImage.setScaleX((RECT_W + 0f) / 480);
				mapImage.setScaleY((RECT_H + 0f) / MAP_H);
				mapImage.setPosition(BORDER, BORDER);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 获得保存数据点的组，在编辑器中放置所有PlaneFlag数据点的容器
	 * 
	 * @return
	 */
	public static Group getPlanes() {
		return planes;
	}

	/**
	 * 设置保存数据点的组
	 * 
	 * @param planes
	 */
	public static void setPlanes(Group planes) {
		GMapEditor.planes = planes;
	}

	/**
	 * 增加一个数据点
	 * 
	 * @param p
	 */
	public static void addPlane(PlaneFlag p) {
		planes.addActor(p);
		p.updateFlagPoistion();
	}

	/**
	 * 删除一个数据点
	 * 
	 * @param p
	 */
	public static void removePlane(PlaneFlag p) {
		planes.removeActor(p);
	}

	/**
	 * Vertical example: pos 100 gives 100*748/848 = 88 by integer division, so y = 88+848 = 936
	 * and the map image sits 50 below at 886.
	 */
	public static void setPos(int pos) {
		if (direction) {
			float y = pos * RECT_H / 848 + RECT_H + 100;
			planes.setY(y);
			mapImage.setY(y - BORDER);
		} else {
			// Horizontal example: pos 480 gives x = -(480*380/480) = -380, one full frame width to
			// the left.
			float x = -(pos * RECT_W / 480);
			planes.setX(x);
			mapImage.setX(x + BORDER);
		}

		GMapEditor.pos = pos;
		info.setText("pos: " + pos);
	}

	public static void updatePlanesPosition() {
		if (curPlane != null) {
			float p = curPlane.planeData.getPos();
			if (direction) {
				// Scrolls the view so the selected marker's pos lines up with the frame, using the
				// same scale as setPos but in float.
				float y = RECT_H + 100 + RECT_H * p / 848;
				planes.setY(y);
			} else {
				float x = -(RECT_W * p / 480);
				planes.setX(x);
			}
		}
	}

	public static int getPos() {
		return pos;
	}

	public static void updatePos() {
		float x = planes.getX(), y = planes.getY();

		if (direction) {
			// Inverse of setPos: y = 936 gives (936-848)*848/748 = 99.76, truncated to 99, so a
			// round trip through integer steps can lose a unit.
			GMapEditor.pos = (int) ((y - 100 - RECT_H) * 848f / RECT_H);

			mapImage.setY(y - BORDER);
		} else {
			GMapEditor.pos = (int) (-x * 480 / RECT_W);
			mapImage.setX(x + BORDER);
		}
	}

	/**
	 * The previous selection turns yellow and the new one green, so exactly one marker is shown as
	 * current.
	 */
	public static void setCurPlane(PlaneFlag p) {
		if (curPlane != null) {
			curPlane.setColor(Color.YELLOW);
		}
		GMapEditor.curPlane = p;
		curPlane.setColor(Color.GREEN);
	}

	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	public static void save(File file) {
		/**1、遍历planes的所有子节点
			2、子节点转换为PlaneFlag*/
		Writer o;
		try {
			o = new FileWriter(file);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error saving data: " + file, e);
		}
		try {
			// The counter puts "\n" only between records, so the file has no trailing newline
			// after the last marker.
			int i = 0;
			SnapshotArray<Actor> d = planes.getChildren();
			for (Actor a : d) {
				PlaneFlag p = (PlaneFlag) a;

				// Each marker's data writes itself, in the order the markers appear as children of
				// the group.
				if (i++ > 0) {
					o.write("\n");
				}
				p.getPlaneData().save(o);
			}
			// On success the writer is closed here; the catch below closes it only when a write
			// fails.
			if (o != null) {
				try {
					o.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			// A failed write closes the file and is reported like a failed open.
			StreamUtils.closeQuietly(o);
			throw new GdxRuntimeException("Error saving data: " + file, e);
		}
	}

	public static void load(FileHandle file) {
		Reader in = null;
		try {
			{
				//使用带缓存的reader读取文件
				in = file.reader(8192);
				Scanner scan = new Scanner(in);

				// The existing markers are dropped before any line is parsed.
				planes.clearChildren();
				// Each line is parsed with its own reader, so a record is read from one line only.
				// An empty file makes this first nextLine throw NoSuchElementException, which the
				// IOException catch does not handle.
				String line = scan.nextLine();
				// Every line except the last becomes a white marker; the loop always keeps one
				// line in hand for the code below.
				while (scan.hasNextLine()) {
					PlaneFlag p = new PlaneFlag(8, Color.WHITE);
					p.getPlaneData().load(new BufferedReader(new StringReader(line)));
					GMapEditor.addPlane(p);
					line = scan.nextLine();
				}
				// The last record becomes the selected marker, and setPos then realigns the group
				// and map image to the current pos.
				PlaneFlag p = new PlaneFlag(8, Color.YELLOW);
				p.getPlaneData().load(new BufferedReader(new StringReader(line)));
				GMapEditor.addPlane(p);
				GMapEditor.setCurPlane(p);
				GMapEditor.setPos(GMapEditor.getPos());
			}
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 关卡编辑器中，表示一个数据点的标记
	 */
	public static class PlaneFlag extends GShooterTest.CrossLine {
		/** 记录这个节点对应的飞机数据 */
		private GMapPlaneData planeData = new GMapPlaneData();
		/**当前节点是否被锁定*/
		private boolean locked = false;
		/** 节点中打印出planeData信息的label */
		private Group info = new Group();

		public PlaneFlag(int size, Color color) {
			super(size, size, color);
			// Flipping the label holder vertically cancels the mirror that init puts on planes in
			// vertical mode.
			info.setScale(1, -1);
			info.setY(-10);
			addActor(info);

			/** 如果是在游戏场景下创造出来的 就不执行下面代码 **/
			if (GMapEditor.startInit) {
				initLabel();
			}
		}

		public GMapPlaneData getPlaneData() {
			return planeData;
		}

		public void setLocked(boolean locked) {
			this.locked = locked;
		}

		public boolean isLocked() {
			return locked;
		}

		/**
		 * 根据 飞机数据MapPlaneData 来更新飞机标识在stage中的位置
		 */
		public void updateFlagPoistion() {
			float x = planeData.getX(), y = planeData.getY();

			if (GMapEditor.direction) {
				// Vertical example: data y = 0 and pos 0 give local y = 848*748/848+50 = 798, the
				// top edge of the frame in group space.
				x = x * RECT_W / MAP_W + BORDER;
				y = ((848 - y + planeData.getPos()) * RECT_H / 848 + BORDER);
			} else {
				// In horizontal mode the marker's stage x adds its pos to its x, so markers spread
				// along the scroll axis.
				x = ((planeData.getPos() + x) * RECT_W / 480 + BORDER);//机体路径坐标
				y = y * RECT_H / MAP_H + BORDER;//游戏地图坐标
			}

			setPosition(x, y);
			updateLabel();
		}

		/**
		 * 根据当前数点的舞台位置，修改飞机数据的坐标
		 */
		public void updateDataPosition() {
			float x = getX(), y = getY();

			if (GMapEditor.direction) {
				x = (x - BORDER) * MAP_W / RECT_W;
				// Inverse of updateFlagPoistion: local y 798 with pos 0 gives 848 - 748*848/748 =
				// 0. The results are truncated to int when stored.
				y = 848 - (y - BORDER) * 848 / RECT_H + planeData.getPos();
			} else {
				////计算游戏地图场景中的y坐标
				y = (y - BORDER) * MAP_H / RECT_H;
				/** 重新计算出飞机的x坐标，需要减去数据点距离圈定边框的距离 */
				x = (x - BORDER) * 480 / RECT_W - planeData.getPos();
			}

			planeData.setX((int) x);
			planeData.setY((int) y);

			updateLabel();
		}

		private void updateLabel() {/** 如果是在游戏模式下点击了编辑，不执行label相关代码** */
			if (info.getChildren().size == 0) {
				return;
			}

			((Label) info.getChildren().get(0)).setText(planeData.getPos() + " ("
							+ planeData.getX() + ", " + planeData.getY() + ")");
		}

		private void initLabel() {
			info.addActor(GUI.creatLabel("", Color.WHITE));
		}

		public PlaneFlag copy() {
			// The copy gets its own data copy and a refreshed label, but it is not added to
			// planes.
			PlaneFlag p = new PlaneFlag(getW(), this.getColor());
			p.planeData = planeData.copy();
			p.updateLabel();
			return p;
		}
	}
}
