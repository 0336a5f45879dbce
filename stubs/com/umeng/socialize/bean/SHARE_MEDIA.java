/*
 * Stand-in for the Umeng social SDK (login and share): the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, RENREN, TENCENT, DOUBAN
}
