/*
 * Stand-in for the Umeng social SDK (login and share): the data of a share's result; the
 * stand-in's shares carry none.
 */
package com.umeng.socialize.bean;

public class i_2 {
}
