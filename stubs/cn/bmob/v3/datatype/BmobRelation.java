/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * Members to add to and remove from a relation field at the next save or update.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class BmobRelation {
	private final List<BmobPointer> objects = new ArrayList<BmobPointer>();
	private final List<BmobPointer> removed = new ArrayList<BmobPointer>();

	public void add(BmobObject object) {
		objects.add(new BmobPointer(object));
	}

	public void remove(BmobObject object) {
		removed.add(new BmobPointer(object));
	}

	/** The members to add. */
	public List<BmobPointer> getObjects() {
		return objects;
	}

	/** The members to remove. */
	public List<BmobPointer> getRemoved() {
		return removed;
	}
}
