/*
 * Click listener for a HistoryListAdapter row that reports a save, delete or view action for that
 * row to the adapter's store listener. Each report carries a source tag: saved when the adapter's
 * listType is saved, layouts/history otherwise. The row comes from the adapter's items at the
 * position captured at construction. Only the delete mode also changes the adapter, by removing
 * the row and notifying the view.
 */
package unnamed;

import android.view.View;

import app.data.WordEntry;
import app.history.HistoryListAdapter;
import app.listener.WordSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Index into the adapter's items. It is fixed when the listener is created and used unchanged
     * on every click.
     */
    public final int position;
    /**
     * Must be a HistoryListAdapter; every branch casts it.
     */
    public final Object owner;

    // mode 0 saves, mode 1 deletes, mode 2 views the entry at this position
    @Override
    public final void onClick(View it) {

        switch (this.mode) {
            case 0:
                // Saving applies only outside the saved list; on the saved list, mode 0 does
                // nothing.
                if (!Intrinsics.areEqual(((HistoryListAdapter)this.owner).listType, "saved")) {
                    WordSelectListener listener = ((HistoryListAdapter)this.owner).store;
                    // With no store listener the action is skipped without any error; the other
                    // branches behave the same way.
                    if (listener != null) {
                        WordEntry entry = ((HistoryListAdapter)this.owner).items.get(this.position);
                        if (entry != null) {
                            listener.onWordSelected(entry, this.position, "save", "layouts/history");
                        } else {
                            // A null entry at the position throws a NullPointerException before
                            // the listener is called.
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                return;

            case 1:
                // The listener is called before the row is removed, so it still receives the entry
                // at its original position.
                if (Intrinsics.areEqual(((HistoryListAdapter)this.owner).listType, "saved")) {
                    WordSelectListener listener = ((HistoryListAdapter)this.owner).store;
                    if (listener != null) {
                        WordEntry entry = ((HistoryListAdapter)this.owner).items.get(this.position);
                        if (entry != null) {
                            listener.onWordSelected(entry, this.position, "delete", "saved");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    WordSelectListener listener = ((HistoryListAdapter)this.owner).store;
                    if (listener != null) {
                        WordEntry entry = ((HistoryListAdapter)this.owner).items.get(this.position);
                        if (entry != null) {
                            listener.onWordSelected(entry, this.position, "delete", "layouts/history");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }

                ((HistoryListAdapter)this.owner).items.remove(this.position);
                // The removal below runs even when store is null, so the row leaves the list
                // without being reported.
                HistoryListAdapter listAdapter = (HistoryListAdapter)this.owner;
                // Example: with five items and position 2, removal leaves four, then a removal of
                // one row at 2 is notified, followed by a change starting at 2 with the new size,
                // 4, as the count.
                listAdapter.notifyItemRangeRemoved(this.position, 1);
                listAdapter.notifyItemRangeChanged(this.position, listAdapter.items.size());
                return;

            case 2:
                // Viewing works on both lists; only the source tag differs.
                if (Intrinsics.areEqual(((HistoryListAdapter)this.owner).listType, "saved")) {
                    WordSelectListener listener = ((HistoryListAdapter)this.owner).store;
                    if (listener != null) {
                        WordEntry entry = ((HistoryListAdapter)this.owner).items.get(this.position);
                        if (entry != null) {
                            listener.onWordSelected(entry, this.position, "view", "saved");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    WordSelectListener listener = ((HistoryListAdapter)this.owner).store;
                    if (listener != null) {
                        WordEntry entry = ((HistoryListAdapter)this.owner).items.get(this.position);
                        if (entry != null) {
                            listener.onWordSelected(entry, this.position, "view", "layouts/history");
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                return;
            default:
                // Any mode other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public HistoryItemClickListener(int mode, int position, Object owner) {
        super();
        this.mode = mode;
        this.position = position;
        this.owner = owner;
    }
}
