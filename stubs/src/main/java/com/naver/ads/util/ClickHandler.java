// Stand-in for the NAVER ads SDK core (com.naver.ads), written from the SDK files' calls only. Type only.
package com.naver.ads.util;

public interface ClickHandler {
}
