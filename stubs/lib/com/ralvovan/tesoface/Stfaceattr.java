// Stand-in for com.ralvovan.tesoface.Stfaceattr, the face attributes of the face engine (a native
// library in the original). The attributes live in one int array (gethFattr) that
// com.ralvovan.tesoface.Algorithm.DiscoverX reads its settings from and writes its findings to:
//   [0] smallest face size (px)   [1] occlusion check        [2] head pose wanted (1) or not (0)
//   [3] head turn (yaw)           [4] head nod (pitch)       [5..8] eyes: x0, y0, x1, y1
//   [9] eye degree (grows as the eyes close)                 [10] mouth degree (grows as it opens)
package com.ralvovan.tesoface;

public class Stfaceattr {

	static final int SIZE = 0;
	static final int OCCLUSION = 1;
	static final int HEAD = 2;
	static final int EYES = 5;
	static final int EYE_DEGREE = 9;
	static final int MOUTH_DEGREE = 10;
	static final int LENGTH = 11;

	private final int[] hFattr = new int[LENGTH];

	/** The array DiscoverX works on. */
	public int[] gethFattr() {
		return hFattr;
	}

	public void setSize(int minFaceSize) {
		hFattr[SIZE] = minFaceSize;
	}

	public void setOcclusion(int occlusion) {
		hFattr[OCCLUSION] = occlusion;
	}

	/** wanted 1 asks DiscoverX for the head pose; turn and nod are its start values. */
	public void setHeadPosi(int wanted, int turn, int nod) {
		hFattr[HEAD] = wanted;
		hFattr[HEAD + 1] = turn;
		hFattr[HEAD + 2] = nod;
	}

	/** { wanted, turn, nod }. */
	public int[] getHeadPosi() {
		return new int[] { hFattr[HEAD], hFattr[HEAD + 1], hFattr[HEAD + 2] };
	}

	/** { { x0, y0 }, { x1, y1 } }, in pixels of the image DiscoverX looked at. */
	public int[][] getLocEye() {
		return new int[][] { { hFattr[EYES], hFattr[EYES + 1] }, { hFattr[EYES + 2], hFattr[EYES + 3] } };
	}

	public int getEyeDegree() {
		return hFattr[EYE_DEGREE];
	}

	public int getMouthDegree() {
		return hFattr[MOUTH_DEGREE];
	}
}
