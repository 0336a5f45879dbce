/*
 * Pairs a version code with a status as a Bmob object, both boxed Integer fields that read as null
 * until set, with plain getters and setters.
 */
package net.renretix.joke.data;

import cn.bmob.v3.BmobObject;

/**
 * 版本：版本号及其转盘状态。
 */
public class Version extends BmobObject {
	private Integer versionCode;
	private Integer status;

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
