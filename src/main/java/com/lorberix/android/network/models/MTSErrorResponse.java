package com.lorberix.android.network.models;

/**
 * This class represents a Base Error Response JSON Object, so it is NOT meant to be used directly,
 * you must only inherit it in concrete classes
 */

public abstract class MTSErrorResponse {}
