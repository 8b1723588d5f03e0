// Stand-in for the NAVER ads SDK core (com.naver.ads), written from the SDK files' calls only.
package com.naver.ads.util.json;

import org.json.JSONObject;

public interface JSONUnmarshallable<T> {
    T createFromJSONObject(JSONObject jsonObject);
}
