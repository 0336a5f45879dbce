/*
 * Stand-in for the Umeng update SDK: the description of an available update. The stand-in never
 * finds one, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
