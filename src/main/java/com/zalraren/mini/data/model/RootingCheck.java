/*
 * Reads a server switch. isRootingCheckOff returns true only for exactly "Y", and false for null
 * or any other value.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

public class RootingCheck {
    @SerializedName("rootingOff_android")
    String rootingOff;

    public boolean isRootingCheckOff() {
        if (rootingOff == null) {
            return false;
        }

        return rootingOff.equals("Y");
    }

}
