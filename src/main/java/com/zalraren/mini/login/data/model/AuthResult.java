/*
 * Plain holder pairing an int code with an id string; both fields are public and can be changed.
 */
package com.zalraren.mini.login.data.model;

public class AuthResult {
    public int code;
    public String id;

    public AuthResult(int code, String id) {
        this.code = code;
        this.id = id;
    }
}
