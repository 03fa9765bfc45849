/*
 * Keeps ready-made JavaScriptEnvironment objects so callers can take one by name without waiting
 * for one to be built. initialize must run first: it records the application context and builds
 * the single shared pool with three environments for it. acquire hands out a free environment
 * (renaming it) or builds a new one. release closes the returned environment and adds a fresh
 * "unassigned" one in its place. The free and in-use lists are static in PoolForContext, so every
 * PoolForContext instance shares them.
 */
package com.dorvomex.sdk.javascriptintegration;

import android.content.Context;

import com.dorvomex.sdk.configuration.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JavaScriptEnvironmentPool {
    /**
     * Holds the context that each environment this pool builds is created with.
     */
    private static class PoolForContext {
        Context context;

        /**
         * Adds initialCount "unassigned" environments to the shared free list; zero or a negative
         * count adds none.
         */
        PoolForContext(Context context, int initialCount) {
            this.context = context;
            for (int i = 0; i < initialCount; i++) {
                free.add(new JavaScriptEnvironment(context, "unassigned"));
            }
        }

        /**
         * Takes the oldest free environment (index 0), or builds one when none is free, so this
         * never returns null. For example, after initialize, three acquires empty the free list
         * and a fourth builds a new environment, leaving free 0 and inUse 4.
         */
        JavaScriptEnvironment acquireJavaScriptEnvironment(String name) {
            JavaScriptEnvironment javaScriptEnvironment;
            if (free.size() > 0) {
                javaScriptEnvironment = free.remove(0);
                javaScriptEnvironment.setName(name);
            } else {
                javaScriptEnvironment = new JavaScriptEnvironment(context, name);
            }
            inUse.add(javaScriptEnvironment);
            reportStatistics();
            return javaScriptEnvironment;
        }

        private void reportStatistics() {
            List<String> names = new ArrayList<>();
            for (JavaScriptEnvironment javaScriptEnvironment : inUse) {
                names.add(javaScriptEnvironment.getName());
            }
            Logger.debug("pooling", "free: " + free.size() + " inUse: " + inUse.size() + " " + names);
        }

        /**
         * A released environment is closed and never reused; a new one replaces it. From free 0
         * and inUse 4, one release gives free 1 and inUse 3. A second release of the same object
         * finds it missing from inUse and only logs a warning.
         */
        void releaseJavaScriptEnvironment(JavaScriptEnvironment javaScriptEnvironment) {
            if (inUse.contains(javaScriptEnvironment)) {
                javaScriptEnvironment.close();
                inUse.remove(javaScriptEnvironment);
                JavaScriptEnvironment newJavaScriptEnvironment = new JavaScriptEnvironment(context, "unassigned");
                free.add(newJavaScriptEnvironment);
            } else {
                Logger.warning("pooling", "Releasing already-released JavaScriptEnvironment: '" + javaScriptEnvironment.getName() + "'");
            }
            reportStatistics();
        }

        /**
         * Closes every environment in both lists and then empties them, so later acquires build
         * new environments.
         */
        void closeAll() {
            for (JavaScriptEnvironment javaScriptEnvironment : free) {
                javaScriptEnvironment.close();
            }
            for (JavaScriptEnvironment javaScriptEnvironment : inUse) {
                javaScriptEnvironment.close();
            }
            free.clear();
            inUse.clear();
        }

        /**
         * Static, so these lists are the same for every PoolForContext, whatever its context.
         */
        static List<JavaScriptEnvironment> free = new ArrayList<>();
        static List<JavaScriptEnvironment> inUse = new ArrayList<>();
    }

    /**
     * Keyed by Context; the constructor adds only the entry for the context it is given.
     */
    HashMap<Context, PoolForContext> pools = new HashMap<>();

    private static Context applicationContext;

    private JavaScriptEnvironmentPool(Context context, int initialCount) {
        pools.put(context, new PoolForContext(context, initialCount));
    }

    /**
     * Looks up the pool through shared, not this. The context must be one a pool was registered
     * for, and initialize registers only the application context.
     */
    private JavaScriptEnvironment acquireJavaScriptEnvironment(Context context, String name) {
        return shared.pools.get(context).acquireJavaScriptEnvironment(name);
    }

    /**
     * The pool is found from the environment's own context field, not from a caller argument.
     */
    private void releaseJavaScriptEnvironment(JavaScriptEnvironment javaScriptEnvironment) {
        Context context = javaScriptEnvironment.context;
        shared.pools.get(context).releaseJavaScriptEnvironment(javaScriptEnvironment);
    }

    private void closeAll(Context context) {
        shared.pools.get(context).closeAll();
    }

    /**
     * Clears the map after closing every pool, so later lookups find no pool.
     */
    private void closeAll() {
        for (PoolForContext poolForContext : pools.values()) {
            poolForContext.closeAll();
        }
        pools.clear();
    }

    private static JavaScriptEnvironmentPool shared;

    /**
     * Must run before any acquire or release, since those go through the static shared field.
     */
    public static void initialize(Context applicationContext) {
        JavaScriptEnvironmentPool.applicationContext = applicationContext;
        shared = new JavaScriptEnvironmentPool(JavaScriptEnvironmentPool.applicationContext, 3);
    }

    public static JavaScriptEnvironment acquire(Context context, String name) {
        return shared.acquireJavaScriptEnvironment(context, name);
    }

    /**
     * Uses the context stored by initialize.
     */
    public static JavaScriptEnvironment acquire(String name) {
        return acquire(applicationContext, name);
    }

    public static void release(JavaScriptEnvironment javaScriptEnvironment) {
        shared.releaseJavaScriptEnvironment(javaScriptEnvironment);
    }
}
