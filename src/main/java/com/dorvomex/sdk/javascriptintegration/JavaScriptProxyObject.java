/*
 * Links Java objects to JavaScript objects in a JavaScriptEnvironment through a shared uuid.
 * Outgoing calls become JavaScript strings that carry the uuid, a function name and
 * Gson-serialized arguments. Incoming calls arrive through the static callMethodOnNativeObject and
 * dispatchCallback. These look up the proxy in a static uuid registry and invoke a method by
 * reflection; a method's result is posted back through returnPendingResult. A Java object with one
 * declared method can be wrapped so that JavaScript can call it as a function. Registry entries
 * are added by the constructors and removed only by removeAll.
 */
package com.dorvomex.sdk.javascriptintegration;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvomex.sdk.maps.implementation.DefaultAirport;
import com.dorvomex.sdk.maps.implementation.DefaultBuilding;
import com.dorvomex.sdk.maps.implementation.DefaultPOI;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.implementation.DefaultVersions;
import com.dorvomex.sdk.maps.implementation.JavaScriptMap;
import com.dorvomex.sdk.maps.implementation.JavaScriptMapView;
import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.Building;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.model.Versions;
import com.dorvomex.sdk.utility.StringUtilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class JavaScriptProxyObject {
    private final JavaScriptEnvironment javaScriptEnvironment;

    /**
     * Static registry used to route calls coming back from JavaScript by uuid; a proxy stays here
     * until its environment is closed.
     */
    private static final HashMap<String, JavaScriptProxyObject> allJavaScriptProxyObjects = new HashMap<>();

    public final String uuid;
    private final Object owner;
    /**
     * Keyed by callback uuid; filled by the JavaScriptCallbackToFakeClosure constructor and read
     * by dispatchCallback.
     */
    private final HashMap<String, JavaScriptCallbackToFakeClosure> javaScriptCallbacks = new HashMap<>();

    // Registers the proxy under an existing uuid without calling the JavaScript constructor.
    public JavaScriptProxyObject(JavaScriptEnvironment javaScriptEnvironment, Object owner, int randomNumber, String uuid) {
        this.uuid = uuid;
        this.owner = owner;
        this.javaScriptEnvironment = javaScriptEnvironment;
        // A uuid already in the registry is overwritten by this proxy.
        allJavaScriptProxyObjects.put(uuid, this);
    }

    private JavaScriptProxyObject(JavaScriptEnvironment javaScriptEnvironment, Object owner, String uuid) {
        this.uuid = uuid;
        this.owner = owner;
        this.javaScriptEnvironment = javaScriptEnvironment;
        allJavaScriptProxyObjects.put(uuid, this);
    }

    /**
     * The registry entry is made before the constructor script runs, so any call back carrying
     * this uuid can find the proxy.
     */
    public JavaScriptProxyObject(JavaScriptEnvironment javaScriptEnvironment, Object owner, String javaScriptConstructorFunction, Object... arguments) {
        // Generate a JavaScript object and give it an ID which is common to our Java object.
        this(javaScriptEnvironment, owner, UUID.randomUUID().toString());
        callJavaScriptConstructor(javaScriptConstructorFunction, arguments);
    }

    // Drops the proxies of a closed environment: their JavaScript objects went with its page.
    static void removeAll(JavaScriptEnvironment javaScriptEnvironment) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // map; environments are compared by identity.
        Iterator<JavaScriptProxyObject> proxies = allJavaScriptProxyObjects.values().iterator();
        while (proxies.hasNext()) {
            if (proxies.next().javaScriptEnvironment == javaScriptEnvironment) {
                proxies.remove();
            }
        }
    }

    public JavaScriptEnvironment getJavaScriptEnvironment() {
        return javaScriptEnvironment;
    }

    // Call a method on the corresponding JavaScript object with the JavaScript function javaScriptFunctionName.

    public void callJavaScriptMethod(String javaScriptFunctionName, Object... arguments) {
        // For uuid "u1", function "setZoom" and argument 3, this runs
        // dorvomex.android.callForNativeApp('u1', 'setZoom', [3]).
        String postJavaScript = String.format("dorvomex.android.callForNativeApp('%s', '%s', [%s])",
                this.uuid, javaScriptFunctionName, serializeArguments(arguments));
        javaScriptEnvironment.executeJavaScriptString(postJavaScript);
    }

    // Wraps the single method of fakeClosureClass so that JavaScript can call back into it.
    public JavaScriptCallbackToFakeClosure generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(Object owner, Class fakeClosureClass) {
        return new JavaScriptCallbackToFakeClosure(this, owner, fakeClosureClass);
    }

    /**
     * Lets JavaScript call a single Java method: it is passed to JavaScript as function source
     * text and reached again through dispatchCallback.
     */
    public static class JavaScriptCallbackToFakeClosure {
        private final String callbackUuid = UUID.randomUUID().toString();
        private final String callbackJavaScriptTemplate = template;
        final Object self;
        final Method fakeClosureMethod;
        final Class[] argumentClasses;
        final JavaScriptEnvironment javaScriptEnvironment;

        /**
         * Only methods[0] is used, and getDeclaredMethods gives no fixed order, so
         * fakeClosureClass must declare exactly one method. setAccessible lets a non-public method
         * be invoked.
         */
        public JavaScriptCallbackToFakeClosure(JavaScriptProxyObject javaScriptProxyObject, Object self, Class fakeClosureClass) {
            javaScriptProxyObject.javaScriptCallbacks.put(this.callbackUuid, this);
            this.self = self;
            Method[] methods = fakeClosureClass.getDeclaredMethods();
            this.fakeClosureMethod = methods[0];
            this.fakeClosureMethod.setAccessible(true);
            this.argumentClasses = fakeClosureMethod.getParameterTypes();
            this.javaScriptEnvironment = javaScriptProxyObject.getJavaScriptEnvironment();
        }

        /**
         * The first %s is the owner uuid and the second the callback uuid. For owner "u1" and
         * callback "c9" the result is function() { android.dispatchCallback('u1', 'c9',
         * Array.prototype.slice.call(arguments)); }, which turns the JavaScript arguments into an
         * array.
         */
        static String template = "function() { android.dispatchCallback('%s', '%s', Array.prototype.slice.call(arguments)); }";

        private String generateJavaScriptCallbackFunction(String javaScriptOwnerUuid) {
            return String.format(callbackJavaScriptTemplate, javaScriptOwnerUuid, callbackUuid);
        }

        /**
         * Builds a new Gson on each call, with adapters that send model interfaces and their
         * implementations to the matching deserializers; Venue and DefaultVenue both use the
         * airport deserializer. Each JSON string is parsed by position into the matching parameter
         * type, and extra strings are ignored. Any failure is logged as an error and not rethrown,
         * including too few strings or an exception from the method.
         */
        private void execute(String... jsonArguments) {
            try {
                Date start = new Date();

                DefaultAirport.DefaultAirportDeserializer defaultAirportDeserializer = new DefaultAirport.DefaultAirportDeserializer(javaScriptEnvironment);
                DefaultBuilding.DefaultBuildingDeserializer defaultBuildingDeserializer = new DefaultBuilding.DefaultBuildingDeserializer();
                DefaultPOI.DefaultPOIDeserializer defaultPoiDeserializer = new DefaultPOI.DefaultPOIDeserializer();
                DefaultVersions.DefaultVersionsDeserializer defaultVersionsDeserializer = new DefaultVersions.DefaultVersionsDeserializer();
                Gson gson = new GsonBuilder()
                        .setExclusionStrategies(new MyExclusionStrategy())
                        .registerTypeAdapter(DefaultVenue.class, defaultAirportDeserializer)
                        .registerTypeAdapter(Venue.class, defaultAirportDeserializer)
                        .registerTypeAdapter(Airport.class, defaultAirportDeserializer)
                        .registerTypeAdapter(DefaultAirport.class, defaultAirportDeserializer)
                        .registerTypeAdapter(DefaultBuilding.class, defaultBuildingDeserializer)
                        .registerTypeAdapter(Building.class, defaultBuildingDeserializer)
                        .registerTypeAdapter(POI.class, defaultPoiDeserializer)
                        .registerTypeAdapter(DefaultPOI.class, defaultPoiDeserializer)
                        .registerTypeAdapter(Versions.class, defaultVersionsDeserializer)
                        .registerTypeAdapter(JavaScriptMap.class, new JavaScriptMap.JavaScriptMapDeserializer(javaScriptEnvironment))
                        .registerTypeAdapter(JavaScriptMapView.class, new JavaScriptMapView.JavaScriptMapViewDeserializer(javaScriptEnvironment))
                        .create();
                Object[] arguments = new Object[this.argumentClasses.length];
                for (int i = 0; i < this.argumentClasses.length; i++) {
                    Date start2 = new Date();
                    arguments[i] = gson.fromJson(jsonArguments[i], argumentClasses[i]);
                }
                // The time logged here covers deserialization only; the later log includes the
                // call.
                javaScriptEnvironment.debug("  " + fakeClosureMethod.getName() + "(" + Arrays.toString(arguments) + ")" + (new Date().getTime() - start.getTime()) + " ms");
                fakeClosureMethod.invoke(this.self, arguments);
                Date end = new Date();
                javaScriptEnvironment.debug("  " + fakeClosureMethod.getName() + " took " + (end.getTime() - start.getTime()) + " ms");
            } catch (Throwable t) {
                String logMessage = String.format("Error calling %s: %s", fakeClosureMethod.getName(), Log.getStackTraceString(t));
                javaScriptEnvironment.error(logMessage);
            }
        }

        /**
         * Gson leaves out any field named javaScriptProxyObject, in every class it handles.
         */
        private class MyExclusionStrategy implements ExclusionStrategy {
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return fieldAttributes.getName().equals("javaScriptProxyObject");
            }

            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }
    }

    /**
     * The constructor expression goes in unquoted, so JavaScript evaluates it as code; the uuid
     * goes in as a quoted string.
     */
    private void callJavaScriptConstructor(String javaScriptConstructorFunction, Object... arguments) {
        String javaScript = String.format("dorvomex.android.newInstanceForNativeApp(%s, '%s', [%s])",
                javaScriptConstructorFunction, this.uuid, serializeArguments(arguments));
        javaScriptEnvironment.executeJavaScriptString(javaScript);
    }

    /**
     * Callback wrappers become function source bound to this proxy's uuid, and every other
     * argument becomes Gson JSON. The results are joined with ", ", so arguments 5, "a" and a
     * callback give 5, "a", function() {...}.
     */
    private String serializeArguments(Object... arguments) {
        ArrayList<String> serializedArguments = new ArrayList<>();
        Gson gson = new Gson();
        for (Object argument : arguments) {
            if (argument instanceof JavaScriptProxyObject.JavaScriptCallbackToFakeClosure) {
                serializedArguments.add(((JavaScriptProxyObject.JavaScriptCallbackToFakeClosure)argument).generateJavaScriptCallbackFunction(this.uuid));
            } else {
                String serializedArgument = gson.toJson(argument);
                serializedArguments.add(serializedArgument);
            }
        }
        return StringUtilities.join(", ", serializedArguments);
    }

    /**
     * The JSON is parsed as a string array, so the owner's method receives String arguments.
     * Returns null when no method is found or the call throws, and the exception is logged.
     */
    private Object callMethodOnOwner(String methodName, String jsonArguments) {
        Date start = new Date();
        Gson gson = new Gson();
        Object[] arguments = gson.fromJson(jsonArguments, String[].class);
        Method method = findMethodWithSignature(owner.getClass(), methodName, arguments);
        if (method != null) {
            try {
                Object result = method.invoke(owner, arguments);
                return result;
            } catch (Exception e) {
                error("Calling " + owner.getClass().getName() + "." + methodName + "threw exception: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * The match uses the name only, ignoring case, and returns the first hit. getDeclaredMethods
     * leaves out inherited methods, and overloads with the same name cannot be told apart.
     */
    private Method findMethodWithSignature(Class clazz, String methodNameSought, Object... arguments) {
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equalsIgnoreCase(methodNameSought)) {
                return method;
            }
        }
        javaScriptEnvironment.error("Unable to find method " + methodNameSought + " on class " + clazz.getName());
        return null;
    }

    /**
     * A String result is sent as-is; any other result, including null, goes through
     * serializeArguments, so Integer 7 becomes "7" and null becomes "null". The text passes
     * through postJavaValue before it is placed between quotes and sent to returnPendingResult.
     */
    static void callMethodOnNativeObject(String ownerUuid, String methodName, String resultIdentifier, String jsonArguments) {
        // A call posted before its environment was closed finds no proxy and is dropped.
        JavaScriptProxyObject owningJavaScriptProxyObject = allJavaScriptProxyObjects.get(ownerUuid);
        if (owningJavaScriptProxyObject == null) {
            return;
        }
        Object result = owningJavaScriptProxyObject.callMethodOnOwner(methodName, jsonArguments);
        String serialized;
        if (result instanceof String) {
            serialized = (String) result;
        } else {
            serialized = owningJavaScriptProxyObject.serializeArguments(result);
        }
        String statement = StringUtilities.concatenate(
                                "dorvomex.android.returnPendingResult('",
                                resultIdentifier, "', '",
                                owningJavaScriptProxyObject.javaScriptEnvironment.postJavaValue(serialized),
                                "')");
        owningJavaScriptProxyObject.javaScriptEnvironment.executeJavaScriptString(statement);
    }

    static void dispatchCallback(String owningUuid, String callbackUuid, String... jsonArguments) {
        Date graalStart = new Date();
        JavaScriptProxyObject owningJavaScriptProxyObject = allJavaScriptProxyObjects.get(owningUuid);
        // As above, a callback posted before its environment was closed is dropped.
        if (owningJavaScriptProxyObject == null) {
            return;
        }
        // The callback uuid must belong to a wrapper created with this owning proxy.
        JavaScriptCallbackToFakeClosure javaScriptCallbackToFakeClosure = owningJavaScriptProxyObject.javaScriptCallbacks.get(callbackUuid);
        javaScriptCallbackToFakeClosure.execute(jsonArguments);
    }

    /**
     * These helpers forward messages to the environment's own log methods.
     */
    private void debug(String message) {
        javaScriptEnvironment.debug(message);
    }

    private void info(String message) {
        javaScriptEnvironment.info(message);
    }

    private void warning(String message) {
        javaScriptEnvironment.warning(message);
    }

    private void error(String message) {
        javaScriptEnvironment.error(message);
    }
}
