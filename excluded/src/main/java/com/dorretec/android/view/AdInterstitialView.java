/*
 * Requests full-screen ad data over HTTP and, when the server answers with an ad, starts the
 * InterstitialView activity with the ad's details as intent extras. A caller runs initalize first,
 * which reads app meta-data, may start a location lookup and records display and device details.
 * Each Show method then checks connectivity and starts a worker thread that builds the query,
 * parses the XML reply, and either reports a mapped code to the ManAdListner or launches the
 * screen. Results from the launched screen come back as a broadcast that a registered receiver
 * forwards to the flicker and interstitial listeners. The window ID and click fields are shared
 * between the worker threads and the launch methods, guarded by a lock on this view.
 */
package com.dorretec.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dorretec.android.network.NetWork;
import com.dorretec.android.network.traceGPS;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extends View, and this instance is the object passed back in every listener callback.
 */
public class AdInterstitialView extends View{

	/**
	 * Display height & width
	 */
	private int m_displayWith	= 0;
	/**
	 * Filled by GetDisplayInfo; the width decides the suffix GetDeviceInfo adds to m_strOsversion.
	 */
	private int m_displayHeight = 0;
	/**
	 * Context
	 */
	private Context mContext = null;
	/**
	 * URL for Get AD Data from Server (ADMezzo - AD data)
	 */
	private final String URL_INTERSTITIAL = ShareUtil.Domain+"/sdkinter.mezzo";
	
	/**
	 * Device need info 
	 */
	private String m_strOsversion		= null;
	private String m_strDeviceID		= null;
	private final  String m_strOS		= "3"; // 3(android)
	/**
	 * 사용자 정보
	 */
	private String mUserAge = "";
	/**
	 * Inserted unchanged into the age and gender query parameters, so empty strings send empty
	 * parameters.
	 */
	private String mUserGender = "";
	/**
	 * UserAgent 정보
	 */
	private String mdeviceVersion = "";
	/**
	 * Model and release are filled by GetDeviceInfo and, with mdeviceOS, form the User-Agent
	 * header of every request; they stay empty strings if init fails before that point.
	 */
	private String mdeviceModel = "";
	private String mdeviceOS = "Android OS";
	/**
	 *  클릭액션 타입, 클릭 URL, 하우스
	 */
	private String mclickActionType = "0";
	/**
	 * The click fields are written by a worker thread inside a block synchronized on this view,
	 * and StartinterstitialView reads them in that same block; mclickActionType stays "0" until a
	 * reply sets it.
	 */
	private String mclickURL = "";
	private String mhouse = "";
	
	/**
	 * GPS USE flag
	 */
	private boolean mIsGPSUse			= false;
	/**
	 * Set when DEBUG_MODE meta-data equals "1"; it gates Log.e output here and is passed to
	 * traceGPS.GetDeviceLocation.
	 */
	private boolean mDebug	= false;
	/**
	 *  Common Value
	 */
	private String strCetiID			= "";
	/**
	 * Forwarded as the win_id extra; each request path sets it before launching, to
	 * "interstitial", "interstitial2" or the caller's window ID.
	 */
	private String minterWindowID  	 = "interstitial";
	/**
	 * Set at the start of init, before anything that can throw, so GetAppID returns the given ID
	 * even when meta-data reading fails; it prefixes every request path.
	 */
	private String strAppID			 	= "";
	
	/**
	 * Flicker Listener
	 */
	private OnFlickerTypeListner mFlickerTypeListner = null;
	/**
	 * TimeOut
	 */
	private int mConnectTimeOut			= 4000;
	/**
	 * Milliseconds for HttpURLConnection: 4000 to connect and 3000 per read; exceeding either
	 * throws, and the worker then takes its -200 failure path.
	 */
	private int mReadTimeOut			= 3000;
	
	/**
	 * Listener
	 */
	private ManAdListner							mManListner				= null;
	/**
	 * Whether this is set also decides if the plain launch registers the flicker receiver and if
	 * that receiver unregisters itself after its first broadcast.
	 */
	private ManInterstitalListener				mInterstitalLintener	= null;
	
	/**
	 * BRoadcast receiver
	 */
	private BroadcastReceiver 		FlickerReceiver = null;
	/**
	 * Network
	 */
	private NetWork 				network 		= null;
	/**
	 * 전면전시 시작 트랜지션 설정 값
	 */
	private int 					res_inright;
	/**
	 * Set only by the five-argument initalize and forwarded only by the flicker launch as
	 * in_right, out_right, in_left and out_left; they stay 0 otherwise.
	 */
	private int 					res_outright;
	private int 					res_inleft;
	private int 					res_outleft;

	
	
