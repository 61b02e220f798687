/*
 * Checks the start flow. A first launch must show WizardFragment in the nav host, and tapping skip
 * must move to HomeFragment with all five cards present. After that activity is torn down, a fresh
 * launch in the same test must go straight to HomeFragment, so the app has to remember the skip.
 */
package com.MelreRo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.MelreRo.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.zenlelio.WizardFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    private static Fragment current(MainActivity activity)
    {
        // Runs the pending main-looper work first, because fragment transactions can be posted,
        // and until they run the nav host would still report the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void firstStartShowsWizardAndSkipLeadsHomeWhichLaterStartsShowAtOnce()
    {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(current(first.get()) instanceof WizardFragment);

        first.get().findViewById(R.id.btn_skip).performClick();
        assertTrue(current(first.get()) instanceof HomeFragment);
        for (int card : new int[]{R.id.cV1, R.id.cV2, R.id.cV3, R.id.cV4, R.id.cV5})
        {
            assertNotNull(first.get().findViewById(card));
        }
        first.pause().stop().destroy();

        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertTrue(current(second) instanceof HomeFragment);
    }
}
