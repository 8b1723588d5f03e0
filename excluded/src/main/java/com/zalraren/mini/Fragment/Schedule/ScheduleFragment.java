/*
 * Shows a scrollable seven-day program schedule for three channels, each with its own tab panel, a
 * date label, today/previous/next buttons and a list. Every click goes through one shared
 * listener, which calls todaySchedule, preSchedule or nextSchedule with channel index 0, 1 or 2.
 * Those call getDate, which moves that channel's date by one day, records its weekday index and
 * formatted string, and enables or disables the arrows so the range stays from today to today plus
 * six days. setListView then takes that weekday's list for the channel from the application object
 * and binds a ScheduleAdapter. onAttach must run before onCreateView, because the stored activity
 * is used to reach the application, the sliding menu and the scheduler observable the fragment
 * subscribes to.
 */
package com.zalraren.mini.Fragment.Schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.admixer.AdView;
import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.mini.Fragment.BoRa.BoraFragment;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.Scheduler.Bora.Bora_SchedulerObservable;
import com.zalraren.mini.Scheduler.vo.Schedule_Vo;
import com.zalraren.mini.iMBC_Application;
import com.slidingmenu.lib.SlidingMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Acts as a java.util.Observer of the application's scheduler observable, so update is invoked
 * whenever that observable notifies, in addition to the normal fragment lifecycle callbacks.
 */
public class ScheduleFragment extends Fragment implements Observer{
	private Activity activity = null;
	private iMBC_Application mini_app = null;
	private SlidingMenu slidingmenu = null;
	/**
	 * Filled in by Reg_Observer from the application; update compares incoming notifications
	 * against it and onDestroy unregisters from it.
	 */
	public Bora_SchedulerObservable bora_scheduler_observable = null;
	
	private ImageButton mini_menu_btn = null;
	private ImageButton navi_bora_btn = null;
	
	private TextView STFM_tab_btn = null;
	private TextView FM4U_tab_btn = null;
	private TextView CHAM_tab_btn = null;
	
	private LinearLayout STFM_Layer = null;
	private TextView STFM_today_btn = null;
	private TextView STFM_date_text = null;
	private ImageButton STFM_pre_date_btn = null;
	private ImageButton STFM_next_date_btn = null;
	private ListView STFM_Schedule_listview = null;
	private final int STFM_Schedule_Position = -1;
	
	private LinearLayout FM4U_Layer = null;
	private TextView FM4U_today_btn = null;
	private TextView FM4U_date_text = null;
	private ImageButton FM4U_pre_date_btn = null;
	private ImageButton FM4U_next_date_btn = null;
	private ListView FM4U_Schedule_listview = null;
	private final int FM4U_Schedule_Position = -1;
	
	private LinearLayout CHAM_Layer = null;
	private TextView CHAM_today_btn = null;
	private TextView CHAM_date_text = null;
	private ImageButton CHAM_pre_date_btn = null;
	private ImageButton CHAM_next_date_btn = null;
	private ListView CHAM_Schedule_listview = null;
	private final int CHAM_Schedule_Position = -1;
	
	/**
	 * Per-channel anchor instant captured when "today" is chosen; null means the next getDate call
	 * starts from the current time, and the arrow limits are measured from this anchor.
	 */
	private Date STFM_Date = null;
	private Date FM4U_Date = null;
	private Date CHAM_Date = null;
	
	/**
	 * sdf formats the full date with the Korean weekday for labels and comparisons; sdfd yields
	 * only the weekday, matched against dayOfWeekKor. Both are created in onCreateView, so getDate
	 * only works after that.
	 */
	private SimpleDateFormat sdf = null;
	private SimpleDateFormat sdfd = null;
	
	/**
	 * Index order Sunday to Saturday is the weekday index used by setListView, where 0 selects the
	 * Sunday schedule and 6 the Saturday one; entries must equal what sdfd produces or no index is
	 * found.
	 */
	private String[] dayOfWeekKor = {"일","월","화","수","목","금","토"};
	
	/**
	 * Formatted string of today's date, written only when getDate runs in today mode; each
	 * channel's shown string is compared with it to decide scrolling and highlighting.
	 */
	private String Today_set_date = null;
	/**
	 * Formatted string of the date each channel currently shows, compared with Today_set_date in
	 * setListView and in the adapter.
	 */
	private String STFM_date = null;
	private String FM4U_date = null;
	private String CHAM_date = null;
	
	/**
	 * The date each channel currently shows; moved by exactly one day per arrow press so it stays
	 * a whole number of days from its anchor.
	 */
	private Date STFM_set_date = null;
	private Date FM4U_set_date = null;
	private Date CHAM_set_date = null;
	
