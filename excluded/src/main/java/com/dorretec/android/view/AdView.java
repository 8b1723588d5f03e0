/*
 * A banner ad view that asks a server for an ad description, caches the ad image on disk and shows
 * it in one of two flipping SDKView panels or in an SDKWebView. It reports impressions, clicks,
 * image errors and session length back over HTTP GET. A constructor reads manifest meta-data and
 * layout attributes, and Initalize builds mRunnable; no request goes out until StartService posts
 * that runnable to mHandler. The runnable calls SendRequest, which parses the response on a worker
 * thread with a SampleHandler bound to this view; adverInfoBean is filled through the protected
 * Add* setters, and EndOperator reads its error code. On success, updateResults runs RotationImage
 * on the handler thread. RotationImage ends in SetRotateTimer, either directly or after the flip
 * animation, which reposts mRunnable after the server's rotate time; the cycle stops on
 * StopService, a non-zero error code or a rotate time of "0".
 */
package com.dorretec.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorretec.android.bean.AdverTiseInfoBean;
import com.dorretec.android.helper.ParcelHelper;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The Handler fields are built in field initialisers, so they bind to the looper of the thread
 * that constructs the view, and that thread must have one. Worker threads post through them to
 * reach that thread.
 */
public class AdView extends FrameLayout {
	private Context mContext = null;
	/**
	 * Set from the applicationID layout attribute or a constructor argument. It prefixes every
	 * request path and names the image cache folder.
	 */
	private String strAppID = "";
	/**
	 * Read from manifest meta-data. When it is empty, no runnable is built and the view never
	 * requests ads.
	 */
	private String strCetiID = "";

	/**
	 * Resolves styleable arrays and attribute indexes by name for the XML constructor.
	 */
	private ParcelHelper parcel = null;
	
	/**
	 * Applied in SDKView.setBaseLayoutParm. Any value other than 0, 1 or 2 falls back to centring.
	 */
	private int mLocationType = 0; // SDK Location 0:center, 1:left, 2:right 
	private String mUserAge ="";
	private String mUserGender = "";
	/**
	 * When true, AppDestroyReportToServer sends the seconds elapsed since mAppStartTime. Otherwise
	 * it sends 0.
	 */
	private boolean mIsTimeCheck = false;
	/**
	 * Reset by the constructors and StartService, and zeroed after each duration report.
	 */
	private long mAppStartTime = 0;
	private long mAppEndTime = 0;

	/* Device Base Information */
	private int m_displayWith = 0;
	/**
	 * Pixel size of the default display at construction time. RotationImage uses the smaller of
	 * the two as the banner width.
	 */
	private int m_displayHeight = 0;
	/**
	 * Built by GetDeviceInfo as "A", then up to three characters of the release, then a width
	 * suffix.
	 */
	private String m_strOsversion = null;
	private String m_strDeviceID = null;
	/**
	 * Sent as the os query parameter on ad, interstitial, rolling and exception requests.
	 */
	private final String m_strOS = "3";
	
	/**
	 * Turned on only when the GPS_USE meta-data value is "1". It gates the traceGPS start and stop
	 * calls.
	 */
	private boolean mIsGPSUse = false;
	/**
	 * The last delay in milliseconds that SetRotateTimer computed.
	 */
	private int mRotationTime = 10000;

	/**
	 * When false, mRunnable does nothing at all.
	 */
	private boolean mfinNetWork = true;

	private int nTestIdx = 0;

	/**
	 * Server endpoints for the ad request, rolling report, click report, session-end report,
	 * interstitial request and exception report. Each call appends a path and query built from the
	 * app ID and window ID.
	 */
	private final String URL_TAG = ShareUtil.Domain+"/mansdk.mezzo";
	private final String URL_RETURN = ShareUtil.Domain+"/sdkreturn.mezzo";
	private final String URL_CLICK = ShareUtil.Domain+"/sdkclk.mezzo";
	private final String URL_DESTROY = ShareUtil.Domain+"/appanal.mezzo";
	private final String URL_INTERSTITIAL = ShareUtil.Domain+"/sdkinter.mezzo";
	private final String URL_EXCEPTION = ShareUtil.Domain+"/excep.mezzo";


	private final String MEZZO_DIRECTORY = "/mezzo/";
	/**
	 * The cache folder is CANONICAL_PATH + "/mezzo/" + strAppID + MEZZO_IMAGE. ImageFileSave and
	 * RotationImage each spell this path out inline, so both must change together.
	 */
	private final String MEZZO_IMAGE = "image";
	private final String MEZZO_FILE = "xml";

	/**
	 * 4 KB buffer for the download streams and for copy.
	 */
	private final int IO_BUFFER_SIZE = 4 * 1024;
	/**
	 * Filled from getFilesDir() in the constructors. It stays empty if getCanonicalPath throws.
	 */
	private String CANONICAL_PATH = "";

	/**
	 * Carries updateResults from the parsing thread onto the handler thread, where views may be
	 * touched.
	 */
	private Handler SendMsghandler = new Handler();
	
	private int nFileIdx = 0;
	/**
	 * Schedules mRunnable. Each post is preceded by removeCallbacks, so at most one request is
	 * pending at a time.
	 */
	Handler mHandler = new Handler();
	/**
	 * Null until Initalize runs.
	 */
	private Runnable mRunnable = null;
	
	/* Information of Advertise */
	private AdverTiseInfoBean adverInfoBean = new AdverTiseInfoBean();	
	/**
	 * Created only by the two- and four-argument constructors.
	 */
	private NetWork network = null;

	private ImageSwitcher m_imageSwitcher = null;
	
	/**
	 * Set when a click is handled or an ad activity is launched. While it is true, StopService
	 * skips the session-end report.
	 */
	private boolean mIsClick = false;
	/**
	 * True only when the DEBUG_MODE meta-data is exactly "1". It gates all logging.
	 */
	private boolean mDebug = false;



	/* 네트워크 데이터 참조 시간 */
	private int mConnectTimeOut = 4000;
	/* 네트워크 데이터 읽음 시간 */
	private int mReadTimeOut = 3000;

	/**
	 * Two panels that take turns: one is visible while the other receives the next ad, and the
	 * flip swaps them.
	 */
	private SDKView mrelayout1 = null;
	private SDKView mrelayout2 = null;

	/**
	 * Created on the first HTML banner (ad_type 6) and reused for later ones.
	 */
	private SDKWebView mSdkWebView = null;
	private SDKWebView mSdkWebView2 = null;


	/**
	 * Containers that are actually animated. Each SDKView adds its container to itself.
	 */
	private RelativeLayout image1 = null;
	private RelativeLayout image2 = null;
	/**
	 * True while image1 is the front container. It is toggled after each completed flip.
	 */
	private boolean isFirstImage = true;
	/**
	 * True during the first half-turn (0 to 90 degrees) and false during the second. mAnimlistener
	 * uses it to choose the next step.
	 */
	private boolean bAnimStart = true;


	private boolean isFirstImage2 = true;
	private boolean bAnimStart2 = true;

	/**
	 * The drawable that the next panel will show.
	 */
	private Drawable mSdkDrawable = null;

	/**
	 * sdkIcon is replaced from the icon download thread. manIcon caches the corner button asset
	 * after its first load.
	 */
	private Drawable sdkIcon = null;
	private Drawable manIcon = null;


	private String sdkTopTxt ="";
	private String sdkBottomTxt ="";

	private boolean isButtonAnim = false;
	/**
	 * Set while RotationImage is in its failure state. Touch handlers ignore releases while it is
	 * true.
	 */
	private boolean isErrorState = false;
	
	
	/**
	 * Model, release and OS name joined into the User-Agent header of every request.
	 */
	private String mdeviceVersion ="";
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";

	/**
	 * The first image ad skips the visible flip: a 1 ms first half, then no second-half animation.
	 */
	private boolean isFirstShow = true;
	/**
	 * The first web ad only starts the timer, because the SDKWebView constructor already loaded
	 * its URL.
	 */
	private boolean isFirstShow2 = true;




	/**
	 * The text-ad dialog. StartService, StopService and createAlertDlgAdvertise dismiss any open
	 * one.
	 */
	private AlertDialog maldrtDlg = null;
	/**
	 * Non-zero makes RotationImage paint the view background from the ad's top-left pixel.
	 */
	private int nBackStrech = 1;
	
	/**
	 * Receives result codes: 0 when an ad is shown, and negative values for failures (-100 no
	 * network, -200 HTTP or parse failure, -300 to -700 for server error codes 1 to 5).
	 */
	private ManAdListner mManListner =null;
	
	/**
	 * Reference density and height in pixels for getSDKHeight. At 160 dpi the web banner is 48 px
	 * tall.
	 */
	private int mBaseDensity =160;
	private int mBaseHeight =48;
	
	/**
	 * Read when each SDKView is constructed, to decide whether the corner button image is added.
	 */
	private boolean bExitLogo = true;
	/**
	 * Chooses between the two-panel flip and an in-place swap on a single panel.
	 */
	private boolean bAnimate = true; 

	private boolean bPtLockeMode = false; // point locker mode에서는 배너 터치를 받지 않음
	
	/**
	 * Only stores the context. No NetWork, display info, runnable or ad state is set up, so this
	 * instance never requests ads.
	 */
	public AdView(Context context) 
	{
		super(context);
		mContext = context;

	}

	/**
	 * XML inflation path. It reads manifest meta-data, then the applicationID, backgroundStretch
	 * (default 1) and locationType (default 0) attributes. Initalize runs only when attrs is
	 * non-null and the window ID is non-empty.
	 */
	public AdView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Session start for the duration report.
		mAppStartTime = System.currentTimeMillis();
		mContext = context;

		network = new NetWork(context);

		File filesDir = mContext.getFilesDir();
		ApplicationInfo ainfo = null;

