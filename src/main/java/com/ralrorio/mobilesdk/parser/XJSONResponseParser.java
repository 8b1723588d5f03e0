/*
 * Turns JSON ad responses into lists of AdJsonModel. The parse overloads put the list into a map
 * under "response" only when parsingType is 3; any other type returns an empty map. The stream
 * path reads a top-level "Ad" array into one display model per element. The string path reads a
 * single ad object, which carries ids, an optional nested adType block and ad network fallback
 * fields, into a one-element list. The static helpers read a stream line by line into one string
 * with the line breaks dropped.
 */
package com.ralrorio.mobilesdk.parser;

import com.ralrorio.mobilesdk.model.AdJsonModel;
import com.ralrorio.mobilesdk.model.AdTypeJsonModel;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XJSONResponseParser {

    /**
     * Created on the first getInstance() call; it holds only the log tag, so any instance behaves
     * the same, and the public constructor still allows more.
     */
    private static XJSONResponseParser instance;
    private String tag;

    public XJSONResponseParser() {
        super();
        this.tag = this.getClass().getSimpleName();
    }

    public static XJSONResponseParser getInstance() {

        if(instance == null) {
            instance = new XJSONResponseParser();
        }

        return instance;
    }

    /**
     * Never returns null: parse(in, 3) gives {"response": [models]}, while parse(in, 1) gives {},
     * so callers must check for the "response" key.
     */
    public HashMap<String, Object> parse(final InputStream in, final int parsingType) throws IOException, JSONException {

        HashMap<String, Object> result = new HashMap<>();

        switch(parsingType) {

            case 3     :
                result.put("response", this.parseResponseData(in));
                break;

            default :
                break;

        }

        return result;

    }

    public HashMap<String, Object> parse(final String in, final int parsingType) throws IOException, JSONException {

        HashMap<String, Object> result = new HashMap<>();

        switch(parsingType) {

            case 3     :
                result.put("response", this.parseResponseData(in));
                break;

            default :
                break;

        }

        return result;

    }

    /**
     * The input must be an object with an "Ad" array; if the key is missing, getJSONArray throws
     * JSONException to the caller, and nothing is returned for the other elements.
     */
    public ArrayList<AdJsonModel> parseResponseData(final InputStream in) throws IOException, JSONException {

        ArrayList<AdJsonModel> dataList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(readStream(in));
        JSONArray array = jsonObject.getJSONArray("Ad");

        for(int i=0; i<array.length(); i++) {

            JSONObject object = array.getJSONObject(i);

            // Missing keys become null, except H and W, which fall back to the string "0" so the
            // size fields are never null.
            String fileUrl = ((object.has("FileUrl")) ? object.getString("FileUrl") : null);
            String pos = ((object.has("Pos")) ? object.getString("Pos") : null);
            String impUrl = ((object.has("ImpUrl")) ? object.getString("ImpUrl") : null);
            String clkUrl = ((object.has("ClkUrl")) ? object.getString("ClkUrl") : null);
            String height = ((object.has("H")) ? object.getString("H") : "0");
            String width = ((object.has("W")) ? object.getString("W") : "0");
            String adType = ((object.has("AdType")) ? object.getString("AdType") : null);
            String text = ((object.has("Text")) ? object.getString("Text") : null);

            AdJsonModel data = new AdJsonModel();
            data.setFileUrl(fileUrl);
            data.setImpUrl(impUrl);
            data.setClkUrl(clkUrl);
            data.setH(height);
            data.setW(width);
            data.setAdType(adType);
            data.setText(text);
            data.setPos(pos);

            dataList.add(data);

            // Only the file URL is logged for each element.
            A1LogUtil.d(this.tag, "RESPONSE  ::  "+ fileUrl);

        }

        return dataList;

    }

    /**
     * Always yields exactly one model, even if none of the expected keys exist; only malformed
     * JSON or a non-object "adType" value makes it throw.
     */
    public ArrayList<AdJsonModel> parseResponseData(final String in) throws IOException, JSONException {

        ArrayList<AdJsonModel> dataList = new ArrayList<>();

        JSONObject adObject = new JSONObject(in);

        String camId = (adObject.has("camId")) ? adObject.getString("camId") : null;
        String adId = (adObject.has("adId")) ? adObject.getString("adId") : null;
        String creId = (adObject.has("creId")) ? adObject.getString("creId") : null;
        String house = (adObject.has("house")) ? adObject.getString("house") : null;

        AdTypeJsonModel adTypeObj = null;

        // Without an "adType" key the model gets a null AdTypeJsonModel. Inside the block, each
        // field is set only if its key is present, so absent ones keep the model's defaults.
        if(adObject.has("adType")) {
            adTypeObj = new AdTypeJsonModel();

            JSONObject adTypeJsonObj = adObject.getJSONObject("adType");

            if(adTypeJsonObj.has("adType")) {adTypeObj.setAdType(adTypeJsonObj.getString("adType"));}
            if(adTypeJsonObj.has("bannerRefreshInterval")) {adTypeObj.setBannerRefreshInterval(adTypeJsonObj.getString("bannerRefreshInterval"));}
            if(adTypeJsonObj.has("canShowCompanionAds")) {adTypeObj.setCanShowCompanionAds(adTypeJsonObj.getString("canShowCompanionAds"));}
            if(adTypeJsonObj.has("maintainAspectRatio")) {adTypeObj.setMaintainAspectRatio(adTypeJsonObj.getString("maintainAspectRatio"));}
            if(adTypeJsonObj.has("backgroundImage")) {adTypeObj.setBackgroundImage(adTypeJsonObj.getString("backgroundImage"));}
            // Removes every '#', e.g. "#FF0000" is stored as "FF0000".
            if(adTypeJsonObj.has("backgroundColor")) {adTypeObj.setBackgroundColor(adTypeJsonObj.getString("backgroundColor").replaceAll("#", ""));}
            if(adTypeJsonObj.has("isScalable")) {adTypeObj.setIsScalable(adTypeJsonObj.getString("isScalable"));}
            if(adTypeJsonObj.has("openInExternalBrowser")) {adTypeObj.setOpenInExternalBrowser(adTypeJsonObj.getString("openInExternalBrowser"));}
            if(adTypeJsonObj.has("isRTB")) {adTypeObj.setIsRTB(adTypeJsonObj.getString("isRTB"));}
            if(adTypeJsonObj.has("contentsURL")) {adTypeObj.setContentsURL(adTypeJsonObj.getString("contentsURL"));}
            if(adTypeJsonObj.has("clickURL")) {adTypeObj.setClickURL(adTypeJsonObj.getString("clickURL"));}

        }

        // These JSON keys map to setters with other names, e.g. "adnetworkNumberSDK" goes to
        // setAdnetworkNumber and "passbackURL" to setAdnetworkPassbackURL.
        String allowAdNetworkAd = (adObject.has("adnetworkUse")) ? adObject.getString("adnetworkUse") : null;
        String adnetworkSDK = (adObject.has("adnetworkNumberSDK")) ? adObject.getString("adnetworkNumberSDK") : null;
        String nextAdNetworkName = (adObject.has("adnetworkName")) ? adObject.getString("adnetworkName") : null;
        String nextAdNetworkURL = (adObject.has("adnetworkURL")) ? adObject.getString("adnetworkURL") : null;
        String nextAdNetworkPassBackURL = (adObject.has("passbackURL")) ? adObject.getString("passbackURL") : null;

        AdJsonModel data = new AdJsonModel();
        data.setCamId(camId);
        data.setAdId(adId);
        data.setCreId(creId);
        data.setHouse(house);
        data.setAdTypeJsonModel(adTypeObj);

        data.setAdnetworkUse(allowAdNetworkAd);
        data.setAdnetworkNumber(adnetworkSDK);
        data.setAdnetworkName(nextAdNetworkName);
        data.setAdnetworkURL(nextAdNetworkURL);
        data.setAdnetworkPassbackURL(nextAdNetworkPassBackURL);

        dataList.add(data);

        return dataList;

    }

    /**
     * readLine strips line terminators, so a body sent over three lines comes back as one line.
     * Read errors propagate to the caller, while close errors are swallowed so they cannot hide
     * the result or the first error.
     */
    private static String readStream(InputStream in) throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        try {
            StringBuilder sb = new StringBuilder();
            String cur;

            while((cur = br.readLine()) != null) {
                sb.append(cur);
            }

            return sb.toString();
        } finally {
            try {
                br.close();
            } catch(IOException e) {
                // close errors are ignored
            }
        }

    }

    /**
     * Unlike readStream, this never throws on read errors and returns whatever text was read
     * before the failure. A null stream is not caught, because the InputStreamReader constructor
     * throws NullPointerException.
     */
    public static String getStringFromInputStream(InputStream in) {

        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;

        try {

            br = new BufferedReader(new InputStreamReader(in));
            String cur;

            while((cur = br.readLine()) != null) {
                sb.append(cur);
            }

        } catch(IOException e) {
            // on a read error, whatever was read so far is returned
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch(IOException e) {
                    // close errors are ignored
                }
            }
        }

        return sb.toString();

    }

}
