/*
 * Lazily creates one shared instance holding an activity. Later shared() calls ignore their
 * argument and keep the first activity.
 */
package com.zalraren.imbc_library.SlidingMenu;

import android.app.Activity;

public class SlidingMenuManager
{
	
	private Activity activity = null;
	private static SlidingMenuManager _shared = null;
	
	public SlidingMenuManager(Activity activity)
	{
		this.activity = activity;
	}
	
	public static SlidingMenuManager shared(Activity activity)
	{
		if(_shared == null)
		{
			_shared = new SlidingMenuManager(activity);
		}
		
		return _shared;
	}
}
