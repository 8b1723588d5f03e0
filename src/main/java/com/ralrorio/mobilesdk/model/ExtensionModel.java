/*
 * Bean for extension settings: skip and click options, a click style and view flags. Primitive
 * fields start at 0 or false, and only extensionType and clickWay can be null.
 */
package com.ralrorio.mobilesdk.model;

public class ExtensionModel {
    /**
     * These are the expected clickWay values, but setClickWay accepts any String, so compare
     * against these constants with equals.
     */
    public static final String EXTENSION_CLICK_WAY_FULL_TYPE   = "full";
    public static final String EXTENSION_CLICK_WAY_BUTTON_TYPE = "button";
    private String extensionType;
    /**
     * The accessors spell Avaliable while the field is skipWhenAvailable.
     */
    private int skipWhenAvailable;
    /**
     * skipCount is a plain int with no range check, so negative values are stored as given.
     */
    private int skipCount;
    /**
     * isSkipIsUse and isClickIsUse read the skipIsUse and clickIsUse flags, both false until set.
     */
    private boolean skipIsUse;
    private boolean clickIsUse;
    private boolean clickButtonExposure;
    private String clickWay;
    private boolean verticalView;
    /**
     * popupMod defaults to false like the other booleans.
     */
    private boolean popupMod;
    public String getExtensionType(){
        return this.extensionType;
    }

    public void setExtensionType( String extensionType ) {
        this.extensionType = extensionType;
    }

    public boolean isSkipIsUse() {
        return skipIsUse;
    }

    public void setSkipIsUse(boolean skipIsUse) {
        this.skipIsUse = skipIsUse;
    }

    public int getSkipWhenAvaliable() {
        return this.skipWhenAvailable;
    }

    public void setSkipWhenAvaliable( int skipWhenAvailable ) {
        this.skipWhenAvailable = skipWhenAvailable;
    }

    public int getSkipCount() {
        return this.skipCount;
    }

    public void setSkipCount( int skipCount ) {
        this.skipCount = skipCount;
    }

    public boolean isClickIsUse() {
        return this.clickIsUse;
    }

    public void setClickIsUse( boolean clickIsUse ) {
        this.clickIsUse = clickIsUse;
    }

    public boolean isClickButtonExposure() {
        return this.clickButtonExposure;
    }

    public void setClickButtonExposure( boolean clickButtonExposure ) {
        this.clickButtonExposure = clickButtonExposure;
    }

    public String getClickWay() {
        return this.clickWay;
    }

    public void setClickWay( String clickWay) {
        this.clickWay = clickWay;
    }

    public boolean isVerticalView() {
        return this.verticalView;
    }

    public void setVerticalView( boolean verticalView) {
        this.verticalView = verticalView;
    }

    public boolean isPopupMod() {
        return this.popupMod;
    }

    public void setPopupMod( boolean popupMod ) {
        this.popupMod = popupMod;
    }
}
