/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: what a wheel asks
 * of its adapter, the item count and one view per item, and whom to tell when the items change.
 */
package antistatic.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * @param convertView a view this adapter made earlier, to be filled again, or null
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
