/*
 * Builds GET request URLs as strings for A1HttpConnectionManager: request path segments after the
 * domain, then extra info as the query, then keyword parameters with pairs already in the query
 * removed. A separate helper URL-encodes a parameter list into a query string. One shared instance
 * is created lazily and holds no request state.
 */
package com.ralrorio.mobilesdk.http;

import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A1RequestBuilder Class
 * Create params for GET Method(request)
 * Transform String Param to  URL
 */
public class A1RequestBuilder {
    private static A1RequestBuilder instance = null;
    public static A1RequestBuilder getInstance(){
        if(instance == null){
            instance = new A1RequestBuilder();
        }
        return instance;
    }

    public String buildRequestUrl(String domain, String requestParam[], Object extraInfo, String keyword, A1AdSlotConfiguration adSlotConf){
        String req = "";
        String url_path = "";
        String separator = "?";
        if(requestParam != null && requestParam.length > 0){
            for (int i = 0; i < requestParam.length; i++) {
                try {
                    url_path += requestParam[i];
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            url_path = "/"+url_path;
        }
        req = "http://" + domain + url_path;
        if(extraInfo != null){
            if(extraInfo.toString().trim().length() > 0) req += "?"+extraInfo.toString();
        }
        if(keyword != null && keyword.trim().length() > 0){
            if(extraInfo != null && extraInfo.toString().trim().length() > 0) {
                keyword = filterKeywordParams(extraInfo.toString(), keyword);
                separator = "&";
            }
            // The filter returns null when every keyword pair is already in the query, and then
            // nothing is appended.
            if(keyword != null)req += separator + keyword;
        }
        return req;
    }

    /**
     * filter query params
     * @param queryParam
     * @param keywordParam
     * @return
     */
    private String filterKeywordParams(String queryParam, String keywordParam){
        // Pairs are compared as whole "key=value" strings, so "y=3" is kept even when the query
        // has "y=2".
        String[] query = queryParam.split("&");
        String[] keyword = keywordParam.split("&");
        List<String> keywordList = new ArrayList<String>(Arrays.asList(keyword));
        List<String> queryList = new ArrayList<String>(Arrays.asList(query));
        for(String q: query){
            if(keywordList.contains(q))
                keywordList.remove(q);
        }
        keywordParam = joinParams(keywordList);
        A1LogUtil.i(getClass().getName(), "filterKeywordParams " + keywordParam );
        return keywordParam;
    }

    /**
     * An empty list gives null rather than an empty string; otherwise each item is prefixed with
     * "&" and the first one is cut off.
     */
    private String joinParams(List<String> params) {
        StringBuilder builder = new StringBuilder();
        if(params.size() == 0) return null;
        for (String string : params) {
            builder.append("&");
            builder.append(string);
        }
        return builder.substring(1, builder.length());
    }


    /**
     * Transform String Param to  URL
     * @param params is query string(param)
     * @return
     */
    public String formQueryParameters(String[] params) {
        String query = "";
        //Encode parameters
        if(params != null && params.length > 0){
            for (int i = 0; i < params.length; i++) {
                try {
                    query += URLEncoder.encode(params[i], "UTF-8") + "&";    // encode to UTF-8
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Transform to String
            query = "?" + query.substring(0, query.length()-1).replaceAll("%3D", "=");
        }
        return query;
    }

}
