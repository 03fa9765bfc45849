/*
 * Stand-in for the maker's push framework (a private library): the callback of an event
 * subscription.
 */
package com.renribex.tkpushframework;

public interface PushEventListener {

    void onEventSubscriptionSuccess();

    void onEventSubscriptionFailure(String errorCode, String errorMessage);
}