	/**
	 * Weekday index 0..6 for each channel's shown date, found by getDate and read by setListView.
	 */
	private int STFM_set_dayOfWeek = 0;
	private int FM4U_set_dayOfWeek = 0;
	private int CHAM_set_dayOfWeek = 0;
	
	/**
	 * True only during a getDate call made in today mode; reset at the start of every call.
	 */
	private boolean today_boolean = false;
	
	/**
	 * Shared by every row's homepage click handler; each click overwrites them before starting the
	 * activity.
	 */
	private Uri homePage_uri = null;
    private Intent  homePage_intent = null;
    private Intent  podCast_intent = null;
    
    private ScheduleAdapter scheduleAdapter = null;
	
	private AdView adView = null;
	/**
	 * Page label passed to both the ad setup and the analytics call.
	 */
	private String CURRENT_PAGE = "편성표";
	
	/**
	 * Single listener for every button in the layout; it dispatches on view id, and each case has
	 * its own try so one failing action does not escape the click.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.mini_menu_btn:
				try{
					// Opens or closes the application's sliding side menu.
					slidingmenu.toggle(true);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			
			case R.id.navi_bora_btn:
				try{
					// Replaces the screen content with a new BoraFragment through the hosting
					// activity.
					Fragment fragment = new BoraFragment();
					mini_app.getMiniActivity().switchContent(fragment);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
			// Tab cases show exactly one channel panel, hide the other two, and mark only the
			// clicked tab as selected so its styling matches the visible panel.
			case R.id.STFM_tab_btn:
				try{
					STFM_Layer.setVisibility(View.VISIBLE);
	    			FM4U_Layer.setVisibility(View.GONE);
	    			CHAM_Layer.setVisibility(View.GONE);
	    			
	    			v.setSelected(true);
	    			FM4U_tab_btn.setSelected(false);
	    			CHAM_tab_btn.setSelected(false);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
			case R.id.FM4U_tab_btn:
				try{
					STFM_Layer.setVisibility(View.GONE);
	    			FM4U_Layer.setVisibility(View.VISIBLE);
	    			CHAM_Layer.setVisibility(View.GONE);
	    			
	    			STFM_tab_btn.setSelected(false);
	    			v.setSelected(true);
	    			CHAM_tab_btn.setSelected(false);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
			case R.id.CHAM_tab_btn:
				try{
					STFM_Layer.setVisibility(View.GONE);
	    			FM4U_Layer.setVisibility(View.GONE);
	    			CHAM_Layer.setVisibility(View.VISIBLE);
	    			
	    			STFM_tab_btn.setSelected(false);
	    			FM4U_tab_btn.setSelected(false);
	    			v.setSelected(true);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
			// Date buttons pass the channel index: 0 for STFM, 1 for FM4U, 2 for CHAM.
			case R.id.STFM_today_btn:
				try{
					todaySchedule(0);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.STFM_pre_date_btn:
				try{
					preSchedule(0);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.STFM_next_date_btn:
				try{
					nextSchedule(0);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;

			case R.id.FM4U_today_btn:
				try{
					todaySchedule(1);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.FM4U_pre_date_btn:
				try{
					preSchedule(1);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.FM4U_next_date_btn:
				try{
					nextSchedule(1);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
				
			case R.id.CHAM_today_btn:
				try{
					todaySchedule(2);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.CHAM_pre_date_btn:
				try{
					preSchedule(2);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.CHAM_next_date_btn:
				try{
					nextSchedule(2);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.fragment_schedule,container,false );
		
		try{
			// Runs first and also fills mini_app from the activity, so the following null check
			// normally finds it already set.
			Reg_Observer();
			
			if(mini_app == null){ mini_app = (iMBC_Application)activity.getApplication(); }
			slidingmenu = mini_app.getSlidingmenu();
			
			mini_menu_btn = (ImageButton) v.findViewById(R.id.mini_menu_btn);
			navi_bora_btn = (ImageButton) v.findViewById(R.id.navi_bora_btn);
			
			STFM_tab_btn = (TextView) v.findViewById(R.id.STFM_tab_btn);
			FM4U_tab_btn = (TextView) v.findViewById(R.id.FM4U_tab_btn);
			CHAM_tab_btn = (TextView) v.findViewById(R.id.CHAM_tab_btn);
			
			STFM_Layer = (LinearLayout) v.findViewById(R.id.STFM_Layer);
			STFM_today_btn = (TextView) v.findViewById(R.id.STFM_today_btn);
			STFM_date_text = (TextView) v.findViewById(R.id.STFM_date_text);
			STFM_pre_date_btn = (ImageButton) v.findViewById(R.id.STFM_pre_date_btn);
			STFM_next_date_btn = (ImageButton) v.findViewById(R.id.STFM_next_date_btn);
			STFM_Schedule_listview = (ListView) v.findViewById(R.id.STFM_Schedule_listview);
			
			FM4U_Layer = (LinearLayout) v.findViewById(R.id.FM4U_Layer);
			FM4U_today_btn = (TextView) v.findViewById(R.id.FM4U_today_btn);
			FM4U_date_text = (TextView) v.findViewById(R.id.FM4U_date_text);
			FM4U_pre_date_btn = (ImageButton) v.findViewById(R.id.FM4U_pre_date_btn);
			FM4U_next_date_btn = (ImageButton) v.findViewById(R.id.FM4U_next_date_btn);
			FM4U_Schedule_listview = (ListView) v.findViewById(R.id.FM4U_Schedule_listview);
			
			CHAM_Layer = (LinearLayout) v.findViewById(R.id.CHAM_Layer);
			CHAM_today_btn = (TextView) v.findViewById(R.id.CHAM_today_btn);
			CHAM_date_text = (TextView) v.findViewById(R.id.CHAM_date_text);
			CHAM_pre_date_btn = (ImageButton) v.findViewById(R.id.CHAM_pre_date_btn);
			CHAM_next_date_btn = (ImageButton) v.findViewById(R.id.CHAM_next_date_btn);
			CHAM_Schedule_listview = (ListView) v.findViewById(R.id.CHAM_Schedule_listview);
			
			// All buttons share mOnClickListener; it tells them apart by view id, so the ids here
			// must match the switch cases.
			mini_menu_btn.setOnClickListener(mOnClickListener);
			navi_bora_btn.setOnClickListener(mOnClickListener);
			STFM_tab_btn.setOnClickListener(mOnClickListener);
			FM4U_tab_btn.setOnClickListener(mOnClickListener);
			CHAM_tab_btn.setOnClickListener(mOnClickListener);
			
			STFM_today_btn.setOnClickListener(mOnClickListener);
			FM4U_today_btn.setOnClickListener(mOnClickListener);
			CHAM_today_btn.setOnClickListener(mOnClickListener);
			
			STFM_pre_date_btn.setOnClickListener(mOnClickListener);
			FM4U_pre_date_btn.setOnClickListener(mOnClickListener);
			CHAM_pre_date_btn.setOnClickListener(mOnClickListener);
			
			STFM_next_date_btn.setOnClickListener(mOnClickListener);
			FM4U_next_date_btn.setOnClickListener(mOnClickListener);
			CHAM_next_date_btn.setOnClickListener(mOnClickListener);
			
			// Formatters must exist before init runs, because init calls getDate for all three
			// channels.
			sdf = new SimpleDateFormat("yyyy-MM-dd (EEE)", Locale.KOREAN);
			sdfd = new SimpleDateFormat("EEE", Locale.KOREAN);

			// Ad setup has its own try so a failure there still lets init load the schedules.
			try {			//광고 setting
				adView = (AdView) v.findViewById(R.id.adview);
				MiniMethod mini = MiniMethod.shared();
				mini.setAdMixer(activity, adView, CURRENT_PAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
            try{
            	init();
            }catch(Exception e){
                e.printStackTrace();
            }
		}catch(Exception e){	e.printStackTrace(); }
		// The view is returned even when part of the setup threw, since each exception is only
		// printed.
		return v;
	};
	
	/**
	 * Opens the tab for the application's current channel, with -1 treated like channel 0,
	 * disables every "previous" arrow because each channel starts at today, then loads today's
	 * list for all three channels in order 0, 1, 2.
	 */
	public void init(){
		try{
			switch (mini_app.getCurrent_Channel()) {
			case -1:
			case 0:
				STFM_Layer.setVisibility(View.VISIBLE);
				FM4U_Layer.setVisibility(View.GONE);
				CHAM_Layer.setVisibility(View.GONE);
				
				STFM_tab_btn.setSelected(true);
				FM4U_tab_btn.setSelected(false);
				CHAM_tab_btn.setSelected(false);
				break;
				
			case 1:
				STFM_Layer.setVisibility(View.GONE);
				FM4U_Layer.setVisibility(View.VISIBLE);
				CHAM_Layer.setVisibility(View.GONE);
				
				STFM_tab_btn.setSelected(false);
				FM4U_tab_btn.setSelected(true);
				CHAM_tab_btn.setSelected(false);
				break;
			
			case 2:
				STFM_Layer.setVisibility(View.GONE);
				FM4U_Layer.setVisibility(View.GONE);
				CHAM_Layer.setVisibility(View.VISIBLE);
				
				STFM_tab_btn.setSelected(false);
				FM4U_tab_btn.setSelected(false);
				CHAM_tab_btn.setSelected(true);
				break;
			}
			
			// The range starts at today, so going back is blocked at first; getDate sets the same
			// state again for the anchor day.
			STFM_pre_date_btn.setEnabled(false); FM4U_pre_date_btn.setEnabled(false); CHAM_pre_date_btn.setEnabled(false);
			
			// Each call sets Today_set_date again; all three format the current Seoul date, so
			// normally the value is the same.
			todaySchedule(0); todaySchedule(1); todaySchedule(2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
		
		@Override
		public void onResume() {
			super.onResume();
			
			try{
				changeBoraState();
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		@Override
		public void onStart() {
			super.onStart();
			
			try {
				MiniMethod mini = MiniMethod.shared();
				mini.startGoogleAnalytics(activity, CURRENT_PAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * getDate with plus 0 clears the channel's anchor, so the shown date snaps back to the
		 * current time and Today_set_date is refreshed; the list is then rebuilt. An index outside
		 * 0..2 sets no text and leaves every list unchanged.
		 */
		public void todaySchedule(int channel_Num){
			try{
				switch(channel_Num){
				case 0:
					STFM_date_text.setText(getDate(0, 0));
					break;
				case 1:
					FM4U_date_text.setText(getDate(1, 0));
					break;
				case 2:
					CHAM_date_text.setText(getDate(2, 0));
					break;
				}
				
				setListView(channel_Num);
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		/**
		 * Steps the channel's shown date back one day from its current value, not from today, then
		 * rebuilds the list.
		 */
		public void preSchedule(int channel_Num){
			try{
				switch(channel_Num){
				case 0:
					STFM_date_text.setText(getDate(0, -1));
					break;
				case 1:
					FM4U_date_text.setText(getDate(1, -1));
					break;
				case 2:
					CHAM_date_text.setText(getDate(2, -1));
					break;
				}
				
				setListView(channel_Num);
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		/**
		 * Steps the channel's shown date forward one day; getDate disables the arrow once six days
		 * past the anchor are reached.
		 */
		public void nextSchedule(int channel_Num){
			try{
				switch(channel_Num){
				case 0:
					STFM_date_text.setText(getDate(0, 1));
					break;
				case 1:
					FM4U_date_text.setText(getDate(1, 1));
					break;
				case 2:
					CHAM_date_text.setText(getDate(2, 1));
					break;
				}
				
				setListView(channel_Num);
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		/**
		 * Builds the adapter from the application's list for the channel's weekday. Each
		 * getXXX_schedule() result is indexed by channel, 0..2, and each element is cast to an
		 * ArrayList of Schedule_Vo. If the shown date is today, the list scrolls to the
		 * application's stored position for that channel and the date label uses the highlight
		 * color; otherwise it is gray.
		 */
		public void setListView(int channel_Num){
			try{
				// Cleared first, so an unmatched weekday index hands a null adapter to the list.
				scheduleAdapter = null;
				
				switch(channel_Num){
				case 0:
					switch(STFM_set_dayOfWeek){
					case 0:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSUNDAY_schedule().get(0), channel_Num);
						break;
					case 1:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getMONDAY_schedule().get(0), channel_Num);
						break;
					case 2:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTUESDAY_schedule().get(0), channel_Num);
						break;
					case 3:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getWEDNESDAY_schedule().get(0), channel_Num);
						break;
					case 4:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTHURSDAY_schedule().get(0), channel_Num);
						break;
					case 5:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getFRIDAY_schedule().get(0), channel_Num);
						break;
					case 6:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSATURDAY_schedule().get(0), channel_Num);
						break;
					}
					
					STFM_Schedule_listview.setAdapter(scheduleAdapter);
						
					// Compares formatted strings, so two instants on the same Seoul calendar day
					// count as equal whatever their time of day.
					if(Today_set_date.equals(STFM_date)){
						STFM_Schedule_listview.setSelection(mini_app.getSTFM_position());
						STFM_date_text.setTextColor(getResources().getColor(R.color.bora));
					}else{
						STFM_date_text.setTextColor(getResources().getColor(R.color.list_bg_black_gray));
					}
					break;
					
				case 1:
					switch(FM4U_set_dayOfWeek){
					case 0:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSUNDAY_schedule().get(1), channel_Num);
						break;
					case 1:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getMONDAY_schedule().get(1), channel_Num);
						break;
					case 2:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTUESDAY_schedule().get(1), channel_Num);
						break;
					case 3:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getWEDNESDAY_schedule().get(1), channel_Num);
						break;
					case 4:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTHURSDAY_schedule().get(1), channel_Num);
						break;
					case 5:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getFRIDAY_schedule().get(1), channel_Num);
						break;
					case 6:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSATURDAY_schedule().get(1), channel_Num);
						break;
					}
					
					FM4U_Schedule_listview.setAdapter(scheduleAdapter);
					
					if(Today_set_date.equals(FM4U_date)){
						FM4U_Schedule_listview.setSelection(mini_app.getFM4U_position());
						FM4U_date_text.setTextColor(getResources().getColor(R.color.bora));
					}else{
						FM4U_date_text.setTextColor(getResources().getColor(R.color.list_bg_black_gray));
					}
					break;
					
				case 2:
					switch(CHAM_set_dayOfWeek){
					case 0:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSUNDAY_schedule().get(2), channel_Num);
						break;
					case 1:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getMONDAY_schedule().get(2), channel_Num);
						break;
					case 2:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTUESDAY_schedule().get(2), channel_Num);
						break;
					case 3:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getWEDNESDAY_schedule().get(2), channel_Num);
						break;
					case 4:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getTHURSDAY_schedule().get(2), channel_Num);
						break;
					case 5:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getFRIDAY_schedule().get(2), channel_Num);
						break;
					case 6:
						scheduleAdapter = new ScheduleAdapter(activity, R.layout.row_schedule, (ArrayList) mini_app.getSATURDAY_schedule().get(2), channel_Num);
						break;
					}
					
					CHAM_Schedule_listview.setAdapter(scheduleAdapter);
					
					if(Today_set_date.equals(CHAM_date)){
						CHAM_Schedule_listview.setSelection(mini_app.getCHAM_position());
						CHAM_date_text.setTextColor(getResources().getColor(R.color.bora));
					}else{
						CHAM_date_text.setTextColor(getResources().getColor(R.color.list_bg_black_gray));
					}
					break;
				}
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		
		
		/**
		 * plus -1 or 1 moves the channel's shown date one day; any other value is today mode,
		 * which resets the anchor to now. Example: today sets anchor and shown date to the same
		 * instant; six "next" presses add 6 × 86,400,000 = 518,400,000 ms, which equals anchor
		 * plus six days, so "next" is disabled. Returns the formatted shown date, or null if an
		 * exception was caught.
		 */
		public String getDate(int channel_Num, long plus){
			String date = null;
			
			try{
				long time_addition = 0L;
				today_boolean = false;
				
				// Compared as long values, so only exactly -1 and 1 move the date; 0 or any other
				// value counts as today.
				if(plus == -1L){	time_addition = TimeUnit.DAYS.toMillis(-1);
				}else if(plus == 1L){	time_addition = TimeUnit.DAYS.toMillis(+1);	
				}else{	today_boolean = true;
					// Clearing the anchor forces the null branch below to capture the current
					// time.
					switch(channel_Num){
					case 0:
						STFM_Date = null;
						break;
					case 1:
						FM4U_Date = null;
						break;
					case 2:
						CHAM_Date = null;
						break;
					}
				}
				
				switch(channel_Num){
				case 0:
					// A null anchor also occurs when an arrow is used before today mode ever ran
					// for this channel; the anchor then becomes now and the shown date becomes now
					// plus or minus one day.
					if(STFM_Date == null){	STFM_Date = new Date();
						STFM_set_date = new Date(STFM_Date.getTime()+time_addition);
					}else{	STFM_set_date = new Date(STFM_set_date.getTime()+time_addition);	}
					
					// Fixing the zone to Asia/Seoul makes the weekday and date string follow the
					// Seoul calendar whatever zone the device uses.
					sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
					sdfd.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
					
						// Finds the weekday index by string match; if nothing matches, the
						// previous index is kept.
						for (int i = 0; i < dayOfWeekKor.length; i++) {
							if(sdfd.format(STFM_set_date).equalsIgnoreCase(dayOfWeekKor[i])){
								STFM_set_dayOfWeek = i;
							}
						}
					
					// Only today mode updates the shared today string; arrow moves leave it alone.
					if(today_boolean){
						Today_set_date = sdf.format(STFM_set_date);
					}
					
					STFM_date = sdf.format(STFM_set_date);
					
					// Exact millisecond equality works because the shown date always differs from
					// the anchor by whole days.
					if(STFM_Date.getTime() == (STFM_set_date.getTime())){
							STFM_pre_date_btn.setEnabled(false);	STFM_next_date_btn.setEnabled(true);
					} else if(STFM_Date.getTime()+ TimeUnit.DAYS.toMillis(+6) == (STFM_set_date.getTime())){
							STFM_pre_date_btn.setEnabled(true);	STFM_next_date_btn.setEnabled(false);
					} else{
							STFM_pre_date_btn.setEnabled(true);	STFM_next_date_btn.setEnabled(true);
					}

					date = sdf.format(STFM_set_date);
					break;
					
				// Same steps as channel 0, using the FM4U fields and buttons.
				case 1:
					if(FM4U_Date == null){	FM4U_Date = new Date();
						FM4U_set_date = new Date(FM4U_Date.getTime()+time_addition);
					}else{	FM4U_set_date = new Date(FM4U_set_date.getTime()+time_addition);	}
					
					sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
					for (int i = 0; i < dayOfWeekKor.length; i++) {
						if(sdfd.format(FM4U_set_date).equalsIgnoreCase(dayOfWeekKor[i])){
							FM4U_set_dayOfWeek = i;
						}
					}
					
					if(today_boolean){
						Today_set_date = sdf.format(FM4U_set_date);
					}
					
					FM4U_date = sdf.format(FM4U_set_date);

					if(FM4U_Date.getTime() == (FM4U_set_date.getTime())){
						FM4U_pre_date_btn.setEnabled(false);	FM4U_next_date_btn.setEnabled(true);
					} else if(FM4U_Date.getTime()+ TimeUnit.DAYS.toMillis(+6) == (FM4U_set_date.getTime())){
						FM4U_pre_date_btn.setEnabled(true);	FM4U_next_date_btn.setEnabled(false);
					} else{
						FM4U_pre_date_btn.setEnabled(true);	FM4U_next_date_btn.setEnabled(true);
					}
					
					date = sdf.format(FM4U_set_date);
					break;
					
				// Same steps as channel 0, using the CHAM fields and buttons.
				case 2:
					if(CHAM_Date == null){	CHAM_Date = new Date();
						CHAM_set_date = new Date(CHAM_Date.getTime()+time_addition);
					}else{	CHAM_set_date = new Date(CHAM_set_date.getTime()+time_addition);	}
					
					sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
					for (int i = 0; i < dayOfWeekKor.length; i++) {
						if(sdfd.format(CHAM_set_date).equalsIgnoreCase(dayOfWeekKor[i])){
							CHAM_set_dayOfWeek = i;
						}
					}
					
					if(today_boolean){
						Today_set_date = sdf.format(CHAM_set_date);
					}
					
					CHAM_date = sdf.format(CHAM_set_date);

					if(CHAM_Date.getTime() == (CHAM_set_date.getTime())){
						CHAM_pre_date_btn.setEnabled(false);	CHAM_next_date_btn.setEnabled(true);
					} else if(CHAM_Date.getTime()+ TimeUnit.DAYS.toMillis(+6) == (CHAM_set_date.getTime())){
						CHAM_pre_date_btn.setEnabled(true);	CHAM_next_date_btn.setEnabled(false);
					} else{
						CHAM_pre_date_btn.setEnabled(true);	CHAM_next_date_btn.setEnabled(true);
					}
					
					date = sdf.format(CHAM_set_date);
					break;
				}
			}catch(Exception e){	e.printStackTrace();	}
			return date;
		}
		
		/**
		 * Binds one channel's one-day list of Schedule_Vo rows. As an inner class it reads the
		 * fragment's date strings and application positions at bind time, so rows reflect the date
		 * state when they are drawn. channel_Num picks which fields those are.
		 */
		public class ScheduleAdapter extends ArrayAdapter<Object>{
			View v;
			private ArrayList<Schedule_Vo> data = null;
			Context context = null;
			int rowID = 0;
			int channel_Num = -1;
			private LayoutInflater inflater;
			
			/**
			 * The same list reference goes to ArrayAdapter for counting and to data for getItem
			 * and getView.
			 */
			public ScheduleAdapter(Context context, int textViewResourceId, ArrayList item, int channel_Num) {
				super(context, textViewResourceId, item);
				data = item;
				rowID = textViewResourceId;
				this.channel_Num = channel_Num;
				this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				final Schedule_Vo item;
				
				if(convertView == null){
					convertView = inflater.inflate(rowID, parent, false);
					
					holder = new ViewHolder();
					holder.schedule_lin = (LinearLayout) convertView.findViewById(R.id.schedule_lin);
					holder.schedule_time = (TextView) convertView.findViewById(R.id.schedule_time);
					holder.schedule_title = (TextView) convertView.findViewById(R.id.schedule_title);
					holder.homepage_btn = (ImageButton) convertView.findViewById(R.id.homepage_btn);
					holder.podcast_btn = (ImageButton) convertView.findViewById(R.id.podcast_btn);
					holder.bora_btn = (ImageButton) convertView.findViewById(R.id.bora_btn);
					
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				
				item = data.get(position);
				if(item != null){
					try{
						// Default row state is set first; the highlight block at the end overrides
						// it only for the current program.
						holder.schedule_lin.setBackgroundColor(activity.getResources().getColor(R.color.list_bg_white));
						holder.homepage_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_homepage_btn));
						
						// Start time is read as at least four characters, hours then minutes, e.g.
						// "0930" becomes "09:30".
						if(item.getStartTime() != null && !item.getStartTime().equals("")){	holder.schedule_time.setText(item.getStartTime().substring(0, 2)+":"+item.getStartTime().substring(2, 4));
						}else{	holder.schedule_time.setText("");	}
						
						if(item.getProgramTitle() != null && !item.getProgramTitle().equals("")){
							holder.schedule_title.setText(item.getProgramTitle());
						}else{	holder.schedule_title.setText("");	}
						
						// Clicking opens the homepage URL with ACTION_VIEW; with no URL the
						// listener is cleared so a recycled row does not open an earlier item's
						// page.
						if(item.getHomepageURL() != null && !item.getHomepageURL().equals("")){
							holder.homepage_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try{
										homePage_uri = Uri.parse(item.getHomepageURL());
										homePage_intent = new Intent(Intent.ACTION_VIEW,homePage_uri);
										startActivity(homePage_intent);
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							});
						}else{	holder.homepage_btn.setOnClickListener(null);	}

						
						// With a podcast URL the button gets the normal image and opens the
						// podcast detail; without one it gets the off image and no listener.
						if(item.getPodCastURL() != null && !item.getPodCastURL().equals("")){
							holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn));
							holder.podcast_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try{
										MenuCommonMethod mcm = MenuCommonMethod.shared();
										
										// The thumbnail picture replaces the main picture when it
										// is non-empty.
										String img = item.getPicture();
										
										if(item.getThumbnailPicture() != null && !item.getThumbnailPicture().equals("")){
											img = item.getThumbnailPicture();
										}
										
										// Maps the item's channel value to a channel number before
										// passing it on.
										int channel_num = mcm.getChannelNum(item.getChannel());
										
										mcm.intentPodCastDetail(activity, item.getProgramTitle(), channel_num, item.getBroadCastID(), item.getProgramGroupID(), img, item.getPodCastURL());
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							});
						}else{
							holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_off));
							holder.podcast_btn.setOnClickListener(null);
						}
						
						// Any non-empty bora flag means the row may link to the BoRa screen. The
						// current Seoul time as HHmm is compared with the item's window, start
						// inclusive and end exclusive. Example: at 14:05 the value is 1405; with
						// start "1400" and end "1600", 1400 <= 1405 < 1600, so the row is active,
						// but only when the shown date is today.
						if(item.getBoraboolean() != null && !item.getBoraboolean().equals("")){
							Calendar now_Calendar = Calendar.getInstance();  
							now_Calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
							
							CommonMethod cm = CommonMethod.shared();

							// Both window bounds are parsed as integers, so they must be numeric
							// HHmm strings; a parse failure is caught below and skips the rest of
							// the binding.
							if(Integer.parseInt(cm.getAsiaFormatTime(now_Calendar.getTimeInMillis(), "HHmm")) >= Integer.parseInt(item.getBoraStartTime()) 
									&& Integer.parseInt(cm.getAsiaFormatTime(now_Calendar.getTimeInMillis(), "HHmm")) < Integer.parseInt(item.getBoraEndTime())){
									// Being inside the time window is not enough: the shown date
									// for this adapter's channel must also equal today before the
									// button gets its listener and "on" image.
									switch(channel_Num){
									case 0:
										if(Today_set_date.equals(STFM_date)){
											holder.bora_btn.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													try{
														Fragment fragment = new BoraFragment();
														mini_app.getMiniActivity().switchContent(fragment);
													}catch(Exception e){
														e.printStackTrace();
													}
												}
											});
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn_on));	}
										}else{
											holder.bora_btn.setOnClickListener(null);
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn));	}
										}
										break;
									case 1:
										if(Today_set_date.equals(FM4U_date)){
											holder.bora_btn.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													try{
														Fragment fragment = new BoraFragment();
														mini_app.getMiniActivity().switchContent(fragment);
													}catch(Exception e){
														e.printStackTrace();
													}
												}
											});
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn_on));	}
										}else{
											holder.bora_btn.setOnClickListener(null);
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn));	}
										}
										break;
									case 2:
										if(Today_set_date.equals(CHAM_date)){
											holder.bora_btn.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													try{
														Fragment fragment = new BoraFragment();
														mini_app.getMiniActivity().switchContent(fragment);
													}catch(Exception e){
														e.printStackTrace();
													}
												}
											});
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn_on));	}
										}else{
											holder.bora_btn.setOnClickListener(null);
											if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn));	}
										}
										break;
									}
								}else{
									// Outside the window the button shows the plain image and has
									// no listener.
									holder.bora_btn.setOnClickListener(null);
									if(holder.bora_btn != null){	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn));	}
								}
						}else{	holder.bora_btn.setOnClickListener(null);	holder.bora_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_bora_btn_off));	}
							
							// When today is shown, the row at the application's stored position
							// for this channel gets the selected background and "on" images; the
							// podcast button stays off if the item has no podcast URL.
							switch(channel_Num){
							case 0:
								if(Today_set_date.equals(STFM_date)){
									if(position == mini_app.getSTFM_position()){
										holder.schedule_lin.setBackgroundColor(activity.getResources().getColor(R.color.menulist_sellect_bg));
										
										if(item.getPodCastURL() != null && !item.getPodCastURL().equals("")){
											holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_on));
										}else{ holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_off)); }
										holder.homepage_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_homepage_btn_on));
									}
								}
								break;
							case 1:
								if(Today_set_date.equals(FM4U_date)){
									if(position == mini_app.getFM4U_position()){
										holder.schedule_lin.setBackgroundColor(activity.getResources().getColor(R.color.menulist_sellect_bg));
										
										if(item.getPodCastURL() != null && !item.getPodCastURL().equals("")){
											holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_on));
										}else{ holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_off)); }
										holder.homepage_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_homepage_btn_on));
									}
								}
								break;
							case 2:
								if(Today_set_date.equals(CHAM_date)){
									if(position == mini_app.getCHAM_position()){
										holder.schedule_lin.setBackgroundColor(activity.getResources().getColor(R.color.menulist_sellect_bg));
										
										if(item.getPodCastURL() != null && !item.getPodCastURL().equals("")){
											holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_on));
										}else{ holder.podcast_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_podcast_btn_off)); }
										holder.homepage_btn.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_schedule_homepage_btn_on));
									}
								}
								break;
							}
						}catch(Exception e){	e.printStackTrace();	}
					}
				return convertView;
			}

			/**
			 * Uses the row position as the id.
			 */
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}
		}
		
		/**
		 * Caches the six row views on each inflated row through setTag so getView skips repeated
		 * findViewById calls.
		 */
		private static class ViewHolder {
			LinearLayout schedule_lin;
			TextView schedule_time;
			TextView schedule_title;
			ImageButton homepage_btn;
			ImageButton podcast_btn;
			ImageButton bora_btn;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
		}
		
		@Override
		public void update(Observable observable, Object data) {
			if(observable.equals(bora_scheduler_observable)){
				try{
					changeBoraState();
				}catch(Exception e){	e.printStackTrace();	}
			}
		}
		
		/**
		 * Hides the BoRa navigation button when the application reports -1 for its current channel
		 * and shows it for any other value.
		 */
		public void changeBoraState(){
			try{
				if(mini_app.getBora_Current_Channel() == -1){
					navi_bora_btn.setVisibility(View.GONE);
				}else{
					navi_bora_btn.setVisibility(View.VISIBLE);
				}
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		/**
		 * Needs activity from onAttach to reach the application. java.util.Observable.addObserver
		 * skips an observer that is already registered, so recreating the view does not register
		 * this fragment twice.
		 */
		public void Reg_Observer(){
			try{
				if(mini_app == null){ mini_app = (iMBC_Application) activity.getApplication();	}
				bora_scheduler_observable = mini_app.bora_scheduler_observable;
		        bora_scheduler_observable.addObserver(this);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			
			try{
				if(adView != null){	adView = null;	}
				if(bora_scheduler_observable != null){	bora_scheduler_observable.deleteObserver(this);	}
			}catch(Exception e){	e.printStackTrace();	}
		}
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			this.activity = activity;
		}
}
