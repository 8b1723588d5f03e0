package com.zalraren.mini.data.model;

/**
 * Ad switches from adcontrol_And.html. Each value is "Y" to show that kind of ad; anything else,
 * or a missing key, hides it.
 */
public class AdCheck {

    String audioAd;

    String imageMovieAd;

    String popupAd;

    public boolean showAudioAd() {
        return isOn(audioAd);
    }

    public boolean showImageMovieAd() {
        return isOn(imageMovieAd);
    }

    public boolean showPopupAd() {
        return isOn(popupAd);
    }

    private static boolean isOn(String value) {
        return "Y".equalsIgnoreCase(value);
    }
}