		try{
			// On failure ainfo stays null, and only a debug log follows.
			CANONICAL_PATH = filesDir.getCanonicalPath();
			ainfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);	
		}catch(Exception e)
		{
			if(mDebug)
			{
				Log.e("ADSDK","Publisher load fail : " + e.toString() );
			}
		}

		if(ainfo !=null)
		{
			// The window-ID key must be present, because its value is dereferenced without a null
			// check.
			Object oj = ainfo.metaData.get("MEZZO_WINDOW_ID");
			strCetiID = oj.toString();

			// 위치 정보 사용여부 판단
			Object goj = ainfo.metaData.get("GPS_USE");
			// Location is used only when the value reads "1", ignoring case. A missing key leaves
			// it off.
			if(goj != null && goj.toString().equalsIgnoreCase("1"))
			{
				mIsGPSUse = true;
			}
			
			// Debug Mode 판단
			Object doj = ainfo.metaData.get("DEBUG_MODE");
			if(doj !=null)
			{
				String str = doj.toString();
				// Debug mode needs the exact string "1".
				if(str.toString().equals("1"))
				{
					mDebug = true;
				}
			}

			if(mIsGPSUse)
			{
				// Starts the location lookup. The traceGPS latitude, longitude and zip fields
				// later go into request query strings.
				traceGPS.GetDeviceLocation(mContext, mDebug);
			}

			// With an empty window ID, the view stays inert: no runnable and no display info.
			if(strCetiID.length() >0)
			{
				parcel = new ParcelHelper("", mContext);

				if(attrs !=null){
					// Attribute indexes are looked up by name at run time rather than taken from
					// compiled constants.
					int[] styleable= parcel.getStyleableArray("com_dorretec_android_view_AdView");
					TypedArray ta =getContext().obtainStyledAttributes(attrs, styleable, 0,0);

					strAppID = ta.getString(parcel.getStyleableId("com_dorretec_android_view_AdView","applicationID"));
					nBackStrech = ta.getInt(parcel.getStyleableId("com_dorretec_android_view_AdView","backgroundStretch"),1);
					mLocationType = ta.getInt(parcel.getStyleableId("com_dorretec_android_view_AdView","locationType"),0);
					// The TypedArray must be recycled after use.
					ta.recycle();

					// Display info must come first, because GetDeviceInfo picks its suffix from
					// m_displayWith.
					GetDisplayInfo(); // Device information setting
					GetDeviceInfo();  // Device information setting

					// Passes isNetwork true, so the runnable will perform requests once it is
					// posted.
					Initalize(strCetiID,strAppID,true); // Advertise information loading..
				}
			}
		}
		else
		{
			if(mDebug)
			{
				Log.e("ADSDK","Fail getPackageInfo ");
			}
		}		

	}

	/**
	 * Programmatic constructor. It does the same as the XML path, but the app ID, background
	 * stretch and location type come from the arguments instead of layout attributes.
	 */
	public AdView(Context context, String appID, int backstrech, int locationType) 
	{
		super(context);
		mAppStartTime = System.currentTimeMillis();
		mContext = context;

		network = new NetWork(context);

		nBackStrech = backstrech;
		mLocationType = locationType;

		File filesDir = mContext.getFilesDir();
		ApplicationInfo ainfo = null;

		try{
			CANONICAL_PATH = filesDir.getCanonicalPath();
			ainfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);	

		}catch(Exception e)
		{
			if(mDebug)
			{
				Log.e("ADSDK","Publisher load fail : " + e.toString() );
			}
		}

		if(ainfo !=null)
		{
			Object oj = ainfo.metaData.get("MEZZO_WINDOW_ID");
			strCetiID = oj.toString();
			
			// 위치 정보 사용여부 판단
			Object goj = ainfo.metaData.get("GPS_USE");
			if(goj != null && goj.toString().equalsIgnoreCase("1"))
			{
				mIsGPSUse = true;
			}
			
			// Debug Mode 판단
			Object doj = ainfo.metaData.get("DEBUG_MODE");
			if(doj !=null)
			{
				String str = doj.toString();
				if(str.toString().equals("1"))
				{
					mDebug = true;
				}
			}

			if(mIsGPSUse)
			{
				traceGPS.GetDeviceLocation(mContext, mDebug);
			}

			if(strCetiID.length() >0)
			{
				parcel = new ParcelHelper("", mContext);


				// The app ID is stored only when the window ID is non-empty. Otherwise strAppID
				// stays "".
				strAppID = appID;

				GetDisplayInfo(); // Device information setting
				GetDeviceInfo();  // Device information setting

				Initalize(strCetiID,strAppID,true); // Advertise information loading..
			}
		}
		else
		{
			if(mDebug)
			{
				Log.e("ADSDK","Fail getPackageInfo ");
			}
		}		

	}

	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}

	/**
	 * Call when the host pauses or leaves. It dismisses the text dialog, cancels the pending
	 * request, stops location tracking and sends the session-end report unless a click happened.
	 */
	public void StopService() {

		if(maldrtDlg !=null)
		{
			maldrtDlg.dismiss();
			maldrtDlg =null;
		}

		if(mDebug)
		{
			Log.d("ADSDK", "StopService() mHandler : " + mHandler );
		}			
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			if(mIsGPSUse)
			{
				traceGPS.GpsTraceStop();
			}
		}	

		// Skipped after a click. mIsClick is cleared only inside this branch, so it stays true
		// once set.
		if(!mIsClick)
		{	
			AppDestroyReportToServer(); 
			mIsClick = false;
		}

	}


	/**
	 * Call after construction and on resume. The first request runs 100 ms later, and location
	 * tracking restarts when enabled.
	 */
	public void StartService() 
	{
		if(maldrtDlg !=null)
		{
			maldrtDlg.dismiss();
			maldrtDlg =null;
		}


		if(mDebug)
		{
			Log.d("ADSDK", "StartService() mHandler : " + mHandler );
		}		
		if (mHandler != null)
		{	
			mHandler.removeCallbacks(mRunnable);
			// Removing before posting keeps one pending request even if StartService is called
			// repeatedly.
			mHandler.postDelayed(mRunnable,100);
			if(mIsGPSUse)
			{
				traceGPS.GetDeviceLocation(mContext,mDebug);
			}
		}

		// Restarts the duration clock.
		mAppStartTime = System.currentTimeMillis();

	}

	
	public void finalizeAdView()
	{
		if(mrelayout1 !=null)
		{
			mrelayout1.finalizeSDKView();
		}
		
		if(mrelayout2 !=null)
		{
			mrelayout2.finalizeSDKView();
		}
		
	}
	/**
	 * Creates the two flip containers and the request runnable. Its cetiid and appID arguments are
	 * not read, because SendRequest uses the fields.
	 */
	private void Initalize(String cetiid, String appID, boolean isNetwork) {
		mfinNetWork = isNetwork;

		image1 = new RelativeLayout(mContext);
		image2 = new RelativeLayout(mContext);
		mRunnable = new Runnable() {
			@Override
			public void run() {

				// Each run checks connectivity first. When there is no network, it reports -100
				// and stops the cycle until StartService is called again.
				if (mfinNetWork) {
					if (network.IsNetWorkConnected()) // Network Check
					{
						SendRequest(); // Advertise Request Operator..
					} else {
						if (mManListner != null) {
							mManListner
									.onFailedToReceive(AdView.this, -100);
						}

						if(mHandler !=null)
						{	
							mHandler.removeCallbacks(mRunnable);
							if(mIsGPSUse)
							{
								traceGPS.GpsTraceStop();
							}
						}
					}
				}

			}
		};
	}


	/************************************************************	
	 * I n t e r s t i t i a l    V i e w
	 ************************************************************/
	private void SendRequestInterstitial() 
	{
		// Worker thread, so listener callbacks and the activity launch below happen off the
		// handler thread. The request path is "/" + appid + "interstitial?" followed by the device
		// and user parameters.
		new Thread() {
			public void run() {
				try {
					// 디바이스 일련번호 검색
					GetDeviceSerialNumber();					
					String appid = GetAppID();

					String strParam = "/"+appid+"interstitial?" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext)+
							"&os="+m_strOS + "&age="+ mUserAge + "&gender="+ mUserGender +
							"&ratitude="+traceGPS.m_strlatitude + "&longitude="+traceGPS.m_strlongitude+ ShareUtil.getDeviceInfo(mContext,"2");

					HttpURLConnection connection = (HttpURLConnection) new URL(URL_INTERSTITIAL+strParam).openConnection();

					String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
					connection.setRequestProperty("User-Agent", header);
					connection.setConnectTimeout(mConnectTimeOut);
					connection.setReadTimeout(mReadTimeOut);

					int resCode = connection.getResponseCode();
					if (resCode == HttpURLConnection.HTTP_OK) {
						InputStream isText = connection.getInputStream();
						InputSource is = new InputSource(isText);
						is.setEncoding("UTF-8");

						DocumentBuilder db = DocumentBuilderFactory
								.newInstance().newDocumentBuilder();
						Document doc = db.parse(is);

						doc.getDocumentElement().normalize();

						// Only the first ADInfo element is used. A response without one produces
						// no callback at all.
						NodeList nodeList = doc.getElementsByTagName("ADInfo");

						// 첫 번째 ADInfo 항목만 처리
						if (nodeList.getLength() > 0) {
							Node node = nodeList.item(0);
							Element fstElmnt = (Element) node;

							NodeList event_errcodeList = fstElmnt
									.getElementsByTagName("error_code");
							Element LastNameElement = (Element) event_errcodeList
									.item(0);
							// Each tag lookup assumes the element exists and has a text child. A
							// missing one throws, and the catch reports -200.
							event_errcodeList = LastNameElement.getChildNodes();
							String errorCode = ((Node) event_errcodeList.item(0))
									.getNodeValue();

							if (errorCode != null && errorCode.length() > 0) {
								if (errorCode.equalsIgnoreCase("0")) // 성공시
								{
									// version
									NodeList event_versionList = fstElmnt
											.getElementsByTagName("version");
									// version, rotatetime and end_datetime must each be present
									// and have text, or the lookup chain throws, even though their
									// values do not affect the launch.
									LastNameElement = (Element) event_versionList
											.item(0);
									event_versionList = LastNameElement
											.getChildNodes();
									((Node) event_versionList.item(0))
											.getNodeValue();

									// rotatetime
									NodeList event_rtimeList = fstElmnt
											.getElementsByTagName("rotatetime");
									LastNameElement = (Element) event_rtimeList
											.item(0);
									event_rtimeList = LastNameElement
											.getChildNodes();
									((Node) event_rtimeList.item(0))
											.getNodeValue();

									// randingurl
									NodeList event_randingList = fstElmnt
											.getElementsByTagName("randing_url");
									LastNameElement = (Element) event_randingList
											.item(0);
									event_randingList = LastNameElement
											.getChildNodes();
									String rand_url = ((Node) event_randingList.item(0))
											.getNodeValue();

									// end_datetime
									NodeList event_endtimeList = fstElmnt
											.getElementsByTagName("end_datetime");
									LastNameElement = (Element) event_endtimeList
											.item(0);
									event_endtimeList = LastNameElement
											.getChildNodes();
									((Node) event_endtimeList.item(0))
											.getNodeValue();

									// cmp_no
									NodeList event_cmpList = fstElmnt
											.getElementsByTagName("cmp_no");
									LastNameElement = (Element) event_cmpList
											.item(0);
									event_cmpList = LastNameElement
											.getChildNodes();
									String cmp_no = ((Node) event_cmpList.item(0))
											.getNodeValue();

									// ads_no
									NodeList event_adsnoList = fstElmnt
											.getElementsByTagName("ads_no");
									LastNameElement = (Element) event_adsnoList
											.item(0);
									event_adsnoList = LastNameElement
											.getChildNodes();
									String ads_no = ((Node) event_adsnoList.item(0))
											.getNodeValue();

									// img_no
									NodeList event_imgnoList = fstElmnt
											.getElementsByTagName("img_no");
									LastNameElement = (Element) event_imgnoList
											.item(0);
									event_imgnoList = LastNameElement
											.getChildNodes();
									String img_no = ((Node) event_imgnoList.item(0))
											.getNodeValue();

									// Launches InterstitialView with the landing URL and the
									// campaign, ad and image numbers.
									StartinterstitialView(rand_url,appid,cmp_no,ads_no,img_no);


								} 
								else if (errorCode.equalsIgnoreCase("1"))
								{
									if (mManListner != null) {
										mManListner.onFailedToReceive(
												AdView.this, -300);
									}
								} else if (errorCode.equalsIgnoreCase("2"))
								{
									if (mManListner != null) {
										mManListner.onFailedToReceive(
												AdView.this, -400);
									}
								} else if (errorCode.equalsIgnoreCase("3"))
								{
									if (mManListner != null) {
										mManListner.onFailedToReceive(
												AdView.this, -500);
									}
								} else if (errorCode.equalsIgnoreCase("4"))
								{
									if (mManListner != null) {
										mManListner.onFailedToReceive(
												AdView.this, -600);
									}
								} else if (errorCode.equalsIgnoreCase("5"))
								{
									if (mManListner != null) {
										mManListner.onFailedToReceive(
												AdView.this, -700);
									}
								}
							}

						}
					} 
					else // 네트워크 접속시도 실패!
					{
						// Any non-200 status is reported as -200. Unlike SendRequest, this path
						// schedules nothing.
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this,
									-200);
						}

					}
				} catch (Exception e) {
					if (mManListner != null) {
						mManListner.onFailedToReceive(AdView.this, -200);
					}
				}
			}
		}.start();
	}
	/************************************************************	
	 * 광 고 요 청  M E T H O D
	 ************************************************************/
	private void SendRequest() 
	{
		// The ad request runs on its own thread each cycle. The SAX parse drives SampleHandler
		// synchronously here, so the bean is filled before this thread ends.
		new Thread() {
			public void run() {
				try 
				{	
					
					// 디바이스 일련번호 검색
					GetDeviceSerialNumber();					

					String adWndID = GetCetiID();
					String appid = GetAppID();

					// The path is app ID then window ID with no separator. For example, app "ab"
					// and window "1" give "/ab1?" followed by the parameters.
					String strParam = "/" + appid+adWndID + "?"+
							ShareUtil.getGoogleAdvertiseIDParameter2(mContext)+
							"&os="+m_strOS + "&age="+ mUserAge + "&gender="+ mUserGender + "&region="+ traceGPS.mUzipcode +
							"&ratitude="+traceGPS.m_strlatitude + "&longitude="+traceGPS.m_strlongitude+ ShareUtil.getDeviceInfo(mContext,"1");

					URL text = new URL(URL_TAG + strParam);

					SAXParserFactory parserModel = SAXParserFactory
							.newInstance();
					SAXParser concreteParser = parserModel.newSAXParser();
					XMLReader myReader = concreteParser.getXMLReader();
					SampleHandler sample = new SampleHandler(AdView.this);
					myReader.setContentHandler(sample);

					// 접속경로 설정, 정보 읽기 설정 
					HttpURLConnection connection = (HttpURLConnection) text.openConnection();

					String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";

					if (connection != null) {
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);
						connection.setRequestMethod("GET");
						connection.setDoInput(true);
						connection.setDoOutput(true);

						int resCode = connection.getResponseCode();
						// Only HTTP 200 is parsed. Any other status reports -200 and stops polling
						// until StartService.
						if (resCode == HttpURLConnection.HTTP_OK) {

							// 서버로 부터 데이터 수신
							InputStream isText = connection.getInputStream();
							InputSource is = new InputSource(isText);
							is.setEncoding("UTF-8");
							myReader.parse(is);

						} else {
							if (mManListner != null) {
								mManListner.onFailedToReceive(AdView.this,
										-200);
							}


							if(mHandler !=null)
							{	
								mHandler.removeCallbacks(mRunnable);
								if(mIsGPSUse)
								{
									traceGPS.GpsTraceStop();
								}
							}
						}

						// The connection is closed after the parse whether or not the status was
						// 200.
						connection.disconnect();
					}
				} catch (Exception e) {
					// The exception report carries the previous ad's numbers, because the bean may
					// not have been refilled.
					sendIamgeExceptionlog();

					if(mDebug)	{ Log.e("ADSDK", "SendRequest() exception : " + e.toString() ); }
					if(mDebug) {Log.d("ADSDK", "SendRequest() Retry Request"); }

					// Retry path: a rotate time of "10" makes SetRotateTimer post the next request
					// after 10 000 ms. Posting from this worker goes through mHandler's looper.
					adverInfoBean.setRotatetime("10");
					SetRotateTimer(); // 10초 후 다시 SDK 요청
				}
			}
		}.start();
	}


	/*Image Load and Save 
	 @param : 이미지 경로(URL), 파일이름(String)
	 */
	protected void ImageFileSave(String fileUrl, String fileName) {

		if (fileUrl != null) {
			if (fileUrl.length() > 0) {
				// The name is trimmed so it matches RotationImage, which trims before opening.
				String s = fileName.trim();

				String dir = CANONICAL_PATH + "/mezzo/" + strAppID
				+ MEZZO_IMAGE;
				File file = new File(dir);

				File[] filelist = file.listFiles();
				if(filelist != null)
				{
					for (int i = 0; i < filelist.length; i++) {
						// Expired files are deleted before the name comparison, so an expired copy
						// of the same image gets downloaded again.
						if(ImgDelAfterDateCheck(filelist[i].getName()))
						{
							new File(dir, filelist[i].getName()).delete();
							continue;
						}

						if(filelist[i] !=null)
						{
							if (filelist[i].getName().equalsIgnoreCase(s)) 
							{
								return;
							}
						}
					}
				}

				try {

					URLConnection connection = new URL(fileUrl)
							.openConnection();

					String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
					connection.setRequestProperty("User-Agent", header);

					connection.setConnectTimeout(mConnectTimeOut);
					connection.setReadTimeout(mReadTimeOut);

					InputStream isText = connection.getInputStream();

					BufferedInputStream in = new BufferedInputStream(
							isText, IO_BUFFER_SIZE);

					final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
					final BufferedOutputStream out = new BufferedOutputStream(
							dataStream, IO_BUFFER_SIZE);
					// The image is fully buffered in memory before any file is created, so a
					// failed download leaves no partial file.
					copy(in, out);
					out.flush();
					final byte[] data = dataStream.toByteArray();


					File appdir = new File(dir);
					appdir.mkdirs();

					File adFile = new File(appdir, s);
					// An existing file is never overwritten.
					if (!adFile.isFile()) {
						adFile.createNewFile();

						FileOutputStream fileStream = new FileOutputStream(
								adFile.getAbsolutePath());
						fileStream.write(data);
						fileStream.close();

						// end_datetime must parse as a long. If it does not, the exception comes
						// after the file is written, so that image gets no expiry entry and is
						// never deleted by date.
						SetPreference(s,adverInfoBean.getEnddatetime());
					}

					in.close();
					out.close();

				} catch (Exception e) {
					sendIamgeExceptionlog();

					if(mDebug)
					{
						Log.e("ADSDK", "Failed to grab image : " + e.toString());
					}
				}
			}
		}
	}

	/**
	 * Copy the content of the input stream into the output stream, using a
	 * temporary byte array buffer whose size is defined by IO_BUFFER_SIZE.
	 *
	 * @param in
	 *            The input stream to copy from.
	 * @param out
	 *            The output stream to copy to.
	 *
	 * @throws IOException
	 *             If any error occurs during the copy.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		// read returns -1 at end of stream. Partial reads write only the bytes received.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}


	/************************************************************	
	 * 광 고 요 청  후 처 리   I N F O Method
	 ************************************************************/
	protected void EndOperator() {
		if (adverInfoBean != null) 
		{
			String errorCode = adverInfoBean.getError_code();

			if (errorCode != null && errorCode.length() > 0) {
				if (adverInfoBean.getError_code().equalsIgnoreCase("0")) // 성공시
				{
					// Posted rather than called, because this may run on the request thread while
					// RotationImage touches views.
					SendMsghandler.post(updateResults);
				} 
				else  // 실패 메시지
				{
					if (errorCode.equalsIgnoreCase("1"))
					{
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this, -300);
						}
					} else if (errorCode.equalsIgnoreCase("2"))
					{
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this, -400);
						}
					} else if (errorCode.equalsIgnoreCase("3"))
					{
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this, -500);
						}
					} else if (errorCode.equalsIgnoreCase("4"))
					{
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this, -600);
						}
					} else if (errorCode.equalsIgnoreCase("5"))
					{
						if (mManListner != null) {
							mManListner.onFailedToReceive(AdView.this, -700);
						}
					}

					// Reached for any non-zero code, including ones outside 1 to 5, so those also
					// stop the cycle silently.
					if(mHandler !=null)
					{	
						mHandler.removeCallbacks(mRunnable);
						if(mIsGPSUse)
						{
							traceGPS.GpsTraceStop();
						}
					}
				}
			}
		}
	}
	/************************************************************	
	 * 이 미 지    R O T A T I O N   M E T H O D
	 * @return 
	 ************************************************************/
	private boolean RotationImage(ImageSwitcher imageSwitcher,int nIndex) 
	{
		boolean bsuccess = true;
		isErrorState = false;
		int nType = 0;
		
		if(nTestIdx==5)
		{
			nTestIdx =0;
		}
		else
		{
			nTestIdx = 5;
		}
		
		if(adverInfoBean !=null)
		{
			if(adverInfoBean.getAd_type() !=null && adverInfoBean.getAd_type().length() >0)
			{
				nType =Integer.parseInt(adverInfoBean.getAd_type());
				
				if(nType ==4) // Text Ad Type
				{
					// Returns without setting a timer. Only the dialog's cancel button posts the
					// next request.
					createAlertDlgAdvertise("광고",adverInfoBean.getText_content(), adverInfoBean.getRandingurl() );
					return bsuccess;
				}
				else if(nType ==6) // HTML Banner
				{
					// The web view is created once. Later type-6 ads go through changeURL in
					// RotationAnimationWebView.
					if(mSdkWebView ==null)
					{
						mSdkWebView = new SDKWebView(mContext,adverInfoBean.getImgpath());
						mSdkWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
						addView(mSdkWebView);
					}
					
					// 과금처리
					String btype = adverInfoBean.getHouse();
					// A house value of "0" reports a non-chargeable banner; any other non-empty
					// value reports a chargeable one.
					if(btype !=null && btype.length() >0)
					{
						if(btype.equalsIgnoreCase("0"))
						{
							if (mManListner != null) {
								mManListner.onChargeableBannerType(this, false);
							}
						}
						else
						{
							if (mManListner != null) {
								mManListner.onChargeableBannerType(this, true);
							}
						}
					}

					// Image panels are hidden while the web banner shows.
					if(mrelayout1 !=null)
					{
						mrelayout1.setVisibility(View.GONE);
					}

					if(mrelayout2 !=null)
					{
						mrelayout2.setVisibility(View.GONE);
					}
					
					RotationAnimationWebView();	
					
					if (mManListner != null) 
					{
						mManListner.onFailedToReceive(AdView.this, 0);
					}
					
					return true;
					
				}
				else // 이미지 처리
				{
					// An image ad hides any earlier web banner and shows the panels again.
					if(mSdkWebView !=null)
					{
						mSdkWebView.setVisibility(View.GONE);
					}
					
					if(mrelayout1 !=null)
					{
						mrelayout1.setVisibility(View.VISIBLE);
					}

					if(mrelayout2 !=null)
					{
						mrelayout2.setVisibility(View.VISIBLE);
					}
				}
				
				
			}
			
			
			// 과금처리, 이미지일 경우에만 적용
			String btype = adverInfoBean.getHouse();
			if(btype !=null && btype.length() >0)
			{
				if(btype.equalsIgnoreCase("0"))
				{
					if (mManListner != null) {
						mManListner.onChargeableBannerType(this, false);
					}
				}
				else
				{
					if (mManListner != null) {
						mManListner.onChargeableBannerType(this, true);
					}
				}
			}
			
		}

		boolean isError = true;
		String stradfile = adverInfoBean.getFilename().trim();
		
		// For example, files dir "/d/files", app ID "ab" and file "x.png" give
		// "/d/files/mezzo/abimage/x.png". There is no slash between the app ID and "image".
		String FileName = CANONICAL_PATH + "/mezzo/" + strAppID + MEZZO_IMAGE + "/" + stradfile;

		try{

			FileInputStream fileinputStream = new FileInputStream(FileName);

			if (fileinputStream != null) 
			{

				Bitmap bitmap = BitmapFactory.decodeStream(fileinputStream);
				if (bitmap != null) 
				{
					// The background takes the top-left pixel colour when stretch is enabled.
					if(nBackStrech !=0)
					{
						setBackGround(bitmap); //배경화면 처리!
					}

					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();
					
					// Text ad types 2 and 3 are laid out as 640×96, whatever the image size.
					if(nType==2 || nType ==3)
					{
						bitmapWidth = 640;
						bitmapHeight = 96;
					}

					// The banner width is the shorter screen side, so it fits in both
					// orientations.
					int tempWidth =m_displayWith;
					int tempHeight=m_displayHeight;
					if(tempHeight <tempWidth)
					{
						tempWidth = tempHeight;
					}

					int height = bitmapHeight;

					// Height keeps the image's aspect at the banner width. For example, 320×50 on
					// a 720 px side gives 50×2.25 = 112; 1440×200 gives 200/2.0 = 100. A narrower
					// image 100 px wide or less keeps its own height.
					if (bitmapWidth < tempWidth ) 
					{
						if(bitmap.getWidth() >100)
						{
							float val = (float) tempWidth / (float) bitmapWidth;
							height = (int) ((float) bitmapHeight * val);
						}
					} 
					else if (bitmapWidth > tempWidth) 
					{						
						float val = (float) bitmapWidth / (float) tempWidth;
						height = (int) ((float) bitmapHeight / val);
					}

					if(nType==2 || nType ==3) //Text Ad Type
					{
						// For text ads the drawable is a single-colour fill taken from pixel (0,0)
						// and scaled to display width × 96.
						mSdkDrawable = getBackStrech(bitmap,m_displayWith ,96);
					}
					else
					{
						mSdkDrawable = new BitmapDrawable(bitmap);
					}



					if(bAnimate)
					{
						// Panels are created once with no drawable. mRunable assigns the drawable
						// and texts to the hidden panel during the flip.
						if (mrelayout1 == null) 
						{
							mrelayout1 = new SDKView(mContext,null,image1,null,"","",tempWidth,height,adverInfoBean.getText_color());
							mrelayout1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
							addView(mrelayout1);
						}

						if (mrelayout2 == null) 
						{
							mrelayout2 = new SDKView(mContext,null,image2,null,"","",tempWidth,height,adverInfoBean.getText_color());
							mrelayout2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
							addView(mrelayout2);
						}

						// Resized on every ad, because the height comes from the current image.
						mrelayout1.setBaseLayoutParm(tempWidth, height);
						mrelayout2.setBaseLayoutParm(tempWidth, height);

						if(adverInfoBean !=null && adverInfoBean.getAd_type() !=null && adverInfoBean.getAd_type().length() >0)
						{
							// Sets the icon and texts that the next panel will use. Type 3 only
							// starts the icon download, so sdkIcon keeps its previous value until
							// that finishes.
							switch (Integer.parseInt(adverInfoBean.getAd_type())) {
							case 1: // 이미지 광고 정형				
								sdkIcon = null;
								sdkTopTxt = "";
								sdkBottomTxt = "";
								break;

							case 2: // 텍스트 광고 정형				
								sdkIcon = null;
								sdkTopTxt = adverInfoBean.getText_title();
								sdkBottomTxt = adverInfoBean.getText_content();
								break;

							case 3: // 이미지 + 텍스트 광고 정형    
								getIconImage(adverInfoBean.getIcon_path());
								sdkTopTxt = adverInfoBean.getText_title();
								sdkBottomTxt = adverInfoBean.getText_content();	

								break;

							case 5: // HTML 5 광고 정형
								sdkIcon = null;
								sdkTopTxt = "";
								sdkBottomTxt = "";
								break;

							default: // 예외, 이미지 광고 정형
								break;
							}
						}
						
						// The default image disappears once a real ad is displayed.
						if(default_iv !=null && default_iv.getVisibility() ==View.VISIBLE)
						{
							default_iv.setVisibility(View.GONE);
						}						

						if (mManListner != null) 
						{
							mManListner.onFailedToReceive(AdView.this, 0);
						}

						isError = false;
						// Starts the first half-turn. The timer is set only after the second half
						// ends, in mAnimlistener.
						applyRotation(0f, 90f);

					}
					else // Not Animate Image..
					{
						// Non-animated mode updates a single panel in place, and the timer starts
						// immediately.
						if (mrelayout1 == null) 
						{
							mrelayout1 = new SDKView(mContext,mSdkDrawable,image1,null,"","",tempWidth,height,adverInfoBean.getText_color());
							mrelayout1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
							addView(mrelayout1);
						}
						else
						{
							mrelayout1.setSDKImageDraw(mSdkDrawable);
						}
						mrelayout1.setBaseLayoutParm(tempWidth, height);

						if(adverInfoBean !=null && adverInfoBean.getAd_type() !=null && adverInfoBean.getAd_type().length() >0)
						{

							switch (Integer.parseInt(adverInfoBean.getAd_type())) {
							case 1: // 이미지 광고 정형				
								sdkIcon = null;
								sdkTopTxt = "";
								sdkBottomTxt = "";
								break;

							case 2: // 텍스트 광고 정형				
								sdkIcon = null;
								sdkTopTxt = adverInfoBean.getText_title();
								sdkBottomTxt = adverInfoBean.getText_content();
								break;

							case 3: // 이미지 + 텍스트 광고 정형    
								getIconImage(adverInfoBean.getIcon_path());
								sdkTopTxt = adverInfoBean.getText_title();
								sdkBottomTxt = adverInfoBean.getText_content();	

								break;

							case 5: // HTML 5 광고 정형
								sdkIcon = null;
								sdkTopTxt = "";
								sdkBottomTxt = "";
								break;

							default: // 예외, 이미지 광고 정형
								break;
							}
						}

						mrelayout1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);


						if(default_iv !=null && default_iv.getVisibility() ==View.VISIBLE)
						{
							default_iv.setVisibility(View.GONE);
						}						

						if (mManListner != null) 
						{
							mManListner.onFailedToReceive(AdView.this, 0);
						}

						isError = false;
						SetRotateTimer();
					}
					

				}
				else
				{
					// An undecodable file is deleted, so the next ImageFileSave with that name
					// downloads it again.
					new File(FileName).delete();
				}

				fileinputStream.close();
			}
		}catch(Exception e)
		{
			if(mDebug)
			{
				Log.e("ADSDK", "No search image file - try again , request to network! : "+e.toString());
			}

		}


		if (isError) 
		{
			isErrorState = true;
			// The next cycle repeats the request after 10 s, whatever rotate time the server sent.
			adverInfoBean.setRotatetime("10");
			SetRotateTimer(); // 등록된 시간, 재요청 URL
			bsuccess = false;
		}

		return bsuccess;
	}

	/************************************************************
	 * 광 고 종 료 통 계 처 리 G E T    M E T H O D
	 ************************************************************/
	private void AppDestroyReportToServer() 
	{
		final String appid = GetAppID();
		long durationTime = 0;

		if(mIsTimeCheck)
		{
			if(mAppStartTime !=0)
			{
				mAppEndTime =  System.currentTimeMillis();
				// Whole seconds. For example, a start of 1 000 000 ms and an end of 1 065 500 ms
				// give 65. Zeroing the start makes a second report without StartService send 0.
				durationTime = (mAppEndTime - mAppStartTime )/1000;
				mAppStartTime =0;
			}
		}


		// For example, app ID "abc1" becomes "/abc?". The app ID must be non-empty for the
		// substring to work.
		final String strParam =  "/"+appid.substring(0,appid.length()-1)+"?"+ShareUtil.getGoogleAdvertiseIDParameter2(mContext)+
				"&os="+m_strOS + "&age="+ mUserAge + "&gender="+ mUserGender + "&duration="+durationTime;

		if (network.IsNetWorkConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() 
				{
					try 
					{
						URL text = new URL(URL_DESTROY + strParam);
						URLConnection connection = text.openConnection();

						String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						// 서버로 부터 데이터 수신
						InputStream isText = connection.getInputStream();
						isText.close();

					} catch (Exception e) {
						if(mDebug)
						{
							Log.e("ADSDK",
									"Failed to AppDestroyReportToServer : " + e.toString());
						}
					}
				}
			}).start();
		}

	}

	/************************************************************
	 * A D V E R    C L I C K    L O G   C O L L E C T   G E T    M E T H O D
	 ************************************************************/
	private void SendClickInfoToServer() 
	{
		final String strParam = "/" + GetAppID() + GetCetiID() + "?" + "ads_no=" + adverInfoBean.getAdsno() + "&img_no=" + adverInfoBean.getImgno()+ "&house="+ adverInfoBean.getHouse()+ ShareUtil.getGoogleAdvertiseIDParameter(mContext)+
				ShareUtil.getDeviceInfo(mContext,"1");
		
		if (network.IsNetWorkConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL text = new URL(URL_CLICK + strParam);
						URLConnection connection = text.openConnection();

						String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);

						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						// 서버로 부터 데이터 수신
						InputStream isText = connection.getInputStream();
						isText.close();

					} catch (Exception e) {
						if(mDebug)
						{
							Log.e("ADSDK", "Failed to SendClickInfoToServer : "
									+ e.toString());
						}
					}
				}
			}).start();
		}

	}

	/************************************************************	
	 * A D V E R    R O L L I N G    L O G   C O L L E C T   G E T    M E T H O D
	 * @param nIndex
	 ************************************************************/
	private void SendRollingInfoToServer(int nIndex) 
	{
		final String strParam = "/" + GetAppID() + GetCetiID() + "?" + "ads_no=" + adverInfoBean.getAdsno() + "&img_no="
				+ adverInfoBean.getImgno() + ShareUtil.getGoogleAdvertiseIDParameter(mContext)+ "&os="+m_strOS + "&age="+ mUserAge + "&gender="+ mUserGender + 
				"&house=" + adverInfoBean.getHouse()+"&ratitude="+traceGPS.m_strlatitude + "&longitude="+traceGPS.m_strlongitude + ShareUtil.getDeviceInfo(mContext,"1");

		if (network.IsNetWorkConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL text = new URL(URL_RETURN + strParam);
						URLConnection connection = text.openConnection();

						String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);

						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						// 서버로 부터 데이터 수신
						InputStream isText = connection.getInputStream();
						isText.close();

					} catch (Exception e) {
						if(mDebug)
						{
							Log.e("ADSDK", "Failed to SendRollingInfoToServer : "
									+ e.toString());
						}
					}
				}

			}).start();
		}

	}

	/************************************************************	
	 * M E Z Z O   S D K    I M A G E     E X C E P T I O N   S E N D    
	 ************************************************************/
	private void sendIamgeExceptionlog() 
	{
		final String strParam = "/" + GetAppID() + GetCetiID() + "?" + "ads_no=" + adverInfoBean.getAdsno() + "&img_no="
				+ adverInfoBean.getImgno() + ShareUtil.getGoogleAdvertiseIDParameter(mContext)+ "&os="+m_strOS + "&age="+ mUserAge + "&gender="+ mUserGender + 
				"&house=" + adverInfoBean.getHouse()+"&ratitude="+traceGPS.m_strlatitude + "&longitude="+traceGPS.m_strlongitude;

		if (network.IsNetWorkConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL text = new URL(URL_EXCEPTION + strParam);
						URLConnection connection = text.openConnection();

						String header =mdeviceModel+" "+mdeviceVersion+" "+mdeviceOS+" MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);

						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);

						// 서버로 부터 데이터 수신
						InputStream isText = connection.getInputStream();
						isText.close();

					} catch (Exception e) {
						if(mDebug)
						{
							Log.e("ADSDK", "Failed to sendIamgeExceptionlog : "
									+ e.toString());
						}
					}
				}
			}).start();
		}

	}


	public int getnBackStrech() {
		return nBackStrech;
	}

	public void setnBackStrech(int nBackStrech) {
		this.nBackStrech = nBackStrech;
	}

	/***************************************************
	 * Input User Age Information 
	 **************************************************/
	public void setUserAage(String age) {
		mUserAge = age;
	}
	/***************************************************
	 * Input User Gender Information 
	 **************************************************/
	public void setUserGender(String gender) {
		mUserGender = gender;
	}
	/***************************************************
	 * 앱 사용시간 측정 여부 설정
	 **************************************************/
	public void SetDurationTimeCheck(boolean isTimeCheck)
	{
		mIsTimeCheck = isTimeCheck;
	}
	
	private ImageView default_iv = null;
	/**
	 * Shows a centred resource image, full width with wrapped height. It stays until RotationImage
	 * first displays an ad, which hides it.
	 */
	public void SetDefaultImage(int resid)
	{
		isShowDefaultImag = false;
		if(default_iv ==null)
		{
			default_iv =new ImageView(mContext);
			addView(default_iv);
			
		}	
		FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		default_iv.setLayoutParams(lparam);
		default_iv.setScaleType(ImageView.ScaleType.CENTER);
		default_iv.setImageResource(resid);		
	}
	
	private void SetDefaultImage(Drawable d)
	{
		if(default_iv ==null)
		{
			default_iv =new ImageView(mContext);
			addView(default_iv);
		}		
		default_iv.setLayoutParams(new LayoutParams(480,80));
		default_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		default_iv.setImageDrawable(d);		
	}

	/***************************************************
	 * Device DisplayMetrics Information Setting 
	 **************************************************/
	private void GetDisplayInfo() {
		final WindowManager mWindowManager = (WindowManager) mContext
		.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();

		m_displayWith = mDisplay.getWidth();
		m_displayHeight = mDisplay.getHeight();
	}


	/**
	 * Builds the version tag. For example, release "4.4.2" at width 480 gives "A4.4_2". Width 240
	 * gives "_0" and 320 gives "_1", and any other width also gives "_1".
	 */
	private void GetDeviceInfo() 
	{
		String strVersion = Build.VERSION.RELEASE;
		mdeviceVersion = strVersion;

		mdeviceModel = Build.MODEL;

		if (strVersion.length() > 3)
			strVersion = strVersion.substring(0, 3);

		String strIndex = null;

		if(m_displayWith == 240)
		{
			strIndex ="_0";
		}	
		else if(m_displayWith == 320)
		{
			strIndex ="_1";
		}	
		else if(m_displayWith == 480 )
		{
			strIndex ="_2";
		} 
		else
		{
			strIndex = "_1";
		}

		m_strOsversion = "A"+strVersion+strIndex;
	}

	/**
	 * Stores the expiry under the file name with dots replaced by underscores; for example,
	 * "ad.png" becomes key "ad_png".
	 */
	private void SetPreference(String filename,String enddatetime)
	{
		String s = filename.replace(".", "_");
		Long endtime = Long.parseLong(enddatetime);

		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putLong(s,endtime);
		edit.commit();		
	}

	/**
	 * Stored values are treated as seconds. For example, 1700000000 expires once the clock passes
	 * 1700000000000 ms. A missing key reads 0, and such files are never expired.
	 */
	private boolean ImgDelAfterDateCheck(String filename)
	{
		String s = filename.replace(".", "_");
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime",Context.MODE_PRIVATE);
		Long savedtime = pref.getLong(s, 0);

		if(savedtime !=0)
		{
			if(savedtime *1000 < System.currentTimeMillis())
				return true;
		}

		return false;
	}

	public String GetCetiID() {
		return strCetiID;
	}

	public String GetAppID() {
		return strAppID;
	}


	public int GetPresentImageStatus() {
		return nFileIdx;
	}

	private int GetDisplayWidth() {
		return m_displayWith;
	}

	private int GetDisplayHeight() {
		return m_displayHeight;
	}

	private String GetDeviceSerialNumber() {
		return m_strDeviceID;
	}

	private String GetDeviceOSVersion() {
		return m_strOsversion;
	}

	/**
	 * Each protected setter copies one parsed field into adverInfoBean. Because that object is
	 * reused, a field that a new response does not set still holds whatever the previous response
	 * left.
	 */
	protected void AddVersion(String version) {
		adverInfoBean.setVersion(version);
	}

	protected void AddRotatetime(String rotatetime) {
		adverInfoBean.setRotatetime(rotatetime);
	}

	protected void AddAdsno(String adsno) {
		adverInfoBean.setAdsno(adsno);
	}
	protected void AddImgno(String imgno) {
		adverInfoBean.setImgno(imgno);
	}

	protected void AddImgpath(String imgpath) {
		adverInfoBean.setImgpath(imgpath);
	}

	protected void AddImpsurl(String impsurl) {
		adverInfoBean.setImpsurl(impsurl);
	}

	protected void AddClickurl(String clickurl) {
		adverInfoBean.setClickurl(clickurl);
	}

	protected void AddRandingurl(String randingurl) {
		adverInfoBean.setRandingurl(randingurl);
	}

	protected void AddClicktype(String clicktype) {
		adverInfoBean.setClicktype(clicktype);
	}

	protected void AddInterstitial(String interstitial) {
		adverInfoBean.setInterstitial(interstitial);
	}

	protected void AddFilename(String filename) {
		adverInfoBean.setFilename(filename);
	}

	protected void AddEnddatetime(String enddatetime) {
		adverInfoBean.setEnddatetime(enddatetime);
	}


	protected void AddAdType(String adType) {
		adverInfoBean.setAd_type(adType);
	}

	protected void AddHouse(String house) {
		adverInfoBean.setHouse(house);
	}

	protected void AddTextTitle(String texttitle) {
		adverInfoBean.setText_title(texttitle);
	}

	protected void AddTextContent(String textcontent) {
		adverInfoBean.setText_content(textcontent);
	}

	protected void AddTextColor(String textcolor) {
		adverInfoBean.setText_color(textcolor);
	}


	protected void AddIconPath(String iconpath) {
		adverInfoBean.setIcon_path(iconpath);
	}

	protected void AddIconfile(String iconfile) {
		adverInfoBean.setIcon_file(iconfile);
	}

	/**
	 * EndOperator reads this code to decide between display and failure.
	 */
	protected void AddErrorCode(String errorCode) {
		adverInfoBean.setError_code(errorCode);
	}


	/*************************************************
	 * 이미지 Rotation Animation
	 *************************************************/
	private void applyRotation(float start, float end) {
		// Find the center of image
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end , centerX, centerY);

		// On first show the first half lasts 1 ms, so the first ad appears almost at once.
		if(!isFirstShow)
		{
			rotation.setDuration(500);
		}
		else
		{
			rotation.setDuration(1);			
		}

		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());		

		rotation.setAnimationListener(mAnimlistener);

		if(isFirstImage)
		{
			image1.startAnimation(rotation);
		}
		else
		{
			image2.startAnimation(rotation);
		}

		// Marks the first half, so the listener runs mRunable next instead of finishing.
		bAnimStart = true;
	}
	
	/**
	 * On the first web ad only the timer starts, because the constructor already loaded the URL.
	 * Later ads reload imgpath with the cache cleared and then start the timer.
	 */
	private void RotationAnimationWebView()
	{
		if(!isFirstShow2)
		{
		    if(mSdkWebView !=null)
		    {
		    	mSdkWebView.changeURL(adverInfoBean.getImgpath());
		    	SetRotateTimer(); 
		    }		    
		}
		else
		{
			isFirstShow2 =false;
			SetRotateTimer();
		}	
	}

	/**
	 * Chains the two halves. When the first half ends, mRunable runs; when the second ends, the
	 * front container flag flips and the next request is scheduled.
	 */
	private Animation.AnimationListener mAnimlistener = new Animation.AnimationListener() 
	{
		@Override
		public void onAnimationEnd(Animation animation) 
		{
			if(bAnimStart)
			{
				// Runs mRunable through image1's message queue rather than inside the callback.
				image1.post(mRunable);
			}
			else
			{
				if(isFirstImage)
					isFirstImage = false;
				else
					isFirstImage = true;

				SetRotateTimer();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) { }
		@Override
		public void onAnimationStart(Animation animation) { }
	};	

	/*************************************************
	 * 이미지 Rotation 3D Animation
	 *************************************************/
	private Runnable mRunable = new Runnable() {        
		@Override
		public void run() {
			final float centerX = image1.getWidth() / 2.0f;
			final float centerY = image1.getHeight() / 2.0f;			

			Flip3dAnimation rotation = null;

			// When image1 is in front, the new content goes to mrelayout2 and image2, and the
			// reverse otherwise.
			if(isFirstImage)
			{					
				if(mrelayout2 !=null)
				{
					mrelayout2.setManButtonDefault();
					mrelayout2.setSDKImageDraw(mSdkDrawable);
					mrelayout2.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
					mrelayout2.bringToFront();
				}

				image1.setVisibility(View.GONE);
				image2.setVisibility(View.VISIBLE);
				image2.bringToFront();
				rotation = new Flip3dAnimation(-90f,0f,centerX, centerY);
			}
			else
			{
				if(mrelayout1 !=null)
				{
					mrelayout1.setManButtonDefault();
					mrelayout1.setSDKImageDraw(mSdkDrawable);
					mrelayout1.setChangeType(sdkIcon, sdkTopTxt, sdkBottomTxt);
					mrelayout1.bringToFront();
				}

				image2.setVisibility(View.GONE);
				image1.setVisibility(View.VISIBLE);
				image1.bringToFront();
				rotation = new Flip3dAnimation(-90f,0f,centerX, centerY);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			rotation.setAnimationListener(mAnimlistener);

			// Tells the listener that the next animation end completes the flip.
			bAnimStart = false;

			if(isFirstImage)
			{
				if(!isFirstShow) // 첫 노출시에는 애니메이션 없이 타이머만 설정
				{
					image2.startAnimation(rotation);
				}
				else
				{
					isFirstShow = false;

					// Toggled here because no animation end arrives on first show to toggle it.
					if(isFirstImage)
						isFirstImage = false;
					else
						isFirstImage = true;

					SetRotateTimer(); 
				}
			}
			else
			{
				image1.startAnimation(rotation);
			}
		}
	};

	
	/***********************************************
	 *  W E B V I E W   I N F O    C L A S S 
	 **********************************************/
	private class SDKWebView extends RelativeLayout
    {  
		private WebView mWebView = null;
		private Context mContext = null;
		
		public SDKWebView(Context c,String  strURL) {
			super(c);
			mContext = c;
			
			mWebView = new WebView(c);	
			
			RelativeLayout root = new RelativeLayout(c); 
			// For example, 320 dpi gives 48 × 2.0 = 96 px.
			int iheight = getSDKHeight();	
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, iheight);
			root.setLayoutParams(params);
			
		    if(mWebView !=null)
		    {
		    	mWebView.setLayoutParams(params);
		    	mWebView.getSettings().setJavaScriptEnabled(true);
		    	mWebView.setHorizontalScrollBarEnabled(false);
		    	mWebView.setVerticalScrollBarEnabled(false);
		    	// The cache is cleared before every load, so each banner is fetched fresh.
		    	mWebView.clearCache(true);
		    	mWebView.loadUrl(strURL);
			    mWebView.setWebViewClient(new MWebViewClient());
			    mWebView.setWebChromeClient(new WebChromeClient()); 
			    
			    root.addView(mWebView);
			    addView(root);
		    }
		    
		    
	
		}
		
		public void changeURL(String strURL)
		{
			if(strURL !=null && strURL.length() >0 )
			{
				if(mWebView !=null)
			    {
					mWebView.clearCache(true);
			    	mWebView.loadUrl(strURL);
			    }
			}
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) 
		{
		    // Claims every gesture, so the page inside never scrolls or follows links on touch.
		    return true;
	    }
		
		/**
		 * On release, if not in error state and online, it opens the landing target by ad and
		 * click type. It returns true to keep receiving the gesture, except in point locker mode,
		 * where it returns false.
		 */
		@Override
	    public boolean onTouchEvent(MotionEvent event) 
	    {
			boolean bOk = false;
			
			if(!bPtLockeMode)  // point locker mode에서는 터치를 받지 않음
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					
					break;

				case MotionEvent.ACTION_UP:
					
					if(isErrorState)
					{
						return true;
					}

					if (network.IsNetWorkConnected()) {

						String strURL = adverInfoBean.getRandingurl();
						String adType =adverInfoBean.getAd_type();

						String ctype = adverInfoBean.getClicktype();

						mIsClick = true;

						// Nothing happens for an empty landing URL, but mIsClick is already set.
						if (strURL.length() > 0) 
						{		

							playSoundEffect(SoundEffectConstants.CLICK); 

							if(adType !=null && adType.length() >0)
							{
								// ad_type 5 opens the landing URL in AlertNotiView.
								if(Integer.parseInt(adType)==5) 
								{
									htm5Activity(strURL);	
								}else
								{
									// clicktype "1" plays the URL in MultimediaView, "3" opens it
									// with ACTION_VIEW and "5" opens the dialer. Any other type
									// opens the URL from ShareUtil.getClickRandURL, with no
									// SendClickInfoToServer call.
									if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
									{
										SendClickInfoToServer();
										Intent intent2 = new Intent(mContext,MultimediaView.class);
										intent2.putExtra("mediaURL", strURL);
										mContext.startActivity(intent2);
										
									}
									else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
									{
										SendClickInfoToServer();
										Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strURL));
										mContext.startActivity(intent);
									}
									else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")) // 전화광고
									{
										SendClickInfoToServer();
										mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(strURL)));
									}
									else
									{
										String adWndID = GetCetiID();
										String appid = GetAppID();

										String crurl = ShareUtil.getClickRandURL(mContext, appid, adWndID, adverInfoBean,"1");
										
										if(crurl !=null && crurl.length() >0)
										{
											Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(crurl));
											mContext.startActivity(intent);
										}
									}
								}
							}
							else // 광고 타입 없음
							{
								// Same dispatch as above, used when ad_type is empty.
								if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
								{
									SendClickInfoToServer();
									Intent intent2 = new Intent(mContext,MultimediaView.class);
									intent2.putExtra("mediaURL", strURL);
									mContext.startActivity(intent2);
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
								{
									SendClickInfoToServer();
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strURL));
									mContext.startActivity(intent);
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")) // 전화광고
								{
									SendClickInfoToServer();
									mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(strURL)));
								}
								else
								{
									String adWndID = GetCetiID();
									String appid = GetAppID();

									String crurl =ShareUtil.getClickRandURL(mContext, appid, adWndID, adverInfoBean,"1");
									
									if(crurl !=null && crurl.length() >0)
									{
										Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(crurl));
										mContext.startActivity(intent);
									}
								}
							}
						}				
					}



					break;
				case MotionEvent.ACTION_CANCEL:
					
					break;		
				}	
				// Every action returns true, so DOWN is claimed and the later UP arrives here.
				bOk =true;
			}
			
			return  bOk;
	    }
    }
	
	/***************************************************************  
	 * SDK VIEW CLASS 
	 ***************************************************************/	
	private class SDKView extends RelativeLayout 
	{
		private TextView text_top = null;
		private TextView text_bottom = null;
		private ImageView sdk_image = null;
		private ImageView icon_image = null;
		private ImageView manbtn_image = null;
		private LinearLayout layout_linearbase = null;
		private RelativeLayout layout_base = null;
		private LinearLayout icon_layout = null;


		public SDKView(Context c,Drawable drawable,RelativeLayout imgview,Drawable icon,String tptxt,String botext,int width,int height, String TextColor) 
		{
			super(c);
			
			// Text colour is normalised: for example, "FF0000" becomes "#FF0000". Null, empty or
			// unparsable values fall back to white.
			if(TextColor !=null && TextColor.length() >0)
			{
				int idx = TextColor.indexOf("#");
				if(idx == -1)
				{
					TextColor = "#"+TextColor;
				}
			}
			else
			{
				TextColor = "#FFFFFF";
			}
			
			try
			{
				Color.parseColor(TextColor);
			}catch (Exception e) 
			{
				TextColor = "#FFFFFF";
			}
			
			layout_base = imgview;		
			///////////////////////////////////////////////////////////////////////////////////////////
			sdk_image = new ImageView(mContext);
			
			// Replaced by setBaseLayoutParm before each display.
			sdk_image.setLayoutParams(new FrameLayout.LayoutParams(width,height));

			sdk_image.setImageDrawable(drawable);
			///////////////////////////////////////////////////////////////////////////////////////////
			LinearLayout.LayoutParams lparam3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			layout_linearbase = new LinearLayout(mContext);
			layout_linearbase.setLayoutParams(lparam3);
			
			LinearLayout.LayoutParams lparams = null;
			icon_layout = new LinearLayout(mContext);
			
			
			if(icon !=null)
			{
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();				
				
				if(bmp !=null)
				{
					int bw = bmp.getWidth();
					int bh = bmp.getHeight();
				
					int iwidth = DisplayUtil.DPFromPixel(mContext, 60);
					int iheight = DisplayUtil.DPFromPixel(mContext, 60);
					
					lparams = new LinearLayout.LayoutParams(iwidth, iheight);
					lparams.setMargins(5, 3, 3, 3);	
					
					icon_layout.setLayoutParams(lparams);
					icon_image.setMinimumHeight(iheight);
					icon_image.setMinimumWidth(iwidth);
				}				
			}
			else 
			{
				lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lparams.setMargins(5, 3, 3, 3);				
			}	
			
			icon_layout.setLayoutParams(lparams);
			icon_image = new ImageView(mContext);
			icon_image.setBackgroundDrawable(icon);
			icon_layout.setGravity(Gravity.CENTER_VERTICAL);
			icon_layout.addView(icon_image);
						
			LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);			
			lparams2.setMargins(10, 0, 0, 0);
			LinearLayout text_layout = new LinearLayout(mContext);
			text_layout.setLayoutParams(lparams2);
			text_layout.setOrientation(LinearLayout.VERTICAL);
			
			//////////////////////////////////////////////////////////////////////////////////////////
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // Weight 1 on both text views splits the height evenly between title and content.
            lparam.weight = 1;
			
			text_top = new TextView(mContext);
			text_top.setText(tptxt);
			text_top.setTextSize(16);
			text_top.setLayoutParams(lparam);
			text_top.setGravity(Gravity.BOTTOM);
			text_top.setTextColor(Color.parseColor(TextColor));
			text_top.setPaintFlags(text_top.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
			
			text_bottom = new TextView(mContext);
			text_bottom.setText(botext);
			text_bottom.setTextSize(16);
			text_bottom.setLayoutParams(lparam);
			text_bottom.setGravity(Gravity.TOP);
			text_bottom.setTextColor(Color.parseColor(TextColor));
			//////////////////////////////////////////////////////////////////////////////////////////
			text_layout.addView(text_top);
			text_layout.addView(text_bottom);
			//////////////////////////////////////////////////////////////////////////////////////////
			layout_linearbase.addView(icon_layout);
			layout_linearbase.addView(text_layout);
			layout_linearbase.setGravity(Gravity.CENTER_VERTICAL);
			
			//////////////////////////////////////////////////////////////////////////////////////////
			imgview.addView(sdk_image);
			imgview.addView(layout_linearbase);
			
			//////////////////////////////////////////////////////////////////////////////////////////
			int mwidth = DisplayUtil.DPFromPixel(mContext, 25);
			int mheight = DisplayUtil.DPFromPixel(mContext, 20);	
			
			//////////////////////////////////////////////////////////////////////////////////////////
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mwidth, mheight);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			manbtn_image = new ImageView(mContext);
			manbtn_image.setLayoutParams(rparams);
			manbtn_image.setImageDrawable(getButtonImage(1));
			manbtn_image.setId(6666);
			
			isButtonAnim = false;
			//////////////////////////////////////////////////////////////////////////////////////////
			
			if(bExitLogo)
			{
				imgview.addView(manbtn_image);
			}
			
			addView(imgview);
			
			//////////////////////////////////////////////////////////////////////////////////////////////
			if(icon ==null)
			{
				icon_layout.setVisibility(View.GONE);
			}
			
		}

		public void setSDKImageDraw(Drawable drawable)
		{
			if(sdk_image !=null)
			{
				sdk_image.setImageDrawable(drawable);
			}
		}

		/**
		 * Updates the icon and texts for the next ad. An empty bottom text hides that line and
		 * centres the title vertically.
		 */
		public void setChangeType(Drawable icon,String topText,String bottomText)
		{
			if(icon ==null)
			{
				icon_layout.setVisibility(View.GONE);
			}
			else
			{
				Bitmap bmp = ((BitmapDrawable)icon).getBitmap();				

				if(bmp !=null)
				{
					int bw = bmp.getWidth();
					int bh = bmp.getHeight();
				
					int iwidth = DisplayUtil.DPFromPixel(mContext, 60);
					int iheight = DisplayUtil.DPFromPixel(mContext, 60);
					
					LinearLayout.LayoutParams lparams = null;
					
					lparams = new LinearLayout.LayoutParams(iwidth, iheight);
					lparams.setMargins(5, 3, 3, 3);	
					icon_layout.setLayoutParams(lparams);
					
					icon_image.setMinimumHeight(iheight);
					icon_image.setMinimumWidth(iwidth);
										
				}		
				
				icon_image.setBackgroundDrawable(icon);
				icon_layout.setVisibility(View.VISIBLE);				
			}

			text_top.setText(topText);

			if(bottomText !=null && bottomText.length() >0)
			{
				text_top.setGravity(Gravity.BOTTOM);

				text_bottom.setText(bottomText);
				text_bottom.setVisibility(View.VISIBLE);
			}
			else
			{
				text_top.setGravity(Gravity.CENTER_VERTICAL);
				text_bottom.setVisibility(View.GONE);
			}
		}

		/**
		 * Sizes the image to width×height and aligns the container centred, left or right
		 * according to mLocationType.
		 */
		public void setBaseLayoutParm(int width, int height)
		{
			isButtonAnim = false;
			
			sdk_image.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
			
			RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(width,height);
			if(mLocationType ==0) // 가운데 노출
			{
				tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			else if(mLocationType ==1) // 좌측 노출
			{
				tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else if(mLocationType ==2) // 우측 노출
			{
				tvparams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			else
			{
				tvparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			layout_base.setLayoutParams(tvparams);
		}


		public void setManButtonDefault()
		{
		}

		/**
		 * Recycles the bitmaps shown by the image, icon and button views. Those bitmaps must not
		 * be drawn afterwards.
		 */
		public void finalizeSDKView()
		{
			if(sdk_image !=null)
			{
				recycleBitmap(sdk_image);
			}
			
			if(icon_image !=null)
			{
				recycleBitmap(icon_image);
			}
			
			if(manbtn_image !=null)
			{
				recycleBitmap(manbtn_image);
			}
		}
		
		/**
		 * Same click dispatch as SDKWebView.onTouchEvent. The two must be changed together.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			boolean bOk = false;
			
			if(!bPtLockeMode)  // point locker mode에서는 터치를 받지 않음
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					

					break;

				case MotionEvent.ACTION_UP:
					
					if(isErrorState)
					{
						return true;
					}

					if (network.IsNetWorkConnected()) {

						String strURL = adverInfoBean.getRandingurl();
						String adType =adverInfoBean.getAd_type();

						String ctype = adverInfoBean.getClicktype();

						mIsClick = true;

						if (strURL.length() > 0) 
						{		

							playSoundEffect(SoundEffectConstants.CLICK); 

							if(adType !=null && adType.length() >0)
							{
								if(Integer.parseInt(adType)==5) 
								{
									htm5Activity(strURL);	
								}else
								{
									if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
									{
										SendClickInfoToServer();
										Intent intent2 = new Intent(mContext,MultimediaView.class);
										intent2.putExtra("mediaURL", strURL);
										mContext.startActivity(intent2);
										
									}
									else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
									{
										SendClickInfoToServer();
										Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strURL));
										mContext.startActivity(intent);
									}
									else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")) // 전화광고
									{
										SendClickInfoToServer();
										mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(strURL)));
									}
									else
									{
										String adWndID = GetCetiID();
										String appid = GetAppID();

										String crurl = ShareUtil.getClickRandURL(mContext, appid, adWndID, adverInfoBean,"1");
										
										if(crurl !=null && crurl.length() >0)
										{
											Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(crurl));
											mContext.startActivity(intent);
										}
									}
								}
							}
							else // 광고 타입 없음
							{
								if(adverInfoBean.getClicktype().equalsIgnoreCase("1"))
								{
									SendClickInfoToServer();
									Intent intent2 = new Intent(mContext,MultimediaView.class);
									intent2.putExtra("mediaURL", strURL);
									mContext.startActivity(intent2);
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("3"))
								{
									SendClickInfoToServer();
									Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(strURL));
									mContext.startActivity(intent);
								}
								else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")) // 전화광고
								{
									SendClickInfoToServer();
									mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(strURL)));
								}
								else
								{
									String adWndID = GetCetiID();
									String appid = GetAppID();

									String crurl =ShareUtil.getClickRandURL(mContext, appid, adWndID, adverInfoBean,"1");
									
									if(crurl !=null && crurl.length() >0)
									{
										Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(crurl));
										mContext.startActivity(intent);
									}
								}
							}
						}				
					}		

					break;

				case MotionEvent.ACTION_CANCEL:

					break;

				}	
				
				bOk = true;
			}
			else
			{
				return bOk;
			}			        

			return  bOk;
		}

		public void setAnimated(Animation animation)
		{
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation arg0) {																
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) 
				{		

				}
			});

			if(manbtn_image !=null)
			{
				manbtn_image.startAnimation(animation);
			}
		}
	}

	/*************************************************
	 * Y축 회전 Animation (-90도 -> 0도)
	 *************************************************/
	class CameraAnim extends Animation
	{
		float cx;
		float cy;
		private Camera mCamera;

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight)
		{
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
			cx = width / 2;
			cy = height / 2;
			setDuration(500);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// The angle rises linearly from -90 to 0. For example, interpolated time 0.5 gives -45
			// degrees.
			final float degrees = -90f + 90f * interpolatedTime;
			final float centerX = cx;
			final float centerY = cy;
			final Camera camera = mCamera;
			final Matrix matrix = t.getMatrix();

			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();

			// Translating before and after rotating makes the rotation turn about the view centre
			// instead of the origin.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}
	
	/**
	 * Loads the bundled default banner from assets. It returns null if the asset is missing or
	 * cannot be opened.
	 */
	public Drawable getDefaultImage()
	{
		AssetManager asset = mContext.getAssets();
		InputStream is = null;
		Bitmap bitmap;
		Drawable d =null;
		
		try 
		{
		    is = asset.open("mezzo_default_banner.png");
		    
		    bitmap = BitmapFactory.decodeStream(is);
		    
		    d = new BitmapDrawable(bitmap);
		    is.close();
		}catch(Exception e)
		{
			if(mDebug)
			{
				Log.e("ADSDK", "default image load error : " + e.toString());
			}			
		}
		
		return d;
	}
	
	/**
	 * Downloads an icon on a worker thread. On success it replaces sdkIcon and asks postHandler to
	 * redraw. An empty URL leaves the previous icon in place.
	 */
	public void getIconImage(String url) // 인터넷에 접속하여 이미지를 읽어옴
	{
		final String urlStr = url;
		
		if(urlStr.length() >0)
		{
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try{
						URL url = new URL(urlStr);
						Object content = url.getContent();
	
						InputStream is = (InputStream) content;
						Bitmap bitmap = BitmapFactory.decodeStream(is);                
						
						int owidth = bitmap.getWidth();
						int oheight = bitmap.getHeight();
						
						
						if (bitmap != null) 
						{						
							sdkIcon =  new BitmapDrawable(bitmap);
							
							Message msg = postHandler.obtainMessage();
							postHandler.sendMessage(msg);
						}
	
					}catch(Exception e)
					{
						System.out.println(e);
						e.printStackTrace();
					}
				}
			});
	
			thread.start();
		}
	}
	
	/**
	 * Loads the corner button asset once and caches it in manIcon. Both type values open the same
	 * asset, and a failed load returns null and is retried on the next call.
	 */
	public Drawable getButtonImage(int type)
	{
		if(manIcon !=null)
		{
			return manIcon;
		} 
		else
		{
			AssetManager asset = mContext.getAssets();
			InputStream is = null;
			Bitmap bitmap;
			try 
			{
				if(type ==0)
				{
				    is = asset.open("man_icon.png");
				}
				else
				{
				    is = asset.open("man_icon.png");
				}
			    
			    bitmap = BitmapFactory.decodeStream(is);
			    
			    manIcon = new BitmapDrawable(bitmap);
				is.close();
			}catch(Exception e)
			{
				if(mDebug)
				{
					Log.e("ADSDK", "default image load error : " + e.toString());
				}
			}
			
			return manIcon;
		}
		
	}
	
	/**
	 * Recycles the bitmap behind a BitmapDrawable and detaches the drawable's callback. Other
	 * drawable kinds only lose their callback.
	 */
	private static void recycleBitmap(ImageView iv)
	{
		if(iv != null)
		{
			Drawable d = iv.getDrawable();
			if(d != null)
			{
				if(d instanceof BitmapDrawable)
				{
					Bitmap b = ((BitmapDrawable)d).getBitmap();
					if(b != null)
						b.recycle();
				}
				d.setCallback(null);
			}
		}
	}

	/**
	 * Scales the 48 px base height by densityDpi/160. For example, 240 dpi gives 72 px; the result
	 * is truncated to int.
	 */
	private int getSDKHeight()
	{
		DisplayMetrics  metrics = getResources().getDisplayMetrics();
		float rate = 1f;
		int density = metrics.densityDpi;
		int aHeight =0;
		rate = (float)density / (float)mBaseDensity;
		
		float fcal = mBaseHeight * rate;
		
		aHeight = (int)fcal;
		
		return aHeight;
	}
	
	private boolean isShowDefaultImag = true;
	
	/**
	 * Replaces any open text-ad dialog. "확인" opens the URL, and "취소" reposts the request after 100
	 * ms. Closing with back cancels without reposting.
	 */
	public void createAlertDlgAdvertise(String title,String content,final String url)
	{
		
		if(maldrtDlg !=null)
		{
			maldrtDlg.dismiss();
			maldrtDlg =null;
		}
		
		maldrtDlg = new AlertDialog.Builder(mContext)
		.setCancelable(true)
		.setTitle(title)
		.setMessage(content)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				mContext.startActivity(intent);
				dialog.dismiss();
			}

		})
		.setNegativeButton("취소",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				if(mHandler !=null)
				{
					mHandler.removeCallbacks(mRunnable);
					mHandler.postDelayed(mRunnable,100);
				}

				dialog.cancel();
			}
		})
		.show();
	}
	
	
	/**
	 * Paints the whole view with a 1×1 bitmap of the image's top-left pixel, stretched to fill.
	 */
	public void setBackGround(Bitmap originBitmap)
	{
		if(originBitmap !=null)
		{
		
			Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);		

			Drawable drawable = new BitmapDrawable(bitmap);
			setBackgroundDrawable(drawable);	
		}
	}

	/**
	 * Scales the top-left pixel up to width×height with filtering, giving one solid colour.
	 */
	public Drawable getBackStrech(Bitmap originBitmap,int width,int height)
	{
		BitmapDrawable drawable = null;
		
		if(originBitmap !=null)
		{
			Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, 1, 1);	
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			
			int bwidth = bitmap.getWidth();
			int bheight = bitmap.getHeight();
			
			drawable = new BitmapDrawable(bitmap);
		}	
		
		return drawable;
	}

	public Bitmap setBackGroundColor()
	{
		Bitmap bitmap = Bitmap.createBitmap(800, 80, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(255,0,0));
		return bitmap;
	}


	/**
	 * Opens AlertNotiView with the URL and marks a click. Null or empty URLs are ignored.
	 */
	public void htm5Activity(String randingURL)
	{	
		if(randingURL !=null && randingURL.length() >0)
		{
			mIsClick = true;
			Intent intent = new Intent(mContext,AlertNotiView.class);
			intent.putExtra("weburl", randingURL);
			mContext.startActivity(intent);
		}
	}

	public void StartinterstitialView(String randingURL,String appid,String cmp_no,String ads_no,String img_no)
	{	
		if(randingURL !=null && randingURL.length() >0)
		{
			mIsClick = true;
			Intent intent = new Intent(mContext,InterstitialView.class);
			intent.putExtra("weburl", randingURL);
			intent.putExtra("appid", appid);
			intent.putExtra("cmp_no", cmp_no);
			intent.putExtra("ads_no", ads_no);
			intent.putExtra("img_no", img_no);
			intent.putExtra("win_id","interstitial");

			// FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);	            
			mContext.startActivity(intent);
		}
	}

	/**
	 * Schedules the next request from the rotate time in seconds. An empty or null value gives 10
	 * 000 ms, "0" stops the cycle, and for example "15" gives 15 000 ms. A non-numeric value
	 * throws NumberFormatException to the caller.
	 */
	public void SetRotateTimer()
	{
		String strRTime = adverInfoBean.getRotatetime();			
		if(strRTime ==null || strRTime.length() ==0)
		{
			mRotationTime =10000;
		}
		else
		{
			if(strRTime.equalsIgnoreCase("0"))
			{
				mHandler.removeCallbacks(mRunnable);
				return;
			}
			
			int time = Integer.parseInt(strRTime);
			mRotationTime = time*1000;
		}			

		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable,mRotationTime);
	}

	/**
	 * Public entry for a one-off interstitial request. It does not touch the banner cycle.
	 */
	public void ShowInterstitialView()
	{
		SendRequestInterstitial();	
	}

	/**
	 * A null listener is ignored, so an existing listener cannot be cleared through this method.
	 */
	public void setManAdListner(ManAdListner mal)
	{
		if(mal !=null)
		{
			mManListner =mal;
		}
	}
	
	/**
	 * Joins lines without their line breaks: for example, "a\nb" becomes "ab". It closes the
	 * stream.
	 */
	public static  String convertStreamToString(InputStream is) throws Exception 
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) 
		{
			sb.append(line);
		}
		is.close();
		return sb.toString();
	}
	
	////////////////////////////////////////////////////////////
	public class MWebViewClient extends WebViewClient 
	{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)  
        {
        	
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
        	
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
        	
        }
        
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) 
        {
        	// False lets the WebView handle key events itself.
        	return false;
        }
    }
    
	/*
     * 아이콘 이미지 로드 후 화면 갱신용 핸들러
     */
	private Handler postHandler = new Handler()
    {            
        @Override
        public void handleMessage(Message msg) 
        {
            AdView.this.invalidate();
        }
    };
    
    /**
     * Posted by EndOperator. The impression report goes out only when RotationImage returns true,
     * which includes the dialog and web ad cases.
     */
    private Runnable updateResults = new Runnable() 
    {
		public void run() 
		{
        	if (RotationImage(m_imageSwitcher, nFileIdx)) 
        	{
        		SendRollingInfoToServer(GetPresentImageStatus());        			
        	}		                      		                		
		}
	};
	
	/**
	 * Takes effect only for SDKView panels created after the call.
	 */
	public void isManLogo(boolean bCheck)
	{
		bExitLogo =bCheck;
	}
	
	/**
	 * Read on every RotationImage, so it switches mode from the next ad.
	 */
	public void isAnimateImageBanner(boolean bCheck)
	{
		bAnimate = bCheck;
	}
	

	public void setPointLockerMode(boolean bMode) // point locker mode에서는 배너 터치를 받지 않음
	{
		bPtLockeMode = bMode;
	}
	
	/**
	 * Returns "" when the current ad has no landing URL.
	 */
	public String getRandingURL()
	{
		String randurl = "";
		String strURL = adverInfoBean.getRandingurl();			
		if(strURL  !=null && strURL.length() >0)
		{
			randurl = strURL;
		}
		
		return randurl;
	}
	
	/**
	 * Builds the click report URL for the current ad without sending it. For example, app "ab" and
	 * window "1" give URL_CLICK + "/ab1?ads_no=…&img_no=…&house=…".
	 */
	public String getClickTagURL()
	{
		String clickurl = "";
		final String adWndID =GetCetiID();
		final String appid = GetAppID();

		if(adverInfoBean !=null)
		{
			final String strParam = "/" + appid + adWndID + "?" + "ads_no=" + adverInfoBean.getAdsno() + "&img_no=" + adverInfoBean.getImgno()+ "&house=" + adverInfoBean.getHouse();
			clickurl = URL_CLICK+strParam;
		}
		
		return clickurl;
	}
}
