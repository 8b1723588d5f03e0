package com.ralrorio.mobilesdk.external.IMA;

public interface IIMAVideoAdListener {

    void onIMAAdsLoaded();//(fetch Ad from url successfully)

    void onIMAAdsPauseRequest();

    void onIMAAdsResumRequest();

    void onIMAAdsComplete();
}
