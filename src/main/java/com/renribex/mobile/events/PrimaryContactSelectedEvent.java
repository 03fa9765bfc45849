/*
 * Holds one chosen primary contact in a final field, set by the constructor and read through a
 * single getter.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPrimaryContact;

public class PrimaryContactSelectedEvent {
    private final THYPrimaryContact contact;
    public PrimaryContactSelectedEvent(THYPrimaryContact contact) {
        this.contact = contact;
    }

    public final THYPrimaryContact getContact() {
        return contact;
    }
}
