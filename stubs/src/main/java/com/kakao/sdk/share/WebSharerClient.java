// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It opens what a share needs for the link it is given: an Intent to the share app, or the web
// sharer page in a browser tab; success or failure goes to the caller's callback.
package com.kakao.sdk.share;

import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class WebSharerClient {
    /** The web sharer page; the stand-in's own form of its query. */
    static final String SHARER = "https://sharer.kakao.com/picker/link";

    /** Read from Kotlin as WebSharerClient.instance. */
    public static final WebSharerClient instance = new WebSharerClient();

    private WebSharerClient() {
    }

    /** The sharer page for this template: the app key and the template as JSON in the query. */
    public Uri makeDefaultUrl(FeedTemplate template) {
        Uri.Builder url = Uri.parse(SHARER).buildUpon();
        if (KakaoSdk.getAppKey() != null) {
            url.appendQueryParameter("app_key", KakaoSdk.getAppKey());
        }
        return url.appendQueryParameter("template_object", toJson(template).toString()).build();
    }

    private static JSONObject toJson(FeedTemplate template) {
        JSONObject json = new JSONObject();
        try {
            json.put("object_type", "feed");
            Content c = template.getContent();
            json.put("content", new JSONObject().putOpt("title", c.getTitle())
                    .putOpt("description", c.getDescription()).putOpt("image_url", c.getImageUrl())
                    .put("link", toJson(c.getLink())));
            if (template.getButtons() != null) {
                JSONArray buttons = new JSONArray();
                for (Button b : template.getButtons()) {
                    buttons.put(new JSONObject().put("title", b.getTitle()).put("link", toJson(b.getLink())));
                }
                json.put("buttons", buttons);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static JSONObject toJson(Link link) throws JSONException {
        JSONObject json = new JSONObject().putOpt("web_url", link.getWebUrl())
                .putOpt("mobile_web_url", link.getMobileWebUrl());
        putParams(json, "android_execution_params", link.getAndroidExecutionParams());
        putParams(json, "ios_execution_params", link.getIosExecutionParams());
        return json;
    }

    private static void putParams(JSONObject json, String key, Map<String, String> params) throws JSONException {
        if (params == null || params.isEmpty()) return;
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.appendQueryParameter(e.getKey(), e.getValue());
        }
        json.put(key, query.build().getEncodedQuery());
    }
}
