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
    /**
     * Not synchronized, so two threads calling getInstance for the first time could each create a
     * helper.
     */
    public static NotificationDatabase instance;
    public SQLiteDatabase database;

    public NotificationDatabase(Context context, String string, SQLiteDatabase.CursorFactory cursorFactory, int n) {
        super(context, string, cursorFactory, n);
    }

    // Lazily opens the shared writable database.
    public static NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            NotificationDatabase notificationDatabase = new NotificationDatabase(context, "notifications.db", null, 1);
            notificationDatabase.database = notificationDatabase.getWritableDatabase();
            instance = notificationDatabase;
        }
        return instance;
    }

    public final String[] queryTitles(int n, int n2) {
        String string;
        // Package 4 leaves out the package condition. is_group 0 selects titles and any other
        // value selects group names.
        if (n == 4) {
            if (n2 == 0) {
                string = StringFormatter.concat("select title from notifications where is_group = ", n2);
            } else {
                string = StringFormatter.concat("select group_name from notifications where is_group = ", n2);
            }
        } else if (n2 == 0) {
            string = StringConcat.interleave(n2, n, "select title from notifications where is_group = ", " and package = ");
        } else {
            string = StringConcat.interleave(n2, n, "select group_name from notifications where is_group = ", " and package = ");
        }
        Cursor cursor = this.database.rawQuery(string, null);
        // The array is sized from the row count, so it is filled exactly once, in query order.
        String[] stringArray = new String[cursor.getCount()];
        if (cursor.moveToFirst()) {
            n2 = 0;
            do {
                ++n2;
                stringArray[n2 - 1] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return stringArray;
    }

    public final ArrayList getFilters(int n) {
        ArrayList<FilterRecord> arrayList = new ArrayList<FilterRecord>();
        // Sorted by app and then name, so the list order matches the app label groups.
        String string = StringConcat.wrap(n, "select _id, app, contact_or_group, permission, name from filters where permission = ", " order by app, name");
        Cursor cursor = this.database.rawQuery(string, null);
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new FilterRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * If the cursor has a row, only that row's content is updated; otherwise a full row is
     * inserted.
     */
    public final void saveNotification(NotificationRecord object, Cursor object4) {
        String string = object.content;
        if (object4.moveToFirst()) {
            // The existing row's _id is taken from column 0 of the given cursor.
            String[] stringArray = new String[]{"" + object4.getInt(0)};
            ContentValues values = new ContentValues();
            values.put("content", string);
            SQLiteDatabase sQLiteDatabase = this.database;
            sQLiteDatabase.update("notifications", values, "_id =?", stringArray);
        } else {
            ContentValues values = new ContentValues();
            values.put("package", object.packageId);
            values.put("date", object.date);
            values.put("title", object.title);
            values.put("content", string);
            values.put("is_group", object.isGroup);
            string = object.groupName;
            // A null group name leaves group_name as SQL NULL.
            if (string != null) {
                // strip surrounding blanks and invisible control characters
                string = string.trim().replaceAll("\\p{C}", "");
                values.put("group_name", string);
            }
            this.database.insert("notifications", null, values);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
        sQLiteDatabase.execSQL("create table notifications (_id integer primary key autoincrement, package integer, date integer, title text, content text, is_group integer, group_name text)");
        sQLiteDatabase.execSQL("create table filters (_id integer primary key autoincrement, app integer, contact_or_group integer, permission integer, name text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int n, int n2) {
        // Any version change deletes all saved notifications and filters, then creates empty
        // tables.
        sQLiteDatabase.execSQL("drop table notifications");
        sQLiteDatabase.execSQL("drop table filters");
        this.database = sQLiteDatabase;
        sQLiteDatabase.execSQL("create table notifications (_id integer primary key autoincrement, package integer, date integer, title text, content text, is_group integer, group_name text)");
        sQLiteDatabase.execSQL("create table filters (_id integer primary key autoincrement, app integer, contact_or_group integer, permission integer, name text)");
    }
}
