/*
 * Carries the contact to save; the field is set once in the constructor and has no setter.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPrimaryContact;

public class SavePrimaryContactEvent {
    private THYPrimaryContact contact;

    public SavePrimaryContactEvent(THYPrimaryContact contact) {
        this.contact = contact;
    }

    public final THYPrimaryContact getContact() {
        return contact;
    }
}
