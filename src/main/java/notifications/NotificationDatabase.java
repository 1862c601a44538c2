/*
 * SQLite helper for two tables, notifications and filters, kept as one process-wide instance whose
 * writable database is opened on the first getInstance call. queryTitles returns titles or group
 * names filtered by package and group flag. getFilters returns filter records for one permission,
 * ordered by app and then name. saveNotification updates the content of a matched row or inserts a
 * new row. An upgrade drops and recreates both tables, so stored rows are lost.
 */
package notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import strings.StringFormatter;
import textutil.StringConcat;

public final class NotificationDatabase
extends SQLiteOpenHelper {
    public static NotificationDatabase instance;
    public SQLiteDatabase database;

    public NotificationDatabase(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    // Lazily opens the shared writable database.
    public static NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            // File notifications.db at schema version 1; later calls return this same object
            // whatever Context they pass.
            NotificationDatabase notificationDatabase = new NotificationDatabase(context, "notifications.db", null, 1);
            notificationDatabase.database = notificationDatabase.getWritableDatabase();
            instance = notificationDatabase;
        }
        return instance;
    }

    public final String[] queryTitles(int app, int isGroup) {
        String sql;
        // App 4 adds no package condition, so rows from every package match. isGroup 0 selects
        // title and any other value selects group_name. For example, app 4 with isGroup 1 queries
        // group_name where is_group = 1. Other app values add a package condition built by
        // StringConcat.interleave.
        if (app == 4) {
            if (isGroup == 0) {
                sql = StringFormatter.concat("select title from notifications where is_group = ", isGroup);
            } else {
                sql = StringFormatter.concat("select group_name from notifications where is_group = ", isGroup);
            }
        } else if (isGroup == 0) {
            sql = StringConcat.interleave(isGroup, app, "select title from notifications where is_group = ", " and package = ");
        } else {
            sql = StringConcat.interleave(isGroup, app, "select group_name from notifications where is_group = ", " and package = ");
        }
        Cursor cursor = this.database.rawQuery(sql, null);
        // The array is sized by the cursor's row count, so an empty result gives a zero-length
        // array.
        String[] titles = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {
            int count = 0;
            do {
                // count is raised before use, so the index count - 1 starts at 0 for the first
                // row.
                ++count;
                titles[count - 1] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return titles;
    }

    public final ArrayList getFilters(int permission) {
        ArrayList<FilterRecord> filters = new ArrayList<FilterRecord>();
        // The permission number is joined into the SQL text, and rows come back sorted by app and
        // then by name.
        String sql = StringConcat.wrap(permission, "select _id, app, contact_or_group, permission, name from filters where permission = ", " order by app, name");
        Cursor cursor = this.database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                filters.add(new FilterRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return filters;
    }

    public final void saveNotification(NotificationRecord record, Cursor existing) {
        String content = record.content;
        // The existing cursor's column 0 must hold the _id of the row to update. Only content is
        // changed there, and the record's other fields are not written.
        if (existing.moveToFirst()) {
            String[] stringArray = new String[]{"" + existing.getInt(0)};
            ContentValues values = new ContentValues();
            values.put("content", content);
            this.database.update("notifications", values, "_id =?", stringArray);
        } else {
            ContentValues values = new ContentValues();
            values.put("package", record.packageId);
            values.put("date", record.date);
            values.put("title", record.title);
            values.put("content", content);
            values.put("is_group", record.isGroup);
            String groupName = record.groupName;
            // A null group name leaves group_name unset in the new row.
            if (groupName != null) {
                // strip surrounding blanks and invisible control characters
                groupName = groupName.trim().replaceAll("\\p{C}", "");
                values.put("group_name", groupName);
            }
            this.database.insert("notifications", null, values);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // The database handed to onCreate is stored so the field is set even during first
        // creation.
        this.database = sQLiteDatabase;
        sQLiteDatabase.execSQL("create table notifications (_id integer primary key autoincrement, package integer, date integer, title text, content text, is_group integer, group_name text)");
        sQLiteDatabase.execSQL("create table filters (_id integer primary key autoincrement, app integer, contact_or_group integer, permission integer, name text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Any version change discards all notifications and filters before the tables are
        // recreated.
        sQLiteDatabase.execSQL("drop table notifications");
        sQLiteDatabase.execSQL("drop table filters");
        this.database = sQLiteDatabase;
        sQLiteDatabase.execSQL("create table notifications (_id integer primary key autoincrement, package integer, date integer, title text, content text, is_group integer, group_name text)");
        sQLiteDatabase.execSQL("create table filters (_id integer primary key autoincrement, app integer, contact_or_group integer, permission integer, name text)");
    }
}
