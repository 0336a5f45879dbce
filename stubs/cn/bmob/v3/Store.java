/*
 * Part of the replacement of the Bmob backend SDK for this app (no server: an in-process store).
 * One store per running app (its Application): a table per class of rows (field name to value),
 * users in "_User"; a pointer is kept as a BmobPointer, a relation as the set of its member ids.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

final class Store {
	private static final Map<Context, Store> STORES = new WeakHashMap<Context, Store>();
	private final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<String, Map<String, Map<String, Object>>>();
	private final Random random = new Random();
	String currentUserId;

	static synchronized Store of(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Store store = STORES.get(app);
		if (store == null) {
			store = new Store();
			STORES.put(app, store);
		}
		return store;
	}

	/** Results reach the listeners later, on the main thread. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static String table(Class<?> c) {
		return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The class a listener is declared for, e.g. Joke for a FindListener<Joke>. */
	static Class<?> typeOf(Object listener) {
		for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
			if (c.getGenericSuperclass() instanceof ParameterizedType) {
				return (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
			}
		}
		throw new IllegalArgumentException("no type argument on " + listener.getClass());
	}

	/** Instance fields of the class and its superclasses, static and transient ones left out. */
	static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	synchronized Map<String, Map<String, Object>> rows(String table) {
		Map<String, Map<String, Object>> rows = tables.get(table);
		if (rows == null) {
			rows = new LinkedHashMap<String, Map<String, Object>>();
			tables.put(table, rows);
		}
		return rows;
	}

	synchronized Map<String, Object> findUser(String key, Object value) {
		for (Map<String, Object> row : rows("_User").values()) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	/** Stores a copy of the object under a new id, which (with the times) is also set on it. */
	synchronized String insert(BmobObject o) {
		Map<String, Map<String, Object>> rows = rows(table(o.getClass()));
		String id;
		do {
			id = "";
			for (int i = 0; i < 8; i++) {
				id += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62));
			}
		} while (rows.containsKey(id));
		Map<String, Object> row = new HashMap<String, Object>();
		o.objectId = id;
		o.createdAt = o.updatedAt = now();
		row.put("objectId", id);
		row.put("createdAt", o.createdAt);
		write(row, o);
		rows.put(id, row);
		return id;
	}

	synchronized boolean has(BmobObject o, String id) {
		return id != null && rows(table(o.getClass())).containsKey(id);
	}

	/** Writes the fields set on the object (and its increments) into row id; false for an unknown id. */
	synchronized boolean update(BmobObject o, String id) {
		if (!has(o, id)) {
			return false;
		}
		write(rows(table(o.getClass())).get(id), o);
		return true;
	}

	@SuppressWarnings("unchecked")
	private void write(Map<String, Object> row, BmobObject o) {
		try {
			for (Field f : fields(o.getClass())) {
				Object v = f.get(o);
				String name = f.getName();
				if (v == null || name.equals("objectId") || name.equals("createdAt") || name.equals("updatedAt")) {
					continue;
				}
				if (v instanceof BmobRelation) {
					Set<String> ids = (Set<String>) row.get(name);
					if (ids == null) {
						ids = new LinkedHashSet<String>();
						row.put(name, ids);
					}
					for (BmobPointer p : ((BmobRelation) v).getObjects()) {
						ids.add(p.getObjectId());
					}
					for (BmobPointer p : ((BmobRelation) v).getRemoved()) {
						ids.remove(p.getObjectId());
					}
				} else {
					row.put(name, v instanceof BmobObject ? new BmobPointer((BmobObject) v) : v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<String, Number> e : o.increments.entrySet()) {
			Object old = row.get(e.getKey());
			row.put(e.getKey(), (old instanceof Number ? ((Number) old).intValue() : 0) + e.getValue().intValue());
		}
		o.increments.clear();
		row.put("updatedAt", now());
	}

	/**
	 * A new object of class c from a row. A pointer field comes back whole when named in include,
	 * else as an object of its class with just its id; relations and passwords do not come back.
	 */
	synchronized <T> T build(Class<T> c, Map<String, Object> row, Set<String> include) {
		try {
			T o = c.getDeclaredConstructor().newInstance();
			for (Field f : fields(c)) {
				Object v = row.get(f.getName());
				if (v instanceof BmobPointer) {
					String id = ((BmobPointer) v).getObjectId();
					Map<String, Object> target = rows(table(f.getType())).get(id);
					if (include.contains(f.getName()) && target != null) {
						v = build(f.getType(), target, new LinkedHashSet<String>());
					} else {
						BmobObject p = (BmobObject) f.getType().getDeclaredConstructor().newInstance();
						p.objectId = id;
						v = p;
					}
				}
				if (v != null && !(v instanceof Set) && !f.getName().equals("password")) {
					f.set(o, v);
				}
			}
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
