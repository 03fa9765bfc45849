/*
 * Fraud-check result with two flags, reviewNeeded and allowed, both false unless set.
 */
package com.renribex.mobile.network.response;

public class THYResponseCheckFraud extends THYBaseResponseModel{
    public boolean reviewNeeded;
    public boolean allowed;
}
