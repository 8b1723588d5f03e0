/*
 * Reports whether the device is connected over Wi-Fi, mobile or WiMAX by asking
 * ConnectivityManager about each network type. isNetWorkState gives a yes/no answer, and
 * getNetWorkState gives a code: 0 none, 1 mobile, 2 WiMAX, 3 Wi-Fi. getNetWorkVo packs both values
 * and a charged flag into a NetWork_Vo. It first builds an object through setNewNetWorkObject and
 * the shared instance, then recomputes the values. The instance methods reuse the cm and ni fields
 * as scratch space, so overlapping calls on one instance overwrite each other's lookups.
 */
package com.zalraren.imbc_library.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GetNetWorkState {
	private String TAG = "GetNetWorkState";
	
	public GetNetWorkState(Context context){
		_context = context;
	}
	
	private static GetNetWorkState _shared;
	
	/**
	 * Returns one process-wide instance; the context from the first call is kept and contexts
	 * passed later are ignored.
	 */
	public static GetNetWorkState shared(Context context){
		if(_shared == null){
			_shared = new GetNetWorkState(context);
		}
		return _shared;
	}
	
	private Context _context = null;
	private ConnectivityManager cm = null;
	private NetworkInfo ni = null;

	/**
	 * Each network type is probed in its own try, since getNetworkInfo can return null for a type
	 * the device lacks. Then isConnected throws, and only that flag stays false while the other
	 * probes still run. The result is set in finally, so a failing service lookup yields false
	 * instead of an exception.
	 */
	public boolean isNetWorkState(){
		boolean network = false;
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		boolean isWimaxConn = false;
		try{
			cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

			try{
				ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				isWifiConn = ni.isConnected();
			}catch(Exception e){}

			try{
				ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				isMobileConn = ni.isConnected();
			}catch(Exception e){}
			
			try{
				ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
				isWimaxConn = ni.isConnected();
			}catch(Exception e){}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(isWifiConn | isMobileConn | isWimaxConn){
				network = true;
			}else{
				network = false;
			}
		}
		return network;
	}
	
	// network State == 0 : 연결 안됨, 1 : Mobile Network, 2 : WiMAX, 3 : WiFi
	public int getNetWorkState(){
		// Later checks override earlier ones, so Wi-Fi outranks WiMAX, which outranks mobile: with
		// Wi-Fi and mobile both up the code is 3.
		int network_State = 0;
		cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		boolean isWimaxConn = false;
		try{
			ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isWifiConn = ni.isConnected();
		}catch(Exception e){}
		
		try{
			ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			isMobileConn = ni.isConnected();
		}catch(Exception e){}
		
		try{
			ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			isWimaxConn = ni.isConnected();
		}catch(Exception e){}
		
		// Mobile NetWork가 Activation 된 경우, 
		if(isMobileConn) network_State = 1;
		if(isWimaxConn) network_State = 2;
		if(isWifiConn) network_State = 3;
		
		// 모바일 네트워크와 WiFi 둘 다 연결 안된 경우
		if(!(isWifiConn | isMobileConn | isWimaxConn)){
			network_State = 0;
		}
		
		return network_State;
	}
	
	/**
	 * Starts from the object built by setNewNetWorkObject, then recomputes the code with the same
	 * Wi-Fi > WiMAX > mobile precedence and overwrites all three fields. Returns null if the
	 * service lookup or object creation throws.
	 */
	public NetWork_Vo getNetWorkVo(Context context) {
		NetWork_Vo netWork_Vo = null;
		
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		boolean isWimaxConn = false;
		boolean isCharged = false;
		int network_Num = 0;
		try{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			try{ isWifiConn = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected(); } catch(Exception e) { }
			try{ isMobileConn = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected(); } catch(Exception e) { }
			try{ isWimaxConn = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isConnected(); } catch(Exception e) { }
			
			netWork_Vo = setNewNetWorkObject(context);
			
			// When the first object reports Wi-Fi, charged becomes true if mobile or WiMAX is also
			// connected, even though the code ends as 3. In the other branch charged stays false,
			// replacing the value setNewNetWorkObject chose.
			if(netWork_Vo.getNetWork_State() == 3){ // WiFi
				if (isMobileConn) { isCharged = true; network_Num = 1; }
				if (isWimaxConn) { isCharged = true; network_Num = 2; }
				if (isWifiConn) { network_Num = 3; }

				if (isWifiConn | isMobileConn | isWimaxConn) {
				} else {
					network_Num = 0;
				}
			}else{ // Mobile Network or none
				if (isMobileConn) network_Num = 1;
				if (isWimaxConn) network_Num = 2;
				if (isWifiConn) network_Num = 3;

				if (isMobileConn | isWifiConn | isWimaxConn) {
				} else {
					network_Num = 0;
				}
			}
			
			netWork_Vo.setCharged(isCharged);
			// Availability is derived from the final code alone: 0 means not connected, 1 to 3
			// connected.
			if(network_Num==0){
				netWork_Vo.setNetWork(false);
			}else{
				netWork_Vo.setNetWork(true);
			}
			netWork_Vo.setNetWork_State(network_Num);

		}catch(Exception e){
			e.printStackTrace();
		}
		return netWork_Vo;
	}
	
	/**
	 * Builds the object through the shared instance: charged is true for any connected state other
	 * than Wi-Fi (3), and a disconnected device gets state 0 with charged false. getNetWorkState
	 * runs twice, so the stored code can differ from the tested one if connectivity changes in
	 * between.
	 */
	private NetWork_Vo setNewNetWorkObject(Context context) {
		NetWork_Vo netWork_Vo = null;
		if(netWork_Vo==null){	
			try{
				GetNetWorkState gnws = GetNetWorkState.shared(context);
				netWork_Vo = new NetWork_Vo();
				if(gnws.isNetWorkState()){
					netWork_Vo.setNetWork(true);
					
					if(gnws.getNetWorkState()!=3){ // mobile pay
						netWork_Vo.setCharged(true);
					}else{ 										// wifi
						netWork_Vo.setCharged(false);
					}
					netWork_Vo.setNetWork_State(gnws.getNetWorkState());
				}else{
					netWork_Vo.setNetWork(false);
					netWork_Vo.setCharged(false);
					netWork_Vo.setNetWork_State(0);
				}
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return netWork_Vo;
	}
}
