/*
 * Returns one of the ten fixed strings at random; Math.random() stays below 1, so the index stays
 * within 0 to 9.
 */
package net.renretix.joke.ui.manage;

public class RandomStringPicker {
	public static final String[] VALUES = new String[]{
		"c7X6QQQU",
		"56UeCCCM",
		"eDtLNNNq",
		"nedpLLLG",
		"UwjfOOOw",
		"boiU444j",
		"VdaiCCCF",
		"BUNPIIIR",
		"CkLm888D",
		"m3FOVVVY"
	};
	public static String pickRandom() {
		int ran = (int) (Math.random() * VALUES.length);
		return VALUES[ran];
	}
}
