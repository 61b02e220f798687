/*
 * SQLite helper for one table of action/result entries, each tagged with a game number and a clock
 * time. insertHistory stamps the current local time and writes one row. getHistory reads back one
 * game's rows as HistoryRecord objects in reverse cursor order. clearHistory empties the table for
 * every game, and a version increase drops and rebuilds the schema.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryDatabase extends SQLiteOpenHelper
{
    /**
     * Left-pads one-digit numbers with a zero, so 7 becomes "07" and 42 stays "42"; a negative
     * one-digit value such as -5 already has two characters and is returned unchanged.
     */
    public final String padTwoDigits(int value)
    {
        String padded;
        if (String.valueOf(value).length() == 1)
        {
            padded = "0" + value;
        }
        else
        {
            padded = String.valueOf(value);
        }
        return padded;
    }

    /**
     * Removes all rows for all games but keeps the table.
     */
    public final void clearHistory()
    {
        getWritableDatabase().execSQL("DELETE FROM ygo_history");
    }

    /**
     * Schema is an auto-increment id plus text columns for action, result, time and game; nothing
     * happens when db is null.
     */
    public void onCreate(SQLiteDatabase db)
    {
        if (db != null)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            builder.append("ygo_history");
            builder.append("(");
            builder.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            builder.append(",");
            builder.append("c_action TEXT");
            builder.append(",");
            builder.append("c_result TEXT");
            builder.append(",");
            builder.append("c_time TEXT");
            builder.append(",");
            builder.append("c_game TEXT");
            builder.append(");");
            db.execSQL(builder.toString());
        }
    }

    /**
     * On a version increase the table is dropped before onCreate rebuilds it, so all stored
     * history is discarded.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if ((newVersion > oldVersion) && (db != null))
        {
            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE IF EXISTS ");
            builder.append("ygo_history");
            db.execSQL(builder.toString());
        }
        onCreate(db);
    }

    /**
     * The game number is concatenated straight into the SQL text, and the query has no ORDER BY
     * clause.
     */
    public final List<HistoryRecord> getHistory(int game)
    {
        ArrayList records = new ArrayList();
        Cursor cursor = getWritableDatabase().rawQuery("SELECT id,c_action,c_result,c_time FROM ygo_history WHERE c_game = " + game, null);
        Intrinsics.checkExpressionValueIsNotNull(cursor, "cursor");
        // An empty result closes the cursor and returns a new empty list instead of entering the
        // loop.
        if (cursor.getCount() == 0)
        {
            cursor.close();
            return new ArrayList();
        }
        else
        {

            // Each row becomes a HistoryRecord; the null checks throw if the action, result or
            // time column holds NULL.
            while (cursor.moveToNext())
            {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String action = cursor.getString(cursor.getColumnIndexOrThrow("c_action"));
                Intrinsics.checkExpressionValueIsNotNull(action, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_2))");
                String result = cursor.getString(cursor.getColumnIndexOrThrow("c_result"));
                Intrinsics.checkExpressionValueIsNotNull(result, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_3))");
                String time = cursor.getString(cursor.getColumnIndexOrThrow("c_time"));
                Intrinsics.checkExpressionValueIsNotNull(time, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_4))");
                records.add(new HistoryRecord(id, action, result, time));
            }
            cursor.close();
            // Returns a reversed view of the collected list, so the row the cursor read last comes
            // first.
            return CollectionsKt.asReversed(records);
        }
    }

    /**
     * Returns true when SQLite reports a row id. The stored c_time is the current local clock as
     * HH:mm:ss, so 9:05:03 is written as "09:05:03".
     */
    public final boolean insertHistory(String action, String result, String time, int game)
    {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
        builder.append(":");
        builder.append(padTwoDigits(calendar.get(Calendar.MINUTE)));
        builder.append(":");
        builder.append(padTwoDigits(calendar.get(Calendar.SECOND)));
        String clock = builder.toString();
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("c_action", action);
        values.put("c_result", result);
        values.put("c_time", clock);
        values.put("c_game", Integer.valueOf(game));
        // SQLite's insert returns -1 on failure, which maps to false below.
        long rowId = database.insert("ygo_history", null, values);
        database.close();
        boolean inserted;
        if (rowId >= 0L)
        {
            inserted = true;
        }
        else
        {
            inserted = false;
        }
        return inserted;
    }

    /**
     * Opens the database file named "ygo_history" at schema version 1; raising this number makes
     * onUpgrade run.
     */
    public HistoryDatabase(Context context)
    {
        super(context, "ygo_history", null, 1);
    }
}
