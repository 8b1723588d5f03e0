/*
 * Gson model of a login server reply: a State string, a return message, user details and a list of
 * buttons. The @SerializedName values must match the JSON keys exactly. Any key missing from the
 * reply leaves its field null, and the getters return that null as is.
 */
package com.zalraren.mini.login.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 로그인 결과 정보
 */

public class LoginResult {

    public class UserInfo {

        @SerializedName("UserID")
        String userID;

        @SerializedName("UserName")
        String userName;

        @SerializedName("UNO")
        String uno;

        @SerializedName("IMBCCookie")
        String cookie;

        public String getCookie() {
            return cookie;
        }

        public String getUno() {
            return uno;
        }

        public String getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * One ButtonList entry with a title, an ActionURL and a ClickAction string; each is null if
     * its key is absent.
     */
    public class ButtonInfo {

        @SerializedName("Title")
        String title;

        @SerializedName("ActionURL")
        String actionUrl;

        @SerializedName("ClickAction")
        String clickAction;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getClickAction() {
            return clickAction;
        }

        public String getTitle() {
            return title;
        }
    }

    @SerializedName("State")
    String state;

    @SerializedName("ReturnMsg")
    String returnMsg;

    @SerializedName("UserInfo")
    UserInfo userInfo;

    @SerializedName("ButtonList")
    List<ButtonInfo> buttonList;

    /**
     * Null when the reply has no ButtonList key; an empty JSON array gives an empty list.
     */
    public List<ButtonInfo> getButtonList() {
        return buttonList;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getState() {
        return state;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
