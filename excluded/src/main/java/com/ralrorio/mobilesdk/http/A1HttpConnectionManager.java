/*
 * Sends ad and policy requests over HTTP and turns the replies into AdJsonModel results stored on
 * an A1HttpTransaction. sendRequest builds or cleans the transaction URL, opens a GET connection
 * with timeouts and the stored cookie, then hands the body to handleResponse, which chooses XML,
 * image, JSON, HTML or empty handling from the content type and the body text. Results and error
 * messages go into the transaction's response map, and the transaction listener is called from a
 * finally block on the worker thread on every path. sendPolicyRequest caches the loaded policy in
 * A1PolicyCaching, and later sendRequest calls use that policy's delay limit as the connect
 * timeout. getBitmapFromURL downloads and decodes an image on its own thread.
 */
package com.ralrorio.mobilesdk.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralrorio.mobilesdk.admanager.A1PolicyCaching;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.listener.IAdPolicyLoadListener;
import com.ralrorio.mobilesdk.listener.IFileDownloadListener;
import com.ralrorio.mobilesdk.model.A1HttpTransaction;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.model.AdJsonModel;
import com.ralrorio.mobilesdk.model.AdTypeJsonModel;
import com.ralrorio.mobilesdk.parser.XJSONResponseParser;
import com.ralrorio.mobilesdk.parser.XXMLResponseParser;
import com.ralrorio.mobilesdk.task.A1AdPolicyLoadTask;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A1HttpConnectionManager Class.
 * Manage sending request connection and receive response from server.
 */
public class A1HttpConnectionManager {
    private final String logTag = A1HttpConnectionManager.class.getSimpleName();
    /**
     * Read by the worker thread in sendRequest, which passes it to the tag request builder and the
     * cookie manager; sendPolicyRequest uses its own context argument instead.
     */
    private Context context;

    public A1HttpConnectionManager(Context context){
        this.context = context;
    }

    /**
     * Send policy request to server and cache the received policy.
     * @param delayLimit
     * @param placementId
     * @param listener
     */
    public void sendPolicyRequest(Context context, String delayLimit, String placementId, final IAdPolicyLoadListener listener){
        // The wrapping listener stores a successful policy in the A1PolicyCaching singleton before
        // forwarding it, so the caller's onSuccess runs after the cache is updated; failures are
        // forwarded and leave the cache as it was.
        new A1AdPolicyLoadTask(context,delayLimit,placementId,new IAdPolicyLoadListener() {
            @Override
            public void onSuccess(A1VastAdPolicy a1VastAdPolicy) {
                A1LogUtil.i(logTag,"Request Policy Success");
                A1PolicyCaching.getInstance().setA1VastAdPolicy(a1VastAdPolicy);
                listener.onSuccess(a1VastAdPolicy);
            }

            @Override
            public void onFailure(Throwable throwable) {
                A1LogUtil.e(logTag,"Request Policy Fail!");
                listener.onFailure(throwable);
            }
        }).execute();
    }

