package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Word list stored in the file db_word, table word_tb, with each word tagged by an integer type.
 */
public final class WordDatabase extends SQLiteOpenHelper
{
    public void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
        if (paramSQLiteDatabase != null)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("CREATE TABLE ");
            localStringBuilder.append("word_tb");
            localStringBuilder.append("(");
            localStringBuilder.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            localStringBuilder.append(",");
            localStringBuilder.append("c_type INTEGER");
            localStringBuilder.append(",");
            localStringBuilder.append("c_word TEXT");
            localStringBuilder.append(");");
            paramSQLiteDatabase.execSQL(localStringBuilder.toString());
        }
    }

    /**
     * Any version increase drops word_tb with all its words, and onCreate then rebuilds it empty.
     */
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
        if ((paramInt2 > paramInt1) && (paramSQLiteDatabase != null))
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("DROP TABLE IF EXISTS ");
            localStringBuilder.append("word_tb");
            paramSQLiteDatabase.execSQL(localStringBuilder.toString());
        }
        onCreate(paramSQLiteDatabase);
    }

    /**
     * Returns the words whose c_type equals the given type; an empty cursor gives an empty list.
     */
    public final List<WordEntry> getWordsByType(int paramInt)
    {
        ArrayList localArrayList = new ArrayList();
        // In SQLite "==" is the same as "=". The type is an int, so concatenating it yields a
        // numeric literal.
        Cursor localCursor = getWritableDatabase().rawQuery("SELECT id,c_word,c_type FROM word_tb WHERE c_type == " + paramInt, null);
        while (localCursor.moveToNext())
        {
            int i = localCursor.getInt(localCursor.getColumnIndexOrThrow("id"));
            String str = localCursor.getString(localCursor.getColumnIndexOrThrow("c_word"));
            Intrinsics.checkExpressionValueIsNotNull(str, "cursor.getString(cursor.…ndexOrThrow(COLUMN_WORD))");
            localArrayList.add(new WordEntry(i, str, localCursor.getInt(localCursor.getColumnIndexOrThrow("c_type"))));
        }
        localCursor.close();
        return CollectionsKt.asReversed(localArrayList);
    }

    /**
     * Version 1 of the file db_word; raising it empties the table through onUpgrade.
     */
    public WordDatabase(Context paramContext)
    {
        super(paramContext, "db_word", null, 1);
    }
}
