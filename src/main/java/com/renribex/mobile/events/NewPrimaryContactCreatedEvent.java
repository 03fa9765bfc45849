/*
 * Holds one primary contact in a final field, set at construction and returned as the same
 * reference.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPrimaryContact;

public class NewPrimaryContactCreatedEvent {
    private final THYPrimaryContact contact;

    public NewPrimaryContactCreatedEvent(THYPrimaryContact contact) {
        this.contact = contact;
    }

    public final THYPrimaryContact getContact() {
        return contact;
    }
}
