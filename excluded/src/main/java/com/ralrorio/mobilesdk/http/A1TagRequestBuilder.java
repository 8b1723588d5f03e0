/*
 * Builds ad-server request URLs by adding device and app parameters to a target URL.
 * buildRequestUrl is the entry point. It uses isTagRequest to compare the target host with
 * A1Constant.TAG_REQEUST_DOMAINS. On a match it calls buildUriWithParams, which merges device data
 * from A1DeviceInformation and policy data from A1PolicyCaching into the caller's map; otherwise
 * it calls buildUri, which keeps the URL's own query and adds tracking or device fields for two
 * specific hosts. Both helpers rebuild a java.net.URI from the original scheme, authority, path
 * and fragment with a new query, and return null on any failure, so the caller falls back to the
 * unchanged URL.
 */
package com.ralrorio.mobilesdk.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ralrorio.mobilesdk.admanager.A1PolicyCaching;
import com.ralrorio.mobilesdk.constant.A1Constant;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.AES256Cipher;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 각 광고 서버에 맞는 파라미터를 장착해주는 빌더입니다.
 */
public class A1TagRequestBuilder {

    private static final String logTag = A1TagRequestBuilder.class.getSimpleName();

    private static A1TagRequestBuilder instance;

    /**
     * Creates the shared instance on first call and returns the same object afterward; the builder
     * has no per-request instance state, so one instance serves every request.
     */
    public static A1TagRequestBuilder getInstance() {
        if (instance == null)
            instance = new A1TagRequestBuilder();

        return instance;
    }


