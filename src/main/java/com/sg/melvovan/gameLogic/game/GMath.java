/*
 * Static geometry helpers for scene2d actors. Corner rectangles and single points are mapped from
 * an actor's local space into its parent's space by applying origin, scale and rotation. There is
 * also a bearing between two points, a segment crossing test, and parsing of string arrays into
 * numbers. The overloads without an array argument write into the shared static point and rect
 * buffers and return them, so each such result is overwritten by the next call and must be read or
 * copied first; setPoint must run before getPoint.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.melvovan.gameLogic.flyer.base.Flyer;

public class GMath {
	/**
	 * Shared result buffer for setPoint, getPoint and the default isCross, with x at index 0 and y
	 * at index 1.
	 */
	private static final float[] point = new float[2];
	/**
	 * Shared corner buffer: four (x, y) pairs in the order lower-left, lower-right, upper-right,
	 * upper-left of the unrotated box.
	 */
	private static final float[] rect = new float[8];

	/**
	 * Per-corner scratch used only inside toParentRect; worldOrigin ends up as actor position plus
	 * origin, the same for every corner.
	 */
	private static float[] localX = new float[4];
	private static float[] localY = new float[4];
	private static float[] worldOriginX = new float[4];
	private static float[] worldOriginY = new float[4];

	public static float[] getRect(Actor actor) {
		return getRect(actor, rect);
	}

	/**
	 * Starts from the actor's own box (0,0) to (width,height), so the result is its outline in
	 * parent coordinates.
	 */
	public static float[] getRect(Actor actor, float[] rect) {
		rect[0] = rect[6] = 0;
		rect[1] = rect[3] = 0;
		rect[2] = rect[4] = rect[0] + actor.getWidth();
		rect[5] = rect[7] = rect[1] + actor.getHeight();
		return toParentRect(actor, rect);
	}

	public static float[] getHitRect(Flyer flyer, int[] area) {
		return getHitRect(flyer, area, rect);
	}

	/**
	 * Area is x, y, w, h in the actor's local space. The origin is zeroed during the transform so
	 * scale and rotation pivot on the actor's lower-left corner rather than its set origin, then
	 * restored; the caller's rect is returned.
	 */
	public static float[] getHitRect(Flyer flyer, int[] area, float[] rect) {
		rect[0] = rect[6] = area[0];
		rect[1] = rect[3] = area[1];
		rect[2] = rect[4] = rect[0] + area[2];
		rect[5] = rect[7] = rect[1] + area[3];
		float oX = flyer.getOriginX();
		float oY = flyer.getOriginY();
		flyer.setOrigin(0, 0);
		toParentRect(flyer, rect);
		flyer.setOrigin(oX, oY);
		return rect;
	}

	/**
	 * Reads one coordinate of the shared rect buffer as left by the last call that used it.
	 */
	public static float getRect(int index) {
		return rect[index];
	}

	public static void setPoint(float x, float y) {
		point[0] = x;
		point[1] = y;
	}

	public static float getPointX() {
		return point[0];
	}

	public static float getPointY() {
		return point[1];
	}

	/**
	 * Transforms the four corners in place: each is made relative to the origin, scaled, rotated
	 * about it, then moved by position plus origin. Example: position (10,20), origin (0,0), scale
	 * 1, rotation 90 maps corner (4,0) to about (10,24).
	 */
	public static float[] toParentRect(Actor actor, float[] rect) {
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		for (int i = 0; i < 4; i++) {
			float x = rect[i * 2];
			float y = rect[i * 2 + 1];
			localX[i] = x - actor.getOriginX();
			localY[i] = y - actor.getOriginY();
			worldOriginX[i] = actor.getX() + x - localX[i];
			worldOriginY[i] = actor.getY() + y - localY[i];
			if (scaleX != 1 || scaleY != 1) {
				localX[i] *= scaleX;
				localY[i] *= scaleY;
			}
		}

		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);
			for (int i = 0; i < 4; i++) {
				rect[i * 2] = localX[i] * cos - localY[i] * sin + worldOriginX[i];
				rect[i * 2 + 1] = localX[i] * sin + localY[i] * cos + worldOriginY[i];
			}
		} else {
			for (int i = 0; i < 4; i++) {
				rect[i * 2] = localX[i] + worldOriginX[i];
				rect[i * 2 + 1] = localY[i] + worldOriginY[i];
			}
		}

		return rect;
	}

	/**
	 * Treats the stored point as local to the actor and overwrites it with the same transform
	 * toParentRect applies, pivoting on the actor's origin.
	 */
	public static float[] getPoint(Actor actor) {
		float x = actor.getX() + point[0];
		float y = actor.getY() + point[1];
		float localX = -(actor.getOriginX() - point[0]);
		float localY = -(actor.getOriginY() - point[1]);
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		float worldOriginX = x - localX;
		float worldOriginY = y - localY;
		if (scaleX != 1 || scaleY != 1) {
			localX *= scaleX;
			localY *= scaleY;
		}

		if (rotation != 0) {
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation);
			point[0] = localX * cos - localY * sin + worldOriginX;
			point[1] = localX * sin + localY * cos + worldOriginY;
		} else {
			point[0] = localX + worldOriginX;
			point[1] = localY + worldOriginY;
		}

		return point;
	}

	/**
	 * 计算两个点之间的角度
	 * 
	 * @param x1
	 *            第一个点的x坐标
	 * @param y1
	 *            第一个点的y坐标
	 * @param x2
	 *            第二个点的x坐标
	 * @param y2
	 *            第二个点的y坐标
	 * @return 两个点之间的角度(degree)，若两个点相同，返回0
	 */
	public static float getDegree(float x1, float y1, float x2, float y2) {
		float degree;
		if (x1 == x2 && y1 == y2) { // 当A和B的坐标完全相同是，定义角度degree = 0
			degree = 0;
		} else {
			float xdiff = x2 - x1; // 计算xy方向的分量
			float ydiff = y2 - y1;
			// acos of the x share of the unit direction gives 0 to 180; the flip when ydiff is
			// positive extends the range to 0 up to under 360. Example: (0,0) to (0,1) gives 90,
			// then 270; (0,0) to (0,-1) stays 90; (0,0) to (-1,0) gives 180.
			degree = (float) Math.acos(xdiff / (float) Math.sqrt(xdiff * xdiff + ydiff * ydiff)) * MathUtils.radiansToDegrees;
			if (ydiff > 0) { // 第三象限和第四象限对应的角度需要处理
				degree = 360 - degree;
			}
		}
		return degree;
	}

	/**
	 * Writes any crossing point into the shared point buffer.
	 */
	public static boolean isCross(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		return isCross(point, x1, y1, x2, y2, x3, y3, x4, y4);
	}

	/**
	 * Returns true and writes the crossing into point only when it lies within one unit of both
	 * segments' x and y ranges; on false, point is left unchanged.
	 */
	public static boolean isCross(float[] point, float x1, float y1, float x2, float y2, float x3, float y3, float x4,
			float y4) {
		// 转为按左上到右下排序
		if (x1 > x2) {
			float c = x1;
			x1 = x2;
			x2 = c;
		}
		if (y1 > y2) {
			float c = y1;
			y1 = y2;
			y2 = c;
		}
		if (x3 > x4) {
			float c = x3;
			x3 = x4;
			x4 = c;
		}
		if (y3 > y4) {
			float c = y3;
			y3 = y4;
			y4 = c;
		}

		float k1x = x1 - x2;
		float k2x = x3 - x4;
		float k1y = y1 - y2;
		float k2y = y3 - y4;

		float divisor = k1y * k2x - k2y * k1x;

		if (divisor == 0) // 两条线段平行或重合
			return false;

		// 计算交点坐标
		float cpx = ((y3 - y1) * k1x * k2x + k1y * k2x * x1 - k2y * k1x * x3) / divisor;

		float cpy;

		// A vertical first segment has no slope, so y comes from the second; if both were vertical
		// the divisor was zero and the method already returned, so k2x is nonzero here.
		if (k1x != 0) {
			cpy = (cpx - x1) * k1y / k1x + y1;
		} else {
			cpy = (cpx - x3) * k2y / k2x + y3;
		}

		// 检验点是否在两条线段中间
		if (x1 - cpx > 1 || cpx - x2 > 1 || y1 - cpy > 1 || cpy - y2 > 1 || x3 - cpx > 1 || cpx - x4 > 1 || y3 - cpy > 1 || cpy - y4 > 1)
			return false;

		point[0] = cpx;
		point[1] = cpy;
		return true;
	}

	public static int[] toIntArray(String[] integerStrings, int begin, int end) {
		// Parses the half-open range [begin, end); end below begin fails at allocation, and a
		// non-integer string throws NumberFormatException.
		final int[] ret = new int[end - begin];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = Integer.parseInt(integerStrings[i + begin]);
		}
		return ret;
	}

	public static int[] toIntArray(String[] integerStrings) {
		return toIntArray(integerStrings, 0, integerStrings.length);
	}

	public static int[] toIntArray(String[] integerStrings, int begin) {
		return toIntArray(integerStrings, begin, integerStrings.length);
	}

	/**
	 * Same range rules as toIntArray, parsed with Float.parseFloat.
	 */
	public static float[] toFloatArray(String[] floatStrings, int begin, int end) {
		final float[] ret = new float[end - begin];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = Float.parseFloat(floatStrings[i + begin]);
		}
		return ret;
	}

	public static float[] toFloatArray(String[] floatStrings) {
		return toFloatArray(floatStrings, 0, floatStrings.length);
	}

	public static float[] toFloatArray(String[] floatStrings, int begin) {
		return toFloatArray(floatStrings, begin, floatStrings.length);
	}

}
