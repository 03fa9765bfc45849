/*
 * Sends autocomplete, plain, proximity, terms-based proximity and multi-term searches to
 * JavaScript through a proxy object named at construction. Each method calls the matching
 * "…ForNativeApp" JavaScript function with its arguments in order and a last argument: a callback
 * built from the caller's listener and that listener's interface type. Results come back
 * asynchronously through that listener.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyInitializedOnJavaScriptSide;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Search;

import java.util.List;

public class DefaultSearch implements JavaScriptProxyInitializedOnJavaScriptSide, Search {
    private transient JavaScriptProxyObject javaScriptProxyObject;

    DefaultSearch(JavaScriptEnvironment javaScriptEnvironment, String name) {
        // The proxy is created with this object, 0 and the given name in the environment.
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this, 0, name);
    }

    @Override
    public void autocomplete(final String prefix, OnAutocompleteResultsListener onAutocompleteResultsListener) {
        javaScriptProxyObject.callJavaScriptMethod("autocompleteForNativeApp", prefix, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onAutocompleteResultsListener, OnAutocompleteResultsListener.class));
    }

    @Override
    public void search(final String term, final OnSearchResultsListener onSearchResultsListener) {
        javaScriptProxyObject.callJavaScriptMethod("searchForNativeApp", term, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onSearchResultsListener, OnSearchResultsListener.class));
    }

    @Override
    public void proximitySearch(String term, Double userLatitude, Double userLongitude, OnProximitySearchResultListener onProximitySearchResultListener) {
        // The latitude and longitude are boxed Doubles and go to JavaScript as given, null
        // included.
        javaScriptProxyObject.callJavaScriptMethod("proximitySearchForNativeApp", term, userLatitude, userLongitude, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onProximitySearchResultListener, OnProximitySearchResultListener.class));

    }

    @Override
    public void proximitySearchWithTerms(List<String> termsList, String secondaryTermsString, Double userLatitude, Double userLongitude, OnProximitySearchWithTermsResultsListener onProximitySearchWithTermsResultsListener) {
        // The terms list and the secondary terms string are separate arguments, in that order,
        // before the coordinates.
        javaScriptProxyObject.callJavaScriptMethod("proximitySearchWithTermsForNativeApp", termsList, secondaryTermsString, userLatitude, userLongitude, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onProximitySearchWithTermsResultsListener, OnProximitySearchWithTermsResultsListener.class));
    }

    @Override
    public void multiTermSearch(List<String> termsList, OnMultiTermSearchResultListener onMultiSearchResultListener) {
        javaScriptProxyObject.callJavaScriptMethod("multiTermSearchForNativeApp", termsList, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onMultiSearchResultListener, OnMultiTermSearchResultListener.class));
    }
}
