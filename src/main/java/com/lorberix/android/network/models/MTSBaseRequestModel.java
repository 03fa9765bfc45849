package com.lorberix.android.network.models;

/**
 * This class represents a Base Request JSON Object, so it is NOT meant to be used directly,
 * you must only inherit it in concrete classes
 */
public abstract class MTSBaseRequestModel {

    /**
     * Subclasses are serialized by the stack's converter as the POST or PUT body.
     */
    public MTSBaseRequestModel() {
    }
}
