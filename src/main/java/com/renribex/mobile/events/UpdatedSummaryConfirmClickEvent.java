/*
 * Final field-less marker class; its type alone carries the meaning.
 */
package com.renribex.mobile.events;

public final class UpdatedSummaryConfirmClickEvent {
}
