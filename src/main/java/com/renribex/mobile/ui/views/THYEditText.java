/*
 * Edit text that tracks its text watchers in a map keyed by each watcher's runtime class. Adding a
 * watcher whose class is already present first detaches the stored one from the widget, then
 * stores and attaches the new one. Removal drops the map entry only when that exact watcher is
 * stored, and getTextWatchers returns a fresh list of the tracked ones. setError ignores the
 * message and replaces all compound drawables with just the given icon at the right.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lorberix.commons.lib.ui.views.MTSEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//EditText that keeps at most one TextWatcher per watcher class.
public class THYEditText extends MTSEditText {

    /**
     * Keys are runtime classes, so watchers from two different anonymous class declarations count
     * as distinct. Example: adding A1 then A2 of class A leaves only A2 attached and stored.
     */
    private HashMap<Class, TextWatcher> textWatchers = new HashMap<Class, TextWatcher>();

    public THYEditText(Context context) {
        super(context);
    }

    public THYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public THYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (textWatchers.containsKey(watcher.getClass())) {
            super.removeTextChangedListener(textWatchers.get(watcher.getClass()));
        }
        textWatchers.put(watcher.getClass(), watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (textWatchers.containsValue(watcher)) {
            textWatchers.remove(watcher.getClass());
        }
        super.removeTextChangedListener(watcher);
    }

    public ArrayList<TextWatcher> getTextWatchers() {
        ArrayList<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
        for (Map.Entry<Class, TextWatcher> entry : this.textWatchers.entrySet()) {
            textWatchers.add(entry.getValue());
        }
        return textWatchers;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        setCompoundDrawables(null, null, icon, null);
    }
}
