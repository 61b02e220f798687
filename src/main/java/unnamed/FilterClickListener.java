/*
 * Handles clicks on two kinds of filter-card controls, with the branch chosen by the mode fixed at
 * construction. Mode 0 ties a "sold" box to a "completed" box and rebuilds the sort spinner from
 * the options for the new completed state. Mode 1 ticks three condition boxes at once. Both paths
 * end by asking the fragment to save the filter from the card layout, so each click stores the
 * card's new state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.zenlelio.ZenleLioFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 makes a click throw a
     * NullPointerException.
     */
    public final int mode;
    public final Object checkboxA;
    public final Object checkboxB;
    public final Object target;
    /**
     * The roles of layout and secondView swap by mode: in mode 0 layout is the card View and
     * secondView the Spinner, while in mode 1 layout is the third CheckBox and secondView the card
     * View, so callers must pass them that way or the casts fail on click.
     */
    public final Object layout;
    public final Object secondView;

    public FilterClickListener(int mode, Object target, Object checkboxA, Object checkboxB, Object layout, Object secondView) {
        this.mode = mode;
        this.checkboxA = checkboxA;
        this.checkboxB = checkboxB;
        this.target = target;
        this.layout = layout;
        this.secondView = secondView;
    }

    // mode 0: "show completed" toggled, mode 1: select every item condition
    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            CheckBox cbShowCompleted = (CheckBox) this.checkboxA;
            // Each checkExpressionValueIsNotNull throws an exception naming the view if the field
            // is null, before any box in this branch is changed.
            Intrinsics.checkExpressionValueIsNotNull(cbShowCompleted, "cbShowCompleted");
            // Unchecking completed also unchecks sold, so sold is never left on while completed is
            // off; checking completed leaves sold as it was.
            if (!cbShowCompleted.isChecked()) {
                CheckBox cbShowSold = (CheckBox) this.checkboxB;
                Intrinsics.checkExpressionValueIsNotNull(cbShowSold, "cbShowSold");
                cbShowSold.setChecked(false);
            }
            ZenleLioFragment zenleLioFragment = (ZenleLioFragment) this.target;
            Map<String, String> sortByOptions = zenleLioFragment.getSortByOptions(cbShowCompleted.isChecked());
            View layoutToAdd = (View) this.layout;
            Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
            Spinner spinner = (Spinner) this.secondView;
            Intrinsics.checkExpressionValueIsNotNull(spinner, "spinner");
            // The spinner's selected item is read before setupSortSpinner runs and looked up in
            // the options for the current completed state; an item missing from the map gives the
            // text "null" through String.valueOf.
            zenleLioFragment.setupSortSpinner(layoutToAdd, String.valueOf(sortByOptions.get(spinner.getSelectedItem())));
            zenleLioFragment.saveFilterFromCard(layoutToAdd);
        } else if (i == 1) {
            CheckBox cbNew = (CheckBox) this.checkboxA;
            Intrinsics.checkExpressionValueIsNotNull(cbNew, "cbNew");
            cbNew.setChecked(true);
            CheckBox cbNS = (CheckBox) this.checkboxB;
            Intrinsics.checkExpressionValueIsNotNull(cbNS, "cbNS");
            cbNS.setChecked(true);
            CheckBox cbUsed = (CheckBox) this.layout;
            Intrinsics.checkExpressionValueIsNotNull(cbUsed, "cbUsed");
            cbUsed.setChecked(true);
            ZenleLioFragment zenleLioFragment = (ZenleLioFragment) this.target;
            View layoutToAdd = (View) this.secondView;
            Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
            zenleLioFragment.saveFilterFromCard(layoutToAdd);
        } else {
            throw null;
        }
    }
}
