/*
 * Test scenarios, each with a string in its public type field; for example, CHANGE_PASSWORD.type
 * is "ChangePassword".
 */
package com.zalraren.imbclogin.data;

public enum TestType {
    BAD_USER("BadUser"),
    FOREIGN_USER("ForeignUser"),
    REST_USER("RestUser"),
    SIMPLE_USER("SimpleUser"),
    CHANGE_PASSWORD("ChangePassword");

    public String type;
    TestType(String st) {
        type = st;
    }
}
