// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
package com.kakao.adfit.view;

/** Something bound to an ad's views that is released on unbind. */
public abstract class ViewBinder {
    public abstract void onUnbind();
}
