/*
 * Holds one process-wide Observable that passes each NetWork_Vo given to changeNetworkState to
 * every registered observer.
 */
package com.zalraren.imbc_library.NetWork;

import java.util.Observable;

public class NetWorkObservable extends Observable{
	private NetWork_Vo netWork_Vo = null;
	
	private static NetWorkObservable _shared;
	
	//싱글톤으로 인스턴스 생성
	public static NetWorkObservable shared(){
		if(_shared == null)
			_shared = new NetWorkObservable();
		
		return _shared;
	}
	
	//Observer패턴을 적용하기 위한 변경 신호 전달 method
	public void changeNetworkState(NetWork_Vo netWork_Vo){
		this.netWork_Vo = netWork_Vo;
		triggerObservers();
	}
	private void triggerObservers() {
		// Observable notifies only while its changed flag is set and clears it afterwards, so this
		// call must come first.
		setChanged();
		notifyObservers(netWork_Vo);
	}
}
