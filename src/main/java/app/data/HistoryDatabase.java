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

/**
 * Stores game history rows in the table ygo_history, keyed by game number in c_game.
 */
public final class HistoryDatabase extends SQLiteOpenHelper
{
    /**
     * Left-pads single-digit values with a zero, so 7 becomes "07" and 12 stays "12". Used for
     * clock fields, which are never negative.
     */
    public final String padTwoDigits(int paramInt)
    {
        String str;
        if (String.valueOf(paramInt).length() == 1)
        {
            str = "0" + paramInt;
        }
        else
        {
            str = String.valueOf(paramInt);
        }
        return str;
    }

    /**
     * Removes every row for every game; the table itself is kept.
     */
    public final void clearHistory()
    {
        getWritableDatabase().execSQL("DELETE FROM ygo_history");
    }

    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        if (paramSQLiteDatabase != null)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("CREATE TABLE ");
            localStringBuilder.append("ygo_history");
            localStringBuilder.append("(");
            localStringBuilder.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            localStringBuilder.append(",");
            localStringBuilder.append("c_action TEXT");
            localStringBuilder.append(",");
            localStringBuilder.append("c_result TEXT");
            localStringBuilder.append(",");
            localStringBuilder.append("c_time TEXT");
            localStringBuilder.append(",");
            localStringBuilder.append("c_game TEXT");
            localStringBuilder.append(");");
            paramSQLiteDatabase.execSQL(localStringBuilder.toString());
        }
    }

    /**
     * Any version increase discards all stored history, because the table is dropped and then
     * rebuilt empty by onCreate.
     */
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
        if ((paramInt2 > paramInt1) && (paramSQLiteDatabase != null))
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("DROP TABLE IF EXISTS ");
            localStringBuilder.append("ygo_history");
            paramSQLiteDatabase.execSQL(localStringBuilder.toString());
        }
        onCreate(paramSQLiteDatabase);
    }

    public final List<HistoryRecord> getHistory(int paramInt)
    {
        ArrayList localArrayList = new ArrayList();
        // c_game has TEXT affinity, so the Integer stored by insertHistory is kept as its decimal
        // text; SQLite applies the same affinity to the integer literal here before comparing.
        Cursor localCursor = getWritableDatabase().rawQuery("SELECT id,c_action,c_result,c_time FROM ygo_history WHERE c_game = " + paramInt, null);
        Intrinsics.checkExpressionValueIsNotNull(localCursor, "cursor");
        // A game with no rows gets a fresh empty list and never reaches the loop.
        if (localCursor.getCount() == 0)
        {
            localCursor.close();
            return new ArrayList();
        }
        else
        {

            while (localCursor.moveToNext())
            {
                int i = localCursor.getInt(localCursor.getColumnIndexOrThrow("id"));
                String str1 = localCursor.getString(localCursor.getColumnIndexOrThrow("c_action"));
                Intrinsics.checkExpressionValueIsNotNull(str1, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_2))");
                String str2 = localCursor.getString(localCursor.getColumnIndexOrThrow("c_result"));
                Intrinsics.checkExpressionValueIsNotNull(str2, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_3))");
                String str3 = localCursor.getString(localCursor.getColumnIndexOrThrow("c_time"));
                Intrinsics.checkExpressionValueIsNotNull(str3, "cursor.getString(cursor.…mnIndexOrThrow(COLUMN_4))");
                localArrayList.add(new HistoryRecord(i, str1, str2, str3));
            }
            localCursor.close();
            return CollectionsKt.asReversed(localArrayList);
        }
    }

    /**
     * Null action, result or time throws before the database is opened.
     */
    public final boolean insertHistory(String paramString1, String paramString2, String paramString3, int paramInt)
    {
        Intrinsics.checkParameterIsNotNull(paramString1, "action");
        Intrinsics.checkParameterIsNotNull(paramString2, "result");
        Intrinsics.checkParameterIsNotNull(paramString3, "time");
        // The stored c_time is the device clock at insert time as HH:mm:ss in 24-hour form, e.g.
        // 09:05:30.
        Calendar localCalendar = Calendar.getInstance();
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(padTwoDigits(localCalendar.get(Calendar.HOUR_OF_DAY)));
        localStringBuilder.append(":");
        localStringBuilder.append(padTwoDigits(localCalendar.get(Calendar.MINUTE)));
        localStringBuilder.append(":");
        localStringBuilder.append(padTwoDigits(localCalendar.get(Calendar.SECOND)));
        String str = localStringBuilder.toString();
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("c_action", paramString1);
        localContentValues.put("c_result", paramString2);
        localContentValues.put("c_time", str);
        localContentValues.put("c_game", Integer.valueOf(paramInt));
        long l = localSQLiteDatabase.insert("ygo_history", null, localContentValues);
        localSQLiteDatabase.close();
        boolean bool;
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
        if (l >= 0L)
        {
            bool = true;
        }
        else
        {
            bool = false;
        }
        return bool;
    }

    /**
     * The database file and its table share the name ygo_history. Raising the version from 1 runs
     * onUpgrade, which wipes all history.
     */
    public HistoryDatabase(Context paramContext)
    {
        super(paramContext, "ygo_history", null, 1);
    }
}