	/**
	 * Receives either the opr_type of a flicker broadcast or, when a request fails with an
	 * exception, -1, -2 or -3 from mHandler.
	 */
	public interface OnFlickerTypeListner
	{
		void onFlickerType(AdInterstitialView v, int Type);
	}
	/**
	 * Flicker Handler
	 */
	final Handler mHandler = new Handler(){
		// The no-argument Handler binds to the looper of the thread that built this view, so these
		// callbacks run there, not on the worker. mFlickerTypeListner is not null-checked because
		// messages are sent only after the worker has seen it non-null, and the setter never sets
		// it back to null.
		public void handleMessage(Message msg)
		{
			// what 0 (flicker request with bNext true) becomes -1, what 1 (bNext false) becomes
			// -2, and what 2 (plain or window-ID request) becomes -3.
			switch(msg.what)
			{
			case 0:
			{
				mFlickerTypeListner.onFlickerType(AdInterstitialView.this, -1);
				break;
			}
			case 1:
			{
				mFlickerTypeListner.onFlickerType(AdInterstitialView.this, -2);
				break;
			}
			case 2:
			{
				mFlickerTypeListner.onFlickerType(AdInterstitialView.this, -3);
				break;
			}
			default:
				break;
			}
		}		
	};
	/**
	 * Constructor
	 * @param context Context
	 */
	public AdInterstitialView(Context context) {
		super(context);
		// This context is used for system services, receiver registration and activity starts for
		// the life of the view.
		mContext  = context;
	}
	/**
	 * 전면전시 시작시의 in, out 트랜지션을 설정한다.
	 * @param appID 발급받은 AppID
	 * @param inright 전시화면 in 트랜지션 
	 * @param outright 전시화면 out 트랜지션 
	 * @param inleft 전시화면 나올때 in 트랜지션 
	 * @param outleft 메인화면으로 복귀시 out 트랜지션 
	 */
	public void initalize(String appID, int inright, int outright, int inleft, int outleft)
	{
		// The transitions are stored before init; init catches its own failures, so these values
		// are kept either way.
		res_inright = inright;
		res_outright = outright;
		res_inleft = inleft;
		res_outleft = outleft;
		
		// The constructor sets mContext, so this check passes for views built through it.
		if(mContext != null)
			init(mContext, appID);
	}
	/**
	 * 발급받은 AppID를 설정한다. 
	 * @param appID 발급받은 AppID
	 */
	public void initalize(String appID)
	{
		if(mContext != null)
			init(mContext, appID);
	}
	/**
	 * Fail to Receive Ad Callback 메소드 리스너
	 * @param mal
	 */
	public void setManAdListner(ManAdListner mal)
	{

		// Null is ignored, so a listener, once set, cannot be cleared through this setter.
		if(mal != null) mManListner = mal;
	}
	/**
	 * Interstital Fail to Receive Callback 메소드
	 * @param ial
	 */
	public void setInterstitalListener(ManInterstitalListener ial)
	{
		// Null is ignored here too; see mInterstitalLintener for how its presence changes receiver
		// handling.
		if(ial != null) mInterstitalLintener = ial;
	}
	/**
	 * 사용자 나이 가져오기
	 * @return
	 */
	public String getUserAge()
	{
		return mUserAge;
	}
	/**
	 * Ceti ID 값 가져오기
	 * @return Ceti String
	 */
	public String GetCetiID()
	{
		return strCetiID;
	}
	/**
	 * 발급된 AppID 값 가져오기
	 * @return App ID
	 */
	public String GetAppID()
	{
		return strAppID;
	}
	/**
	 * 안드로이드 폰 고유값 얻기
	 * @return Android Glibalization Id
	 */
	private String GetDeviceSerialNumber()
	{
		return m_strDeviceID;
	}
	/**
	 * 디바이스 OS 버전 얻기
	 * @return Device OS Version
	 */
	private String GetDeviceOSVersion()
	{
		return m_strOsversion;
	}
	/**
	 * 사용자 나이 설정하기
	 * @param age
	 */
	public void setUserAge(String age) {
		this.mUserAge = age;
	}
	/**
	 * 사용자 성별 얻기
	 * @return
	 */
	public String getUserGender() {
		return mUserGender;
	}
	/**
	 * 사용자 성별 설정하기
	 * @param gender
	 */
	public void setUserGender(String gender) {
		this.mUserGender= gender;
	}
	
	
	
	/**
	 * Initalization
	 * @param context
	 * @param appID
	 */

	private void init(Context context, String appID)
	{
		/**
		 * Save the AppID
		 */
		strAppID = appID;
		
		// Created before the meta-data try block, so connectivity checks work even if meta-data
		// reading fails. The Show methods need init to have run, because network is null until
		// this line.
		network = new NetWork(context);
		try {
			// GET_META_DATA is needed for metaData to be filled; a missing bundle or key throws
			// when accessed and is caught below.
			ApplicationInfo ainfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

			if(ainfo != null) {

				// MEZZO_WINDOW_ID must be present in the manifest meta-data; if it is missing the
				// call throws, the catch below swallows it, and display and device info stay unset.
				Object oj = ainfo.metaData.get("MEZZO_WINDOW_ID");
				strCetiID	= (String)oj.toString();

				Object goj = ainfo.metaData.get("GPS_USE");
				// GPS_USE counts as on only for the text 1, ignoring case.
				if(goj != null && goj.toString().equalsIgnoreCase("1"))			mIsGPSUse = true;
				
				Object doj = ainfo.metaData.get("DEBUG_MODE");
				if(doj != null)
				{
					String str = (String)doj.toString();
					// DEBUG_MODE must be exactly "1"; any other value leaves debug logging off.
					if(str.toString().equals("1"))	
						mDebug = true;
				}

				// Location lookup starts only when enabled; the request threads read
				// traceGPS.m_strlatitude and m_strlongitude whatever state they are in.
				if(mIsGPSUse) 
				{					traceGPS.GetDeviceLocation(mContext, mDebug);
				}

				// Order matters: GetDeviceInfo picks its suffix from the width that GetDisplayInfo
				// stores.
				GetDisplayInfo();		
				GetDeviceInfo();
			}
			else
			{
				if(mDebug) Log.e("ADSDK","Fail getPackageInfo ");
			}
		} catch(Exception e) {
			// Logs only if debug mode was already set before the failure; init returns no result
			// to the caller.
			if(mDebug) Log.e("ADSDK", "Publisher load fail : " + e.toString());
		}
	}
	/**
	 * 전면전시 화면 노출 
	 */
	public void ShowInterstitialView()
	{	
		// Uses the plain request with check false, so the flicker receiver is registered only if
		// an interstitial listener is set. With no network, -100 goes to the ad listener and no
		// thread starts.
		if(network.IsNetWorkConnected())
			SendRequestInterstitial(false);
		else
		{
			if(mManListner != null)
			{
				mManListner.onFailedToReceive(this, -100);
			}
		}
	}
	
