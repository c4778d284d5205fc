/*
 * Parses the app-config JSON into fixed nested objects, Data and Account, filling missing parts
 * with defaults instead of throwing. Each level falls back to an empty JSONObject when its key is
 * absent or not an object, so getData().getAccount().getUrlPp() is never null. For example, {}
 * gives isEeaUser false and urlPp "".
 */
package com.cyvelia.smsbyvoice.datalayers.model;

import org.json.JSONObject;

/**
 * The app config from the backend: {"data": {"isEeaUser": bool, "account": {"urlPp": url}}}.
 */
public class AppConfig {

    private final Data data;

    public AppConfig(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        this.data = new Data(data == null ? new JSONObject() : data);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final boolean eeaUser;
        private final Account account;

        Data(JSONObject json) {
            eeaUser = json.optBoolean("isEeaUser");
            JSONObject account = json.optJSONObject("account");
            this.account = new Account(account == null ? new JSONObject() : account);
        }

        public boolean isEeaUser() {
            return eeaUser;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private final String urlPp;

        Account(JSONObject json) {
            urlPp = json.optString("urlPp");
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
