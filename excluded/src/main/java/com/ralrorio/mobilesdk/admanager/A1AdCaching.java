/*
 * Holds parsed ad models in one lazily created instance, shared by every caller of getInstance. It
 * exposes public lists of linear, non-linear and companion ads, plus an extension model and an ad
 * model.
 */
package com.ralrorio.mobilesdk.admanager;

import com.ralrorio.mobilesdk.model.AdModel;
import com.ralrorio.mobilesdk.model.CompanionAdModel;
import com.ralrorio.mobilesdk.model.ExtensionModel;
import com.ralrorio.mobilesdk.model.LinearAdModel;
import com.ralrorio.mobilesdk.model.NonLinearAdModel;

import java.util.ArrayList;

public class A1AdCaching {

    private static A1AdCaching instance;

    public ArrayList<LinearAdModel> linearAdModelArrayList = new ArrayList<>();
    public ArrayList<NonLinearAdModel> nonLinearModelArrayList = new ArrayList<>();
    public ArrayList<CompanionAdModel> companionAdArrayList = new ArrayList<>();
    public ExtensionModel extensionModel;

    public AdModel adModel = new AdModel();

    public static A1AdCaching getInstance() {
        if (instance == null) {
            instance = new A1AdCaching();
        }
        return instance;
    }

    /**
     * Empties the three lists and drops the extension model, but leaves adModel as it is.
     */
    public void clear(){
        linearAdModelArrayList.clear();
        nonLinearModelArrayList.clear();
        companionAdArrayList.clear();
        extensionModel = null;
    }



}
