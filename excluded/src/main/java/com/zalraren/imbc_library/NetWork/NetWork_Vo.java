/*
 * Carries one connectivity snapshot: availability, a state code from 0 to 3 and a charged flag;
 * the package-private fields are reachable without the accessors from this package.
 */
package com.zalraren.imbc_library.NetWork;

public class NetWork_Vo {
	boolean isNetWork;						// Netwok 가용 T/F
	int NetWork_State ;					  	// none : 0, mobile : 1, wimax : 2, wifi : 3
	boolean isCharged = false;				// 유/무료
	
	public boolean isNetWork() {
		return isNetWork;
	}
	public void setNetWork(boolean isNetWork) {
		this.isNetWork = isNetWork;
	}
	
	public int getNetWork_State() {
		return NetWork_State;
	}
	public void setNetWork_State(int netWork_State) {
		NetWork_State = netWork_State;
	}
	
	public boolean isCharged() {
		return isCharged;
	}
	public void setCharged(boolean isCharged) {
		this.isCharged = isCharged;
	}
}
