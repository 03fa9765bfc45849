/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: a wheel adapter
 * over an array, each item showing its element's text in an item layout.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.items = items;
    }

    @Override
    public String getItemText(int index) {
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