	public void ShowInterstitalView_WinID(String windowid)
	{
		// A null or empty window ID does nothing: no request and no callback.
		if(windowid != null && windowid.length() > 0)
		{
			if(network.IsNetWorkConnected())
				SendRequestInterstitial(windowid);
			else
			{
				if(mManListner != null)
				{
					mManListner.onFailedToReceive(this, -100);
				}
			}
		}
		
	}
	
	/**
	 * 전면전시 화면을 자신의 APP에 적용하여 노출
	 */
	public void ShowInterstitialView_Ad()
	{
		
		if(network.IsNetWorkConnected())
		{
			// With check true, StartinterstitialView registers the flicker receiver whether or not
			// an interstitial listener is set.
			SendRequestInterstitial(true);
		}
		else
		{
			if(mManListner != null)
			{
				mManListner.onFailedToReceive(this, -100);
			}
		}
		
	}
	/**
	 * 앞뒤 플리킹
	 * @param bnext 다음
	 */
	public void ShowFrontView(boolean bnext)
	{
		if(network.IsNetWorkConnected())
		{
			// The 1 becomes the type extra of the launched screen. bNext becomes the bnext extra
			// and also picks the handler message if the request fails.
			SendRequestInterstitial(1,bnext);			
		}
		else
		{
			if(mManListner != null)
			{
				mManListner.onFailedToReceive(this, -100);
			}
		}
	}
	
	
	/**
	 * 등록한 receiver를 해제한다.
	 */
	public void finalize_unregReciver()
	{
		// The null check avoids calling unregisterReceiver for a receiver that was never
		// registered or was already removed, which Android rejects with an exception.
		if(FlickerReceiver != null)
			unregisterFlickerReceiver();
	}
	
