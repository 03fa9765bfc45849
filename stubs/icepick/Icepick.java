/*
 * Stand-in for the Icepick state library, which no registry serves here: finds the $$Icepick
 * injector of an object's class (or of its nearest superclass that has one) and lets it save the
 * object's @State fields into a Bundle or restore them from it.
 */
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {

    private static final Injector.Object<Object> NO_STATE = new Injector.Object<Object>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<Class<?>, Injector.Object<Object>>();

    public static void saveInstanceState(Object target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static Injector.Object<Object> getInjector(Class<?> cls) {
        Injector.Object<Object> injector = INJECTORS.get(cls);
        if (injector != null) {
            return injector;
        }
        try {
            injector = (Injector.Object<Object>) Class.forName(cls.getName() + "$$Icepick").newInstance();
        } catch (ClassNotFoundException e) {
            // Walks up as far as Object, unlike Icepick, which gives classes under android. or
            // java. no injector without looking one up.
            injector = cls.getSuperclass() == null ? NO_STATE : getInjector(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create the state injector of " + cls.getName(), e);
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
