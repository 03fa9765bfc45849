/*
 * Bridges one autocomplete callback to an Rx subscriber, emitting the suggestions as a single list
 * and then completing.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

class AutocompleteListener implements Search.OnAutocompleteResultsListener {
    final AutocompleteOnSubscribe outer;
    final Subscriber subscriber;

    AutocompleteListener(AutocompleteOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onAutocompleteResults(String terms, String[] strings) {

        // If the subscriber has already gone, the results are dropped, and neither onNext nor
        // onCompleted is called.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        // Arrays.asList wraps the array as a fixed-size list without copying it.
        List resultList = Arrays.asList(strings);
        subscriber.onNext(resultList);
        subscriber.onCompleted();

    }
}
