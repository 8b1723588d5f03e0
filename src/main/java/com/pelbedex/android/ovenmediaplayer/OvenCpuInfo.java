/*
 * Reads /proc/cpuinfo by running cat at construction and keeps the output as one lowercase string.
 * Feature queries are answered by substring searches on that string.
 */
package com.pelbedex.android.ovenmediaplayer;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OvenCpuInfo {
	/* Paths*/
	private final String[] cmd = {"/system/bin/cat", "/proc/cpuinfo" };// cpu information path of android
	private String full_string = "";// output of cpuinfo await
	private String _cpuInfo = "";	// output of cpuinfo
	private Runtime runtime = Runtime.getRuntime();//Create target program with runtime
	/**
	 * Field initializers start the process before the constructor body runs, so an IOException
	 * from exec escapes the constructor.
	 */
	private Process process = runtime.exec(cmd);//start process with runtime 
	private BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));//Read file result
	private String line;
	
	@SuppressLint("DefaultLocale")
	OvenCpuInfo() throws IOException {
		try {
			// Lines are joined with single spaces, so the text can be searched as one line.
			while ((line = reader.readLine()) != null) {
				full_string += line;
				full_string += " ";
			}
		} finally {
			try {
				reader.close();
			} finally {
				process.destroy();
			}
		}
		_cpuInfo = full_string;
		_cpuInfo = _cpuInfo.toLowerCase();
	}
	public String getCpuInfo() { return _cpuInfo; }
	
	public int getArmProcVersion()
	{
		// Checked from highest to lowest so the first match wins; with no armv match the result is
		// 5.
		if ( _cpuInfo.contains("armv10") )
			return 10;
		else if ( _cpuInfo.contains("armv9") )
			return 9;
		else if ( _cpuInfo.contains("armv8") )
			return 8;
		else if ( _cpuInfo.contains("armv7") )
			return 7;
		else if ( _cpuInfo.contains("armv6") )
			return 6;
		else
			return 5;
	}
	
	public boolean isContainedNEON()
	{
		if( _cpuInfo.contains("neon") )
			return true;
		else
			return false;
	}
	public boolean isContainedVFP()
	{
		// This is a substring test, so text that contains only vfpv3 also counts as vfp.
		if( _cpuInfo.contains("vfp") )
			return true;
		else
			return false;
	}
	
	public boolean isContainedVFPv3()
	{
		if( _cpuInfo.contains("vfpv3") )
			return true;
		else
			return false;
	}
	public boolean isContainedThumb()
	{
		if( _cpuInfo.contains("thumb") )
			return true;
		else
			return false;		
	}
	/**
	 * Uses the runtime's processor count, not the cpuinfo text.
	 */
	public int getProcessorCount() {
		return Runtime.getRuntime().availableProcessors();
	}
}
