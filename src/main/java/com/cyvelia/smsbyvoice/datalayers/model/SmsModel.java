/*
 * Carries one SMS between the list, the display screen and notifications as an intent extra, which
 * is why it is Serializable. Every field is final and set once in the constructor. Values arrive
 * already formatted: MessageListActivity passes the date and time as strings and the type as the
 * box's display name.
 */
package com.cyvelia.smsbyvoice.datalayers.model;

import java.io.Serializable;

/**
 * One SMS as the lists and screens show it; passed between screens in intents.
 */
public class SmsModel implements Serializable {

    /**
     * MessageListActivity passes the provider's _ID column here as text.
     */
    private final String id;
    private final String name;
    private final String contactNumber;
    private final String msg;
    private final String type;
    private final String userName;
    private final String date;
    private final String time;
    private final boolean read;

    public SmsModel(String id, String name, String contactNumber, String msg, String type, String userName,
                    String date, String time, boolean read) {
        this.id = id;
        this.name = name;
        this.contactNumber = contactNumber;
        this.msg = msg;
        this.type = type;
        this.userName = userName;
        this.date = date;
        this.time = time;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
