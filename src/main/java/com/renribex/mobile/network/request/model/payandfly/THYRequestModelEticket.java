/*
 * Holds an e-ticket number and a last name as public fields that start as empty strings.
 */
package com.renribex.mobile.network.request.model.payandfly;

public class THYRequestModelEticket {
    public String eTicketNumber = "";
    public String lastName = "";
}
