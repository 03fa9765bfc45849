/*
 * Two mutable int boxes, one for an index and one for a value, which can be passed around and
 * updated in place.
 */
package com.dorvomex.sdk.internal.maps.d.events;

public class Counters
{
    public static class CounterIndex
    {
        /**
         * The -1 default is always replaced, because the only constructor assigns the index.
         */
        public int index = -1;

        public CounterIndex(int index) {
            this.index = index;
        }
    }

    public static class CounterValue
    {
        public int value;

        public int getValue()
        {
            return value;
        }

        public void setValue(int value)
        {
            this.value = value;
        }

        public CounterValue(int value)
        {
            this.value = value;
        }
    }
}
