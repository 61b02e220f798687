/*
 * Handles the two action buttons of a dialog owned by MainActivity. Each mode dismisses the dialog
 * first and then calls the activity: mode 0 calls sendFeedbackEmail and mode 1 calls rateApp.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.MelreRo.MainActivity;
import com.MelreRo.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object dialog;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ((AlertDialog)this.dialog).dismiss();
                // The app name resource is passed as the email subject.
                String subject = ((MainActivity)this.owner).getString(R.string.app_name);
                Intrinsics.checkExpressionValueIsNotNull(subject, "getString(R.string.app_name)");
                ((MainActivity)this.owner).sendFeedbackEmail(subject);
                return;

            case 1:
                ((AlertDialog)this.dialog).dismiss();
                ((MainActivity)this.owner).rateApp();
                return;
            default:
                // Modes other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    /**
     * owner must be a MainActivity and dialog an AlertDialog, or the casts in onClick fail on the
     * first click.
     */
    public DialogActionListener(int mode,  Object owner, Object dialog) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }
}
