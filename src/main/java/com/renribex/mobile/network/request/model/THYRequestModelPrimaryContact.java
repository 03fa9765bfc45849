/*
 * Immutable request model that takes the name, surname, phone and email from a THYPrimaryContact
 * once, when it is built.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYPhone;
import com.renribex.mobile.models.THYPrimaryContact;

public final class THYRequestModelPrimaryContact extends MTSBaseRequestModel {
    private final String name;
    private final String surname;
    private final THYPhone phone;
    private final String email;

    /**
     * A null primaryContact fails with a NullPointerException on the first getter call.
     */
    public THYRequestModelPrimaryContact(final THYPrimaryContact primaryContact){
        this.name = primaryContact.getName();
        this.surname = primaryContact.getSurname();
        this.phone = primaryContact.getPhone();
        this.email = primaryContact.getEmail();
    }

}
