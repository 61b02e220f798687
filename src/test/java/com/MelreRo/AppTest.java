/*
 * Drives MainActivity under Robolectric as a returning user, with preferences seeded so the
 * first-run screens never show. start seeds the flags and calls restart, which tears down any
 * running activity and builds a new one; controller must be set this way before activity() or any
 * helper that uses it. Each interaction helper runs the main looper afterwards, so posted work and
 * fragment transactions are done before the caller asserts. view looks in the showing dialog
 * first, so tap, type and positive reach dialog fields while a dialog is open.
 */
package com.MelreRo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the app as a returning user (wizard and privacy policy seen) and drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected ActivityController<MainActivity> controller;

    protected MainActivity start()
    {
        prefs().edit().putBoolean("WizardWasPlayed", true).putBoolean("PrivacyPolicyViewed", true).commit();
        return restart();
    }

    protected MainActivity restart()
    {
        // Taking the old activity through pause, stop and destroy lets a test check what survives
        // a relaunch, while preferences and databases stay as they are.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected MainActivity activity()
    {
        return controller.get();
    }

    protected static android.content.SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Dialog dialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it is dismissed, so a dialog that is no
        // longer showing is reported as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A view of the open dialog, else of the activity. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id)
    {
        View view = dialog() != null ? dialog().findViewById(id) : null;
        return (T) (view != null ? view : activity().findViewById(id));
    }

    protected void tap(int id)
    {
        view(id).performClick();
        idle();
    }

    protected void positive()
    {
        ((android.app.AlertDialog) dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected void type(int id, String text)
    {
        ((android.widget.TextView) view(id)).setText(text);
    }

    /** Searches from the home screen's search dialog. */
    protected void search(String text)
    {
        // Precondition: the home screen is showing, since this card opens the search dialog.
        // Typing runs no looper, so the text is in place before the positive button submits it.
        tap(R.id.cV1);
        type(R.id.et_search, text);
        positive();
    }

    protected void back()
    {
        activity().onBackPressed();
        idle();
    }

    protected Fragment screen()
    {
        // Idling first commits pending navigation, so the fragment returned is the one the last
        // action led to.
        idle();
        return activity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}
