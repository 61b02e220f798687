/*
 * Lets the user drag linearLayout_spn around inside spinnerMover. Each move event turns the raw
 * touch point into a target position, clamps it to the mover's bounds, and sets the panel's X and
 * Y. A release performs a click. Every view is fetched through the activity's findViewCached. Any
 * exception falls back to performClick, and that call's result is returned.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.MelreRo.MainActivity;
import com.MelreRo.R;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerTouchListener implements View.OnTouchListener
{
    public final MainActivity activity;

    public SpinnerTouchListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // The Kotlin check throws when v is null, before any event handling.
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Stays true, so the touch is consumed, unless the catch below replaces it with
        // performClick's result; a null event also returns true.
        boolean activeTouch = true;

        if (event != null)
        {
            try
            {
                LinearLayout spn =
                        (LinearLayout) activity.findViewById(R.id.linearLayout_spn);
                // Centres the panel horizontally on the finger: rawX 300 with a 100-pixel-wide
                // panel gives x 250.
                int x = (int) (event.getRawX() - activity.findViewCached(R.id.linearLayout_spn)
                        .getWidth() / 2);

                // Shifts up by twice the panel height plus the toolbar height, e.g. rawY 800,
                // panel 100 and toolbar 56 give y 544.
                int y = (int) (event.getRawY() - activity.findViewCached(R.id.linearLayout_spn)
                        .getHeight() * 2
                                - (activity.findViewCached(R.id.toolbar).getHeight()));

                // Other actions, such as ACTION_DOWN, only compute x and y and change nothing.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        {
                            //out of left boundary + margin
                            if (x < 5) x = 5;

                            //out of right boundary + margin
                            if (x > activity.findViewCached(R.id.spinnerMover)
                                    .getWidth() - activity.findViewCached(R.id.linearLayout_spn)
                                    .getWidth() - 5)
                            {
                                // The right limit keeps a 5-pixel margin: a 1080-wide mover with a
                                // 200-wide panel caps x at 875.
                                x = (activity.findViewCached(R.id.spinnerMover).getWidth()
                                        - activity.findViewCached(R.id.linearLayout_spn)
                                        .getWidth() - 5);
                            }
                            spn.setX(x);

                            //out of top boundary + margin
                            if (y < 0) y = 0;

                            //out of bottom boundary
                            if (y > activity.findViewCached(R.id.spinnerMover)
                                    .getHeight() - activity.findViewCached(R.id.linearLayout_spn)
                                    .getHeight() - activity.findViewCached(R.id.toolbar)
                                    .getHeight()) y = (activity.findViewCached(R.id.spinnerMover)
                                    .getHeight() - activity.findViewCached(R.id.linearLayout_spn)
                                    .getHeight() - activity.findViewCached(R.id.toolbar)
                                    .getHeight());
                            // The bottom clamp above has no margin, unlike left and right: a
                            // 1920-tall mover, 100-tall panel and 56-tall toolbar cap y at 1764.
                            spn.setY(y);
                            // Without this break a move would fall through and also perform the
                            // ACTION_UP click.
                            break;
                        }
                    case MotionEvent.ACTION_UP:
                        // A release performs a click so the view's click handling still runs after
                        // touching; the returned value is not used here.
                        v.performClick();
                }
            }
            catch (Exception ex)
            {
                // An exception in any lookup or cast above falls back to a click, and its result
                // becomes the return value.
                activeTouch = v.performClick();
            }
        }
        return activeTouch;
    }
}
