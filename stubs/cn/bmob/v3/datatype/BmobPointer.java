/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * A reference to a stored object by its id.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

public class BmobPointer {
	private final String objectId;

	public BmobPointer(BmobObject object) {
		this.objectId = object.getObjectId();
	}

	public String getObjectId() {
		return objectId;
	}
}
