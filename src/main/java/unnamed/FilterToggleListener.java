/*
 * Check-change listener that calls saveCardmarketFilters on the owning fragment whenever a
 * compound button it is attached to changes state.
 */
package unnamed;

import android.widget.CompoundButton;

import app.zenlelio.ZenleLioFragment;

/**
 * Every mode from 0 to 16 saves the fragment's filters on any check change. The button and the new
 * checked state are ignored, and owner must be an ZenleLioFragment.
 */
public final class FilterToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks one of seventeen cases, 0 to 16, and each makes the same call; any other value reaches
     * the default branch.
     */
    public final int mode;
    /**
     * Cast to ZenleLioFragment on every callback, so a wrong type fails with a ClassCastException
     * on the first check change, not at construction.
     */
    public final Object owner;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The call ignores which button changed and its new state, so a toggle switched on and
        // then off triggers two separate saves.
        switch (this.mode) {
            case 0:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 1:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 2:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 3:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 4:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 5:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 6:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 7:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 8:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 9:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 10:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 11:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 12:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 13:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 14:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 15:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;

            case 16:
                ((ZenleLioFragment)this.owner).saveCardmarketFilters();
                return;
            default:
                // throw null raises a NullPointerException for a mode outside 0 to 16.
                throw null;
        }
    }

    /**
     * Stores mode and owner unchecked; both matter only when onCheckedChanged runs.
     */
    public FilterToggleListener(int mode, Object owner) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
