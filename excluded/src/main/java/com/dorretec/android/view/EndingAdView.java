/*
 * Shows a full-frame advertisement image that it fetches from a server. Construction reads
 * manifest meta-data, display size and OS details. A start call then shows a spinner and schedules
 * a request. A worker thread fetches and parses an XML reply and downloads the image for the
 * screen density into internal storage. The image is then decoded onto an inner layout through a
 * handler. The shared adverInfoBean carries the parsed fields from the worker thread to the
 * display step and to the tap handler, and results reach the listener's onFailedToReceive as 0
 * after display or as negative codes.
 */
package com.dorretec.android.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorretec.android.bean.AdverTiseInfoBean;
import com.dorretec.android.helper.ParcelHelper;
import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class EndingAdView extends FrameLayout
{
	/**
	 * Created in setSize and added first, so it fills this frame beneath the spinner that
	 * Initalize adds later; showEndingAdView sets the ad bitmap as its background.
	 */
	private RelativeLayout mBaseLayout;
	private Context mContext = null;
	
	private long mAppStartTime = 0;
	private long mAppEndTime = 0;
	
	/**
	 * Appended as the age and gender query values in SendRequest.
	 */
	private String mUserAge = "";
	private String mUserGender = "";
	
	/**
	 * Milliseconds, applied to all three connections: the ad request, the image download and the
	 * click report.
	 */
	private int mConnectTimeOut = 4000;
	private int mReadTimeOut = 3000;
	
	private Runnable mRunnable = null;
	/**
	 * Each no-argument Handler binds to the looper of the thread that constructs the view, so
	 * runnables posted from worker threads run on that thread.
	 */
	Handler mHandler = new Handler();
	private Handler SendMsghandler = new Handler();
	private Handler progHandler = new Handler();
	
	private NetWork network = null;
	
	private final String MEZZO_DIRECTORY = "/mezzo/";
	private final String MEZZO_IMAGE = "image";
	private final String MEZZO_FILE = "xml";
	private final int IO_BUFFER_SIZE = 4096;
	/**
	 * Filled from getFilesDir in both init overloads; stays empty if the canonical path lookup
	 * throws.
	 */
	private String CANONICAL_PATH = "";
	
	/**
	 * Both ids are concatenated with no separator into the request path, for example "abc" +
	 * "flexible" gives "/abcflexible".
	 */
	private String strAppID = "";
	private String strCetiID = "";
	private ParcelHelper parcel = null;
	
	private int mLocationType = 0;
	private boolean mfinNetWork = true; 
	private boolean mbActivate = false;
	private boolean mIsGPSUse = false;
	private boolean mDebug = false;
	
	private boolean mIsClick = false;
	
	private boolean mIsTimeCheck = false;
	private boolean isErrorState = false;	
	
	private String mdeviceVersion = "";
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";
	private String m_strOsversion = null;
	
	/**
	 * Pixel size of the default display, read in GetDisplayInfo and used by GetDeviceInfo to
	 * choose the version suffix.
	 */
	private int m_displayWith = 0;
	private int m_displayHeight = 0;
	private String m_strDeviceID = null;		
	
	private final String m_strOS = "3";
	
	/**
	 * Written by the request thread while parsing and later read by ImageFileSave,
	 * showEndingAdView and onTouchEvent, so it holds the latest successfully parsed ad.
	 */
	private AdverTiseInfoBean adverInfoBean = new AdverTiseInfoBean();
	private int mRotationTime = 10000;
	
	/**
	 * Raw densityDpi; it selects both the size table in setSize and the image tag in SendRequest.
	 */
	private int mdensity = 0;
	
	private String m_cmpNo = "";
	private String m_adsNo = "";
	private String m_imgNo = "";
	
	
	/**
	 * Request and click-report endpoints; SendRequest and SendClickInfoToServer append "/" + appID
	 * + windowID and a query string.
	 */
	private final String URL_ENDING = ShareUtil.Domain +"/flex.mezzo";
	private final String URL_CLICK = ShareUtil.Domain +"/sdkclk.mezzo";
	
	private ManAdListner mManListner = null;
	
	private int mWidth = 0;
	private int mHeight = 0;
	private ProgressBar m_progressBar = null;
	/**
	 * Kept so onDetachedFromWindow can recycle the decoded pixels.
	 */
	private Bitmap mAdBitmap = null;
	
	/**
	 * Inflation path: the app id comes from the layout attribute ap_ID.
	 */
	public EndingAdView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public EndingAdView(Context context, String appID)
	{
		super(context);
		init(context, appID);
	}
	
	/**
	 * No setup runs on this path, so strAppID stays empty and both start methods return without
	 * doing anything.
	 */
	public EndingAdView(Context context) 
	{
		super(context);
		init(context);
	}
	
	private void init(Context context)
	{
	}
	
	/*
	 * InterbitialAd 광고 표시하기
	 */	
	public void startEndingAdView()
	{
		// An empty app id makes this a silent no-op with no listener callback.
		if (strAppID != null && strAppID.length() > 0)
			Initalize();
	}
	
	/*
	 * InterbitialAd 광고 표시하기
	 * @param windowID 편성 ID(미설정 시에는 "flexible")
	 */		
	public void startEndingAdView(String windowID)
	{
		// A null or empty window id ignores the whole call and keeps the previous id.
		if (windowID != null && windowID.length() > 0) {
			strCetiID = windowID;
			
			if (strAppID != null && strAppID.length() > 0)
				Initalize();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Memory Leak Check
		if (mAdBitmap != null) {
			// Frees the pixel memory when the view leaves the window; the field is cleared so a
			// second detach does not touch the recycled bitmap.
			mAdBitmap.recycle();
			mAdBitmap = null;
		}
		
		super.onDetachedFromWindow();
	}

	private void init(Context context, String appID)
	{
		mContext = context;
		// Must run before setSize, which switches on mdensity to pick its size table.
		mdensity = context.getResources().getDisplayMetrics().densityDpi;
		
		setSize();			
		mAppStartTime = System.currentTimeMillis();
		
		strAppID = appID;
		network = new NetWork(context);
		
		// Anything thrown from here on ends in the empty catch below, which skips the remaining
		// steps, including the display and device info calls.
		File filesDir = mContext.getFilesDir();
		try {		
			CANONICAL_PATH = filesDir.getCanonicalPath();
			
			ApplicationInfo ainfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if(ainfo != null){

				// Set right before the length check below, so that check always passes on this
				// path.
				strCetiID = "flexible";					
				
				Object cetValue = ainfo.metaData.get("GPS_USE");
				
				// GPS_USE is compared case-insensitively with "1", while DEBUG_MODE below needs an
				// exact "1".
				String isgpsuse = (cetValue != null) ? cetValue.toString() : "";
				if(isgpsuse.toString().equalsIgnoreCase("1"))
					mIsGPSUse = true;					
 
				Object debugmodeValue = ainfo.metaData.get("DEBUG_MODE");
				if(debugmodeValue !=null){
					String is_test = debugmodeValue.toString();
					if(is_test.toString().equals("1"))
						mDebug = true;
				}
									
				// SendRequest later reads traceGPS's static zip code, latitude and longitude
				// fields for the region and coordinate query values.
				if(mIsGPSUse)
					traceGPS.GetDeviceLocation(mContext, mDebug);						

				if (strCetiID.length() > 0)	
				{
					GetDisplayInfo();
					GetDeviceInfo();
				}
			}
			
		}catch(Exception e){			
		}
	}
	
	/**
	 * Same steps as the app id overload, except that the app id comes from XML attributes and
	 * display and device info are gathered only when attrs is non-null.
	 */
	private void init(Context context, AttributeSet attrs)
	{
		mContext = context;
		
				
		mdensity = context.getResources().getDisplayMetrics().densityDpi;
		
		setSize();	
		
		mAppStartTime = System.currentTimeMillis();
		
		network = new NetWork(context);
		File filesDir = mContext.getFilesDir();
		try {			
			CANONICAL_PATH = filesDir.getCanonicalPath();
			
			ApplicationInfo ainfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if(ainfo != null){

				strCetiID = "flexible";			
				
				Object cetValue = ainfo.metaData.get("GPS_USE");
				
				String isgpsuse = (cetValue != null) ? cetValue.toString() : "";
				if(isgpsuse.toString().equalsIgnoreCase("1"))
					mIsGPSUse = true;					
 
				Object debugmodeValue = ainfo.metaData.get("DEBUG_MODE");
				if(debugmodeValue !=null){
					String is_test = debugmodeValue.toString();
					if(is_test.toString().equals("1"))
						mDebug = true;
				}
									
				if(mIsGPSUse)
					traceGPS.GetDeviceLocation(mContext, mDebug);						

				if (strCetiID.length() > 0)	
				{

					parcel = new ParcelHelper("", mContext);	
					
					if(attrs !=null) {
						
						// The styleable array and index are resolved by name at runtime through
						// ParcelHelper instead of generated R constants.
						int[] parcelable = parcel.getStyleableArray("com_dorretec_android_view_EndingAdView");
						
						// 레이아웃에 정의된 Attr 속성 가져옴
						TypedArray ta = getContext().obtainStyledAttributes(attrs, parcelable, 0, 0);
	
						// attr.xml 에 정의된 format 으로 
						strAppID = ta.getString(parcel.getStyleableId("com_dorretec_android_view_EndingAdView","ap_ID"));
						// A TypedArray must be recycled after use; the string has already been
						// copied out.
						ta.recycle();
						
						GetDisplayInfo();
						GetDeviceInfo();
					}
				}
			}
			
		}catch(Exception e){			
		}	
	}
	
	/**
	 * A null listener is ignored, so the previous one stays in place.
	 */
	public void setManAdListner(ManAdListner mal)
	{
		if(mal != null)
			mManListner = mal;
	}
	
	public String GetCetiID()
	{
		return strCetiID;
	}
	
	public String GetAppID()
	{
		return strAppID;
	}
	
	private int GetDisplayWidth()
	{
		return m_displayWith;
	}
	
	private int GetDisplayHeight()
	{
		return m_displayHeight;
	}
	
	private String GetDeviceSerialNumber()
	{		
		return m_strDeviceID;
	}
	
	private String GetDeviceOSVersion()
	{
		return m_strOsversion;
	}
	
	/*
	 * 시간 체크 여부 설정
	 * @param isTimeCheck 체크 시 true
	 */		
	public void SetDurationTimeCheck(boolean isTimeCheck)
	{
		mIsTimeCheck = isTimeCheck;
	}
	
	/**
	 * Uses the older Display getters, which give the size in pixels.
	 */
	private void GetDisplayInfo()
	{		
		Display dis = (((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());		
	    //-- 화면 해상도 --//
		m_displayWith = dis.getWidth();
		m_displayHeight = dis.getHeight();
	}
	
	/**
	 * Builds "A" + the first three characters of the release + a width suffix. For example,
	 * release "4.4.2" on a 480-pixel-wide screen gives "A4.4_2". A release of "9" on a
	 * 1080-pixel-wide screen falls to the default suffix and gives "A9_1".
	 */
	private void GetDeviceInfo()
	{
		// 안드로이드버전
		String strVersion = android.os.Build.VERSION.RELEASE;
		mdeviceVersion = strVersion;
		mdeviceModel = Build.MODEL;
	    //-- 버전 --//
		
		if(strVersion.length() > 3)
			strVersion = strVersion.substring(0, 3);
			
		String strIndex = null;
		
		if(m_displayWith == 240)
			strIndex = "_0";
		else if(m_displayWith == 320)
			strIndex = "_1";
		else if(m_displayWith == 480)
			strIndex = "_2";
		else
			strIndex = "_1";
		
		m_strOsversion = "A"+strVersion+strIndex;		
		
	}

	/*
	 * initalize
	 */	
	public void Initalize()
	{	
		// Does not check the app id itself, and needs network from init. Each call adds another
		// spinner. With no connectivity it reports -200 at once on the calling thread.
		if (network.IsNetWorkConnected()) 
		{
			FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			
			m_progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
    		addView(m_progressBar, fparams);
    		m_progressBar.setVisibility(View.VISIBLE);
    		
			mRunnable = new Runnable() 
			{	
				@Override
				public void run() {
					SendRequest();
				}
			};				
			// The network work is posted 100 ms later on mHandler, which then starts a worker
			// thread in SendRequest, so the caller returns at once.
			mHandler.postDelayed(mRunnable, 100);	
		}
		else 
		{
			if(mManListner != null)
				mManListner.onFailedToReceive(this, -200);
		}
	}
	
	/*
	 * Server 와 접속하여 Ending Ad Data 수신
	 */
	private void SendRequest()
	{
		// All parsing and downloading runs on this worker thread; the spinner is only changed
		// through progHandler posts.
		new Thread()
		{
			public void run() 
			{				
				try
				{							
					GetDeviceSerialNumber();
					
					String strCetiID = GetCetiID();
					String strAppID = GetAppID();

					// Location values come from traceGPS's static fields as they stand at this
					// moment and are empty if no location was recorded.
					String strParam = "/"+strAppID+strCetiID+"?" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext) + "&os="+m_strOS+"&age="+mUserAge+"&gender="+mUserGender+"&region="+traceGPS.mUzipcode+"&ratitude="+traceGPS.m_strlatitude+"&longitude="+traceGPS.m_strlongitude +
							ShareUtil.getDeviceInfo(mContext, m_strOS);
					URL url;
					
					url = new URL(URL_ENDING +strParam);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					
					// set User-Agent
					String AgentModel = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";				
					connection.setRequestProperty("User-Agent", AgentModel); 
					connection.setConnectTimeout(mConnectTimeOut); 
					connection.setReadTimeout(mReadTimeOut);
					
					// Sends the request; a connect or read timeout throws into the catch below,
					// which reports -200.
					int resCode = connection.getResponseCode();
                    
                    // Any status other than 200 hides the spinner and reports -200.
                    if (resCode == 200)
                    {
                    	InputStream isText = connection.getInputStream();
        				
        				final InputSource cookieXML = new InputSource(isText);
        				// The body is parsed as UTF-8 whatever the response headers say.
        				cookieXML.setEncoding("UTF-8");	
        					
            			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            			Document doc = db.parse(cookieXML);        			        			
            			
            			// The stream can be closed here because parse has already read the whole
            			// document into memory.
            			isText.close();
            			connection.disconnect();
            			doc.getDocumentElement().normalize();
            			
            			// A reply with no ADInfo element throws, and the catch below turns that
            			// into a -200 report.
            			NodeList nodeList = doc.getElementsByTagName("ADInfo");
            			if (nodeList.getLength() == 0)
            				throw new IOException("No ADInfo element");
            			Node node;
            			Element fstElmnt;
            			
            			NodeList event_errcodeList;
            			Element event_errcodeElement;
            			
    					NodeList event_versionList;
    					Element event_versionElement;
    					
    					NodeList event_rtimeList;
    					Element event_rtimeElement;
    					
    					NodeList event_endtimeList;
    					Element event_endtimeElement;
    					
    				 	NodeList event_imgList;
    				 	Element event_imgElement;
    				 	
    				 	NodeList event_randingList;
    					Element event_randingElement;
    					
    					 	
    				 	NodeList event_cmpList;
    				 	Element event_cmpElement;
    				 	
    				 	NodeList event_adsList;
					 	Element event_adsElement;
					 	
    					NodeList event_imgnoList;
					 	Element event_imgnoElement;
					 	
					 	NodeList event_cationList;
					 	Element event_cationElement;
					 	
					 	NodeList event_houseList;
					 	Element event_houseElement;
					 	
						String error_code = null;				
						String version = null;
						String rotate_time = null;				
						String click_url = null;
						String endtime = null;
            			String cmp_no = null;
            			String ads_no = null;
            			String img_no = null;
            			String img_path = null;
            			String ctype = null;
            			String house = null;
            			
            			// Only error code "0" returns from inside the loop; other codes fall
            			// through to the next ADInfo element, so a reply with several of them can
            			// trigger several callbacks.
            			for (int i = 0; i < nodeList.getLength(); i++)
            			{
            				node = nodeList.item(i);
            				fstElmnt = (Element) node;

            				event_errcodeList = fstElmnt.getElementsByTagName("error_code");
            				event_errcodeElement = (Element) event_errcodeList.item(0);
							
							// Each field is read as the first child node's value, so a missing tag
							// or an empty element throws a NullPointerException, and the catch
							// below reports -200.
							event_errcodeList = event_errcodeElement.getChildNodes();
							error_code = event_errcodeList.item(0).getNodeValue();
							
							if(error_code!=null && error_code.length() > 0)
							{
								adverInfoBean.setError_code(error_code);
								
								// Every field below must be present on success; one missing tag
								// aborts with -200 even if the others parsed.
								if(error_code.equalsIgnoreCase("0"))
								{
									event_versionList = fstElmnt.getElementsByTagName("version");
									event_versionElement = (Element) event_versionList.item(0);
									
									event_versionList = event_versionElement.getChildNodes();
									version = event_versionList.item(0).getNodeValue();									
									adverInfoBean.setVersion(version);
									
									event_rtimeList = fstElmnt.getElementsByTagName("rotatetime");
									event_rtimeElement = (Element) event_rtimeList.item(0);
									
									event_rtimeList = event_rtimeElement.getChildNodes();
									rotate_time = event_rtimeList.item(0).getNodeValue();
									adverInfoBean.setRotatetime(rotate_time);
									
									event_randingList = fstElmnt.getElementsByTagName("click_url");
									event_randingElement = (Element) event_randingList.item(0);
									
									event_randingList = event_randingElement.getChildNodes();
									click_url = event_randingList.item(0).getNodeValue();										
									adverInfoBean.setClickurl(click_url);
									
									event_endtimeList = fstElmnt.getElementsByTagName("end_datetime");
									event_endtimeElement = (Element) event_endtimeList.item(0);
									
									event_endtimeList = event_endtimeElement.getChildNodes();
									endtime = event_endtimeList.item(0).getNodeValue();									
									adverInfoBean.setEnddatetime(endtime);
									
									event_cmpList = fstElmnt.getElementsByTagName("cmp_no");
									event_cmpElement = (Element) event_cmpList.item(0);
									
									event_cmpList = event_cmpElement.getChildNodes();
									cmp_no = event_cmpList.item(0).getNodeValue();										
									adverInfoBean.setCmpno(cmp_no);
									
									event_adsList = fstElmnt.getElementsByTagName("ads_no");
									event_adsElement = (Element) event_adsList.item(0);
									
									event_adsList = event_adsElement.getChildNodes();
									ads_no = event_adsList.item(0).getNodeValue();										
									adverInfoBean.setAdsno(ads_no);
									
									event_imgnoList = fstElmnt.getElementsByTagName("img_no");
									event_imgnoElement = (Element) event_imgnoList.item(0);
									
									event_imgnoList = event_imgnoElement.getChildNodes();
									img_no = event_imgnoList.item(0).getNodeValue();										
									adverInfoBean.setImgno(img_no);
									
									event_cationList = fstElmnt.getElementsByTagName("click_action_type");
									event_cationElement = (Element) event_cationList.item(0);
									
									event_cationList = event_cationElement.getChildNodes();
									ctype = event_cationList.item(0).getNodeValue();										
									adverInfoBean.setClicktype(ctype);	
									
									event_houseList = fstElmnt.getElementsByTagName("house");
									event_houseElement = (Element) event_houseList.item(0);
									
									event_houseList = event_houseElement.getChildNodes();
									house = event_houseList.item(0).getNodeValue();										
									adverInfoBean.setHouse(house);	
									
									// Low, medium and high densities use small_img, xxhigh uses
									// hd_img, and xhigh plus any other value use big_img. For
									// example, a 420 dpi screen falls to the default case and
									// loads big_img.
									switch(mdensity)
									{
										case DisplayMetrics.DENSITY_LOW :
											event_imgList = fstElmnt.getElementsByTagName("small_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();
										break;
											
										case DisplayMetrics.DENSITY_MEDIUM : 
											event_imgList = fstElmnt.getElementsByTagName("small_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();
										break;
										
										case DisplayMetrics.DENSITY_HIGH : 
											event_imgList = fstElmnt.getElementsByTagName("small_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();
										break;
											 
										case DisplayMetrics.DENSITY_XHIGH : 
											event_imgList = fstElmnt.getElementsByTagName("big_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();
										break;
											
										case DisplayMetrics.DENSITY_XXHIGH : 
											event_imgList = fstElmnt.getElementsByTagName("hd_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();		 
										break;
										
										default: 
											event_imgList = fstElmnt.getElementsByTagName("big_img");
											event_imgElement = (Element) event_imgList.item(0);
											
											event_imgList = event_imgElement.getChildNodes();
											img_path = event_imgList.item(0).getNodeValue();	
									}
																								
									adverInfoBean.setImgpath(img_path);
									
									// The file name is the same string as the image URL;
									// ImageFileSave trims it and resolves it under the image
									// folder.
									adverInfoBean.setPars_filename(img_path);		
									
									// 광고파일 정보가 정상적으로 파싱되어  이미지가 존재할 경우에 광고 이미지 다운로드
									if(adverInfoBean.getImgpath()!=null && adverInfoBean.getImgpath().length() > 0 && 
										adverInfoBean.getPars_filename()!=null && adverInfoBean.getPars_filename().length() > 0)
									{
										ImageFileSave(adverInfoBean.getImgpath(), adverInfoBean.getPars_filename());
										// The download and file write run here on this worker
										// thread; the return ends the thread once ImageFileSave
										// has reported the outcome.
										return;
									}
									else {
										
										progHandler.post(new Runnable() {
											@Override
											public void run() {
												if (m_progressBar != null)
													m_progressBar.setVisibility(View.GONE);
											}
										});										
										
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -200);
										return;
									}
								}
								
								else
								{
									// The spinner is hidden for every non-zero code, but only
									// codes "1" through "5" reach the listener: "1" gives -300,
									// "2" -400, "3" -500, "4" -600 and "5" -700.
									progHandler.post(new Runnable() {
										@Override
										public void run() {
											if (m_progressBar != null)
												m_progressBar.setVisibility(View.GONE);
										}
									});									
									
									// 서버로 부터 정상수신은 되었으나 비정상 data를 수신 시.
									if(error_code.equalsIgnoreCase("1"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -300);
									}
									else if(error_code.equalsIgnoreCase("2"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -400);
									}
									else if(error_code.equalsIgnoreCase("3"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -500);
									}
									else if(error_code.equalsIgnoreCase("4"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -600);
									}
									else if(error_code.equalsIgnoreCase("5"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(EndingAdView.this, -700);
									}									 
								}
							}  
						}							
            		}						
                    else
                    {                 	
						progHandler.post(new Runnable() {
							@Override
							public void run() {
								if (m_progressBar != null)
									m_progressBar.setVisibility(View.GONE);
							}
						});                		
                    	
						if(mManListner != null)
							mManListner.onFailedToReceive(EndingAdView.this, -200);
                    }					
				}
				catch (Exception e)
				{
					if(mDebug)
						Log.e("ADSDK", "SendRequest() exception : " + e.toString());
					
					//여기서 타임아웃에 대한 처리가 일어난다. 
					//exception에 대한 동일 실패 콜백메소드를 호출한다. 
					if(mDebug)
						Log.d("ADSDK", "SendRequest() Retry Request");
					
					progHandler.post(new Runnable() {
						@Override
						public void run() {
							if (m_progressBar != null)
								m_progressBar.setVisibility(View.GONE);
						}
					});					
					
					if(mManListner != null)
						mManListner.onFailedToReceive(EndingAdView.this, -200);
				}
			}
		}.start();
	}
	
	/**
	 * Copies all bytes from the InputStream to the OutputStream.
	 * 
	 * @param in
	 *            InputStream to read from
	 * @param out
	 *            OutputStream to write to
	 * @throws IOException
	 *             When reading or writing fails
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		// Reads 4096-byte chunks until read returns -1; an empty stream writes nothing.
		byte[] buffer = new byte[IO_BUFFER_SIZE];
		while (true) {
			int read = in.read(buffer);
			if (read == -1) {
				break;
			}
			out.write(buffer, 0, read);
		}
	}
	
	/**
	 * Tolerates null and swallows close errors so finally blocks can release streams that were
	 * never opened.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Stores the end time under the file name with dots replaced by underscores, for example
	 * "ad.v2.png" becomes "ad_v2_png". A non-numeric end_datetime makes parseLong throw into
	 * ImageFileSave's catch, which marks the download as failed even though the file is already
	 * written.
	 */
	private void SetPreference(String filename, String enddatetime){
		
		String key = filename.replace(".", "_");
		
		Long endtime = Long.parseLong(enddatetime); 
		
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime_float", Context.MODE_PRIVATE);
		 
		 SharedPreferences.Editor edit = pref.edit();
		 edit.putLong(key, endtime);
		 
		 edit.commit();
	} 
	
	/**
	 * Treats the stored value as seconds and compares it, times 1000, with the current epoch
	 * milliseconds. A file with no stored key reads 0 and is never treated as expired.
	 */
	private boolean ImgDelAfterDateCheck(String filename){

		String key = filename.replace(".", "_");
		
		SharedPreferences pref = mContext.getSharedPreferences("Search_of_endtime_float", Context.MODE_PRIVATE);
		
		Long savedtime = pref.getLong(key, 0);
		
		if(savedtime!=0){
			Long curtime = System.currentTimeMillis(); 
			if((savedtime * 1000) < curtime) 
				return  true; 
		}
		
		return false;  
	}
	
	protected void ImageFileSave(String fileUrl, String fileName)
	{
		// Reset on each download because onTouchEvent refuses clicks while it is true.
		isErrorState = false;
		String s = fileName.trim();
		
		// 외부저장소는 현재 사용하지 않고, 내부저장소를 사용하고 있지만 이부분에 관해서 checking 필요.
		String dir = CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + "ending" + "/" + MEZZO_IMAGE;
		
		File file = new File(dir);
		File files[] = file.listFiles();
		
		if(files != null)
		{
			// Expired files are deleted first, so an expired file with the requested name is
			// downloaded again. A name that matches case-insensitively and has not expired is
			// shown from the cache without any network access.
			for (int i = 0; i < files.length; i++) {
				
				if(ImgDelAfterDateCheck(files[i].getName())){
					new File(dir, files[i].getName()).delete();
					continue;
				}
				
				if (files[i] != null && files[i].getName().equalsIgnoreCase(s))
				{
					EndOperator();
					return;
				}
			}
		}
		
		InputStream isText = null;
		FileOutputStream fos = null;
		try
		{
			File target = new File(dir, s);
			// Rejects a name whose canonical path does not lie below the image folder, so names
			// such as "../x" cannot leave it.
			if (!target.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator))
				throw new IOException("Invalid file name : " + s);
			
			URL link = new URL(fileUrl);
			URLConnection ucon = link.openConnection();
			
			// set User-Agent 
			String AgentModel = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";				
			ucon.setRequestProperty("User-Agent", AgentModel); 
			ucon.setConnectTimeout(mConnectTimeOut); 
			ucon.setReadTimeout(mReadTimeOut);

			// Define InputStreams to read from the URLConnection.
			// uses 4KB download buffer
			isText = ucon.getInputStream(); 
			BufferedInputStream inStream = new BufferedInputStream(isText, IO_BUFFER_SIZE);
			ByteArrayOutputStream outStream1 = new ByteArrayOutputStream();
			BufferedOutputStream outStream = new BufferedOutputStream(outStream1, IO_BUFFER_SIZE);
			copy(inStream, outStream);

			outStream.flush();
			// The whole image is held in memory before anything touches the disk, so a failed
			// transfer leaves no partial file.
			final byte[] data = outStream1.toByteArray();
			
			File adDir = new File(dir);
			adDir.mkdirs();
			
			// Create a new file output to write the byte
			// array to the file
			File adFile = new File(adDir, s);
			// An existing file is not overwritten, and its stored end time is not updated.
			if (!adFile.isFile()) 
			{	
				// Creates a new empty file on the file system
				adFile.createNewFile();
				
				// Creates a new file output stream to write to the file
				fos = new FileOutputStream(adFile.getAbsolutePath());
				
				// Sequentially writes the bytes contained in the byte[]
				// array into the Output Stream
				fos.write(data);
				
				// Close the streams
				fos.close();

				SetPreference(s, adverInfoBean.getEnddatetime());
			}
			
			inStream.close();
			outStream.close();
		}
		catch (Exception e)
		{
			if (mDebug)
				Log.e("ADSDK", "Failed to grab image : " + e.toString());
			
			isErrorState = true;
		}
		finally
		{
			closeQuietly(isText);
			closeQuietly(fos);
			// Exactly one outcome follows each download: the display step on success, or a hidden
			// spinner and -200 on any caught exception.
			if (!isErrorState)
				EndOperator();
			else 
			{
				progHandler.post(new Runnable() {
					@Override
					public void run() {
						if (m_progressBar != null)
							m_progressBar.setVisibility(View.GONE);
					}
				});				
				
				if(mManListner != null)
					mManListner.onFailedToReceive(EndingAdView.this, -200);
			}
		}
	}
	
	// Create runnable for posting
	private Runnable updateResults = new Runnable() 
    {
        // Runs on SendMsghandler's looper, so the file decode and background change happen on the
        // thread that constructed the view.
        @Override
        public void run() 
        {
			showEndingAdView();
        }
    };
	
    /*
     * 광고 표시 작업을 UI 스레드로 전달한다.
     */    
	protected void EndOperator()
	{		
		// ImageFileSave calls this from the request worker thread, and this post hands the display
		// work to SendMsghandler's thread.
		SendMsghandler.post(updateResults);
	}	
	
	private void showEndingAdView()
	{
		
		progHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_progressBar != null)
					m_progressBar.setVisibility(View.GONE);
			}
		});		
		
		// Rebuilds the same path that ImageFileSave wrote to, using the trimmed file name.
		String stradfile = adverInfoBean.getPars_filename().trim();
		String FileName = CANONICAL_PATH + MEZZO_DIRECTORY + strAppID + "ending" + "/" + MEZZO_IMAGE + "/"+ stradfile;
		
		try {
			FileInputStream fileinputStream = new FileInputStream(FileName);
			
			if(fileinputStream != null){
				// If decoding fails the background stays unchanged, but the listener still
				// receives 0 below.
				mAdBitmap = BitmapFactory.decodeStream(fileinputStream);
				
				if(mAdBitmap != null){
					mBaseLayout.setBackgroundDrawable(new BitmapDrawable(mAdBitmap));
				}
				fileinputStream.close();
				
				if(mManListner != null)
					mManListner.onFailedToReceive(this, 0);
			}
		} 
		catch (Exception e) {
			// A missing file or any decode or layout error reports -200.
			if(mManListner != null)
				mManListner.onFailedToReceive(this, -200);
			
		}

	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims every touch for this view, so the spinner and inner layout never see touch events
		// and all taps go to onTouchEvent.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning true for ACTION_DOWN is what makes the matching ACTION_UP arrive here.
		boolean flag = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{	
			// 다운 이벤트는 소비만 한다
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{						
			// Taps do nothing after a failed download or while offline; an empty click URL also
			// does nothing.
			if(!isErrorState && network.IsNetWorkConnected()){
				String strURL = adverInfoBean.getClickurl();
				
				if(strURL.length() > 0){
					playSoundEffect(SoundEffectConstants.CLICK);
					
					// Action type "1" opens MultimediaView with the URL as the mediaURL extra, "3"
					// opens it with ACTION_VIEW, and "5" opens the dialer with ACTION_DIAL. Each
					// of these first sends a click report.
					if(adverInfoBean.getClicktype().equalsIgnoreCase("1")){
						SendClickInfoToServer();
						
						Intent intent = new Intent(mContext, MultimediaView.class);
						intent.putExtra("mediaURL", strURL);
						mContext.startActivity(intent);
					}
					
					else if(adverInfoBean.getClicktype().equalsIgnoreCase("3")){
						SendClickInfoToServer();
						// click web brower call
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
						mContext.startActivity(intent);
					}
					
					else if(adverInfoBean.getClicktype().equalsIgnoreCase("5")){
						SendClickInfoToServer();
						
						// telephone tag 넣을 위해서 
						mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(strURL)));
					}
					
					//add flexible cetId
					else {
						// Any other type sends no report from here and opens a URL built by
						// ShareUtil.getClickRandURL from the ids and the ad fields.
						String strCetiID = GetCetiID();
						String strAppID = GetAppID();
						
						String crurl = ShareUtil.getClickRandURL(mContext,strAppID, strCetiID, adverInfoBean, "3");
						if(crurl !=null && crurl.length() > 0){
							// click web brower call
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(crurl));
							mContext.startActivity(intent);
						}
					}
				}
			}
		}
		else
			flag = super.onTouchEvent(event);
		
		return flag;
	}

	/**
	 * Fire-and-forget click report: the query is built on the calling thread from the current ad
	 * fields, and the worker only opens and closes the response, ignoring every error.
	 */
	private void SendClickInfoToServer()
	{		
		if (adverInfoBean != null)
		{
			final String strCetiID = this.strCetiID;
			final String strAppID = this.strAppID;

			// Unlike the ad request, this query starts with cmp_no and appends the advertising id
			// through getGoogleAdvertiseIDParameter rather than its "2" variant.
			final String strParam = "/" + strAppID + strCetiID + "?cmp_no=" + adverInfoBean.getCmpno() +"&ads_no="+adverInfoBean.getAdsno() + "&img_no=" + adverInfoBean.getImgno() +"&house=" + adverInfoBean.getHouse()
					+ ShareUtil.getGoogleAdvertiseIDParameter(mContext) + ShareUtil.getDeviceInfo(mContext, m_strOS);
					
			if(network.IsNetWorkConnected()){
				
				(new Thread(new Runnable() {

					@Override
					public void run() {
						
						try 
						{
							URL url;
							url = new URL(URL_CLICK +strParam);

							URLConnection ucon = url.openConnection();
							
							// set User-Agent 
							String AgentModel = mdeviceModel + " " + mdeviceVersion + " " + mdeviceOS + " MezzoSDKVer=1.0";				
							ucon.setRequestProperty("User-Agent", AgentModel); 
							ucon.setConnectTimeout(mConnectTimeOut); 
							ucon.setReadTimeout(mReadTimeOut);

							InputStream isText = ucon.getInputStream(); 
							isText.close();

						} catch (Exception e) 
						{
						}
					}
				})).start();
			}
		}
	}
	
	private void setSize()
	{		
		// Picks a width and height pair per density: low 148x214, medium 222x320, high 333x533,
		// xxhigh 750x1200, and xhigh plus any other value 500x800.
		switch(mdensity)
		{
			case DisplayMetrics.DENSITY_LOW :
				mWidth = 148;
		    	mHeight = 214;
			break;
				
			case DisplayMetrics.DENSITY_MEDIUM : 
				mWidth = 222;
		    	mHeight = 320;
			break;
			
			case DisplayMetrics.DENSITY_HIGH : 
				mWidth = 333;
		    	mHeight = 533;
			break;
				 
			case DisplayMetrics.DENSITY_XHIGH : 
				mWidth = 500;
		    	mHeight = 800;
			break;
				
			case DisplayMetrics.DENSITY_XXHIGH : 
				mWidth = 750;
				mHeight = 1200;
			break;
			
			default: 
				mWidth = 500;
		    	mHeight = 800;
		}
		
		// The inner layout fills this frame whatever size was picked above, and being added first
		// keeps it under the spinner that Initalize adds later.
		FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
		
		mBaseLayout = new RelativeLayout(mContext);		
		addView(mBaseLayout, fparams);
	}
}
