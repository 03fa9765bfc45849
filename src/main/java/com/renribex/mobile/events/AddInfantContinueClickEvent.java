/*
 * Carries one infant count, fixed at construction and read through one getter.
 */
package com.renribex.mobile.events;

public final class AddInfantContinueClickEvent {

    private int infantCount;

    public AddInfantContinueClickEvent(int infantCount) {
        this.infantCount = infantCount;
    }

    public final int getInfantCount() {
        return infantCount;
    }
}
