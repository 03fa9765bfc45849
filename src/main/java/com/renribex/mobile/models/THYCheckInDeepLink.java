/*
 * Plain holder for check-in details taken from a deep link: name, surname, booking reference and
 * an optional ticket number.
 */
package com.renribex.mobile.models;

public final class THYCheckInDeepLink {
    private String name;
    private String surname;
    private String pnr;
    private String eTicket;

    /**
     * Only three values are set here; eTicket stays null until seteTicket is called.
     */
    public THYCheckInDeepLink(String name, String surname, String pnr) {
        this.name = name;
        this.surname = surname;
        this.pnr = pnr;
    }

    public final String getName() {
        return name;
    }

    public final String getSurname() {
        return surname;
    }

    public final String getPnr() {
        return pnr;
    }

    /**
     * May return null when seteTicket was never called.
     */
    public final String geteTicket() {
        return eTicket;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    public final void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public final void seteTicket(String eTicket) {
        this.eTicket = eTicket;
    }
}
