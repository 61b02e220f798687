/*
 * Keeps an "any" condition box consistent with three single-condition boxes (new, used, not
 * specified) on a filter card. One instance is made per box, and the mode says which of the three
 * was clicked, which decides how checkboxA, checkboxC and checkboxD map to those boxes. Every
 * branch applies the same rule and then asks the fragment to save the filter from the card layout,
 * so the saved filter follows each click.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.zenlelio.ZenleLioFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSyncClickListener implements View.OnClickListener {
    // Keeps the "any" condition box in sync with the new, used and not specified boxes
    @Override
    public final void onClick(View view) {
        // Field roles per mode: in mode 0 A is new, C used and D not specified; in mode 1 A is
        // used, C new and D not specified; in mode 2 A is not specified, C new and D used. B is
        // the "any" box in every mode, and any other mode throws a NullPointerException.
        int i = this.mode;
        if (i == 0) {
            CheckBox cbNew = (CheckBox) this.checkboxA;
            Intrinsics.checkExpressionValueIsNotNull(cbNew, "cbNew");
            // Clearing the clicked box clears "any"; setting it sets "any" only when all three
            // boxes are now checked, and otherwise leaves "any" as it was. Example: new and not
            // specified checked, used unchecked, and new is clicked on: the all-three test fails,
            // so "any" keeps its state.
            if (!cbNew.isChecked()) {
                CheckBox cbAny = (CheckBox) this.checkboxB;
                Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                cbAny.setChecked(false);
            }
            // This test re-reads the box after the branch above, which only touched "any", so at
            // most one of the two branches changes it.
            if (cbNew.isChecked()) {
                CheckBox cbUsed = (CheckBox) this.checkboxC;
                Intrinsics.checkExpressionValueIsNotNull(cbUsed, "cbUsed");
                if (cbUsed.isChecked()) {
                    CheckBox cbNS = (CheckBox) this.checkboxD;
                    Intrinsics.checkExpressionValueIsNotNull(cbNS, "cbNS");
                    if (cbNS.isChecked()) {
                        CheckBox cbAny = (CheckBox) this.checkboxB;
                        Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                        cbAny.setChecked(true);
                    }
                }
            }
            // Saving comes after "any" is updated, so the stored filter includes the synced value.
            ZenleLioFragment zenleLioFragment = (ZenleLioFragment) this.target;
            View layoutToAdd = (View) this.layout;
            Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
            zenleLioFragment.saveFilterFromCard(layoutToAdd);
        } else if (i == 1) {
            CheckBox cbUsed = (CheckBox) this.checkboxA;
            Intrinsics.checkExpressionValueIsNotNull(cbUsed, "cbUsed");
            if (!cbUsed.isChecked()) {
                CheckBox cbAny = (CheckBox) this.checkboxB;
                Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                cbAny.setChecked(false);
            }
            CheckBox cbNew = (CheckBox) this.checkboxC;
            Intrinsics.checkExpressionValueIsNotNull(cbNew, "cbNew");
            if (cbNew.isChecked()) {
                // cbUsed here is the box just clicked, so this re-reads the state tested above.
                if (cbUsed.isChecked()) {
                    CheckBox cbNS = (CheckBox) this.checkboxD;
                    Intrinsics.checkExpressionValueIsNotNull(cbNS, "cbNS");
                    if (cbNS.isChecked()) {
                        CheckBox cbAny = (CheckBox) this.checkboxB;
                        Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                        cbAny.setChecked(true);
                    }
                }
            }
            ZenleLioFragment zenleLioFragment = (ZenleLioFragment) this.target;
            View layoutToAdd = (View) this.layout;
            Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
            zenleLioFragment.saveFilterFromCard(layoutToAdd);
        } else if (i == 2) {
            CheckBox cbNS = (CheckBox) this.checkboxA;
            Intrinsics.checkExpressionValueIsNotNull(cbNS, "cbNS");
            if (!cbNS.isChecked()) {
                CheckBox cbAny = (CheckBox) this.checkboxB;
                Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                cbAny.setChecked(false);
            }
            CheckBox cbNew = (CheckBox) this.checkboxC;
            Intrinsics.checkExpressionValueIsNotNull(cbNew, "cbNew");
            if (cbNew.isChecked()) {
                CheckBox cbUsed = (CheckBox) this.checkboxD;
                Intrinsics.checkExpressionValueIsNotNull(cbUsed, "cbUsed");
                if (cbUsed.isChecked()) {
                    // Example: new and used checked, not specified clicked on, so all three are
                    // set and "any" becomes checked.
                    if (cbNS.isChecked()) {
                        CheckBox cbAny = (CheckBox) this.checkboxB;
                        Intrinsics.checkExpressionValueIsNotNull(cbAny, "cbAny");
                        cbAny.setChecked(true);
                    }
                }
            }
            ZenleLioFragment zenleLioFragment = (ZenleLioFragment) this.target;
            View layoutToAdd = (View) this.layout;
            Intrinsics.checkExpressionValueIsNotNull(layoutToAdd, "layoutToAdd");
            zenleLioFragment.saveFilterFromCard(layoutToAdd);
        } else {
            throw null;
        }
    }

    public final int mode;
    public final Object checkboxA;
    /**
     * The "any" box in every mode.
     */
    public final Object checkboxB;
    public final Object checkboxC;
    public final Object checkboxD;
    public final Object target;
    public final Object layout;

    /**
     * Argument order differs from field order: target comes second, and layout comes last.
     */
    public FilterSyncClickListener(int mode, Object target, Object checkboxA, Object checkboxB, Object checkboxC, Object checkboxD, Object layout) {
        this.mode = mode;
        this.checkboxA = checkboxA;
        this.checkboxB = checkboxB;
        this.checkboxC = checkboxC;
        this.checkboxD = checkboxD;
        this.target = target;
        this.layout = layout;
    }
}
