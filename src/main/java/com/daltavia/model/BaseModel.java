package com.daltavia.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the local records: one SQLite table per class, named after the class in upper case with
 * "_" between words (ConversationStatus is CONVERSATION_STATUS), with an auto ID column. Each
 * non-static, non-transient field of type String, int, long, boolean, Date or enum is a column
 * named the same way with any "_" dropped (follower_id is FOLLOWERID, unreadCount is
 * UNREAD_COUNT); a field holding another record keeps that record's id. Other fields are not
 * stored. The database is the one named by the manifest meta-data DATABASE, opened through the
 * context given to init.
 */
public class BaseModel implements Serializable {
    private static final String DEFAULT_DATABASE = "daltavia.db";
    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    /**
     * Transient, so columns() skips it; the key lives in the ID column instead.
     */
    private transient Long id;

    /**
     * A new application context (a new start of the app) opens its own database on first use.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        // Dropped, not closed: the next access opens the database again and reruns CREATE TABLE
        // for each class.
        database = null;
        tables.clear();
    }

    public Long getId() {
        return id;
    }

    /**
     * Inserts the row, or replaces it once it has an id; returns the id.
     */
    public long save() {
        ContentValues values = new ContentValues();
        // Without an id, SQLite assigns the next AUTOINCREMENT key; with one, CONFLICT_REPLACE
        // overwrites that row.
        if (id != null) {
            values.put("ID", id);
        }
        for (Field field : columns(getClass())) {
            String column = sqlName(field.getName());
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // A linked record is stored by its id, so save it first; an unsaved one gives NULL.
            if (value instanceof BaseModel) {
                value = ((BaseModel) value).id;
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                // true is stored as 1, a Date as its epoch milliseconds, and any Number as a long.
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                // Enums are stored by name(), so renaming a constant makes Enum.valueOf throw when
                // older rows load.
                values.put(column, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
            }
        }
        id = db(getClass()).insertWithOnConflict(sqlName(getClass().getSimpleName()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    public static <T extends BaseModel> List<T> find(Class<T> type, String where, String... args) {
        List<T> list = new ArrayList<>();
        // Sorted by ID; where uses the SQL column names, for example CONVERSATIONID = ?.
        Cursor cursor = db(type).query(sqlName(type.getSimpleName()), null, where, args, null, null, "ID");
        try {
            while (cursor.moveToNext()) {
                list.add(load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static int deleteAll(Class<? extends BaseModel> type, String where, String... args) {
        return db(type).delete(sqlName(type.getSimpleName()), where, args);
    }

    public static long count(Class<? extends BaseModel> type) {
        return DatabaseUtils.queryNumEntries(db(type), sqlName(type.getSimpleName()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends BaseModel> T load(Class<T> type, Cursor cursor) {
        try {
            // Each record class needs a no-argument constructor.
            T model = type.getDeclaredConstructor().newInstance();
            ((BaseModel) model).id = cursor.getLong(cursor.getColumnIndex("ID"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(sqlName(field.getName()));
                // A missing column or a NULL leaves the field at its default.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                Object value;
                if (t == String.class) {
                    value = cursor.getString(index);
                } else if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getLong(index) != 0;
                } else if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(index);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(index);
                } else if (t == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else if (t.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) t, cursor.getString(index));
                } else {
                    // Each linked record takes one more query, recursively; a deleted row leaves
                    // the field null.
                    List<? extends BaseModel> refs = find((Class<? extends BaseModel>) t, "ID = ?", cursor.getString(index));
                    value = refs.isEmpty() ? null : refs.get(0);
                }
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
    }

    /**
     * Runs the work in one transaction of the records' database: all of its writes or none. It
     * holds the same lock as the database access, so another thread waits for the end of the
     * transaction instead of holding the lock while it waits for the connection.
     */
    public static synchronized void runInTx(Runnable work) {
        // A null type opens the database without creating a table. The lock is reentrant, so work
        // may call find or save on this thread.
        SQLiteDatabase db = db(null);
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static synchronized SQLiteDatabase db(Class<?> type) {
        if (database == null) {
            if (appContext == null) {
                throw new IllegalStateException("BaseModel.init(Context) has not been called");
            }
            String name = MiscUtils.getMetaValue(appContext, "DATABASE");
            database = appContext.openOrCreateDatabase(TextUtils.isEmpty(name) ? DEFAULT_DATABASE : name, Context.MODE_PRIVATE, null);
        }
        // This is true only the first time per class since init. IF NOT EXISTS leaves an existing
        // table unchanged, so a new field gets no column there.
        if (type != null && tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + sqlName(type.getSimpleName()) + " (ID INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                // Two fields whose names map alike, such as follower_id and followerid, would give
                // the same column twice.
                sql.append(", ").append(sqlName(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks the superclasses up to BaseModel, so BaseModel's own id is never a column.
        for (Class<?> c = type; c != null && c != BaseModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null && !"ID".equals(sqlName(field.getName()))) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        } else if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class
                || t == Boolean.class || t == Date.class || BaseModel.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        return null;
    }

    /**
     * Upper case with "_" before each new word; existing "_" are dropped.
     */
    private static String sqlName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            char prev = i > 0 ? name.charAt(i - 1) : 0;
            char next = i < name.length() - 1 ? name.charAt(i + 1) : 0;
            // Past the first character, anything but letters and digits is dropped, so msg_id
            // becomes MSGID.
            if (i == 0 || Character.isLowerCase(c) || Character.isDigit(c)) {
                sb.append(Character.toUpperCase(c));
            } else if (Character.isUpperCase(c)) {
                // A capital starts a word after a lower-case letter, or inside a run of capitals
                // when a lower-case letter follows: URLValue becomes URL_VALUE and unreadCount
                // becomes UNREAD_COUNT.
                if (Character.isLowerCase(prev) || (Character.isLetterOrDigit(prev) && Character.isLowerCase(next))) {
                    sb.append('_');
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
