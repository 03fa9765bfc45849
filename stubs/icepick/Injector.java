/*
 * Stand-in for the Icepick state library, which no registry serves here: the base of the $$Icepick
 * injectors and the helper they use to put their fields into a Bundle and take them out again.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Map;

public class Injector {

    /**
     * Injector of one class. The base has no fields of its own, so it saves and restores nothing;
     * each $$Icepick subclass adds its fields around the calls to super.
     */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes the fields of one injector, each under the injector's key prefix followed by
     * the field name, so that fields of the same name in other classes do not clash.
     */
    public static class Helper {

        private final String baseKey;

        /**
         * @param bundlers custom writers by field name; every injector of the app passes an empty map
         */
        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            // The bundlers are dropped, unlike Icepick's Helper, which keeps them for fields that
            // name a Bundler.
            this.baseKey = baseKey;
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int x) {
            state.putInt(baseKey + key, x);
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean x) {
            state.putBoolean(baseKey + key, x);
        }

        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return state.getParcelable(baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable x) {
            state.putParcelable(baseKey + key, x);
        }

        public <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle state, String key) {
            return state.getParcelableArrayList(baseKey + key);
        }

        public void putParcelableArrayList(Bundle state, String key, ArrayList<? extends Parcelable> x) {
            state.putParcelableArrayList(baseKey + key, x);
        }

        public <T extends Parcelable> SparseArray<T> getSparseParcelableArray(Bundle state, String key) {
            return state.getSparseParcelableArray(baseKey + key);
        }

        public void putSparseParcelableArray(Bundle state, String key, SparseArray<? extends Parcelable> x) {
            state.putSparseParcelableArray(baseKey + key, x);
        }
    }
}
