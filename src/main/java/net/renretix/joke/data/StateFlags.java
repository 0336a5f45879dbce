/*
 * Primitive int type flags: 0 for none and 1 for enabled.
 */
package net.renretix.joke.data;

public class StateFlags {
	public static int TYPE_NONE=0;
	public static int TYPE_ENABLED=1;
}
