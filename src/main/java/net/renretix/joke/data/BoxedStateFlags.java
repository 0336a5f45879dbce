/*
 * Boxed Integer on and off state values, 1 and 0.
 */
package net.renretix.joke.data;

public class BoxedStateFlags {
	/**
	 * 状态标识，开启
	 */
	public static Integer STATE_ON=1;
	/**
	 * 状态标识，关闭
	 */
	public static Integer STATE_OFF=0;
}
