/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * A query over one table of the store; the table comes from the listener's type argument.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BmobQuery<T> {
	public enum CachePolicy {
		/**
		 * Only CACHE_THEN_NETWORK exists in this stub, unlike Bmob, whose CachePolicy also offers
		 * other policies such as IGNORE_CACHE and NETWORK_ONLY.
		 */
		CACHE_THEN_NETWORK
	}

	/** Conditions as {key, operator, value}. */
	private final List<Object[]> wheres = new ArrayList<Object[]>();
	private final Set<String> include = new HashSet<String>();
	private String order;
	/**
	 * Without setLimit, every matching row comes back in this stub, unlike Bmob, which returns 10
	 * rows by default.
	 */
	private int limit = Integer.MAX_VALUE;

	public BmobQuery<T> addWhereEqualTo(String key, Object value) {
		return where(key, "=", value);
	}

	public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
		return where(key, "!=", value);
	}

	public BmobQuery<T> addWhereGreaterThan(String key, Object value) {
		return where(key, ">", value);
	}

	public BmobQuery<T> addWhereLessThan(String key, Object value) {
		return where(key, "<", value);
	}

	private BmobQuery<T> where(String key, String operator, Object value) {
		wheres.add(new Object[] { key, operator, value });
		return this;
	}

	/** "key" ascending, "-key" descending; several keys separated by commas. */
	public BmobQuery<T> order(String keys) {
		order = keys;
		return this;
	}

	public BmobQuery<T> setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	/** Pointer fields, separated by commas, to come back whole. */
	public BmobQuery<T> include(String keys) {
		include.addAll(Arrays.asList(keys.split(",")));
		return this;
	}

	/** Accepted; there is no cache. */
	public void setCachePolicy(CachePolicy policy) {
	}

	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener) {
		Store store = Store.of(context);
		final List<T> found = new ArrayList<T>();
		synchronized (store) {
			Class<T> c = (Class<T>) Store.typeOf(listener);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : store.rows(Store.table(c)).values()) {
				if (matches(row)) {
					rows.add(row);
				}
			}
			if (order != null) {
				Collections.sort(rows, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						for (String key : order.split(",")) {
							boolean desc = key.startsWith("-");
							key = desc ? key.substring(1) : key;
							int n = compareValues(a.get(key), b.get(key));
							if (n != 0) {
								return desc ? -n : n;
							}
						}
						return 0;
					}
				});
			}
			for (Map<String, Object> row : rows.subList(0, Math.min(limit, rows.size()))) {
				found.add(store.build(c, row, include));
			}
		}
		Store.post(new Runnable() {
			public void run() {
				listener.onSuccess(found);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void getObject(Context context, final String objectId, final GetListener<T> listener) {
		Store store = Store.of(context);
		Class<T> c = (Class<T>) Store.typeOf(listener);
		Map<String, Object> row = store.rows(Store.table(c)).get(objectId);
		final T found = row == null ? null : store.build(c, row, include);
		Store.post(new Runnable() {
			public void run() {
				if (found != null) {
					listener.onSuccess(found);
				} else {
					listener.onFailure(101, "object not found for " + objectId);
				}
			}
		});
	}

	private boolean matches(Map<String, Object> row) {
		for (Object[] w : wheres) {
			Object have = row.get(w[0]);
			String op = (String) w[1];
			Object want = w[2];
			boolean ok;
			if (have instanceof Set) {
				// a relation: equal when it holds that object
				ok = ((Set<?>) have).contains(id(want)) == op.equals("=");
			} else if (have == null || want == null) {
				ok = op.equals("=") ? have == want : op.equals("!=") && have != want;
			} else {
				int n = compareValues(have, want);
				ok = op.equals("=") ? n == 0 : op.equals("!=") ? n != 0 : op.equals(">") ? n > 0 : n < 0;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/** Numbers by value, anything else (text, ids, a BmobDate as "yyyy-MM-dd HH:mm:ss") as text; null first. */
	static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? -1 : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(id(a)).compareTo(String.valueOf(id(b)));
	}

	private static Object id(Object o) {
		return o instanceof BmobObject ? ((BmobObject) o).getObjectId()
				: o instanceof BmobPointer ? ((BmobPointer) o).getObjectId() : o;
	}
}
