/*
 * Activity that hosts two fragments in a sliding-menu layout: onCreate inflates the content frame,
 * caches the sliding menu and, on recreation, restores the content fragment saved under
 * "mContent". setSlidingMenuFragment installs the menu fragment into the behind view.
 * switchContent swaps the fragment in content_frame and closes the menu 50 ms later. The two
 * fragment fields always hold the fragment most recently installed or restored, and both setters
 * return them. A rotation reapplies the behind offset to the cached menu.
 */
package com.zalraren.imbc_library.SlidingMenu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.imbc_library.R;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingMenuActivity extends BaseActivity
{
	private SlidingMenu _slidingMenu;
	public SlidingMenu get_slidingMenu() 
	{
		return _slidingMenu;
	}
	public void set_slidingMenu(SlidingMenu _slidingMenu) 
	{
		this._slidingMenu = _slidingMenu;
	}

	/**
	 * Current content fragment; null until switchContent runs or a saved state supplies one.
	 */
	private Fragment _fragment_Content;
	public Fragment get_fragment_Content() 
	{
		return _fragment_Content;
	}
	public void set_fragment_Content(Fragment _fragment_Content) 
	{
		this._fragment_Content = _fragment_Content;
	}

	private Fragment _fragment_Menu;
	public Fragment get_fragment_Menu() 
	{
		return _fragment_Menu;
	}
	public void set_fragment_Menu(Fragment _fragment_Menu) 
	{
		this._fragment_Menu = _fragment_Menu;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.slidingmenu_content_frame);
		
		// Cached so onConfigurationChanged can reapply the behind offset without looking the menu
		// up again.
		_slidingMenu = getSlidingMenu();		
		setSlidingContentFragment(savedInstanceState);
	}
	
	/*************************************************************************************************************/

	
	/**
	 * 메뉴가 있는 경우와 없는 경우 설정
	 * @param isOnlyContent
	 */
	public void setSlidingOnlyContent(boolean isOnlyContent)
	{
		try
		{
			if(isOnlyContent)
			{
				CommonMethod.shared();
				
				setSlidingActionBarEnabled(false);
			}
			else
			{
				setSlidingActionBarEnabled(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sliding Menu Content Fragment 설정
	 * @param savedInstanceState
	 * @return
	 */
	public Fragment setSlidingContentFragment(Bundle savedInstanceState)
	{
		// Restores only when the activity is recreated; on a first launch the field is returned
		// unchanged, normally null.
		if (savedInstanceState != null)
		{
			try
			{
				_fragment_Content = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return _fragment_Content;
	}
	
	/**
	 * Sliding Menu Fragment 설정
	 * @param fragment
	 * @return 
	 */
	public Fragment setSlidingMenuFragment(Fragment fragment)
	{
		// A null argument leaves the current menu fragment in place and returns it.
		if(fragment != null)
		{
			try
			{
				_fragment_Menu = fragment;
				
				// The behind layout must be set before the transaction, because it supplies the
				// menu_frame container that the replace targets.
				setBehindContentView(R.layout.slidingmenu_frame);

				FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
				t.replace(R.id.menu_frame, _fragment_Menu, "sliding_menu");
				t.commit();
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return _fragment_Menu;
	}
	
	/**
	 * Sliding Menu Fragment 변경
	 * @param fragment
	 * @return
	 */
	public Fragment switchContent(final Fragment fragment) 
	{
		if(fragment != null)
		{
			try 
			{
				_fragment_Content = fragment;
				
	        	FragmentManager fragmentManager = getSupportFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        
		        fragmentTransaction.replace(R.id.content_frame, _fragment_Content);
		        // Allowing state loss lets the swap go through even after the state has been
		        // saved, at the cost that this change may not be restored.
		        fragmentTransaction.commitAllowingStateLoss();
				
		        //** 50ms 후 콘텐츠 화면 표시
		        Handler h = new Handler();
		        // The delay gives the queued fragment transaction time to run before the menu
		        // slides shut, so the user sees the new content rather than the old.
		        h.postDelayed(new Runnable() 
		        {
		            public void run() 
		            {
		                getSlidingMenu().showContent();
		            }
		        }, 50);
		        
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return _fragment_Content;
	}
	
	public void removeFragment(Fragment fragment)
	{
		try
		{
			// Uses the fragment's own manager; a null fragment, or one that has no manager, throws
			// here, and the exception is only printed.
			FragmentManager manager = fragment.getFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove(fragment);
			trans.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	    // Null if a configuration change arrives before onCreate has cached the menu; the offset
	    // dimension is read again because it can differ between configurations.
	    if(_slidingMenu != null)
	    {
	    	_slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    }
	}
}
