package com.zalraren.mini.login.data.model;

import com.zalraren.mini.login.utils.Encryptor;

/**
 * Login credentials. The password is kept AES-encrypted (Encryptor, no salt); LoginRemoteDataSource
 * decrypts it just before the request. Stored as JSON under "pref_login_info" by
 * LoginLocalDataSource.
 */
public class IMBCLoginInfo {
    private String id;
    private String password;
    private String uno;
    private String name;

    public IMBCLoginInfo() {
    }

    public IMBCLoginInfo(String uno, String id, String password) {
        this(uno, id, password, "");
    }

    public IMBCLoginInfo(String uno, String id, String password, String name) {
        this.uno = uno;
        this.id = id;
        this.password = encrypt(password);
        this.name = name;
    }

    private static String encrypt(String password) {
        if (password == null) {
            return null;
        }
        return Encryptor.getInstance(Encryptor.KEY_ENCRYPT).encrypt(password, null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The encrypted password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password plain text; stored encrypted
     */
    public void setPassword(String password) {
        this.password = encrypt(password);
    }

    public String getUno() {
        return uno;
    }

    public void setUno(String uno) {
        this.uno = uno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
