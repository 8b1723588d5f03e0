package com.zalraren.mini.data.model;

/**
 * Response of bora/boraVodList. The app declares the request but never reads the result, so no
 * fields are mapped.
 */
public class BoraVod {

    public BoraVod() { }
}