	/**
	 * 전면전시화면 request
	 * @param nType
	 * @param bNext
	 */
	private void SendRequestInterstitial(final int nType, final boolean bNext)
	{		
		// Each call starts a new thread, so overlapping calls run in parallel and share the window
		// ID and click fields. ManAdListner callbacks from here run on this worker thread, not the
		// UI thread.
		Thread thread = new Thread() 
		{
			public void run() 
			{				
				try{
					
					GetDeviceSerialNumber();
					String appid			= GetAppID();

					// Example: for an appID of ab, the path begins /abinterstitial2? and is
					// followed by the advertising-ID parameters, os, age, gender, coordinates and
					// device info, concatenated without URL encoding.
					String strAdressParam = "/" + appid + "interstitial2?" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext) + 
											"&os=3" + 
											"&age=" + mUserAge + "&gender=" + mUserGender + 
											"&ratitude=" + traceGPS.m_strlatitude + "&longitude=" + traceGPS.m_strlongitude
											+ ShareUtil.getDeviceInfo(mContext,"2");
					
					URL url = new URL(URL_INTERSTITIAL+strAdressParam);
					// openConnection does not connect yet, so the header and timeouts set below
					// take effect when getResponseCode sends the request.
					HttpURLConnection connection = (HttpURLConnection)url.openConnection();
					try {
					// The User-Agent is model, release, OS label and an SDK version tag, separated
					// by spaces.
					String header = mdeviceModel +" "+mdeviceVersion+" "+mdeviceOS+" "+"MezzoSDKVer=1.0";
					connection.setRequestProperty("User-Agent", header);
					connection.setConnectTimeout(mConnectTimeOut);
					connection.setReadTimeout(mReadTimeOut);
					
					// Any status other than 200 reports -200 and parses nothing.
					int resCode = connection.getResponseCode();
					
					if(resCode == HttpURLConnection.HTTP_OK)
					{
						InputStream isText = connection.getInputStream();
						InputSource is = new InputSource(isText);
						// Tells the parser to read the byte stream as UTF-8.
						is.setEncoding("UTF-8");
						
						
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// DOCTYPE(외부 엔티티) 차단, 지원하지 않는 파서에서는 무시
						try {
							dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch(ParserConfigurationException pce) {
						}
						DocumentBuilder db = dbf.newDocumentBuilder();
						Document doc = db.parse(is);
						
						// normalize merges adjacent text nodes, so the first child of each field
						// element holds its whole text value.
						doc.getDocumentElement().normalize();					
						NodeList nodeList_ADInfo = doc.getElementsByTagName("ADInfo");
						
						// Each ADInfo is tried in order. A non-zero error code reports its mapped
						// value and moves on; error code 0 launches the screen, and the break ends
						// the loop, so at most one ad is shown per reply. A reply with no ADInfo
						// element produces no callback at all.
						for(int ni=0; ni<nodeList_ADInfo.getLength(); ni++)
						{
							Node node = nodeList_ADInfo.item(ni);
							Element fstElmnt = (Element)node;
							
							NodeList event_errcodeList = fstElmnt.getElementsByTagName("error_code");
							// Each field is read as the value of the first child of the first
							// matching element. A missing or empty element makes item(0) null, and
							// the resulting exception goes to the catch below, which reports -200.
							event_errcodeList = ((Element)event_errcodeList.item(0)).getChildNodes();
							String errorCode = ((Node)event_errcodeList.item(0)).getNodeValue();
							
							if(errorCode != null && errorCode.length() > 0)
							{
								// Error code 0 carries an ad: the landing URL and ad numbers are
								// read first, then the click fields under the lock below.
								if(errorCode.equalsIgnoreCase("0"))
								{	
									/*
									 * version
									 */
									NodeList event_versionList = fstElmnt.getElementsByTagName("version");
									event_versionList = ((Element)event_versionList.item(0)).getChildNodes();				
									((Node)event_versionList.item(0)).getNodeValue();
									/*
									 * rotatetime
									 */
									NodeList event_rtimeList = fstElmnt.getElementsByTagName("rotatetime");
									event_rtimeList = ((Element)event_rtimeList.item(0)).getChildNodes();			
									((Node)event_rtimeList.item(0)).getNodeValue();
									/*
									 * randing
									 */
									NodeList event_randingList = fstElmnt.getElementsByTagName("randing_url");
									event_randingList = ((Element)event_randingList.item(0)).getChildNodes();			
									String rand_url = ((Node)event_randingList.item(0)).getNodeValue();
									
									/*
									 * end_date
									 */
									NodeList event_endtimeList = fstElmnt.getElementsByTagName("end_datetime");
									event_endtimeList = ((Element)event_endtimeList.item(0)).getChildNodes();			
									((Node)event_endtimeList.item(0)).getNodeValue();
									/*
									 * cmpno
									 */									
									NodeList event_cmpList = fstElmnt.getElementsByTagName("cmp_no");
									event_cmpList = ((Element)event_cmpList.item(0)).getChildNodes();			
									String cmp_no = ((Node)event_cmpList.item(0)).getNodeValue();
									/*
									 * ads_no
									 */									
									NodeList event_adsList = fstElmnt.getElementsByTagName("ads_no");
									event_adsList = ((Element)event_adsList.item(0)).getChildNodes();		
									String ads_no = ((Node)event_adsList.item(0)).getNodeValue();
									/*
									 * img_no
									 */									
									NodeList event_imgnoList = fstElmnt.getElementsByTagName("img_no");
									event_imgnoList = ((Element)event_imgnoList.item(0)).getChildNodes();		
									String img_no = ((Node)event_imgnoList.item(0)).getNodeValue();
									
									/*
									 * click_action_type
									 */									
									NodeList event_cationList = fstElmnt.getElementsByTagName("click_action_type");
									event_cationList = ((Element)event_cationList.item(0)).getChildNodes();		
									// The click fields are written and the launch reads them under
									// one lock on this view, so another worker cannot change them
									// between the write and the intent build.
									synchronized(AdInterstitialView.this) {
									mclickActionType = ((Node)event_cationList.item(0)).getNodeValue();
									
									
									/*
									 * click_url
									 */									
									NodeList event_clcikList = fstElmnt.getElementsByTagName("click_url");
									event_clcikList = ((Element)event_clcikList.item(0)).getChildNodes();		
									mclickURL = ((Node)event_clcikList.item(0)).getNodeValue();
									
									
									/*
									 * house
									 */									
									NodeList event_houseList = fstElmnt.getElementsByTagName("house");
									event_houseList = ((Element)event_houseList.item(0)).getChildNodes();		
									mhouse = ((Node)event_houseList.item(0)).getNodeValue();
									
									
									if(mManListner != null) 
									{
										// Success is reported as code 0 through onFailedToReceive
										// before the screen starts.
										mManListner.onFailedToReceive(AdInterstitialView.this, 0);
									}
									// An empty landing URL makes StartinterstitialView do nothing,
									// so the listener can receive 0 without a screen appearing.
									StartinterstitialView(rand_url, nType, bNext, appid,cmp_no, ads_no, img_no);
									}
									break;
								}
								else if(errorCode.equalsIgnoreCase("1"))
								{
									// Server codes 1 to 5 map to -300, -400, -500, -600 and -700;
									// any other non-empty code produces no callback.
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -300);
								}
								else if(errorCode.equalsIgnoreCase("2"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -400);
								}
								else if(errorCode.equalsIgnoreCase("3"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -500);
								}
								else if(errorCode.equalsIgnoreCase("4"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -600);
								}
								else if(errorCode.equalsIgnoreCase("5"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -700);
								}
							}								
						}
					}
					else
					{
						if(mManListner != null)
							mManListner.onFailedToReceive(AdInterstitialView.this, -200);
					}					
					} finally {
						// disconnect runs in finally, so the connection is released after success,
						// error codes and exceptions alike; an exception still reaches the outer
						// catch.
						connection.disconnect();
					}
				}
				catch(Exception e){
					if(mFlickerTypeListner != null)
					{
						// bNext picks the message, so the flicker listener gets -1 when bNext is
						// true and -2 when it is false.
						if(bNext)
						{
							Message msg = mHandler.obtainMessage();
							msg.what = 0;
							mHandler.sendMessage(msg);
						}
						else
						{
							Message msg = mHandler.obtainMessage();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
					}
					// The ad listener also gets -200, so a single failure can produce two
					// callbacks on different threads.
					if(mManListner != null) 
					{
						mManListner.onFailedToReceive(AdInterstitialView.this, -200);
					}
				}				
			}
		};
		thread.start();		
	}
	
	
	/**
	 * 전면전시화면 Request
	 * @param check 
	 */
	private void SendRequestInterstitial(final boolean check)
	{		
		// Same flow as the flicker request, except the path ends in interstitial? and the launch
		// uses the six-argument StartinterstitialView.
		Thread thread = new Thread() 
		{
			public void run() 
			{				
				try{			
					
					GetDeviceSerialNumber();
					String appid			= GetAppID();
					String strAdressParam = "/" + appid + "interstitial?" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext) + 
											"&os=3" + 
											"&age=" + mUserAge + "&gender=" + mUserGender + 
											"&ratitude=" + traceGPS.m_strlatitude + "&longitude=" + traceGPS.m_strlongitude
											+ ShareUtil.getDeviceInfo(mContext,"2");
					
					URL url = new URL(URL_INTERSTITIAL+strAdressParam);
					HttpURLConnection connection = (HttpURLConnection)url.openConnection();
					try {
					String header = mdeviceModel +" "+mdeviceVersion+" "+mdeviceOS+" "+"MezzoSDKVer=1.0";
					connection.setRequestProperty("User-Agent", header);
					connection.setConnectTimeout(mConnectTimeOut);
					connection.setReadTimeout(mReadTimeOut);
					
					int resCode = connection.getResponseCode();
					
					if(resCode == HttpURLConnection.HTTP_OK)
					{
						InputStream isText = connection.getInputStream();
						InputSource is = new InputSource(isText);
						is.setEncoding("UTF-8");
						
						
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// DOCTYPE(외부 엔티티) 차단, 지원하지 않는 파서에서는 무시
						try {
							dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						} catch(ParserConfigurationException pce) {
						}
						DocumentBuilder db = dbf.newDocumentBuilder();
						Document doc = db.parse(is);
						
						doc.getDocumentElement().normalize();					
						NodeList nodeList_ADInfo = doc.getElementsByTagName("ADInfo");
						
						for(int ni=0; ni<nodeList_ADInfo.getLength(); ni++)
						{
							Node node = nodeList_ADInfo.item(ni);
							Element fstElmnt = (Element)node;
							
							NodeList event_errcodeList = fstElmnt.getElementsByTagName("error_code");
							event_errcodeList = ((Element)event_errcodeList.item(0)).getChildNodes();
							String errorCode = ((Node)event_errcodeList.item(0)).getNodeValue();
							
							if(errorCode != null && errorCode.length() > 0)
							{
								if(errorCode.equalsIgnoreCase("0"))
								{
									/*
									 * version
									 */
									NodeList event_versionList = fstElmnt.getElementsByTagName("version");
									event_versionList = ((Element)event_versionList.item(0)).getChildNodes();				
									((Node)event_versionList.item(0)).getNodeValue();
									/*
									 * rotatetime
									 */
									NodeList event_rtimeList = fstElmnt.getElementsByTagName("rotatetime");
									event_rtimeList = ((Element)event_rtimeList.item(0)).getChildNodes();			
									((Node)event_rtimeList.item(0)).getNodeValue();
									/*
									 * randing
									 */
									NodeList event_randingList = fstElmnt.getElementsByTagName("randing_url");
									event_randingList = ((Element)event_randingList.item(0)).getChildNodes();			
									String rand_url = ((Node)event_randingList.item(0)).getNodeValue();
									
									/*
									 * end_date
									 */
									NodeList event_endtimeList = fstElmnt.getElementsByTagName("end_datetime");
									event_endtimeList = ((Element)event_endtimeList.item(0)).getChildNodes();			
									((Node)event_endtimeList.item(0)).getNodeValue();
									/*
									 * cmpno
									 */									
									NodeList event_cmpList = fstElmnt.getElementsByTagName("cmp_no");
									event_cmpList = ((Element)event_cmpList.item(0)).getChildNodes();			
									String cmp_no = ((Node)event_cmpList.item(0)).getNodeValue();
									/*
									 * ads_no
									 */									
									NodeList event_adsList = fstElmnt.getElementsByTagName("ads_no");
									event_adsList = ((Element)event_adsList.item(0)).getChildNodes();		
									String ads_no = ((Node)event_adsList.item(0)).getNodeValue();
									/*
									 * img_no
									 */									
									NodeList event_imgnoList = fstElmnt.getElementsByTagName("img_no");
									event_imgnoList = ((Element)event_imgnoList.item(0)).getChildNodes();		
									String img_no = ((Node)event_imgnoList.item(0)).getNodeValue();
									
									
									/*
									 * click_action_type
									 */									
									NodeList event_cationList = fstElmnt.getElementsByTagName("click_action_type");
									event_cationList = ((Element)event_cationList.item(0)).getChildNodes();		
									synchronized(AdInterstitialView.this) {
									mclickActionType = ((Node)event_cationList.item(0)).getNodeValue();
									
									
									/*
									 * click_url
									 */									
									NodeList event_clcikList = fstElmnt.getElementsByTagName("click_url");
									event_clcikList = ((Element)event_clcikList.item(0)).getChildNodes();		
									mclickURL = ((Node)event_clcikList.item(0)).getNodeValue();
									
									
									/*
									 * house
									 */									
									NodeList event_houseList = fstElmnt.getElementsByTagName("house");
									event_houseList = ((Element)event_houseList.item(0)).getChildNodes();		
									mhouse = ((Node)event_houseList.item(0)).getNodeValue();
									
									
									if(mManListner != null) 
									{
										mManListner.onFailedToReceive(AdInterstitialView.this, 0);
									}
									// Set inside the lock just before the launch, because a
									// concurrent flicker launch writes interstitial2 to the same
									// field.
									minterWindowID = "interstitial";
									// check decides whether the receiver is registered regardless
									// of the interstitial listener.
									StartinterstitialView(rand_url, appid,cmp_no, ads_no, img_no, check);
									}
									break;
								}
								else if(errorCode.equalsIgnoreCase("1"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -300);
								}
								else if(errorCode.equalsIgnoreCase("2"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -400);
								}
								else if(errorCode.equalsIgnoreCase("3"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -500);
								}
								else if(errorCode.equalsIgnoreCase("4"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -600);
								}
								else if(errorCode.equalsIgnoreCase("5"))
								{
									if(mManListner != null)
										mManListner.onFailedToReceive(AdInterstitialView.this, -700);
								}
							}								
						}
					}
					else
					{
						if(mManListner != null)
							mManListner.onFailedToReceive(AdInterstitialView.this, -200);
					}				
					} finally {
						connection.disconnect();
					}
				}
				catch(Exception e){
					if(mFlickerTypeListner != null)
					{
						// The plain and window-ID paths both send what 2, which gives the flicker
						// listener -3.
						Message msg = mHandler.obtainMessage();
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
					if(mManListner != null) 
					{
						mManListner.onFailedToReceive(AdInterstitialView.this, -200);
					}
				}				
			}
		};
		thread.start();
		
	} 
	
