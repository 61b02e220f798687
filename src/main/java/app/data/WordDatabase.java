/*
 * SQLite helper for the database "db_word", which holds one table of words tagged with an integer
 * type. It creates that schema, drops and rebuilds it when the version rises, and reads every word
 * of a requested type as WordEntry objects, in reverse cursor order.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WordDatabase extends SQLiteOpenHelper
{
    /**
     * Schema is an auto-increment id, an integer type and a text word; skipped when db is null.
     */
    public void onCreate(SQLiteDatabase db)
    {
        if (db != null)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            builder.append("word_tb");
            builder.append("(");
            builder.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            builder.append(",");
            builder.append("c_type INTEGER");
            builder.append(",");
            builder.append("c_word TEXT");
            builder.append(");");
            db.execSQL(builder.toString());
        }
    }

    /**
     * A version increase drops the word table before onCreate recreates it, so all stored words
     * are discarded.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if ((newVersion > oldVersion) && (db != null))
        {
            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE IF EXISTS ");
            builder.append("word_tb");
            db.execSQL(builder.toString());
        }
        onCreate(db);
    }

    public final List<WordEntry> getWordsByType(int type)
    {
        ArrayList words = new ArrayList();
        // The type is concatenated into the SQL, where == is SQLite's equality operator. An empty
        // result needs no special case, because the loop simply never runs.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT id,c_word,c_type FROM word_tb WHERE c_type == " + type, null);
        while (cursor.moveToNext())
        {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            String word = cursor.getString(cursor.getColumnIndexOrThrow("c_word"));
            // Throws if a word column holds NULL.
            Intrinsics.checkExpressionValueIsNotNull(word, "cursor.getString(cursor.…ndexOrThrow(COLUMN_WORD))");
            words.add(new WordEntry(id, word, cursor.getInt(cursor.getColumnIndexOrThrow("c_type"))));
        }
        cursor.close();
        // Returns a reversed view, so the last row read comes first.
        return CollectionsKt.asReversed(words);
    }

    public WordDatabase(Context context)
    {
        super(context, "db_word", null, 1);
    }
}
