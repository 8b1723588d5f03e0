/*
 * Carries one HTTP request's settings, its callback and its response in public fields, with no
 * encapsulation. Three constructors fill different subsets. One takes a URL, a query map and an ad
 * type. One takes a domain, cookies, a parameter array and a keyword string. One takes a domain, a
 * URL, cookies and an AdJsonModel as extra info. Fields a constructor skips keep Java defaults,
 * null or 0.
 */
package com.ralrorio.mobilesdk.model;

import com.ralrorio.mobilesdk.constant.REQUEST_AD_TYPE;
import com.ralrorio.mobilesdk.listener.IHttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class A1HttpTransaction {	
	public static final String GET = "GET";
	public static final String POST = "POST";
	/**
	 * httpType and expectedResponseType are plain ints matched against these constants; nothing
	 * restricts them to the listed values.
	 */
	public static final int HTTP = 0;
	public static final int HTTPS = 1;
	public static final int RESPONSE_JSON_TYPE = 0;
	public static final int RESPONSE_XML_TYPE = 1;
	
	// request 
	public int httpType;
	public String method;
	public String url;
	public String[] requestParam;
	public HashMap<String,String> queryParams;
	public List<String> cookie;
	public String userAgent;
	public int requestType;
	public int expectedResponseType;
	public IHttpResponseListener listener;
	public Object extraInfo;
	
	public String keywordParams;
	public String domainName;
	
	// response
	public HashMap<String, Object> response;
	public int responseCode;
	
	public A1HttpTransaction(int httpType, String method, String url, int requestType, REQUEST_AD_TYPE requestAdType,  
			HashMap<String,String> params, int expectedResponseType, String userAgent, IHttpResponseListener listener){
		this.httpType = httpType;
		this.method = method;
		this.url = url;
		this.requestType = requestType;
		this.requestAdType = requestAdType;
		this.expectedResponseType = expectedResponseType;
		this.userAgent = userAgent;
		this.queryParams = params;
		this.listener = listener;
	}
	
	/**
	 * This constructor leaves url, queryParams and requestAdType null, and extraInfo holds a
	 * String.
	 */
	public A1HttpTransaction(int httpType, String method, String domainName, ArrayList<String> cookie, int requestType, int expectedResponseType, 
			String[] requestParam, String userAgent, IHttpResponseListener listener, String extraInfo, String keyWordParams){
		this.httpType = httpType;
		this.method = method;
		this.domainName = domainName;
		this.cookie = cookie;
		this.requestType = requestType;
		this.requestParam = requestParam;
		this.listener = listener;
		this.keywordParams = keyWordParams;
		this.extraInfo = extraInfo;
		this.userAgent = userAgent;
		this.expectedResponseType = expectedResponseType;
	}
	
	/**
	 * This constructor leaves queryParams, keywordParams and requestAdType null, and extraInfo
	 * holds the AdJsonModel, so readers must check its type before casting.
	 */
	public A1HttpTransaction(int httpType, String method, String domainName, String url, ArrayList<String> cookie, int requestType, int expectedResponseType,
			String[] requestParam, String userAgent, IHttpResponseListener listener, AdJsonModel extraInfo){
		this.httpType = httpType;
		this.method = method;
		this.domainName = domainName;
		this.url = url;
		this.cookie = cookie;
		this.requestType = requestType;
		this.requestParam = requestParam;
		this.listener = listener;
		this.extraInfo = extraInfo;
		this.userAgent = userAgent;
		this.expectedResponseType = expectedResponseType;
	}

	/**
	 * Only the first constructor sets this field.
	 */
	public REQUEST_AD_TYPE requestAdType;
	
}
