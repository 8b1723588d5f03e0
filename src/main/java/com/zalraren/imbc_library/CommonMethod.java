/*
 * Collects app-wide helpers behind one lazily created instance: typed SharedPreferences reads and
 * writes, a reused Toast, date formatting, AM/PM swapping between English and Korean, API level
 * lookups, clipboard access, Gson storage in preferences, NTP timestamp strings and the app
 * version name. Every preference method opens the same private file named after the application
 * package, so a setter and the matching getter with the same key share a value. The pref,
 * prefEditor and toast fields are shared by every caller of shared(). Many methods print and
 * swallow exceptions, returning null or false instead.
 */
package com.zalraren.imbc_library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.net.ntp.TimeStamp;

public class CommonMethod {

	private static CommonMethod _shared = null;
	/**
	 * Overwritten on each preference call, so it holds only the file last opened, not per-caller
	 * state.
	 */
	private SharedPreferences pref = null;
	private SharedPreferences.Editor prefEditor = null;
	private Toast toast = null;

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static CommonMethod shared() {
		if (_shared == null) {
			_shared = new CommonMethod();

		}
		return _shared;
	}

	/**
	 * The duration is fixed when the Toast is first made; later calls only replace its text and
	 * show it again, so length_Short is ignored after the first call and the Toast keeps the first
	 * activity's Context.
	 */
	public void showToast(Activity activity, String message, boolean length_Short){
		try{
			if(toast==null) {

				if (length_Short) {
					toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
				}
			}else {
				toast.setText(message);
			}
			toast.show();


		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public boolean setStringAppPreferences(Context context, String key, String value) {
		boolean result = false;
		try {
			// commit writes synchronously; result becomes true once it returns without throwing,
			// whatever commit itself returned.
			pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
			prefEditor = pref.edit();
			prefEditor.putString(key, value);
			prefEditor.commit();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Null when the key is absent; a value stored under the key with another type makes getString
	 * throw, and the getters have no catch.
	 */
	public String getStringAppPreferences(Context context, String key) {
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getString(key, null);
	}

	public String getStringAppPreferences(Context context, String key, String defaultValue) {
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	/*
	 ****************
	 ******* Int ****************************
	 ************ */

	public boolean setIntAppPreferences(Context context, String key, int value){
		boolean result = false;
		try{
			pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
			prefEditor = pref.edit();
			prefEditor.putInt(key, value);
			prefEditor.commit();
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public int getIntAppPreferences(Context context, String key){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		// An absent key gives 0, the same as a stored 0; the overload with a default can tell them
		// apart.
		return pref.getInt(key,0);
	}
	public int getIntAppPreferences(Context context,String key, int defaultValue){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getInt(key,defaultValue);
	}

	/*
	 ****************
	 ******* Long ****************************
	 ************ */
	public boolean setLongAppPreferences(Context context,String key,long value){
		boolean result  = false;
		try{
			pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
			prefEditor = pref.edit();
			prefEditor.putLong(key,value);
			prefEditor.commit();
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public long getLongAppPreferences(Context context,String key){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getLong(key, 0);
	}
	public long getLongAppPreferences(Context context,String key,long defaultValue){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getLong(key, defaultValue);
	}

	/*
	 ****************
	 ******* Boolean ****************************
	 ************ */
	public boolean setBooleanAppPreferences(Context context, String key, boolean value){
		boolean result = false;
		try{
			pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
			prefEditor = pref.edit();
			prefEditor.putBoolean(key, value);
			prefEditor.commit();
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public Boolean getBooleanAppPreferences(Context context,String key){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}
	public Boolean getBooleanAppPreferences(Context context,String key,boolean defaultValue){
		pref = context.getSharedPreferences(context.getApplicationInfo().packageName, Activity.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	/*
	 ****************
	 ******* Date Time ****************************
	 ************ */

	// date format yyyy-MM-dd HH:mm:ss a  is same as yyyy-MM-dd HH:mm:ss aa

	public String getChangeDatedFormat(String origin, String originFormat, String targetFormat, String timeZone) {
		// Parses and re-renders in the same zone, so the wall time is kept, e.g. "13:05" from
		// "HH:mm" to "hh:mm a" gives "01:05 PM" under an English default locale; an unknown zone
		// ID falls back to GMT, and unparsable input returns null.
		String changedDate = null;
		try {
			SimpleDateFormat readFormat = new SimpleDateFormat(originFormat);
			readFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
			SimpleDateFormat writeFormat = new SimpleDateFormat(targetFormat);
			writeFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
			Date date = readFormat.parse(origin);
			changedDate = writeFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changedDate;
	}

	/**
	 * Formats epoch milliseconds as Seoul wall time with Korean text, e.g. 0 with "HH:mm" gives
	 * "09:00" since Seoul is nine hours ahead of UTC.
	 */
	public String getAsiaFormatTime(long milliSeconds, String Format) {

		SimpleDateFormat formatter = new SimpleDateFormat(Format, Locale.KOREAN);
		formatter.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Uppercases before matching, so input holding AM or PM comes back uppercased with the marker
	 * swapped, e.g. "10:30 pm" gives "10:30 오후", while input with neither comes back unchanged;
	 * the bare letters match inside other words too, and null returns null.
	 */
	public String GetReplacedAmPmToKorean(String eng){
		String replaced = null;

		if(eng!=null){
			replaced = eng;
			try{
				String upper = eng.toUpperCase();
				if(upper.indexOf("AM")>-1){
					// upper is updated too, so the PM check runs on the already swapped text and
					// both markers get replaced.
					replaced = upper = upper.replaceAll("AM", "오전");
				}

				if(upper.indexOf("PM")>-1){
					replaced = upper.replaceAll("PM", "오후");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return replaced;
	}

	/**
	 * Same steps in reverse; toUpperCase leaves Korean letters alone but uppercases Latin ones
	 * once a marker is found, e.g. "오전 9:00 am" gives "AM 9:00 AM".
	 */
	public String GetReplacedAmPmToEnglish(String eng){
		String replaced = null;

		if(eng!=null){
			replaced = eng;
			try{
				String upper = eng.toUpperCase();
				if(upper.indexOf("오전")>-1){
					replaced = upper = upper.replaceAll("오전", "AM");
				}

				if(upper.indexOf("오후")>-1){
					replaced = upper.replaceAll("오후", "PM");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return replaced;
	}

	public int getAndroidVersion(){
		// API 9 is returned only if reading SDK_INT throws.
		int version = Build.VERSION_CODES.GINGERBREAD;// anti exception
		try{
			version = Build.VERSION.SDK_INT;
		}catch(Exception e){}
		return version;
	}

	public String getAndroidVersionName(){
		// API levels 1 to 22 get fixed labels; any other level, such as 23, comes back as "23".
		int versionANDROID = Build.VERSION.SDK_INT; // like 14
		String versionName = null;
		switch (versionANDROID) {
		case Build.VERSION_CODES.BASE:
			versionName = "APPLE PIE 1.0"; // API 1
			break;
		case Build.VERSION_CODES.BASE_1_1:
			versionName = "BANANA BREAD 1.1"; // API 2
			break;
		case Build.VERSION_CODES.CUPCAKE:
			versionName = "CUP CAKE 1.5";
			break;
		case Build.VERSION_CODES.DONUT:
			versionName = "DONUT 1.6"; // API 4
			break;
		case Build.VERSION_CODES.ECLAIR:
			versionName = "ECLAIR 2.0"; // API 5
			break;
		case Build.VERSION_CODES.ECLAIR_0_1:
			versionName = "ECLAIR 2.0.1"; // API 6
			break;
		case Build.VERSION_CODES.ECLAIR_MR1:
			versionName = "ECLAIR 2.1"; // API 7
			break;
		case Build.VERSION_CODES.FROYO:
			versionName = "FROYO 2.2"; // API 8
			break;
		case Build.VERSION_CODES.GINGERBREAD:
			versionName = "GINGER BREAD 2.3"; // API 9
			break;
		case Build.VERSION_CODES.GINGERBREAD_MR1:
			versionName = "GINGER BREAD 2.3.3 ~ 2.3.7"; // API 10
			break;
		case Build.VERSION_CODES.HONEYCOMB:
			versionName = "HONEYCOMB 3.0"; // API 11
			break;
		case Build.VERSION_CODES.HONEYCOMB_MR1:
			versionName = "HONEYCOMB 3.1"; // API 12
			break;
		case Build.VERSION_CODES.HONEYCOMB_MR2:
			versionName = "HONEYCOMB 3.2 ~ 3.2.6"; // API 13
			break;
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			versionName = "ICECREAM CAKE 4.0 ~ 4.0.2"; // API 14
			break;
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			versionName = "ICECREAM CAKE 4.0.3 ~ 4.0.4"; // API 15
			break;
		case Build.VERSION_CODES.JELLY_BEAN:
			versionName = "Jelly Bean 4.1 ~ 4.1.2"; // API 16
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR1:
			versionName = "Jelly Bean 4.2 ~ 4.2.2"; // API 17
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR2:
			versionName = "Jelly Bean 4.3 ~ 4.3.1"; // API 18
			break;
		case Build.VERSION_CODES.KITKAT:
			versionName = "KITKAT 4.4 ~ 4.4.4"; // API 19
			break;
		case Build.VERSION_CODES.KITKAT_WATCH:
			versionName = "KITKAT 4.4W.2"; // API 20
			break;
		case Build.VERSION_CODES.LOLLIPOP:
			versionName = "LOLLIPOP 5.0"; // API 21
			break;
		case Build.VERSION_CODES.LOLLIPOP_MR1:
			versionName = "LOLLIPOP 5.1"; // API 22
			break;
		default:
			versionName = Integer.toString(versionANDROID);
			break;
		}
		return versionName;
	}

	public void saveToClipBoard(Context context,String text){
		try{
			// Below API 11 the android.text clipboard takes the text; from 11 up it goes in as
			// plain-text ClipData labelled "Clip".
			if (getAndroidVersion() < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			}
			else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.newPlainText("Clip",text);
				clipboard.setPrimaryClip(clip);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the first clip item; returns null with no primary clip or when reading throws,
	 * e.g. an item without text makes getText() null and toString() throws.
	 */
	public String getTextFromClipBoard(Context context){
		String text = null;
		try{
			if (getAndroidVersion() < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				text = clipboard.getText().toString();
			}
			else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				if(clipboard.hasPrimaryClip()){
					android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
					text = item.getText().toString();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Stores the Gson JSON as a string preference, readable through getStringAppPreferences;
	 * result turns false only when serialization throws, as the boolean from
	 * setStringAppPreferences is not consulted.
	 */
	public boolean setObjectToJsonPrefs(Context context, String prefsKey,Object object){
		boolean result = true;
		try{
			Gson gson = new Gson();
			//convert a custom object to json and save
			String json = gson.toJson(object);
			setStringAppPreferences(context, prefsKey, json);
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}


	/**
	 * Converts Java epoch milliseconds to an NTP TimeStamp whose toString gives hex seconds and
	 * fraction joined by a dot; null if conversion throws.
	 */
	public String getTimeStamp(long milliseconds) {
		String timeStampString = null;
		try {
			Calendar cal = Calendar.getInstance();
			TimeStamp timeStamp = TimeStamp.getNtpTime(milliseconds);
			timeStampString = timeStamp.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStampString;
	}

	/**
	 * Returns null if the package lookup throws or no versionName is set.
	 */
	public String getAppVersion(Activity activity){
		String version = null;
		try{
			PackageManager packageManager = activity.getPackageManager();
			String packageName = activity.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			version = packageInfo.versionName;
		}catch(Exception e){
			e.printStackTrace();
		}
		return version;
	}

}
