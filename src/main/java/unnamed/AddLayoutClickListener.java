/*
 * Click listener that passes a layout captured at construction to the owning fragment when a
 * card's add control is tapped.
 */
package unnamed;

import android.view.View;

import app.zenlelio.ZenleLioFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * All three modes save the filter from the captured view, not from the clicked view. owner must be
 * an ZenleLioFragment.
 */
public final class AddLayoutClickListener implements View.OnClickListener {
    /**
     * Selects the switch case; only 0, 1 and 2 are handled.
     */
    public final int mode;
    public final Object owner;
    public final Object view;

    @Override
    public final void onClick(View view) {
        ZenleLioFragment fragment;
        View layoutToAdd;
        switch (this.mode) {
            case 0:
                fragment = (ZenleLioFragment)this.owner;
                layoutToAdd = (View)this.view;
                // Throws if the captured view is null, so the fragment is never called with null.
                Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
                fragment.saveFilterFromCard(layoutToAdd);
                return;

            case 1:
                fragment = (ZenleLioFragment)this.owner;
                layoutToAdd = (View)this.view;
                Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
                fragment.saveFilterFromCard(layoutToAdd);
                return;

            case 2:
                fragment = (ZenleLioFragment)this.owner;
                layoutToAdd = (View)this.view;
                Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
                fragment.saveFilterFromCard(layoutToAdd);
                return;
            default:
                // Any other mode throws a NullPointerException through throw null.
                throw null;
        }
    }

    /**
     * Stores the arguments as Object, so a wrong type shows up only as a ClassCastException in
     * onClick.
     */
    public AddLayoutClickListener(int mode, Object owner, Object view) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }
}
