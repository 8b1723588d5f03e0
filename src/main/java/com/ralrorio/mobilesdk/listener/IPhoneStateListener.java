/*
 * Callbacks for incoming, outgoing and missed phone call events, one method per transition.
 */
package com.ralrorio.mobilesdk.listener;

public interface IPhoneStateListener {
	void onIncomingCallReceived();
	
	void onIncomingCallAnswered();
	
	void onIncomingCallEnded();
	
	void onOutgoingCallStarted();
	
	void onOutgoingCallEnded();
	
	void onMissedCall();
}
