/*
 * Runnable that sets the fragment's ViewPager to the page index it was built with. When that first
 * attempt throws, it posts a single retry on the main looper after 200 ms.
 */
package app.zenlelio;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.MelreRo.R;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedPageSwitcher implements Runnable
{
    public final HistoryFragment fragment;
    public final int position;

    public DelayedPageSwitcher(HistoryFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run()
    {
        try
        {
            ViewPager pager = (ViewPager) fragment.findCachedView(R.id.view_pager);
            // The Kotlin check throws when the cached lookup returns null, so a missing pager also
            // leads to the delayed retry.
            Intrinsics.checkExpressionValueIsNotNull(pager, "view_pager");
            pager.setCurrentItem(position);
        }
        catch (Exception ex)
        {
            //wait and try once more if the pager has pages, ignore any failure
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ViewPager pager2 = (ViewPager) fragment.findCachedView(R.id.view_pager);
                        Intrinsics.checkExpressionValueIsNotNull(pager2, "view_pager");
                        // Needs at least two child views; with 0 or 1 the retry does nothing and
                        // no further attempt is scheduled.
                        if (pager2.getChildCount() > 1)
                        {
                            ViewPager pager3 = (ViewPager) fragment.findCachedView(R.id.view_pager);
                            Intrinsics.checkExpressionValueIsNotNull(pager3, "view_pager");
                            pager3.setCurrentItem(position);
                        }
                    }
                    catch (Exception ex2)
                    {
                    }
                }
            }, 200);
        }
    }
}