    /**
     * Send request to get advertisement to server to display to app.
     * @param transaction
     * @param adSlotConf
     */
    public void sendRequest( final A1HttpTransaction transaction, final A1AdSlotConfiguration adSlotConf) {
        // All network work runs on a new plain thread, so the transaction listener is also called
        // on that thread and any UI work it does has to be moved to the main thread.
        new Thread() {
            public void run() {
                String error_message = null;
                // A fresh map is set before anything can fail, so the catch blocks and the
                // listener always find a non-null response map.
                transaction.response = new HashMap<String, Object>();
                try {
                    // This is a process-wide java.net property, so it turns off HTTP keep-alive
                    // for every later connection in the app, not just this one.
                    System.setProperty("http.keepAlive", "false");
                    // Only GET transactions get a built URL and pipe escaping; other methods must
                    // already carry a URL or they end at the empty check below.
                    if (transaction.method.equals("GET")) {
                        if (transaction.url == null) {
                            // Create request url from request info
                            transaction.url = A1RequestBuilder.getInstance().buildRequestUrl(transaction.domainName, transaction.requestParam, transaction.extraInfo, transaction.keywordParams, adSlotConf);
                        }
                        // URI.create below rejects a raw pipe, so each one is escaped first; for
                        // example a=1|2 becomes a=1%7C2.
                        transaction.url = transaction.url.replaceAll("\\|", "%7C");
                    }
                    // On this early return the finally block still calls the listener, but the map
                    // is left empty, with neither error_code nor server_error_msg.
                    if (TextUtils.isEmpty(transaction.url)) {
                        error_message = "Request URL is Null!";
                        A1LogUtil.e(logTag, error_message);
                        return;
                    }

                    // The URI round trip strips tabs and line breaks and checks the syntax; an
                    // illegal character such as a space throws IllegalArgumentException, which
                    // reaches the generic catch below and becomes server_error_msg.
                    transaction.url = string2URIConverter(transaction.url).toString();
                    // The result replaces transaction.url, so this final string is both what is
                    // connected to and what image and HTML replies report as their file URL.
                    transaction.url = A1TagRequestBuilder.getInstance().buildRequestUrl(context, transaction.url, transaction.queryParams);
                    A1LogUtil.i(logTag, "transaction.url : " + transaction.url);
                    URL url = new URL(transaction.url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    if (conn == null) {
                        return;
                    }
                    // Connect to server
                    if (A1PolicyCaching.getInstance().getA1VastAdPolicy() != null) {
                        conn.setConnectTimeout(A1PolicyCaching.getInstance().getA1VastAdPolicy().getDelayLimit());
                    } else {
                        conn.setConnectTimeout(3 * 1000);
                    }
                    conn.setReadTimeout(3 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("User-Agent", transaction.userAgent);
                    // This is the cookie URL that A1CookieManager.saveCookie writes its RDB value
                    // to; the header is sent only when a cookie exists.
                    String cookie = A1CookieManager.getInstance(context).getCookie("http://adserver.example");
                    if (!TextUtils.isEmpty(cookie)) {
                        conn.setRequestProperty("Cookie", cookie);
                    }
                    conn.setDoInput(true);
                    conn.connect();
                    // Null becomes an empty string so the contains() checks in handleResponse
                    // never see null.
                    String contentType = conn.getContentType();
                    if (contentType == null) {
                        contentType = "";
                    }
                    if (!TextUtils.isEmpty(contentType)) {
                        // Parameters are dropped, so "text/html; charset=UTF-8" becomes
                        // "text/html".
                        if (conn.getContentType().split(";") != null && conn.getContentType().split(";").length > 0) {
                            contentType = conn.getContentType().split(";")[0].trim();
                            A1LogUtil.i(logTag, "MINE TYPE : " + contentType);
                        }
                    }
                    // Receive response from server
                    InputStream stream = null;
                    try {
                        int responseCode = conn.getResponseCode();
                        // Codes of 400 and above read the error stream, which may be null;
                        // handleResponse only reads the body for 200, so that stream is never
                        // parsed.
                        stream = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                        handleResponse(transaction, stream, responseCode, contentType, adSlotConf);
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                // Ignore close failure
                            }
                        }
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    error_message = "MalformedURLException: " + e.getMessage();
                    A1LogUtil.e("HttpConnectionManager", error_message);
                    transaction.response.put("server_error_msg", "Malformed Url exception");
                } catch (IOException e) {
                    e.printStackTrace();
                    error_message = "IOException: " + e.getMessage();
                    A1LogUtil.e("HttpConnectionManager", error_message);
                    transaction.response.put("server_error_msg", "IO Exception");
                } catch (Exception e) {
                    e.printStackTrace();
                    error_message = "Exception: " + e.getMessage();
                    A1LogUtil.e("HttpConnectionManager", error_message);
                    // A null exception message is stored as the text "null" because of the string
                    // concatenation.
                    transaction.response.put("server_error_msg", e.getMessage() + "");
                } finally {
                    // Runs on every path, including the early returns above, so each transaction
                    // gets exactly one callback here.
                    if (transaction.listener != null) {
                        transaction.listener.getResponse(transaction);
                    }
                }
            }
        }.start();
    }

    /**
     * Sets the status code, then for 200 fills the map according to expectedResponseType; only
     * type 0 is handled and other types keep the map sendRequest created. error_code is added last
     * as a string, for example "404".
     */
    private void handleResponse(A1HttpTransaction transaction, InputStream is, int responseCode,String contentType, A1AdSlotConfiguration adSlotConf)
            throws IOException, XmlPullParserException, JSONException {

        transaction.responseCode = responseCode;

        if (responseCode == HttpURLConnection.HTTP_OK) {
            switch (transaction.expectedResponseType) {
                case 0:
                    transaction.response = new HashMap<String, Object>();
                    AdJsonModel adInfo = new AdJsonModel();
                    // If contents type is 'XML', parse the VAST xml
                    if(contentType.contains("application/xml")){
                        adInfo.setAdType("text/xml");
                        transaction.response.put("response", adInfo);
                        XXMLResponseParser.getInstance().readVAST(is);
                    }else if(contentType.contains("image")){
                        // A caller-supplied AdJsonModel in extraInfo is reused so fields it
                        // already holds are kept; the image body itself is not read.
                        if(transaction.extraInfo != null && (transaction.extraInfo instanceof AdJsonModel)){
                            adInfo = (AdJsonModel) transaction.extraInfo;
                        }
                        // If contents type is 'image', use the request url as the image url
                        adInfo.setAdType("image");
                        adInfo.setFileUrl(transaction.url);
                        transaction.response.put("response", adInfo);
                    }else{
                        // Read the body as text and handle it as JSON, VAST or HTML
                        String response = getStringFromInputStream(is);
                        if(!TextUtils.isEmpty(response)) {
                            if (response.startsWith("{")) {
                                parseJsonResponse(transaction, response);
                            } else if (response.contains("default/empty") || response.contains("/empty/")) {
                                transaction.response.put("response", null);
                            } else if (response.contains("Ad")) {
                                if (response.startsWith("<?xml") || response.startsWith("<VAST")) {
                                    // The stream is already consumed into the string, so the text
                                    // is turned back into UTF-8 bytes for the XML parser.
                                    XXMLResponseParser.getInstance().readVAST(new ByteArrayInputStream(response.getBytes("UTF-8")));
                                    adInfo.setAdType("text/xml");
                                    transaction.response.put("response", adInfo);
                                } else {
                                    A1LogUtil.e(logTag,""+response);
                                    adInfo.setAdType("text/html");
                                    adInfo.setFileUrl(transaction.url);
                                    adInfo.setText(response);
                                    transaction.response.put("response", adInfo);
                                }
                            }else{
                                // A body that is not JSON and contains no "Ad", such as plain
                                // "OK", is treated as no ad.
                                transaction.response.put("response", null);
                            }
                        }else{
                            transaction.response.put("response", null);
                        }
                    }
                    break;

                default:
                    break;
            }
        } else {
            String error_msg = getErrorMessage(responseCode);
            transaction.response.put("server_error_msg", error_msg);
        }
        transaction.response.put("error_code", responseCode + "");
    }

    /**
     * Parse a JSON response into the transaction's response map.
     * @param transaction the current transaction
     * @param response Message received from server
     * @throws IOException
     * @throws XmlPullParserException
     * @throws JSONException
     */
    private void parseJsonResponse(A1HttpTransaction transaction, String response)
            throws IOException, XmlPullParserException, JSONException{
        XJSONResponseParser jsonParser = XJSONResponseParser.getInstance();
        transaction.response = jsonParser.parse(response, transaction.requestType);
        ArrayList<AdJsonModel> response_list = (ArrayList<AdJsonModel>) transaction.response.get("response");
        if (response_list != null && response_list.size() > 0) {
            AdJsonModel adInfo = response_list.get(0);
            // Integer.valueOf throws NumberFormatException for a non-numeric flag, which reaches
            // sendRequest's generic catch; a flag of "1" marks a network ad using the contents
            // URL.
            if(!TextUtils.isEmpty(adInfo.getAdnetworkUse()) && Integer.valueOf(adInfo.getAdnetworkUse()) == 1) {
                adInfo.setFileUrl(adInfo.getAdTypeJsonModel().getContentsURL());
                adInfo.setAdType("adnetwork");
                transaction.response.put("response", adInfo);
            }else if (adInfo.getAdTypeJsonModel() != null) {
                // Redirection ad: use the contents url
                AdTypeJsonModel adTypeInfo = adInfo.getAdTypeJsonModel();
                adInfo.setAdType("redirect");
                adInfo.setFileUrl(adTypeInfo.getContentsURL());
                transaction.response.put("response", adInfo);
            }
        } else {
            // With no parsed list, the raw body is checked for "randing_url" first, then for
            // "big_img" or "click_url". optString gives "" for a missing key, so {"click_url":"x"}
            // yields an image ad with file URL "" and click URL "x".
            JSONObject jsonObject = new JSONObject(response);
            AdJsonModel adInfo = new AdJsonModel();
            if (jsonObject.has("randing_url")) {
                adInfo.setAdType("redirect");
                adInfo.setFileUrl(jsonObject.getString("randing_url"));
                transaction.response.put("response", adInfo);
            } else if (jsonObject.has("big_img") || jsonObject.has("click_url")) {
                adInfo.setAdType("image");
                adInfo.setFileUrl(jsonObject.optString("big_img") );
                adInfo.setClkUrl(jsonObject.optString("click_url"));
                transaction.response.put("response", adInfo);
            }
        }
    }

    /**
     * Get image file from url server when receive response from server
     * @param url is url path for image
     * @param listener is file download listener
     */
    public void getBitmapFromURL(final String url, final IFileDownloadListener listener){
        A1LogUtil.i("getBitmapFromURL", "BANNER URL "+url);
        // Callbacks run on this download thread; connect and read each time out after 5000 ms.
        Thread download = new Thread(new Runnable() {
            public void run() {
                SoftReference bitmap = null;
                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    URL url_Image = new URL(url);
                    connection = (HttpURLConnection) url_Image.openConnection();
                    connection.setDoInput(true);
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    connection.connect();
                    input = connection.getInputStream();
                    // Get bitmap from url connection
                    bitmap = new SoftReference(BitmapFactory.decodeStream(input));

                    if (listener != null) {
                        if (bitmap.get() != null) {
                            // Return the downloaded bitmap
                            listener.onDownloadSucceeded((Bitmap) bitmap.get());
                        } else {
                            listener.onDownloadFailed(new Exception("Banner image is null"));
                        }
                    }
                } catch (MalformedURLException e) {
                    A1LogUtil.e("getBitmapFromURL", "MalformedURLException: " + e.getMessage());
                    if (listener != null) {
                        listener.onDownloadFailed(new Exception("MalformedURLException: URL - " + url));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDownloadFailed(new Exception("Exception: " + e.getMessage()));
                    }
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            // Ignore close failure
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        download.start();
    }

    public URI string2URIConverter(String urlstr){
        if(urlstr != null){
            urlstr = urlstr.replace("\t", "").replace("\n", "").replace("\r", "").trim();
            return URI.create(urlstr);
        }else{
            return null;
        }
    }

    /**
     * Every line gets "\r\n" appended, so LF or CRLF endings both come out as CRLF and a non-empty
     * result always ends with one. An IOException part way through returns the text read so far.
     */
    public static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\r\n");
            }
        } catch (IOException e) {
            // Return what has been read so far
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // Ignore close failure
                }
            }
        }
        return sb.toString();
    }

    /**
     * Only five 4xx codes get specific text; anything else, including 500 or a non-200 success
     * code such as 201, gets the generic connection message.
     */
    private String getErrorMessage(int errorno) {
        String error_msg = null;
        switch (errorno) {
            case 400:
                error_msg = "bad request";
                break;
            case 401:
                error_msg = "Unauthorized";
                break;
            case 403:
                error_msg = "Forbidden";
                break;
            case 404:
                error_msg = "Not Found";
                break;
            case 406:
                error_msg = "Not Acceptable";
                break;

            default:
                error_msg = "There seems to be issue with connection. Please try again later";
                break;
        }
        return error_msg;
    }

}
