/*
 * Server response status. isSuccess is true only when Success is exactly "OK", compared
 * case-sensitively, so a missing field counts as failure.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("Success")
    String success;
    @SerializedName("Message")
    String message;

    public String getSuccess() {
        return checkNull(success);
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return getSuccess().equals("OK");
    }

    private String checkNull(String string) {
        return string == null ? "" : string;
    }

}
