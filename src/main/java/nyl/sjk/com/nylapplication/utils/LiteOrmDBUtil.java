package nyl.sjk.com.nylapplication.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local object store (offline home page, near list, shops, footprints) on Android's SQLite.
 * One table holds every object as its Gson JSON, tagged with its class name. An object whose JSON
 * has an "id" replaces the stored object of the same class and id, as rows with a primary key do.
 * Opened by MyApplication; before that every call does nothing (queries give an empty list).
 */
public class LiteOrmDBUtil {

    private static final String DB_NAME = "nyl_lite_orm.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "objects";

    private static final Gson gson = new Gson();
    private static SQLiteOpenHelper liteOrm;

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " class_name TEXT NOT NULL, obj_id TEXT, json TEXT NOT NULL)");
            db.execSQL("CREATE INDEX " + TABLE + "_class ON " + TABLE + " (class_name, obj_id)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Opens the store of this application; called from MyApplication.onCreate.
     */
    public static synchronized void createDB(Context context) {
        if (liteOrm != null) {
            liteOrm.close();
        }
        liteOrm = new DBHelper(context.getApplicationContext());
    }

    /**
     * @return the open store, null before MyApplication opened it
     */
    public static Object getLiteOrm() {
        return liteOrm;
    }

    public static synchronized <T> void insert(T t) {
        if (t == null || liteOrm == null) {
            return;
        }
        SQLiteDatabase db = liteOrm.getWritableDatabase();
        db.beginTransaction();
        try {
            save(db, t);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized <T> void insertAll(List<T> list) {
        if (list == null || list.isEmpty() || liteOrm == null) {
            return;
        }
        SQLiteDatabase db = liteOrm.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T t : list) {
                if (t != null) {
                    save(db, t);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return every stored object of the class, in the order they were stored
     */
    public static synchronized <T> List<T> getQueryAll(Class<T> cla) {
        List<T> list = new ArrayList<>();
        if (liteOrm == null) {
            return list;
        }
        Cursor cursor = liteOrm.getReadableDatabase().query(TABLE, new String[]{"json"},
                "class_name = ?", new String[]{cla.getName()}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), cla));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static synchronized <T> void deleteAll(Class<T> cla) {
        if (liteOrm == null) {
            return;
        }
        liteOrm.getWritableDatabase().delete(TABLE, "class_name = ?", new String[]{cla.getName()});
    }

    private static void save(SQLiteDatabase db, Object t) {
        String className = t.getClass().getName();
        JsonElement tree = gson.toJsonTree(t);
        String objId = null;
        if (tree.isJsonObject()) {
            JsonElement id = ((JsonObject) tree).get("id");
            if (id != null && id.isJsonPrimitive()) {
                objId = id.getAsString();
            }
        }
        if (objId != null) {
            db.delete(TABLE, "class_name = ? AND obj_id = ?", new String[]{className, objId});
        }
        ContentValues values = new ContentValues();
        values.put("class_name", className);
        values.put("obj_id", objId);
        values.put("json", gson.toJson(tree));
        db.insert(TABLE, null, values);
    }
}
