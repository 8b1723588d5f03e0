package com.zalraren.mini.login.data.model;

/**
 * Sent by LoginManager to its observers. Codes: 101 login success, 102 login failure, 201 logout
 * completed, 202 logout error (the user stays logged in).
 */
public class AuthResult {
    public int code;
    public String id;

    public AuthResult(int code, String id) {
        this.code = code;
        this.id = id;
    }
}
