/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * Saving and updating copy the object's fields into the store; results reach the listeners later,
 * on the main thread.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BmobObject {
	String objectId;
	String createdAt;
	String updatedAt;
	/** Increments waiting for the next update. */
	transient Map<String, Number> increments = new HashMap<String, Number>();

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** "yyyy-MM-dd HH:mm:ss" */
	public String getCreatedAt() {
		return createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void save(Context context, final SaveListener listener) {
		Store.of(context).insert(this);
		Store.post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	/** Adds amount to the stored number at the next update. */
	public void increment(String key, Number amount) {
		Number old = increments.get(key);
		increments.put(key, (old == null ? 0 : old.intValue()) + amount.intValue());
	}

	/** Updates the stored object with this one's own id, reporting nothing. */
	public void update(Context context) {
		update(context, objectId, null);
	}

	/** Writes the fields set on this object (and its increments) to the stored object id. */
	public void update(Context context, String objectId, UpdateListener listener) {
		report(Store.of(context).update(this, objectId), objectId, listener);
	}

	/** Updates each object by its own id; when any id is unknown nothing is written. */
	public void updateBatch(Context context, List<BmobObject> objects, UpdateListener listener) {
		Store store = Store.of(context);
		synchronized (store) {
			for (BmobObject o : objects) {
				if (!store.has(o, o.objectId)) {
					report(false, o.objectId, listener);
					return;
				}
			}
			for (BmobObject o : objects) {
				store.update(o, o.objectId);
			}
		}
		report(true, null, listener);
	}

	private static void report(final boolean ok, final String id, final UpdateListener listener) {
		if (listener != null) {
			Store.post(new Runnable() {
				public void run() {
					if (ok) {
						listener.onSuccess();
					} else {
						listener.onFailure(101, "object not found for " + id);
					}
				}
			});
		}
	}
}