    /**
     * 광고 서버 url에 디바이스 정보 파라미터를 추가한 url을 만들어 줍니다.
     * @param context context
     * @param targetUrl 광고 서버 주소
     * @return 요청 정보에 맞게 생성된 url
     */
    public String buildRequestUrl(Context context, String targetUrl, HashMap<String, String> params) {
        // A null or empty URL is returned as is, before any parsing.
        if (TextUtils.isEmpty(targetUrl))
            return targetUrl;
        // A null map is replaced so the helpers can put into it; in the tag branch a caller's
        // non-null map is filled in place, so the caller sees the added device keys afterward.
        if (params == null)
            params = new HashMap<>();
        try {
            URI uri = null;

            if (isTagRequest(targetUrl)) {
                uri = buildUriWithParams(context, targetUrl, params);
            }
            else {
                uri = buildUri(context, targetUrl);
            }

            // The multi-argument URI constructor quotes every '%', so a value that URLEncoder
            // wrote as %3D shows up as %253D in uri.toString(); Uri.decode removes that extra
            // layer and leaves the single URLEncoder encoding (%3D).
            if (uri != null) {
                return Uri.decode(uri.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when a helper returned null or threw, so any failure yields the original URL
        // unchanged.
        return targetUrl;
    }

    private URI buildUriWithParams(Context context, String targetUrl, HashMap<String, String>params) {
        URI uri = null;
        
        //build url
        try {
            // The OAX id is added only after it has been set through A1DeviceInformation.setOAXID.
            if(!TextUtils.isEmpty(A1DeviceInformation.getOAXID()))
                params.put("oax",A1DeviceInformation.getOAXID());

            String adid = A1DeviceInformation.getAdId();
            String dnetoper = A1DeviceInformation.getNetworkOperatorName(context);
            String dlang = Locale.getDefault().getLanguage();
            String dbrand = Build.BRAND;
            String dmodel = Build.MODEL;
            String dnetwork = A1DeviceInformation.getCurrentNetworkState(context);
            // Screen sizes come back as "" when the display metrics read 0, so those keys are
            // skipped below.
            String dresolw = formatScreenWidth(context);
            String dresolh = formatScreenHeight(context);
            String alt = null;

            if(!TextUtils.isEmpty("app.a.imbc"))
                alt = "app.a.imbc";

            if(alt != null && !TextUtils.isEmpty(alt))
                params.put("alt",alt.replaceAll(" ",""));

            // Ad Info
            if(!TextUtils.isEmpty(adid))
                params.put("aid", adid.replaceAll(" ",""));

            // Network Info
            if(!TextUtils.isEmpty(dnetoper))
                params.put("dnetoper", dnetoper.replaceAll(" ",""));
            // Each device value has its spaces removed before it is stored, so a model reported as
            // "Pixel 7" is sent as "Pixel7"; an empty value adds no key.
            if(!TextUtils.isEmpty(dlang))
                params.put("dlang", dlang.replaceAll(" ",""));
            if(!TextUtils.isEmpty(dbrand))
                params.put("dbrand", dbrand.replaceAll(" ",""));
            if(!TextUtils.isEmpty(dmodel))
                params.put("dmodel", dmodel.replaceAll(" ",""));
            if(!TextUtils.isEmpty(dnetwork))
                params.put("dnetwork", dnetwork.replaceAll(" ",""));
            if(!TextUtils.isEmpty(dresolw))
                params.put("dresolw", dresolw.replaceAll(" ",""));
            if(!TextUtils.isEmpty(dresolh))
                params.put("dresolh", dresolh.replaceAll(" ",""));

            // Application List
            String applist = null;
            // Joins the keys given to setNotInstallAppKeyList with underscores and also puts an
            // underscore at both ends, so ["k1", "k2"] becomes "_k1_k2_". A null or empty list
            // leaves applist null and adds no key.
            ArrayList<String> list = A1DeviceInformation.getNotInstallAppKeyList();
            if (list != null && list.size() > 0) {
                applist = "_";

                for (int i = 0; i < list.size(); i++) {
                    applist += list.get(i);

                    if (list.size() > (i + 1)) {
                        applist += "_";
                    }
                }
                if (list.size() > 0)
                    applist += "_";
            }

            if(!TextUtils.isEmpty(applist))
                params.put("applist", applist);

            //Account Number
            if (A1PolicyCaching.getInstance().getA1VastAdPolicy() != null && A1PolicyCaching.getInstance().getA1VastAdPolicy().getAccountNumber() != null)
                params.put("acno", A1PolicyCaching.getInstance().getA1VastAdPolicy().getAccountNumber().toString());

            Uri sourceUri = Uri.parse(targetUrl);
            String targetDomain = sourceUri.getHost();
            List<String> segments = sourceUri.getPathSegments();
            Set<String> qss = sourceUri.getQueryParameterNames();

            // Values from the target URL's query are put last, so they replace any device value
            // with the same key: for ?aid=x the request carries aid=x, not the advertising id.
            // getQueryParameter returns only the first value, so ?a=1&a=2 keeps a=1.
            if (qss != null) {
                for (String key : qss) {
                    params.put(key, sourceUri.getQueryParameter(key));
                }
            }

            // Pairs with an empty key or value are dropped, and each key and value is URL-encoded
            // as UTF-8. HashMap iteration order is unspecified, so the parameter order in the URL
            // can differ from the insertion order.
            String queryString = "";
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (queryString.length() > 0)
                            queryString += "&";
                        queryString += String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }

            URI originUri = new URI(targetUrl);

            // A path segment "adstream.track" or an XE key wraps the whole query in XE markers, so
            // "a=1&b=2" becomes "XE&a=1&b=2&XE". A bare ?XE has an empty value and is itself
            // dropped from the query above, but it still triggers the wrap.
            if (segments.contains("adstream.track") || qss.contains("XE") || (params != null && params.containsKey("XE"))) {
                queryString = String.format("XE&%s&XE", queryString);
            }

            if (!TextUtils.isEmpty(queryString))
                queryString = queryString.trim();

            A1LogUtil.i(logTag, "queryString : " + queryString);

            // When alt equals "app.a.sbs", the finished query is encrypted with AES256Cipher,
            // URL-encoded, and sent as the single pair avc=1&enc=<value>.
            if (TextUtils.equals(alt,"app.a.sbs")) {
                if(!TextUtils.isEmpty(queryString)) {
                    queryString = AES256Cipher.getInstance().encode(queryString);
                }

                if (!TextUtils.isEmpty(queryString)) {
                    queryString = URLEncoder.encode(queryString, "UTF-8");
                }

                if (!TextUtils.isEmpty(queryString))
                    queryString = String.format("avc=%d&enc=%s",1,queryString);
            }

            // Only the query is replaced; scheme, authority, path and fragment come from the
            // target URL. Any exception above leaves uri null.
            uri = new URI(originUri.getScheme(), originUri.getAuthority(), originUri.getPath(), queryString, originUri.getFragment());

        } catch(Exception e) {}

        return uri;
        
    }

    private URI buildUri(Context context, String targetUrl) {
        URI uri = null;

        try {
            // Without a context no parameters can be added, so the URL is only parsed and returned
            // as a URI.
            if (context == null)
                return new URI(targetUrl);

            HashMap<String, String> queryParams = new HashMap<String, String>();

            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            URI originUri = new URI(targetUrl);

            String queryString = "";

            Uri sourceUri = Uri.parse(targetUrl);
            String targetDomain = sourceUri.getHost();
            List<String> segments = sourceUri.getPathSegments();
            Set<String> qss = sourceUri.getQueryParameterNames();

            if (qss != null) {
                for (String key : qss) {
                    queryParams.put(key, sourceUri.getQueryParameter(key));
                }
                    // The host test is a substring match on the whole URL string, so the text can
                    // also match inside a path or query. Only the first matching branch runs, and
                    // any other URL keeps just its own query parameters.
                    if (targetUrl.contains("ss.dawin.tv")) {
                        queryParams = addTrackingParams(queryParams);
                    } else if (targetUrl.contains("mtag.mman.kr")) {
                        queryParams = addDeviceParams(context, queryParams);
                    }

                    // Values are not checked for emptiness here. A null value makes URLEncoder
                    // throw, which leaves uri null and sends the caller back to the original URL.
                    for (String key : queryParams.keySet()) {
                        String value = queryParams.get(key);
                        if (queryString.length() > 0)
                            queryString += "&";
                        queryString += String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                    }
            }

            uri = new URI(originUri.getScheme(), originUri.getAuthority(), originUri.getPath(), queryString, originUri.getFragment());
        } catch (Exception e) {
        }


        return uri;
    }


    /**
     * Formats the width in pixels as decimal text, so 1080 gives "1080", and returns "" when the
     * metrics give 0 or less.
     */
    private String formatScreenWidth(Context context) {
        int width = A1DeviceInformation.getScreenWidth(context);

        return width > 0 ?  String.format("%d", width) : "";
    }
    private String formatScreenHeight(Context context) {
        int height = A1DeviceInformation.getScreenHeight(context);

        return height > 0 ?  String.format("%d", height) : "";
    }
    /**
     * Compares hosts only, ignoring scheme, port and path. An entry in
     * A1Constant.TAG_REQEUST_DOMAINS that fails to parse leaves the loop through the catch and
     * gives false, even if a later entry would have matched.
     */
    private boolean isTagRequest(String originUrl) {
        try {
            URI originUri = new URI(originUrl);
            for (String compareUrl : A1Constant.TAG_REQEUST_DOMAINS) {
                URI compareUri = new URI(compareUrl);
                if (TextUtils.equals(originUri.getHost(), compareUri.getHost()))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps the text from getCurrentNetworkState to a number: "wifi" gives 2, "3G" gives 5 and "4G"
     * gives 6. The empty state and a null context give 0.
     */
    private int getNetworkTypeCode(Context context) {
        if (context == null)
            return 0;
        int code = 0;
        String networkTypeStr = A1DeviceInformation.getCurrentNetworkState(context);
        if (TextUtils.equals(networkTypeStr, "wifi"))
            code = 2;
        else if (TextUtils.equals(networkTypeStr,"3G"))
            code = 5;
        else if (TextUtils.equals(networkTypeStr,"4G"))
            code = 6;

        return code;
    }

    /**
     * au is "N" when limit ad tracking is on and "Y" otherwise. Before initAdId's background task
     * finishes, the flag is still false, so "Y" is sent and aid is left out because the id is
     * empty.
     */
    private HashMap<String, String> addTrackingParams(HashMap<String, String> originParams) {
        // 광고 정보
        String adid = A1DeviceInformation.getAdId();
        boolean limit = A1DeviceInformation.isLimitAdTrackingEnabled();

        if (!TextUtils.isEmpty(adid))
            originParams.put("aid", adid);

        originParams.put("au", limit ? "N" : "Y");

        return originParams;
    }

    private HashMap<String, String> addDeviceParams(Context context, HashMap<String, String> originParams) {
        try {
            // Every value is read before the first put, so if getPackageInfo or any read throws,
            // the map comes back with none of these keys.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            //광고 ID
            String adid = A1DeviceInformation.getAdId();

            //OS Version
            String d_osv = "" + Build.VERSION.SDK_INT;

            //Application Version Code
            String d_app_ver = "" + pi.versionCode;

            //Application Version Name
            String d_app_name = pi.versionName;

            //Device Manufacturer
            String d_maker = Build.BRAND;

            //Device Model
            String d_model = Build.MODEL;

            //Network Mobile Connection
            String d_network_index = "" + getNetworkTypeCode(context);

            //Mobile Network Operator
            String d_carrier = A1DeviceInformation.getNetworkOperatorName(context);

            //Screen Width
            String d_w = formatScreenWidth(context);

            //Screen Height
            String d_h = formatScreenHeight(context);

            //Screen Density(float)
            String d_densty = "" + A1DeviceInformation.getDensity(context);

            //Screen Orientation
            String d_orientation = "" + A1DeviceInformation.getScreenOrientation(context);

            //Current Language
            String d_language = Locale.getDefault().getLanguage();

            //Using GPS Provide
            boolean isProviderEnabled = A1DeviceInformation.isGPSProviderEnabled(context);
            String u_gps_flag = "" + (isProviderEnabled ? 1 : 0);

            // These puts overwrite any key of the same name taken from the URL, the reverse of the
            // tag branch, where URL values win.
            originParams.put("d_sdk_v", "1");

            if (!TextUtils.isEmpty(adid))
                originParams.put("d_adid", adid);

            originParams.put("d_os_index", "3");
            originParams.put("d_osv", d_osv);
            originParams.put("d_os", "Android");
            originParams.put("d_app_id", "com.ralrorio.mobilesdk");
            originParams.put("d_app_ver", d_app_ver);
            if (d_app_name != null)
                originParams.put("d_app_name", d_app_name);
            originParams.put("d_maker", d_maker);
            originParams.put("d_model", d_model);
            originParams.put("d_network_index", d_network_index);
            if (d_carrier != null)
                originParams.put("d_carrier", d_carrier);
            // Width and height are put even when empty, so an unreadable display sends d_w and d_h
            // with no value.
            originParams.put("d_w", d_w);
            originParams.put("d_h", d_h);
            originParams.put("d_densty", d_densty);
            originParams.put("d_orientation", d_orientation);
            originParams.put("d_language", d_language);
            originParams.put("u_gps_flag", u_gps_flag);
        } catch (Exception e) {}

        return originParams;
    }
}