	/**
	 * 지정한 윈도우 ID로 전면전시화면 Request
	 */
	private void SendRequestInterstitial(final String winID)
	{
			Thread thread = new Thread() 
			{
				public void run() 
				{				
					try{
						
						// The window ID is kept in the field so StartinterstitialView can pass it
						// on as win_id; each request sets the ID it uses.
						minterWindowID = winID;
						
						GetDeviceSerialNumber();
						String appid			= GetAppID();

						// The caller's window ID replaces the fixed path segment; for appID ab and
						// window ID w1, the path begins /abw1?.
						String strAdressParam = "/" + appid + winID + "?" + ShareUtil.getGoogleAdvertiseIDParameter2(mContext) + 
												"&os=3" + 
												"&age=" + mUserAge + "&gender=" + mUserGender + 
												"&ratitude=" + traceGPS.m_strlatitude + "&longitude=" + traceGPS.m_strlongitude
												+ ShareUtil.getDeviceInfo(mContext,"2");
						
						URL url = new URL(URL_INTERSTITIAL+strAdressParam);
						HttpURLConnection connection = (HttpURLConnection)url.openConnection();
						try {
						String header = mdeviceModel +" "+mdeviceVersion+" "+mdeviceOS+" "+"MezzoSDKVer=1.0";
						connection.setRequestProperty("User-Agent", header);
						connection.setConnectTimeout(mConnectTimeOut);
						connection.setReadTimeout(mReadTimeOut);
						
						int resCode = connection.getResponseCode();
						
						if(resCode == HttpURLConnection.HTTP_OK)
						{
							InputStream isText = connection.getInputStream();
							InputSource is = new InputSource(isText);
							is.setEncoding("UTF-8");
							
							
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							// DOCTYPE(외부 엔티티) 차단, 지원하지 않는 파서에서는 무시
							try {
								dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
							} catch(ParserConfigurationException pce) {
							}
							DocumentBuilder db = dbf.newDocumentBuilder();
							Document doc = db.parse(is);
							
							doc.getDocumentElement().normalize();					
							NodeList nodeList_ADInfo = doc.getElementsByTagName("ADInfo");
							
							for(int ni=0; ni<nodeList_ADInfo.getLength(); ni++)
							{
								Node node = nodeList_ADInfo.item(ni);
								Element fstElmnt = (Element)node;
								
								NodeList event_errcodeList = fstElmnt.getElementsByTagName("error_code");
								event_errcodeList = ((Element)event_errcodeList.item(0)).getChildNodes();
								String errorCode = ((Node)event_errcodeList.item(0)).getNodeValue();
								
								if(errorCode != null && errorCode.length() > 0)
								{
									if(errorCode.equalsIgnoreCase("0"))
									{	
										/*
										 * version
										 */
										NodeList event_versionList = fstElmnt.getElementsByTagName("version");
										event_versionList = ((Element)event_versionList.item(0)).getChildNodes();				
										((Node)event_versionList.item(0)).getNodeValue();
										/*
										 * rotatetime
										 */
										NodeList event_rtimeList = fstElmnt.getElementsByTagName("rotatetime");
										event_rtimeList = ((Element)event_rtimeList.item(0)).getChildNodes();			
										((Node)event_rtimeList.item(0)).getNodeValue();
										/*
										 * randing
										 */
										NodeList event_randingList = fstElmnt.getElementsByTagName("randing_url");
										event_randingList = ((Element)event_randingList.item(0)).getChildNodes();			
										String rand_url = ((Node)event_randingList.item(0)).getNodeValue();
										
										/*
										 * end_date
										 */
										NodeList event_endtimeList = fstElmnt.getElementsByTagName("end_datetime");
										event_endtimeList = ((Element)event_endtimeList.item(0)).getChildNodes();			
										((Node)event_endtimeList.item(0)).getNodeValue();
										/*
										 * cmpno
										 */									
										NodeList event_cmpList = fstElmnt.getElementsByTagName("cmp_no");
										event_cmpList = ((Element)event_cmpList.item(0)).getChildNodes();			
										String cmp_no = ((Node)event_cmpList.item(0)).getNodeValue();
										/*
										 * ads_no
										 */									
										NodeList event_adsList = fstElmnt.getElementsByTagName("ads_no");
										event_adsList = ((Element)event_adsList.item(0)).getChildNodes();		
										String ads_no = ((Node)event_adsList.item(0)).getNodeValue();
										/*
										 * img_no
										 */									
										NodeList event_imgnoList = fstElmnt.getElementsByTagName("img_no");
										event_imgnoList = ((Element)event_imgnoList.item(0)).getChildNodes();		
										String img_no = ((Node)event_imgnoList.item(0)).getNodeValue();
										
										/*
										 * click_action_type
										 */									
										NodeList event_cationList = fstElmnt.getElementsByTagName("click_action_type");
										event_cationList = ((Element)event_cationList.item(0)).getChildNodes();		
										synchronized(AdInterstitialView.this) {
										mclickActionType = ((Node)event_cationList.item(0)).getNodeValue();
										
										
										/*
										 * click_url
										 */									
										NodeList event_clcikList = fstElmnt.getElementsByTagName("click_url");
										event_clcikList = ((Element)event_clcikList.item(0)).getChildNodes();		
										mclickURL = ((Node)event_clcikList.item(0)).getNodeValue();
										
										
										/*
										 * house
										 */									
										NodeList event_houseList = fstElmnt.getElementsByTagName("house");
										event_houseList = ((Element)event_houseList.item(0)).getChildNodes();		
										mhouse = ((Node)event_houseList.item(0)).getNodeValue();
										
										
										if(mManListner != null) 
										{
											mManListner.onFailedToReceive(AdInterstitialView.this, 0);
										}
										// Set again under the lock, because another worker may
										// have changed the field since this thread began.
										minterWindowID = winID;
										// Launched with check false, so the receiver is registered
										// only if an interstitial listener is set.
										StartinterstitialView(rand_url, appid,cmp_no, ads_no, img_no, false);
										}
										break;
									}
									else if(errorCode.equalsIgnoreCase("1"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(AdInterstitialView.this, -300);
									}
									else if(errorCode.equalsIgnoreCase("2"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(AdInterstitialView.this, -400);
									}
									else if(errorCode.equalsIgnoreCase("3"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(AdInterstitialView.this, -500);
									}
									else if(errorCode.equalsIgnoreCase("4"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(AdInterstitialView.this, -600);
									}
									else if(errorCode.equalsIgnoreCase("5"))
									{
										if(mManListner != null)
											mManListner.onFailedToReceive(AdInterstitialView.this, -700);
									}
								}								
							}
						}
						else
						{
							if(mManListner != null)
								mManListner.onFailedToReceive(AdInterstitialView.this, -200);
						}					
						} finally {
							connection.disconnect();
						}
					}
					catch(Exception e){
						if(mFlickerTypeListner != null)
						{
							Message msg = mHandler.obtainMessage();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
						if(mManListner != null) 
						{
							mManListner.onFailedToReceive(AdInterstitialView.this, -200);
						}
					}				
				}
			};
			thread.start();		
		
		
	}
	
	
	
	/**
	 * 창 사이즈 구하기
	 */
	 private void GetDisplayInfo()
	 {
		 // Raw pixel size of the default display in its current orientation.
		 Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		 m_displayWith = display.getWidth();
		 m_displayHeight = display.getHeight();
	 }
	 /**
	  * AD Device & Version
	  */
	 private void GetDeviceInfo()
	 { 
		 String setVersion = Build.VERSION.RELEASE;
		 
		 mdeviceVersion =  setVersion;
		 mdeviceModel =  Build.MODEL;
		 // The release is cut to three characters: 4.4.2 becomes 4.4, while 10 stays 10.
		 if(setVersion.length() >3) setVersion = setVersion.substring(0,3);
		 String strIndex = "_0";
		// Width 240 gives _0, 320 gives _1, 480 gives _2, and any other width gives _1; for
		// example, release 4.4.2 on a 480-wide display gives A4.4_2.
		if(m_displayWith == 240){
			strIndex = "_0";
		}else if(m_displayWith == 320){
			strIndex = "_1";
		}else if(m_displayWith == 480){
			strIndex = "_2";
		}else{
			strIndex = "_1"; 
		}
		 
			m_strOsversion	= "A" + setVersion + strIndex;
		
	 }
	 /**
	  * Interstital Flicker 
	  */
	 private void registerFlickerReceiver()
	 {
		 IntentFilter filter = new IntentFilter("com.dorretec.android.action.FLICKER");

		 // Any earlier receiver is removed first, so at most one is registered at a time.
		 if(FlickerReceiver != null)
			 unregisterFlickerReceiver();
		 // The receiver unregisters itself only when an interstitial listener is set; otherwise it
		 // stays registered until the next registration or finalize_unregReciver is called.
		 FlickerReceiver = new BroadcastReceiver(){
			 @Override
			 public void onReceive(Context context, Intent intent) {

				 // opr_type defaults to 0 when the broadcast has no such extra.
				 int nOperationType = intent.getIntExtra("opr_type", 0);

				 if(mFlickerTypeListner != null) {
					 mFlickerTypeListner.onFlickerType(AdInterstitialView.this, nOperationType);

				 }
				 // When both listeners are set, both get the same value, the flicker listener
				 // first.
				 if(mInterstitalLintener != null)
				 {
					 mInterstitalLintener.onInterstitalToReceive(AdInterstitialView.this, nOperationType);

					 unregisterFlickerReceiver();
				 }


			 }
		 };
		 // Registered on mContext, so it must be unregistered on the same context;
		 // finalize_unregReciver does that when the host closes.
		 mContext.registerReceiver(FlickerReceiver, filter);
	 }
	 /**
	  * Unregister Receiver
	  */
	 private void unregisterFlickerReceiver() 
	 {
		 mContext.unregisterReceiver(FlickerReceiver);
		 // Clearing the field tells the null checks in registerFlickerReceiver and
		 // finalize_unregReciver that nothing is registered.
		 FlickerReceiver = null;
	 }
	 
	 
	 /**
	  * webview
	  * @param randingURL
	  * @param appid
	  * @param cmp_no
	  * @param ads_no
	  * @param img_no
	  * @param bcheck
	  */
	 public void StartinterstitialView(String randingURL, String appid, String cmp_no, String ads_no, String img_no, boolean bcheck)
	 {
		 // A null or empty landing URL skips everything, including receiver registration.
		 if(randingURL != null && randingURL.length() >0 )
		 {
			 if(bcheck)
			 {
				 registerFlickerReceiver();
			 }
			 else
			 {
				 if(mInterstitalLintener != null) 
				 {
					 registerFlickerReceiver();
				 }
			 }

			 // The extras carry the landing URL, the ad numbers, the shared window ID and the
			 // click fields set by the last successful reply.
			 Intent intent = new Intent(mContext, InterstitialView.class);
			 intent.putExtra("weburl", randingURL);

			 intent.putExtra("appid", appid);
			 intent.putExtra("cmp_no", cmp_no);
			 intent.putExtra("ads_no", ads_no);
			 intent.putExtra("img_no", img_no);
			 intent.putExtra("win_id", minterWindowID);
			 intent.putExtra("ca_type", mclickActionType);
			 intent.putExtra("click_url", mclickURL);
			 intent.putExtra("house", mhouse);


			 // FLAG_ACTIVITY_NEW_TASK lets mContext start the activity even when it is not an
			 // Activity. CLEAR_TOP with SINGLE_TOP reuses a running InterstitialView at the top,
			 // which then receives the new intent instead of a second copy starting.
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 mContext.startActivity(intent);	 
		 }
	 }
	 /**
	  * 
	  * @param randingURL
	  * @param type
	  * @param bnext
	  */
	 public void StartinterstitialView(String randingURL, int type, boolean bnext, String appid, String cmp_no, String ads_no, String img_no)
	 {
		 if(randingURL != null && randingURL.length() >0 )
		 {
			 // This sets the shared window ID to "interstitial2"; every other request sets its
			 // own ID before starting the screen.
			 minterWindowID = "interstitial2";

			 // This launch registers the receiver every time, so flicker results come back even
			 // without an interstitial listener.
			 registerFlickerReceiver();
			 Intent intent = new Intent(mContext, InterstitialView.class);
			 intent.putExtra("weburl", randingURL);
			 intent.putExtra("appid", appid);
			 intent.putExtra("cmp_no", cmp_no);
			 intent.putExtra("ads_no", ads_no);
			 intent.putExtra("img_no", img_no);
			 intent.putExtra("win_id", minterWindowID);
			 intent.putExtra("type", type);
			 intent.putExtra("bnext", bnext);
			 intent.putExtra("ca_type", mclickActionType);
			 intent.putExtra("click_url", mclickURL);
			 intent.putExtra("house", mhouse);
			 
			 // Transition resources are sent as set by initalize, or 0 if only the one-argument
			 // form was used.
			 intent.putExtra("in_right", res_inright);
			 intent.putExtra("out_right", res_outright);
			 intent.putExtra("in_left", res_inleft);
			 intent.putExtra("out_left", res_outleft);
			 
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			 mContext.startActivity(intent);	 
		 }
	 }

	 public void setOnFlickerTypeListner(OnFlickerTypeListner sl)
	 {
		 // Null is ignored, so once a listener is set, the handler's unchecked calls never see
		 // null.
		 if(sl != null)
			 mFlickerTypeListner = sl;
	 }
	 /**
	  * 전면 보기 화면 닫기
	  */
	 public void setInterstitalFinish()
	 {
		 // Sends the FINISH action as a broadcast to any receiver listening for it; nothing is
		 // returned or checked.
		 Intent intent	 = new Intent("com.dorretec.android.action.FINISH");	
		 mContext.sendBroadcast(intent);
	 }
	
}
