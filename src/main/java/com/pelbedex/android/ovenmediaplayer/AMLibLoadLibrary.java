/*
 * Loads the OvenPlayerCore native library from a static initializer, which runs the first time
 * this class is initialized.
 */
package com.pelbedex.android.ovenmediaplayer;

import android.util.Log;

class AMLibLoadLibrary {
	private static final String TAG = "OvenPlayerLib";
	
	static {
		try {
			System.loadLibrary("OvenPlayerCore");
		}
		catch(UnsatisfiedLinkError e) 
		{
			Log.e(TAG, "Unknown type or can't find library. use default library");
			System.loadLibrary("OvenPlayerCore");
		}
	}

	public AMLibLoadLibrary() {}
}
