/*
 * Converts a value to a requested class through a table of static one-argument methods found by
 * reflection when the class loads. convert returns the value as is when it already fits the
 * target. Otherwise it looks up a method by the value's runtime class name and the target name,
 * and wraps any failure of that call in a RuntimeException.
 */
package com.dorvomex.sdk.utility;

import android.graphics.Color;
import android.graphics.Typeface;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ObjectConverter {

    private ObjectConverter() {

    }


    /**
     * Filled once in the static block and only read afterwards, keyed by fully qualified names
     * such as "java.lang.String_java.lang.Integer".
     */
    private static final Map<String, Method> CONVERTERS;

    static {
        // Every one-argument method of this class except colorToNumber, which would share the key of
        // colorToString, is registered under "ParamClass_ReturnClass", so adding such a method adds a converter.
        Method[] methods = ObjectConverter.class.getDeclaredMethods();
        CONVERTERS = new HashMap<>();
        for (Method method : methods) {
            if (method.getParameterTypes().length == 1 && !"colorToNumber".equals(method.getName())) {
                CONVERTERS.put(method.getParameterTypes()[0].getName() + "_" + method.getReturnType().getName(), method);
            }
        }
    }

    public static <T> T convert(Object value, Class<T> target) {
        if (value == null) {
            return null;
        } else if (target.isAssignableFrom(value.getClass())) {
            return target.cast(value);
        } else {
            // The key uses the exact runtime class, not its supertypes, so a Long finds no entry
            // even though numberToString takes a Number.
            String key = value.getClass().getName() + "_" + target.getName();
            Method method = CONVERTERS.get(key);
            if (method == null) {
                throw new UnsupportedOperationException("Cannot convert from " + value.getClass().getName() + " to " + target.getName() + ". Requested converter does not exist.");
            } else {
                try {
                    // The methods are static, so invoke ignores the target argument. An exception
                    // thrown inside, such as NumberFormatException from stringToInteger("x"),
                    // arrives wrapped and is rethrown below as a RuntimeException with it as the
                    // cause.
                    return target.cast(method.invoke(target, value));
                } catch (Exception e) {
                    throw new RuntimeException("Cannot convert from " + value.getClass().getName() + " to " + target.getName() + ". Conversion failed with " + e.getMessage(), e);
                }
            }
        }
    }

    public static String booleanToString(Boolean value) {
        return value.toString();
    }

    public static Boolean stringToBoolean(String value) {
        return Boolean.valueOf(value);
    }

    public static Integer stringToInteger(String value) {

        return Integer.valueOf(value);
    }

    public static Color stringToColor(String s) {

        return null;
    }

    public static Typeface stringToTypeface(String s) {

        return null;
    }

    public static String numberToString(Number value) {
        return String.valueOf(value);
    }

    public static Boolean integerToBoolean(Integer value) {
        // Any nonzero value maps to TRUE, e.g. -1 gives TRUE.
        return value == 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    public static String integerToString(Integer value) {
        return value.toString();
    }

    public static Integer booleanToInteger(Boolean value) {
        return value ? 1 : 0;
    }

    public static Double bigDecimalToDouble(BigDecimal value) {
        return new Double(value.doubleValue());
    }

    public static BigDecimal doubleToBigDecimal(Double value) {
        // Uses the exact binary value of the double, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625.
        return new BigDecimal(value);
    }
    public static String colorToString(Color value){
        return value.toString();
    }
    public static String colorToNumber(Color value){
        return null;
    }
    public static String typefaceToString(Typeface value){
        return value.toString();
    }
}
