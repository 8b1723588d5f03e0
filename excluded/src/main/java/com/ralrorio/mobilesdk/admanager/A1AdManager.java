/*
 * Runs one ad slot's request-and-render cycle. Requests go out through A1HttpConnectionManager
 * with this manager as the response and download listener. getResponse stores the parsed
 * AdJsonModel and routes it by the request's ad type to the banner, interstitial or video handler.
 * Those handlers either build an image, MRAID or video view for the IReceiveAd listener, or issue
 * a follow-up request for redirects and VAST wrappers. Failures go through handleAdFailure, which
 * can retry once per remaining passback count, using the passback URL, ad type and query map saved
 * from the last ad-network response.
 */
package com.ralrorio.mobilesdk.admanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.webkit.URLUtil;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.IAdClickListener;
import com.ralrorio.mobilesdk.IBannerAd;
import com.ralrorio.mobilesdk.IHandleClickToAction;
import com.ralrorio.mobilesdk.IReceiveAd;
import com.ralrorio.mobilesdk.adgenerator.A1MraidConfiguration;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.REQUEST_AD_TYPE;
import com.ralrorio.mobilesdk.http.A1HttpConnectionManager;
import com.ralrorio.mobilesdk.listener.IAdPolicyLoadListener;
import com.ralrorio.mobilesdk.listener.IFileDownloadListener;
import com.ralrorio.mobilesdk.listener.IHttpResponseListener;
import com.ralrorio.mobilesdk.model.A1HttpTransaction;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.model.AdJsonModel;
import com.ralrorio.mobilesdk.model.NonLinearAdModel;
import com.ralrorio.mobilesdk.parser.XXMLResponseParser;
import com.ralrorio.mobilesdk.tracker.A1AdTracker;
import com.ralrorio.mobilesdk.ui.adview.A1BannerImageView;
import com.ralrorio.mobilesdk.ui.adview.A1BannerMraidView;
import com.ralrorio.mobilesdk.ui.adview.A1VideoView;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class A1AdManager implements IFileDownloadListener,
		IHttpResponseListener {

	private IReceiveAd adListener;

	private IBannerAd bannerAdListener;

	private IAdClickListener adClickListener;

	private IHandleClickToAction clickToActionListener;

	private Context context;

	private AdJsonModel adJsonModel;

	private A1AdView adView;

	private final String logTag = "A1AdManager";

	/**
	 * Decides whether non-wrapper XML interstitial and video responses yield a view; it is also
	 * passed into MRAID views.
	 */
	A1MraidConfiguration.PLACEMENT_TYPES placementType;

	private A1AdSlotConfiguration adSlotConfiguration;
	
	/**
	 * Tied to the looper of the thread that constructs the manager; responses and downloaded
	 * bitmaps are posted here so listener callbacks and view creation run on that thread.
	 */
	Handler handler;
	/**
	 * passbackUrl, requestAdType and queryParams are saved together from an ad-network response,
	 * and one passback retry consumes and clears them.
	 */
	private String passbackUrl;
	/**
	 * Remaining passback retries; it stays 0, which disables passback, when no policy is cached at
	 * construction.
	 */
	private int passbackLimit;
	private REQUEST_AD_TYPE requestAdType;
	private HashMap<String, String> queryParams;

	public A1AdManager(Context context, IReceiveAd adListener, A1AdView adView,
			A1MraidConfiguration.PLACEMENT_TYPES placementType,
			A1AdSlotConfiguration adSlotConfiguration) {
		super();
		this.context = context;
		this.adListener = adListener;
		this.adView = adView;
		this.placementType = placementType;
		this.adSlotConfiguration = adSlotConfiguration;
		
		// The limit is read only here, so a policy cached later does not affect an existing
		// manager.
		A1VastAdPolicy policy = A1PolicyCaching.getInstance().getA1VastAdPolicy();
		if (policy != null) {
			this.passbackLimit = policy.getPassbackLimit();
		}
		
		this.handler = new Handler();
	}

	public void setAdClickListener(IAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	public void setBannerAdEventsListener(IBannerAd listener) {
		this.bannerAdListener = listener;
	}

	public void setAdHandleClickToActionListener(
			IHandleClickToAction listener) {
		this.clickToActionListener = listener;
	}

	public void setAdListener(IReceiveAd adListener) {
		this.adListener = adListener;
	}

	public void loadAdPolicyIfUnLoaded(Context context,
			IAdPolicyLoadListener policyLoadListener) {
		loadAdPolicyIfUnLoaded(context, null, null, policyLoadListener);
	}

	/**
	 * Nothing here consults A1PolicyCaching; each call sends a request through a new connection
	 * manager, and the outcome goes to policyLoadListener.
	 */
	public void loadAdPolicyIfUnLoaded(Context context, String slotID,
			String rootView, IAdPolicyLoadListener policyLoadListener) {
		A1HttpConnectionManager httpConnectionManager = new A1HttpConnectionManager(
				context);
		httpConnectionManager.sendPolicyRequest(context, slotID, rootView,
				policyLoadListener);

	}

	/**
	 * Builds a GET with request type 3 and the given ad type and query map. It is used for
	 * ad-network URLs, VAST wrapper URIs, video redirects and passback retries, so every reply is
	 * dispatched again by getResponse.
	 */
	public void sendAdVastRequest(String vastAdUrl, REQUEST_AD_TYPE requestAdType,  final HashMap<String, String> queryParams) {
		String url = vastAdUrl;
		A1LogUtil.i(logTag, "sendAdVastRequest queryParams " + queryParams);
		A1HttpTransaction a1HttpTransaction = new A1HttpTransaction(
				0, "GET", url, 3, requestAdType, 
				queryParams, 0, A1Utility.getUserAgent(context),
				this);
		A1HttpConnectionManager a1HttpConnectionManager = new A1HttpConnectionManager(
				context);
		a1HttpConnectionManager.sendRequest(a1HttpTransaction, adSlotConfiguration);
	}

	/**
	 * A blank URL goes to handleAdFailure, which may send a passback request instead of reporting
	 * failure. Here queryParams is a preformatted string, unlike the map used on the VAST path.
	 */
	public void sendAdRequest(String url, String bundle,
			String appName, String queryParams, String extraKeyValues) {
		if (url == null || url.trim().length() == 0) {
			handleAdFailure("Domain name is not set.");
			return;
		}
		String extras[] = {bundle, appName};
		A1LogUtil.i(logTag, "sendAdRequest queryParams " + queryParams);
		A1HttpTransaction a1HttpTransaction = new A1HttpTransaction(
				0, "GET", url, null, 3, 0,
				extras, A1Utility.getUserAgent(context),
				this, queryParams,
				extraKeyValues);
		A1HttpConnectionManager a1HttpConnectionManager = new A1HttpConnectionManager(
				context);
		a1HttpConnectionManager.sendRequest(a1HttpTransaction, adSlotConfiguration);
	}

	public AdJsonModel getAdJsonModel() {
		return adJsonModel;
	}

	/**
	 * Follows a redirect with the current model attached, setting requestAdType after construction
	 * so the reply is routed to the matching handler.
	 */
	public void sendAdRequest(String url, AdJsonModel adJsonModel, REQUEST_AD_TYPE requestAdType) {
		if (url == null || url.trim().length() == 0) {
			handleAdFailure("URL is null or blank.");
			return;
		}
		A1HttpTransaction a1HttpTransaction = new A1HttpTransaction(
				0, "GET", null, url, null, 3, 0, null,
				A1Utility.getUserAgent(context), this,
				adJsonModel);
		a1HttpTransaction.requestAdType = requestAdType;
		A1HttpConnectionManager a1HttpConnectionManager = new A1HttpConnectionManager(
				context);
		a1HttpConnectionManager.sendRequest(a1HttpTransaction, adSlotConfiguration);
	}
	
	/**
	 * Same as the three-argument overload with the type fixed to BANNER, so a banner redirect's
	 * reply returns to handleAdByType.
	 */
	public void sendAdRequest(String url, AdJsonModel adJsonModel) {
		if (url == null || url.trim().length() == 0) {
			handleAdFailure("URL is null or blank.");
			return;
		}
		A1HttpTransaction a1HttpTransaction = new A1HttpTransaction(
				0, "GET", null, url, null, 3, 0, null,
				A1Utility.getUserAgent(context), this,
				adJsonModel);
		a1HttpTransaction.requestAdType = REQUEST_AD_TYPE.BANNER;
		A1HttpConnectionManager a1HttpConnectionManager = new A1HttpConnectionManager(
				context);
		a1HttpConnectionManager.sendRequest(a1HttpTransaction, adSlotConfiguration);
	}

	/**
	 * The bitmap arrives later through onDownloadSucceeded or onDownloadFailed.
	 */
	private void loadBannerImage(String src) {
		if (src == null || src.trim().length() == 0) {
			handleAdFailure("URL is null or blank.");
			return;
		}
		A1HttpConnectionManager a1HttpConnectionManager = new A1HttpConnectionManager(
				this.context);
		a1HttpConnectionManager.getBitmapFromURL(src, this);
	}

	/**
	 * Checks run in order: a server_error_msg entry fails the ad, then a missing response entry
	 * fails with "No Ads Available". For expected type 0, the model is stored, and the ad-network
	 * branch returns before the ad-type dispatch. Nothing happens while adListener is null.
	 */
	@Override
	public void getResponse(final A1HttpTransaction transaction) {
		
		handler.post(new Runnable() {
			public void run() {
				A1LogUtil.d(logTag, "Response Code: " + transaction.responseCode);

				if (adListener != null) {
					if (transaction.response.get("server_error_msg") != null) {
						String errorMsg = transaction.response.get(
								"server_error_msg").toString();
						handleAdFailure(errorMsg);
						return;
					}

					A1LogUtil.i(logTag,
							"Response " + transaction.response.get("response"));
					if (transaction.response.get("response") != null) {
						if (transaction.expectedResponseType == 0) {
							A1LogUtil.i(logTag, "A1AdManager transaction.url: " + transaction.url);
							adJsonModel = (AdJsonModel) transaction.response
									.get("response");

							adJsonModel.getAdType();
							// Only an AdnetworkUse that parses to 1 selects the ad-network path;
							// an empty value or any other number falls through to the dispatch
							// below.
							if (adJsonModel != null
									&& !TextUtils.isEmpty(adJsonModel.getAdnetworkUse()) 
									&& Integer.valueOf(adJsonModel.getAdnetworkUse()) == 1) {
								final String ADNetworkUse = adJsonModel
										.getAdnetworkUse();
								String ADNetworkNumber = adJsonModel
										.getAdnetworkNumber();
								String ADNetworkAPI = adJsonModel
										.getAdnetworkName();
								String ADNetworkUrl = adJsonModel
										.getAdnetworkURL();
								// Saved before the ad-network request is sent, so if that request
								// fails, handleAdFailure can retry with the same type and query
								// map.
								passbackUrl = adJsonModel.getAdnetworkPassbackURL();
								requestAdType = transaction.requestAdType;
								queryParams = transaction.queryParams;

								A1LogUtil.d(logTag, "ADNetwork use : "
										+ ADNetworkUse);
								A1LogUtil.d(logTag, "ADNetwork number : "
										+ ADNetworkNumber);
								A1LogUtil.d(logTag, "ADNetwork url : "
										+ ADNetworkUrl + ", idvalid:"
										+ URLUtil.isValidUrl(ADNetworkUrl));
								A1LogUtil.d(logTag, "ADNetwork name : "
										+ ADNetworkAPI);
								A1LogUtil.d(logTag, "ADNetwork passBackUrl : "
										+ passbackUrl);
								// A valid URL is fetched as VAST, an invalid one fails, and an
								// empty one defers to the network number and name in the model.
								if (!TextUtils.isEmpty(ADNetworkUrl)) {
									if(URLUtil.isValidUrl(ADNetworkUrl)) {
										sendAdVastRequest(ADNetworkUrl, transaction.requestAdType, transaction.queryParams);
									} else {
										handleAdFailure("No Ads Available");
									}
								} else {
									notifyAdNetwork();
								}
								return;
							}
							// Request types other than 3, and ad types outside these branches, get
							// no listener callback.
							if (transaction.requestType == 3) {
								if (transaction.requestAdType == REQUEST_AD_TYPE.VIDEO) {
									handleVideoResponse(transaction.queryParams);
								} else if(transaction.requestAdType == REQUEST_AD_TYPE.BANNER){
									handleAdByType();
								} else if (transaction.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_PRE || transaction.requestAdType == REQUEST_AD_TYPE.INTERSTITIAL_POST) {
									handleInterstitialResponse(transaction.queryParams);
								}
							} else {
								A1LogUtil.i(logTag, "getResponse() requestType : " + transaction.requestType);
							}
						}
					} else {
						handleAdFailure("No Ads Available");
						return;
					}
				}
			}
		});

	}

	/**
	 * text/xml uses the first cached non-linear ad: its click-through replaces the click URL and
	 * its static resource is downloaded. image downloads fileUrl, or shows the text as MRAID when
	 * fileUrl is absent. redirect re-requests as a banner, and any other type, null included,
	 * shows the text as MRAID. An empty cache or an empty redirect URL gives no callback.
	 */
	private void handleAdByType() {
		String type = adJsonModel.getAdType();
		if (type != null && type.equals("text/xml")) {
			if (A1AdCaching.getInstance().nonLinearModelArrayList != null && A1AdCaching.getInstance().nonLinearModelArrayList.size() > 0) {
				NonLinearAdModel nonLinearModel = A1AdCaching.getInstance().nonLinearModelArrayList.get(0);
				if (nonLinearModel != null) {
					adJsonModel.setClkUrl(nonLinearModel.getNonLinearClickThroughURL());
					loadBannerImage(nonLinearModel.getResource().getStaticResource());
				}
			}
		} else if (type != null && type.equals("image")) {
			if (adJsonModel.getFileUrl() != null) {
				loadBannerImage(adJsonModel.getFileUrl());
			} else {
				showMraidBanner(adJsonModel.getText(), null);
			}
		}  else if (type != null && type.equals("redirect")){
			String redirectUrl = adJsonModel.getFileUrl();
			if (!TextUtils.isEmpty(redirectUrl)) {
				sendAdRequest(redirectUrl, adJsonModel);
			}
		} else {
 			showMraidBanner(adJsonModel.getText(), null);
		}
	}
	
	/**
	 * Redirects are re-requested as INTERSTITIAL_PRE even for INTERSTITIAL_POST. text/html is
	 * shown only when fileUrl is non-empty. text/xml follows a wrapper, or gives an interstitial
	 * placement a bare SurfaceView; unlisted types get no callback.
	 */
	private void handleInterstitialResponse(HashMap<String, String> queryParams) {
		String type = adJsonModel.getAdType();
		if (type != null && type.equals("image")) {
			 if(adJsonModel.getFileUrl() != null){
				 loadBannerImage(adJsonModel.getFileUrl());
			 } else{
				 showMraidBanner(adJsonModel.getText(), null);
			 }
		} else if (type != null && type.equals("redirect")){
			String redirectUrl = adJsonModel.getFileUrl();
			if (!TextUtils.isEmpty(redirectUrl)) 
				sendAdRequest(redirectUrl, adJsonModel, REQUEST_AD_TYPE.INTERSTITIAL_PRE);
		} else if (type != null && type.equals("text/html")) {
			String fileUrl = adJsonModel.getFileUrl();
			if (!TextUtils.isEmpty(fileUrl)) 
				showMraidBanner(adJsonModel.getText(), fileUrl);
		} else if (type != null && type.equals("text/xml")) {
			if (XXMLResponseParser.getInstance().hasWrapper()) {
				String wrapperVASTAdTagURI = XXMLResponseParser.getInstance().getVastAdTagURI();
				A1LogUtil.i(logTag, "Wrapper VASTAdTagURI : " + wrapperVASTAdTagURI);
				if (TextUtils.isEmpty(wrapperVASTAdTagURI)) {
					handleAdFailure("No Ads Available");
				} else {
					// A purely numeric URI is treated as a network number: "12" calls
					// a1AdNetworkAPICall(12, null). Anything else is fetched as VAST.
					if (A1Utility.isNumberic(wrapperVASTAdTagURI)) {
						if (adListener != null) adListener.a1AdNetworkAPICall(Integer.valueOf(wrapperVASTAdTagURI), null);
					} else {
						sendAdVastRequest(wrapperVASTAdTagURI, REQUEST_AD_TYPE.VIDEO, queryParams);
					}
				}
				return;
			} else {
				if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
					if (adListener != null) adListener.a1AdLoaded(new SurfaceView(context));
				}
			}
		}
	}
	
	/**
	 * A retry clears the saved URL, type and map, so a later failure only retries again if a newer
	 * ad-network response saved another URL. Example: with a limit of 2, the first failure sends
	 * the passback and leaves 1. If that reply carries no passback URL, its failure reaches the
	 * listener.
	 */
	private void handleAdFailure(String errorMessage) {
		// Falls back to the ad network's passback URL while the policy's passback limit allows
		if (TextUtils.isEmpty(passbackUrl) || passbackLimit <= 0) {
			Exception error = new Exception(errorMessage);
			if (adListener != null) adListener.a1AdFailed(null, error);
		} else {
			A1LogUtil.i(logTag, "Request PassbackURL : " + passbackUrl + ", PassbackLimitCount:" + passbackLimit);
			sendAdVastRequest(passbackUrl, requestAdType, queryParams);
			passbackUrl = null;
			requestAdType = null;
			queryParams = null;
			passbackLimit--;
		}
	}

	/**
	 * The background colour is stored without '#': "FF0000" becomes "#FF0000" before parsing. The
	 * view is reported as both loaded and ready to display.
	 */
	@Override
	public void onDownloadSucceeded(final Bitmap bitmap) {
		handler.post(new Runnable() {
			public void run() {
				if (adListener != null) {
					 A1BannerImageView imageView = new A1BannerImageView(context,bitmap, 
							 adJsonModel.getAdTypeJsonModel() != null ? adJsonModel.getAdTypeJsonModel().getClickURL() : null, adSlotConfiguration, adView, adClickListener, bannerAdListener, clickToActionListener);
					 if (adJsonModel.getAdTypeJsonModel() != null && !TextUtils.isEmpty(adJsonModel.getAdTypeJsonModel().getBackgroundColor())) {
						 String color = String.format("#%s", adJsonModel.getAdTypeJsonModel().getBackgroundColor());
						 A1LogUtil.d(logTag, "A1BannerImageView set Background Color - " + color);
						 imageView.setBackgroundColor(Color.parseColor(color));
					 }
					 adListener.a1AdLoaded(imageView);
					 adListener.a1AdShouldDisplay(imageView, null, null);
				}
			}
		});
	}

	/**
	 * Not posted to the handler, so failure handling runs on whatever thread reports the download
	 * failure.
	 */
	@Override
	public void onDownloadFailed(Exception error) {
		String errorMessage = error.getLocalizedMessage();
		handleAdFailure(errorMessage);
	}

	/**
	 * text/xml follows a wrapper, or without one gives an interstitial placement a new
	 * A1VideoView. Redirects are re-requested as VIDEO. text/html and image fail, and any other
	 * type, null included, yields an A1VideoView for interstitial placements.
	 */
	private void handleVideoResponse(HashMap<String, String> queryParams) {
		String type = adJsonModel.getAdType();
		if (type != null && type.equals("text/xml")) {
			if (XXMLResponseParser.getInstance().hasWrapper()) {
				String wrapperVASTAdTagURI = XXMLResponseParser.getInstance().getVastAdTagURI();
				A1LogUtil.i(logTag, "Wrapper VASTAdTagURI : " + wrapperVASTAdTagURI);
				if (TextUtils.isEmpty(wrapperVASTAdTagURI)) {
					handleAdFailure("No Ads Available");
				} else {
					if (A1Utility.isNumberic(wrapperVASTAdTagURI)) {
						if (adListener != null) adListener.a1AdNetworkAPICall(Integer.valueOf(wrapperVASTAdTagURI), null);
					} else {
						sendAdVastRequest(wrapperVASTAdTagURI, REQUEST_AD_TYPE.VIDEO, queryParams);
					}
				}
				return;
			} else {
				if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
					adListener.a1AdLoaded(new A1VideoView(context));
				}
			}
		} else if (type != null && type.equals("redirect")){
			String redirectUrl = adJsonModel.getFileUrl();
			if (!TextUtils.isEmpty(redirectUrl)) 
				sendAdVastRequest(redirectUrl, REQUEST_AD_TYPE.VIDEO, queryParams);
		} else if (type != null && type.equals("text/html")) {
			handleAdFailure("No Ads Available");
		} else if (type != null && type.equals("image")) {
			handleAdFailure("No Ads Available");
		} else {
			if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) { 
				adListener.a1AdLoaded(new A1VideoView(context));
			}
		}
	}

	/**
	 * Needs both number and name, otherwise it fails. The number must parse as an int: "3" calls
	 * a1AdNetworkAPICall(3, name).
	 */
	private void notifyAdNetwork() {
		String ADNetworkNumber = adJsonModel.getAdnetworkNumber();
		String ADNetworkName = adJsonModel.getAdnetworkName();
		if (TextUtils.isEmpty(ADNetworkNumber) || TextUtils.isEmpty(ADNetworkName)) {
			handleAdFailure("No Ads Available");
		} else {
			if (adListener != null) adListener.a1AdNetworkAPICall(Integer.valueOf(ADNetworkNumber), ADNetworkName);
		}
	}

	/**
	 * Callers must have received a response first, because adJsonModel is assigned only in
	 * getResponse.
	 */
	public void handleTrackingRequest() {
		if ((adJsonModel.getImpUrl() != null)) {
			A1AdTracker adTracker = new A1AdTracker(adSlotConfiguration);
			adTracker.trackURL(adJsonModel.getImpUrl(), context);
			A1LogUtil.i(logTag, "adModels.get(0).getImpUrl()"
					+ adJsonModel.getImpUrl());
		}
	}

	/**
	 * Empty text or placeholder markup fails instead of building a view. Otherwise the MRAID view
	 * gets every current listener and is reported as loaded, but not as ready to display.
	 */
	private void showMraidBanner(String mraidResponse, String fileUrl) {
		if (TextUtils.isEmpty(mraidResponse) || matchesEmptyGif(mraidResponse)) {
			String msg = " empty.gif file response received.";
			this.handleAdFailure(msg);
			return;
		}
		if (adListener != null) {
			A1BannerMraidView mraidView = new A1BannerMraidView(
					context, adView, mraidResponse, this.placementType, 
					bannerAdListener, adClickListener, adSlotConfiguration, 
					adListener, clickToActionListener, fileUrl);
			adListener.a1AdLoaded(mraidView);
		}

	}
	
	/**
	 * Needs two empty.gif references with "img" between them. '<a href="/default/empty.gif"><img
	 * src="/default/empty.gif">' matches; a single reference never does.
	 */
	private boolean matchesEmptyGif(String mraidResponse) {
		// Matches an href and a later img that both reference /default/empty.gif, ignoring case.
		// With DOTALL, '.' crosses line breaks, so markup spread over several lines can match the
		// whole input.
		String regex = "^.*?href(.*?\\/default\\/empty\\.gif.*?).*?img(.*?\\/default\\/empty\\.gif.*?).*?$";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
	    Matcher matcher = pattern.matcher(mraidResponse);
	    if (matcher.matches()) {
	    	return true;
	    } else {
	    	return false;
	    }
	}

	/**
	 * Lowercases with Locale.US, then requires exactly one "<a href", exactly one "<img" and at
	 * least one empty.gif path. Two links, for example, give false.
	 */
	public Boolean isEmptyGifString(String mraidResponse) {
		int aCnt = substringCountThroughRegex(mraidResponse.toLowerCase(Locale.US), "<a href");
		int imgCnt = substringCountThroughRegex(mraidResponse.toLowerCase(Locale.US), "<img");
		int emptyGifCnt = substringCountThroughRegex(mraidResponse.toLowerCase(Locale.US), "/default/empty.gif");
		
		if (emptyGifCnt >= 1 && aCnt == 1 && imgCnt == 1) {
			return true;
		}

		return false;
	}
	
	/**
	 * subStr is compiled as a regex, so '.' in "/default/empty.gif" matches any character. Each
	 * find resumes after the previous match, so matches never overlap.
	 */
	public int substringCountThroughRegex(String mraidResponse, String subStr) {
		int count = 0;
		String regex = subStr;
		CharSequence input = mraidResponse;
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(input);
		while (m.find()) {
		    count++;
		}
		return count;
	}
	
	/**
	 * Counts literal, non-overlapping occurrences by skipping past each match: "aaaa" with "aa"
	 * gives 2. An empty substring returns 0 and does not loop forever.
	 */
	public int stingOccurenceCount(String mraidResponse, String substring) 
	{ 
	    int index = 0; 
	    int count = 0; 
	    if (substring.isEmpty()) {
	        return count;
	    }
	    while (index != -1)
	    { 
	       index = mraidResponse.indexOf(substring, index);
	       if (index != -1)
	       { 
	          count++; 
	          index += substring.length(); 
	        }
	    }
	    return count; 
	}
}
