/*
 * Pairs a replaceable NamedSearchResult delegate with a cancelled flag that starts false.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;

public class StateHolder
{
    protected NamedSearchResult delegate;

    protected boolean cancelled;

    public StateHolder(NamedSearchResult delegate) {
        super();
        this.delegate = delegate;
        this.cancelled = false;
    }

    public NamedSearchResult getDelegate() {
        return delegate;
    }

    public void setDelegate(NamedSearchResult delegate) {
        this.delegate = delegate;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * This change goes one way only: nothing clears the flag, so once cancel is called,
     * isCancelled returns true from then on.
     */
    public void cancel()
    {
        cancelled = true;
    }

}
