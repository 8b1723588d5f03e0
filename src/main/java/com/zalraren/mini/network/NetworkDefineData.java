/*
 * Integer codes for network type: Wi-Fi 0, mobile 1, disconnected 2.
 */
package com.zalraren.mini.network;

public class NetworkDefineData {

    // Network Type
    static final public int TYPE_WIFI = 0;
    static final public int TYPE_MOBILE = 1;
    static final public int TYPE_DISCONNECT = 2;
}
