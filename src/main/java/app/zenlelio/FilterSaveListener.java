/*
 * Save action for the rename dialog. It writes the edited title and description to the filter's
 * row in filter_settings and then reloads the fragment's filter cards. A changed title first goes
 * through the fragment's generateUniqueTitle, and the result is written back into the field before
 * being read for the update.
 */
package app.zenlelio;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;

import app.filter.FilterSettings;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSaveListener implements DialogInterface.OnClickListener
{
    public final EditText editTextName;
    public final FilterSettings filter;
    public final EditText editTextDesc;
    public final ZenleLioFragment fragment;

    public FilterSaveListener(ZenleLioFragment fragment, FilterSettings filter,
            EditText editTextName, EditText editTextDesc)
    {
        this.fragment = fragment;
        this.filter = filter;
        this.editTextName = editTextName;
        this.editTextDesc = editTextDesc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");

        // Compares with the stored title, so keeping the old name never passes it through
        // generateUniqueTitle.
        if (!Intrinsics.areEqual(editTextName.getText().toString(), filter.title)) editTextName.setText(
                fragment.generateUniqueTitle(editTextName.getText().toString()));

        SQLiteOpenHelper db = fragment.database;
        // An unset database helper throws the Kotlin uninitialized-property exception before
        // anything is written.
        if (db == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }

        int rowId = filter.rowId;
        String title = editTextName.getText().toString();
        String desc = editTextDesc.getText().toString();

        Intrinsics.checkParameterIsNotNull(title, "title");

        Intrinsics.checkParameterIsNotNull(desc, "desc");

        String table = "filter_settings";
        SQLiteDatabase database = db.getWritableDatabase();
        // Title and description are bound as parameters, while the row id is concatenated, e.g.
        // rowId 7 ends the statement with WHERE id = 7.
        String sql = "UPDATE '" + table + "' SET '" + "title" + "' = (?), '" + "description"
                + "' = (?) WHERE id = " + rowId;
        SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, title);
        statement.bindString(2, desc);
        statement.execute();
        statement.close();

        fragment.reloadFilterCards();
    }
}
