/*
 * Receives a companion ad as a URL, image resource URL and click-through.
 */
package com.ralrorio.mobilesdk;

public interface ICompanionAdListener {
    
    void onCompanionAdReceive(String url, String imgResourceUrl,
            String clickThru);

}
