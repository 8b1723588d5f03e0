/*
 * Turns raw telephony call-state changes into call events for an IPhoneStateListener. It picks an
 * event from the pair of previous and new states: idle→ringing means incoming, ringing→offhook
 * means answered and idle→offhook means outgoing. A return to idle is reported as missed, incoming
 * ended or outgoing ended. Reports that repeat the current state are ignored.
 */
package com.ralrorio.mobilesdk.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralrorio.mobilesdk.listener.IPhoneStateListener;

public class PhoneStateCheckListener extends PhoneStateListener {

    public IPhoneStateListener phoneStateListener;
    /**
     * Starts idle, so the first ringing or off-hook report counts as a change.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * True for calls that began by ringing, false for outgoing ones; on return to idle it decides
     * between the incoming-ended and outgoing-ended events.
     */
    private boolean inCall;

    public PhoneStateCheckListener(IPhoneStateListener listener) {
        this.phoneStateListener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Repeats return before lastState or inCall change, so each transition fires at most one
        // event.
        if(this.lastState == state) {
            // No change
            return;
        }

        switch(state) {

            case TelephonyManager.CALL_STATE_RINGING :
                // Incoming call

                inCall = true;

                if(this.phoneStateListener != null) {
                    this.phoneStateListener.onIncomingCallReceived();
                }

                break;

            case TelephonyManager.CALL_STATE_OFFHOOK :
                // Phone is off hook. By coming from ringing we answered; coming from idle we placed an outgoing call.
                if(this.lastState != TelephonyManager.CALL_STATE_RINGING) {

                    // Marks the call as outgoing, so the later switch to idle fires
                    // onOutgoingCallEnded.
                    inCall = false;

                    if(this.phoneStateListener != null) {
                        this.phoneStateListener.onOutgoingCallStarted();
                    }

                } else {

                    inCall = true;

                    if(this.phoneStateListener != null) {
                        this.phoneStateListener.onIncomingCallAnswered();
                    }

                }

                break;

            // inCall is not reset here; the next ringing or off-hook report sets it again before
            // the next idle.
            case TelephonyManager.CALL_STATE_IDLE :
                // Went to idle: from ringing the call was missed, otherwise a call ended

                if(this.lastState == TelephonyManager.CALL_STATE_RINGING) {

                    if(this.phoneStateListener != null) {
                        this.phoneStateListener.onMissedCall();
                    }

                } else if(inCall) {

                    if(this.phoneStateListener != null) {
                        this.phoneStateListener.onIncomingCallEnded();
                    }

                } else {

                    if(this.phoneStateListener != null) {
                        this.phoneStateListener.onOutgoingCallEnded();
                    }

                }
        }

        // Updated after the callbacks run, and also for states the switch does not handle.
        this.lastState = state;

    }

    @Override
    public void onCallForwardingIndicatorChanged(boolean cfi) {
        super.onCallForwardingIndicatorChanged(cfi);
    }

}
