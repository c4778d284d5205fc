/*
 * Holds one contact's display name and phone number as CommonUtils.getContacts reads them; both
 * are fixed at construction.
 */
package com.cyvelia.smsbyvoice.datalayers.model;

public class ContactModel {

    private final String contactName;
    private final String contactNumber;

    public ContactModel(String contactName, String contactNumber) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
