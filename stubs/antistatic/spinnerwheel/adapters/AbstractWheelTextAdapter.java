/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: a wheel adapter
 * whose items show a text each, either in a plain TextView made here or in a TextView inside an item
 * layout.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /** Layout of an item, or 0 for a plain TextView. */
    protected int itemResource;
    /** Id of the TextView inside the item layout, or 0 when the item itself is the TextView. */
    protected int itemTextResource;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * Number of items a wheel must show at once to show all of them.
     */
    public int getVisibleItemCount() {
        return getItemsCount();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null && itemResource == 0) {
            view = new TextView(context);
            configureTextView((TextView) view);
        } else if (view == null) {
            view = inflater.inflate(itemResource, parent, false);
        }
        // Unlike the library, which gives a null view for an index outside 0 to getItemsCount() -
        // 1, this stub passes any index to getItemText.
        TextView textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        return view;
    }

    /**
     * Sets up a plain TextView item once, when it is made.
     */
    protected void configureTextView(TextView view) {
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the wheels showing this adapter that its items have changed.
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
