/*
 * Overlay ad format that holds three timing values, which may be null, and counts as available
 * once overlayShow is set.
 */
package com.ralrorio.mobilesdk.model.adformat;

public class OverlayAdFormat extends BaseAdFormat {

    private Integer overlayShow;
    private Integer closeBtnShow;
    private Integer overlayHide;


    public Integer getOverlayShow() {
        return overlayShow;
    }

    public void setOverlayShow(Integer overlayShow) {
        this.overlayShow = overlayShow;
    }

    public Integer getCloseBtnShow() {
        return closeBtnShow;
    }

    public void setCloseBtnShow(Integer closeBtnShow) {
        this.closeBtnShow = closeBtnShow;
    }

    public Integer getOverlayHide() {
        return overlayHide;
    }

    public void setOverlayHide(Integer overlayHide) {
        this.overlayHide = overlayHide;
    }

    @Override
    public boolean isAvailableAd() {
        // Only overlayShow is checked, so an overlay with no close-button or hide time still
        // counts as available.
        return overlayShow != null;
    }
}
