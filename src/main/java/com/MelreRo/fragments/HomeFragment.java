/*
 * Home screen fragment that inflates fragment_home and wires five cards. Four cards get a
 * HomeClickListener with indexes 0 to 3, and cV2 gets the shared no-op listener. Views are found
 * through findCachedView, which remembers lookups by id in a HashMap. onDestroyView empties that
 * map so a rebuilt view is never served stale entries.
 */
package com.MelreRo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.MelreRo.R;

import java.util.HashMap;

import app.zenlelio.NoOpClickListener;

import unnamed.HomeClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends Fragment
{
    /**
     * Created lazily by findCachedView; maps each view id to the View found for it, which may be
     * null.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (this.viewCache != null) this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        Intrinsics.checkParameterIsNotNull(view, "view");

        ((CardView) findCachedView(R.id.cV1)).setOnClickListener(new HomeClickListener(0, this));

        ((CardView) findCachedView(R.id.cV2)).setOnClickListener(NoOpClickListener.INSTANCE);

        ((CardView) findCachedView(R.id.cV3)).setOnClickListener(new HomeClickListener(1, this));

        ((CardView) findCachedView(R.id.cV4)).setOnClickListener(new HomeClickListener(2, this));

        ((CardView) findCachedView(R.id.cV5)).setOnClickListener(new HomeClickListener(3, this));
    }

    // looks up views in the fragment's root view and caches them by id
    public View findCachedView(int id)
    {
        if (this.viewCache == null) viewCache = new HashMap<>();

        // Ids are used as autoboxed Integer keys. An id whose lookup found null is stored as null,
        // so the next call looks it up again.
        View view = (View) this.viewCache.get(id);

        if (view == null)
        {
            View v = getView();
            // Nothing is cached in this case, so a later call looks the id up again once the view is set.
            if (v == null) return null;

            view = v.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
