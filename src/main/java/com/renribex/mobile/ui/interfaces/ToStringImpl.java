/*
 * Generic converter that turns an object of type T into a CharSequence.
 */
package com.renribex.mobile.ui.interfaces;

public interface ToStringImpl<T> {

    CharSequence convert(T obj);
}
