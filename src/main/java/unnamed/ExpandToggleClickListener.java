/*
 * Click listener that passes a captured toggle button and its expandable layout to the owning
 * fragment's toggleExpand, so each instance is bound to one section.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.zenlelio.ZenleLioFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * All three modes do the same thing. owner must be an ZenleLioFragment, toggleButton an
 * ImageButton and expandLayout a LinearLayout.
 */
public final class ExpandToggleClickListener implements View.OnClickListener {
    /**
     * Selects the switch case; a value other than 0, 1 or 2 makes onClick throw.
     */
    public final int mode;
    public final Object owner;
    public final Object toggleButton;
    public final Object expandLayout;

    /**
     * The clicked view is ignored. The button and layout come from the fields set at construction,
     * so the listener can be attached to a view other than the toggle button.
     */
    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                ImageButton toggleBtn = (ImageButton)this.toggleButton;
                // Each null check throws, with the named label, before toggleExpand runs, so the
                // fragment never receives a null.
                Intrinsics.checkExpressionValueIsNotNull(toggleBtn, "toggleBtn");
                LinearLayout layout = (LinearLayout)this.expandLayout;
                Intrinsics.checkExpressionValueIsNotNull(layout, "expandLayout");
                ((ZenleLioFragment)this.owner).toggleExpand(toggleBtn, layout);
                return;

            case 1:
                toggleBtn = (ImageButton)this.toggleButton;
                Intrinsics.checkExpressionValueIsNotNull(toggleBtn, "toggleBtn");
                layout = (LinearLayout)this.expandLayout;
                Intrinsics.checkExpressionValueIsNotNull(layout, "expandLayout");
                ((ZenleLioFragment)this.owner).toggleExpand(toggleBtn, layout);
                return;

            case 2:
                toggleBtn = (ImageButton)this.toggleButton;
                Intrinsics.checkExpressionValueIsNotNull(toggleBtn, "toggleBtn");
                layout = (LinearLayout)this.expandLayout;
                Intrinsics.checkExpressionValueIsNotNull(layout, "expandLayout");
                ((ZenleLioFragment)this.owner).toggleExpand(toggleBtn, layout);
                return;
            default:
                // throw null raises a NullPointerException for an unknown mode.
                throw null;
        }
    }

    /**
     * Arguments are stored as Object, so a wrong type appears only as a ClassCastException on the
     * first click.
     */
    public ExpandToggleClickListener(int mode, Object owner, Object toggleButton, Object expandLayout) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.toggleButton = toggleButton;
        this.expandLayout = expandLayout;
    }
}
