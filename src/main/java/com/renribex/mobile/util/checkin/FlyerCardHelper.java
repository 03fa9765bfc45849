/*
 * Tracks checkable entries, each with an id, a key, a checked flag and a marked flag, and answers
 * selection queries over them. Single-state reads look entries up by id, but updates match by key,
 * so one setChecked call can change several entries that share a key. Every query scans the list
 * in insertion order, and nothing removes entries or rejects duplicate ids.
 */
package com.renribex.mobile.util.checkin;

import java.util.ArrayList;
import java.util.List;

public class FlyerCardHelper {

    private List<ViewHolder> holders;

    public FlyerCardHelper() {
        holders = new ArrayList<ViewHolder>();
    }

    /**
     * With duplicate ids, only the first entry added counts; an unknown id reads as unchecked.
     */
    public final boolean isChecked(int id) {
        boolean isChecked = false;
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.id == id) {
                isChecked = viewHolder.checked;
                break;
            }
        }
        return isChecked;
    }

    public final void addHolder(int id, int key, boolean isChecked, boolean isMarked) {
        holders.add(new ViewHolder(id, key, isChecked, isMarked));
    }

    /**
     * Updates every entry with the key, not only the first; two entries with key 3 both change.
     */
    public final void setChecked(int key, boolean isChecked) {
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.key == key) {
                viewHolder.checked = isChecked;
            }
        }
    }

    /**
     * Returns the id of the earliest checked entry, or -1 when none is checked, so an entry whose
     * own id is -1 cannot be told apart from none.
     */
    public final int getCheckedId() {
        int id = -1;
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.checked) {
                id = viewHolder.id;
                break;
            }
        }
        return id;
    }

    public final boolean isAnyMarkedChecked() {
        boolean isAnyMarkedChecked = false;
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.marked && viewHolder.checked) {
                isAnyMarkedChecked = true;
                break;
            }
        }
        return isAnyMarkedChecked;
    }

    public final List<Integer> getMarkedIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.marked) {
                ids.add(viewHolder.id);
            }
        }
        return ids;
    }

    public final boolean hasMultipleChecked() {
        int checkedCount = 0;
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.checked) {
                ++checkedCount;
            }
        }
        return checkedCount > 1;
    }

    /**
     * Counts checked entries that are not marked. Three checked entries of which two are marked
     * count as 1, so the result is false.
     */
    public final boolean hasMultipleCheckedExcludingMarked() {
        int checkedCount = 0;
        for (ViewHolder viewHolder : holders) {
            if (viewHolder.checked && !viewHolder.marked) {
                ++checkedCount;
            }
        }
        return checkedCount > 1;
    }

    class ViewHolder {
        public int id;
        public int key;
        public boolean checked;
        public boolean marked;

        ViewHolder(int id, int key, boolean checked, boolean marked) {
            this.id = id;
            this.key = key;
            this.checked = checked;
            this.marked = marked;
        }
    }
}
