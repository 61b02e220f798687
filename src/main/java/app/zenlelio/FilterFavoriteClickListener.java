/*
 * Two-tap delete for a saved filter card's heart button. The first tap turns the heart red and
 * sets a shared flag, and a timer clears both after 2000 ms. A tap while the flag is set deletes
 * the filter's row from filter_settings and reloads the fragment's cards. The flag is a
 * Ref.BooleanRef, so its state is shared with the code that created this listener.
 */
package app.zenlelio;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import app.filter.FilterSettings;

import androidx.core.content.ContextCompat;

import com.MelreRo.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FilterFavoriteClickListener implements View.OnClickListener
{
    public final Ref.BooleanRef flag;
    public final FilterSettings filter;
    public final ImageButton heartButton;
    public final ZenleLioFragment fragment;

    public FilterFavoriteClickListener(ZenleLioFragment fragment, Ref.BooleanRef flag,
            FilterSettings filter, ImageButton heartButton)
    {
        this.fragment = fragment;
        this.flag = flag;
        this.filter = filter;
        this.heartButton = heartButton;
    }

    @Override
    public final void onClick(View v)
    {
        if (flag.element)
        {
            SQLiteOpenHelper db = fragment.database;

            // An unset database helper throws the Kotlin uninitialized-property exception, so no
            // delete runs.
            if (db == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("db");
                throw null;
            }

            int rowId = filter.rowId;

            String table = "filter_settings";
            SQLiteDatabase database = db.getWritableDatabase();
            String sql = "DELETE FROM " + table + " WHERE id = (?)";
            SQLiteStatement statement = database.compileStatement(sql);
            // The row id is bound as text into the single placeholder, e.g. row 7 binds the string
            // "7".
            statement.bindString(1, String.valueOf(rowId));
            statement.execute();
            statement.close();

            fragment.reloadFilterCards();
        }
        else
        {
            heartButton.setColorFilter(ContextCompat.getColor(fragment.requireContext(), R.color.red_heart),
                    PorterDuff.Mode.SRC_IN);

            // Set only after the heart has turned red, so a delete can follow only a visible first
            // tap.
            flag.element = true;

            // a second click within the delay deletes the filter
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when this runs. Each first tap posts its own timer.
                    flag.element = false;
                    heartButton.setColorFilter(ContextCompat.getColor(fragment.requireContext(),
                            R.color.grey_60), PorterDuff.Mode.SRC_IN);
                }
            }, 2000);
        }
    }
}
