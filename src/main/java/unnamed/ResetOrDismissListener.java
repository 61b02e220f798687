/*
 * Dialog button listener whose target is either the MainActivity to reset or the AlertDialog to
 * dismiss, chosen by mode. The which argument is ignored in both modes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.filter.FilterDatabase;

import com.MelreRo.MainActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ResetOrDismissListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * A MainActivity for mode 0 and an AlertDialog for mode 1.
     */
    public final Object target;

    // mode 0 resets all app data and restarts the activity, mode 1 dismisses the dialog
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                Objects.requireNonNull((MainActivity)this.target);
                MainActivity activity = (MainActivity)this.target;
                // A new helper is opened only for the reset and is closed in finally, whether or
                // not a step fails.
                FilterDatabase filterDatabase = new FilterDatabase(activity);
                // Steps run in order and stop at the first exception, which is shown as a long
                // toast. Steps already done, such as clearing sharedPrefs, are not undone.
                try {
                    SharedPreferences prefs = activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
                    prefs.edit().clear().apply();
                    activity.historyDb.getWritableDatabase().execSQL("DELETE FROM word_tb");
                    filterDatabase.getWritableDatabase().execSQL("DELETE FROM filter_settings");
                    // Refills filter_settings right after it is emptied, so the restarted activity
                    // finds the two default filters with ids 0 and 1.
                    filterDatabase.insertDefaultFilters();
                    activity.finish();
                    // The activity is relaunched with its own starting intent after finish.
                    activity.startActivity(activity.getIntent());
                    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    defaultPrefs.edit().clear().apply();
                } catch (Exception e) {
                    activity.showToast(e.toString(), Toast.LENGTH_LONG);
                } finally {
                    filterDatabase.close();
                }
                return;

            case 1:
                Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
                ((AlertDialog)this.target).dismiss();
                return;

            default:
                throw null;
        }
    }

    public ResetOrDismissListener(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
