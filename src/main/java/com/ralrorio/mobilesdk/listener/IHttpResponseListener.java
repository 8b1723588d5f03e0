/*
 * Single callback that receives an A1HttpTransaction, which also holds its own listener reference.
 */
package com.ralrorio.mobilesdk.listener;

import com.ralrorio.mobilesdk.model.A1HttpTransaction;

public interface IHttpResponseListener {	
	public void getResponse(A1HttpTransaction a1HttpTransaction);
}
