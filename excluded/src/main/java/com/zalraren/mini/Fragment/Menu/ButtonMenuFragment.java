/*
 * Builds the app's side menu and keeps it in step with the shared application object, which holds
 * the current channel, menu section, login state, schedules and the sleep timer. onAttach stores
 * the host activity, and onCreateView inflates the layout, routes every button to one click
 * listener and registers this fragment as an observer of the scheduler, login and network
 * observables. It then restores the saved channel, shows the version label and network toggle, and
 * tries an automatic login from saved preferences. A click records a channel index (btn_no) and a
 * section index (menu_btn_no), refreshes which buttons are selected, and calls switchFragment to
 * swap the main content and adjust the player state. update() redraws labels when an observable
 * notifies, and onDestroyView unregisters the observers.
 */
package com.zalraren.mini.Fragment.Menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.imbc_library.Login.Encryption;
import com.zalraren.imbc_library.NetWork.NetWorkObservable;
import com.zalraren.mini.Activity.Login.Login;
import com.zalraren.mini.Activity.Login.LoginActivity;
import com.zalraren.mini.Activity.Login.LoginObservable;
import com.zalraren.mini.Activity.Main.miniActivity;
import com.zalraren.mini.Fragment.BoRa.BoraFragment;
import com.zalraren.mini.Fragment.OnAir.ChannelFragment;
import com.zalraren.mini.Fragment.PhotoRoom.PhotoRoomFragment;
import com.zalraren.mini.Fragment.PodCast.PodCastFragment;
import com.zalraren.mini.Fragment.Schedule.ScheduleFragment;
import com.zalraren.mini.R;
import com.zalraren.mini.Scheduler.Audio.SchedulerObservable;
import com.zalraren.mini.Scheduler.vo.Schedule_Vo;
import com.zalraren.mini.iMBC_Application;

import java.net.CookieManager;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class ButtonMenuFragment extends Fragment implements Observer {

	/**
	 * Assigned only in onAttach; nearly every method reads it, so a call made before attach throws
	 * and is caught by that method's own handler.
	 */
	private Activity activity = null;
	/**
	 * Fragment picked by the last click. It is set to null only by the on-air button, which makes
	 * the listener fall back to resumeChannel.
	 */
	private Fragment newContent = null;
	private Login login = null;
	private RelativeLayout btn_onair = null;
	private RelativeLayout btn_mbc_radio = null;
	private RelativeLayout btn_mbc_fm4u = null;
	private RelativeLayout btn_channel_m = null;
	private RelativeLayout btn_bora = null;
	private RelativeLayout btn_podcast = null;
	private RelativeLayout btn_photoroom = null;
	private RelativeLayout btn_schedule = null;
	private RelativeLayout btn_login = null;
	private RelativeLayout btn_reservationexit = null;
	private RelativeLayout btn_setnetwork = null;
	
	private ImageView mbc_radio_img = null;
	private TextView mbc_radio_txt = null;
	private ImageView mbc_fm4u_img = null;
	private TextView mbc_fm4u_txt = null;
	private ImageView channel_m_img = null;
	private TextView channel_m_txt = null;
	private TextView privacy_txt = null;
	private TextView privacy_txt1 = null;
	private TextView login_txt = null;
	private TextView reservationexit_txt = null;
	private ImageView reservationexit_img = null;
	private ImageView setnetwork_img = null;
	private ImageButton setnetwork_btn = null;
	private TextView version_info = null;
	
	private iMBC_Application mini_app = null;	
	private CookieManager cookieManager = null;
	private Uri privacy_uri = null;
	private Intent privacy_intent = null;
	private Intent login_intent = null;
	
	/**
	 * Channel index: 0 for the radio button, 1 for fm4u, 2 for channel_m. It is copied into the
	 * application's current channel.
	 */
	int btn_no = 0;
	/**
	 * Section index: 1 on-air, 2 podcast, 3 bora, 4 photoroom, 5 schedule. It decides which
	 * section button shows as selected.
	 */
	int menu_btn_no = 1;
	private String iMBC_addr = "http://www.acme-online.example";
	private SharedPreferences prefs = null;
	/**
	 * Static, so every instance of this fragment shares the same editor reference.
	 */
	private static SharedPreferences.Editor edit = null;
	private View v = null;
	/**
	 * Last sleep timer created here. It is also handed to the application so the cancel path can
	 * reach it.
	 */
	private CountDownTimer counter = null;
	
	boolean setReservationListener = true;
	private SchedulerObservable scheduler_observable;
	private LoginObservable login_observable;
	private TimePickerDialog tpd = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try{
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			v = inflater.inflate(R.layout.menu_imagemenu, container,false);

			btn_onair = (RelativeLayout) v.findViewById(R.id.btn_onair);
			btn_mbc_radio = (RelativeLayout) v.findViewById(R.id.btn_mbc_radio);
			btn_mbc_fm4u = (RelativeLayout) v.findViewById(R.id.btn_mbc_fm4u);
			btn_channel_m = (RelativeLayout) v.findViewById(R.id.btn_channel_m);
			btn_bora = (RelativeLayout) v.findViewById(R.id.btn_bora);
			btn_podcast = (RelativeLayout) v.findViewById(R.id.btn_podcast);
			btn_photoroom = (RelativeLayout) v.findViewById(R.id.btn_photoroom);
			btn_schedule = (RelativeLayout) v.findViewById(R.id.btn_schedule);
			btn_login = (RelativeLayout) v.findViewById(R.id.btn_login);
			btn_reservationexit = (RelativeLayout) v.findViewById(R.id.btn_reservationexit);
			btn_setnetwork = (RelativeLayout) v.findViewById(R.id.btn_setnetwork);
			privacy_txt1 = (TextView) v.findViewById(R.id.privacy_txt1);
			privacy_txt = (TextView) v.findViewById(R.id.privacy_txt);
			// Wraps the menu7 string in <u> tags so the privacy link shows as underlined text.
			privacy_txt.setText(Html.fromHtml("<u>"+activity.getResources().getString(R.string.menu7)+"</u>"));
			privacy_txt1.setText(Html.fromHtml("&copy;Acme Radio &amp; Acme Online "));
			privacy_txt1.setContentDescription("Acme Radio and Acme Online corporation");
			reservationexit_txt = (TextView) v.findViewById(R.id.reservationexit_txt);
			reservationexit_img = (ImageView) v.findViewById(R.id.reservationexit_img);
			setnetwork_btn = (ImageButton) v.findViewById(R.id.setnetwork_btn);
			version_info = (TextView) v.findViewById(R.id.version_info);

			// Every clickable view shares one listener, which tells them apart by view id.
			btn_onair.setOnClickListener(mOnclickListener);
			btn_mbc_radio.setOnClickListener(mOnclickListener);
			btn_mbc_fm4u.setOnClickListener(mOnclickListener);
			btn_channel_m.setOnClickListener(mOnclickListener);
			btn_bora.setOnClickListener(mOnclickListener);
			btn_podcast.setOnClickListener(mOnclickListener);
			btn_photoroom.setOnClickListener(mOnclickListener);
			btn_schedule.setOnClickListener(mOnclickListener);
			btn_login.setOnClickListener(mOnclickListener);
			btn_reservationexit.setOnClickListener(mOnclickListener);
			privacy_txt.setOnClickListener(mOnclickListener);
			setnetwork_btn.setOnClickListener(mOnclickListener);
			
			mbc_radio_img = (ImageView) v.findViewById(R.id.mbc_radio_img);
			mbc_radio_txt = (TextView) v.findViewById(R.id.mbc_radio_txt);
			mbc_fm4u_img = (ImageView) v.findViewById(R.id.mbc_fm4u_img);
			mbc_fm4u_txt = (TextView) v.findViewById(R.id.mbc_fm4u_txt);
			channel_m_img = (ImageView) v.findViewById(R.id.channel_m_img);
			channel_m_txt = (TextView) v.findViewById(R.id.channel_m_txt);
			login_txt = (TextView) v.findViewById(R.id.login_txt);

			// The application is looked up lazily here and again in several other methods, so each
			// entry point works even if this field is still null.
			if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
			// Registers this instance with the application so other code can reach the menu.
			mini_app.setButtonMenuFragment(this);
			prefs = activity.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
			// 이전에 설정된 채널정보 설정 및 가져오기
			mini_app.setCurrent_Channel(prefs.getInt("Current_Channel", 0));
			// Passes the section buttons to the application, which lets other code change their
			// selection.
			mini_app.setBtn_onair(btn_onair);
			mini_app.setBtn_bora(btn_bora);
			mini_app.setBtn_podcast(btn_podcast);
			mini_app.setBtn_photoroom(btn_photoroom);
			mini_app.setBtn_schedule(btn_schedule);

			// Each setup step has its own try, so a failure in one, such as a missing view, does
			// not skip the steps after it.
			try {
				// Observers are registered before the rest of the setup, so scheduler, login and
				// network notifications fired from here on reach this fragment.
				Reg_Observer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Selects the saved channel and replaces the main content with a ChannelFragment.
				resumeChannel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				setVersionInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				setNetWorkUISetting();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				// 자동 로그인
				prefs = activity.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);

				// SharedPreference에 저장된 ID, Password를 불러와서 변수에 넣어준다.
				mini_app.setLogin_ID(prefs.getString("Login_ID", ""));
				// An empty string is the default when nothing was saved, so the check below skips
				// the login request.
				mini_app.setLogin_PW(prefs.getString("Login_PW", ""));

				// 환경설정에서 ID, Password를 저장한 상태일때 로그인 요청하도록한다.
				if(mini_app.getLogin_ID() != null && !mini_app.getLogin_ID().equals("") && mini_app.getLogin_PW() != null && !mini_app.getLogin_PW().equals("")){

					// Login Facade에 로그인 요청
					login = Login.shared();
					login.initialize(activity);
					// The saved password is decrypted only when it is passed to the login request.
					// update() relabels the login button whenever the login observable notifies.
					login.excuteLogin(null, mini_app.getLogin_ID(), Encryption.decrypt("ENCRYPTION_KEY_PLACEHOLDER", mini_app.getLogin_PW()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * Builds the label as the version_info string, a space, then the package's versionName. Any
	 * failure resets it to "", and the finally block then leaves the view's existing text alone.
	 */
	public void setVersionInfo(){
		String version = "";
		try{
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo infor = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			version = activity.getResources().getString(R.string.version_info);
			version = version + " " + infor.versionName;
		}catch(Exception e){
			e.printStackTrace();
			version = "";
		}finally{
			try{
				// Text is set only when non-empty, so a failed lookup keeps the layout's default
				// text.
				if(version != null && !version.equals("")){
					version_info.setText(version);
				}	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the menu to the on-air section. It selects only the on-air button, highlights the
	 * channel button for the application's current channel, normalises that channel and switches
	 * to a new ChannelFragment.
	 */
	public void resumeChannel(){
		try {
			btn_onair.setSelected(true);
			btn_bora.setSelected(false);
			btn_podcast.setSelected(false);
			btn_photoroom.setSelected(false);
			btn_schedule.setSelected(false);

			switch (mini_app.getCurrent_Channel()) {
			// -1 is shown the same as 0: the radio button is highlighted.
			case -1:
				btn_mbc_radio.setSelected(true);
				btn_mbc_fm4u.setSelected(false);
				btn_channel_m.setSelected(false);
				break;
			case 0:
				btn_mbc_radio.setSelected(true);
				btn_mbc_fm4u.setSelected(false);
				btn_channel_m.setSelected(false);
				break;
			case 1:
				btn_mbc_radio.setSelected(false);
				btn_mbc_fm4u.setSelected(true);
				btn_channel_m.setSelected(false);
				break;
			case 2:
				btn_mbc_radio.setSelected(false);
				btn_mbc_fm4u.setSelected(false);
				btn_channel_m.setSelected(true);
				break;
			// Values outside -1..2 leave the channel buttons as they were, but btn_no below still
			// takes that value.
			default:
				break;
			}
			
			// Example: a current channel of -1 gives btn_no 0, so the application's channel is
			// rewritten as 0 before the fragment switch.
			if(mini_app.getCurrent_Channel() == -1) btn_no = 0;
			else btn_no = mini_app.getCurrent_Channel();
			menu_btn_no = 1;
			mini_app.setMenu_btn_no(menu_btn_no);
			mini_app.setCurrent_Channel(btn_no);
			newContent = new ChannelFragment();
			switchFragment(newContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 각 버튼의 클릭 이벤트에 대한 대응 */
	View.OnClickListener mOnclickListener = new View.OnClickListener() {
		// Works in two phases. The switch on the view id sets btn_no, menu_btn_no and newContent
		// or runs an action; the second block then redraws the selection and may swap the content.
		@Override
		public void onClick(View v) {
			// Set to true for actions that open a dialog or an activity, or flip a setting. Those
			// clicks refresh the highlights but never switch the content.
			boolean notCloseMenu = false;
			
			switch (v.getId()) {
			// Opens the privacy page with an ACTION_VIEW intent, which hands the link to a
			// browser.
			case R.id.privacy_txt:
				notCloseMenu = true;
				try{
					privacy_uri = Uri.parse("http://m.acme-online.example/m/notice/privacy.aspx");
					privacy_intent = new Intent(Intent.ACTION_VIEW, privacy_uri);
					startActivity(privacy_intent);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Clearing newContent sends the second phase to resumeChannel, which rebuilds the
			// ChannelFragment for the current channel.
			case R.id.btn_onair:
				try{
					newContent = null;
					menu_btn_no = 1;
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// The channel is stored in the application before the switch, so switchFragment
			// compares the new channel with the one that is playing.
			case R.id.btn_mbc_radio:
				try{
					btn_no = 0;
					menu_btn_no = 1;
					mini_app.setCurrent_Channel(btn_no);
					newContent = new ChannelFragment();
				} catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_mbc_fm4u:
				try{
					btn_no = 1;
					menu_btn_no = 1;
					mini_app.setCurrent_Channel(btn_no);
					newContent = new ChannelFragment();
				} catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_channel_m:
				try{
					btn_no = 2;
					menu_btn_no = 1;
					mini_app.setCurrent_Channel(btn_no);
					newContent = new ChannelFragment();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// The content sections create a fresh fragment on every click and set their section
			// index from 2 to 5.
			case R.id.btn_podcast:
				try{
					newContent = new PodCastFragment();
					menu_btn_no = 2;
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_bora:
				try{
					newContent = new BoraFragment();
					menu_btn_no = 3;
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_photoroom:
				try{
					newContent = new PhotoRoomFragment();
					menu_btn_no = 4;
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_schedule:
				try{
					newContent = new ScheduleFragment();
					menu_btn_no = 5;
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Starts or cancels the sleep timer through a dialog; the content stays as it is.
			case R.id.btn_reservationexit:
				notCloseMenu = true;
				try{
					setReservationExitOnOff();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Flips the network setting; the button's look is redrawn later from preferences by
			// setNetWorkUISetting.
			case R.id.setnetwork_btn:
				notCloseMenu = true;
				try{
					setNetWorkOnOff();					
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case R.id.btn_login:
				notCloseMenu = true;
				// 로그인 상태를 확인한 후 기 로그인 상태일 경우 자동 로그아웃
				// 미로그인 상태일 경우 로그인화면으로 이동
				try{
					if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
					// When logged in, the click logs out. Otherwise it opens LoginActivity with a
					// left slide animation.
					if(mini_app.getLoginState()){
						login = Login.shared();
						login.initialize(activity);
						login.excuteLogout();
					} else {
						login_intent = new Intent(activity, LoginActivity.class);
						startActivity(login_intent);
						activity.overridePendingTransition(R.anim.translateleft, R.anim.translatetoleft);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			}
			
			// menu_btn_no is a field. Clicks that do not set it, such as privacy or login, keep
			// the previous section highlighted.
			try{
				switch(menu_btn_no){
				case 1:
					btn_onair.setSelected(true);
					btn_bora.setSelected(false);
					btn_podcast.setSelected(false);
					btn_photoroom.setSelected(false);
					btn_schedule.setSelected(false);
					break;
				case 2:
					btn_onair.setSelected(false);
					btn_bora.setSelected(false);
					btn_podcast.setSelected(true);
					btn_photoroom.setSelected(false);
					btn_schedule.setSelected(false);
					break;
				case 3:
					btn_onair.setSelected(false);
					btn_bora.setSelected(true);
					btn_podcast.setSelected(false);
					btn_photoroom.setSelected(false);
					btn_schedule.setSelected(false);
					break;
				case 4:
					btn_onair.setSelected(false);
					btn_bora.setSelected(false);
					btn_podcast.setSelected(false);
					btn_photoroom.setSelected(true);
					btn_schedule.setSelected(false);
					break;
				case 5:
					btn_onair.setSelected(false);
					btn_bora.setSelected(false);
					btn_podcast.setSelected(false);
					btn_photoroom.setSelected(false);
					btn_schedule.setSelected(true);
					break;
				}
				
				// Stores the section in the application so other code reads the same selection.
				mini_app.setMenu_btn_no(menu_btn_no);
				
				// newContent 가 null 이 아닌경우 화면 교체
				if(newContent != null){
					switch(btn_no){
					case 0:
						btn_mbc_radio.setSelected(true);
						btn_mbc_fm4u.setSelected(false);
						btn_channel_m.setSelected(false);
						break;
					case 1:
						btn_mbc_radio.setSelected(false);
						btn_mbc_fm4u.setSelected(true);
						btn_channel_m.setSelected(false);
						break;
					case 2:
						btn_mbc_radio.setSelected(false);
						btn_mbc_fm4u.setSelected(false);
						btn_channel_m.setSelected(true);
						break;
					}
					
					if(notCloseMenu == false) switchFragment(newContent);
				} else if(notCloseMenu == false) {
					resumeChannel();
				
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	

	/**
	 * Asks the host to swap content only when it is a miniActivity; any other host gets no swap.
	 * The finally block then syncs the player state with the channel now selected.
	 */
	public void switchFragment(Fragment fragment) {
		try {
			if (activity == null) return;

			if (activity instanceof miniActivity) {
				miniActivity mini = (miniActivity) activity;
				mini.switchContent(fragment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Runs even when switchContent throws, so the player state is still updated after a
			// failed swap.
			try{
				if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
				// Example: playing channel 1 and current channel 1 with player state 0 requests
				// state 2. Playing 1 and current 2, or nothing playing (-1), requests state 3.
				if(mini_app.getIsPlaying_Channel() != -1){
					if(mini_app.getCurrent_Channel() == mini_app.getIsPlaying_Channel()){
						if(mini_app.getPlayer_State() != 2){
							try {
								MenuCommonMethod mcm = MenuCommonMethod.shared();
								mcm.changePlayerState(activity, 2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							MenuCommonMethod mcm = MenuCommonMethod.shared();
							mcm.changePlayerState(activity, 3);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						MenuCommonMethod mcm = MenuCommonMethod.shared();
						mcm.changePlayerState(activity, 3);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subscribes to the scheduler, login and network observables; onDestroyView removes all three.
	 * java.util.Observable.addObserver ignores an observer that is already registered, so
	 * recreating the view does not add duplicates.
	 */
	public void Reg_Observer() {
		try {
			if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
			scheduler_observable = mini_app.scheduler_observable; // 편성표 고유
			login_observable = mini_app.login_observable;
			scheduler_observable.addObserver(this);
			login_observable.addObserver(this);
			NetWorkObservable network_observable = NetWorkObservable.shared();
			network_observable.addObserver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the action by comparing the sender with each known observable; a sender that matches
	 * none of them is ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		try{
			NetWorkObservable network_observable = NetWorkObservable.shared();
			if(observable.equals(network_observable)){
				try{
					setNetWorkUISetting();
				}catch(Exception e){
					e.printStackTrace();
				}
			} else if(observable.equals(scheduler_observable)) {
				// For each of the three channels, shows the title of the schedule entry at the
				// application's stored position and puts its thumbnail value in the image's tag. A
				// failed lookup for one channel skips the channels after it, because all three
				// share this try.
				try {
					mbc_radio_txt.setText(((Schedule_Vo) mini_app.getSTFM_schedule().get(mini_app.getSTFM_position())).getProgramTitle());
					mbc_radio_img.setTag(((Schedule_Vo) mini_app.getSTFM_schedule().get(mini_app.getSTFM_position())).getThumbnailPicture());
					
					mbc_fm4u_txt.setText(((Schedule_Vo) mini_app.getFM4U_schedule().get(mini_app.getFM4U_position())).getProgramTitle());
					mbc_fm4u_img.setTag(((Schedule_Vo) mini_app.getFM4U_schedule().get(mini_app.getFM4U_position())).getThumbnailPicture());
					
					channel_m_txt.setText(((Schedule_Vo) mini_app.getCHAM_schedule().get(mini_app.getCHAM_position())).getProgramTitle());
					channel_m_img.setTag(((Schedule_Vo) mini_app.getCHAM_schedule().get(mini_app.getCHAM_position())).getThumbnailPicture());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (observable.equals(login_observable)) {
				// The login button label follows the application's login state: menu6_2 when
				// logged in, menu6_1 otherwise.
				try {
					if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
					if(mini_app.getLoginState()) login_txt.setText(R.string.menu6_2);
					else login_txt.setText(R.string.menu6_1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * One-shot countdown for the sleep timer. onTick does nothing, and onFinish asks the
	 * application's main activity to finish through onMiniFinish.
	 */
	public class CounterDown extends CountDownTimer{
		
		public CounterDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try{
				mini_app.getMiniActivity().onMiniFinish();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}

	/**
	 * Toggles by the application's reservation flag: 0 opens a 24-hour time picker to set the
	 * timer, 1 asks whether to cancel it.
	 */
	public void setReservationExitOnOff(){
		// 예약 종료 설정 부분
		try {
			if (mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
			if (mini_app.getReservationExit() == 0) {// 예약 종료 예약이 설정되지 않았을 경우
				prefs = activity.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
				// Both default to 0, so the first picker shows 00:00; afterwards it starts at the
				// last confirmed time.
				int saved_Reservation_Hour = prefs.getInt("Reservation_Hour", 0);
				int saved_Reservation_Minute = prefs.getInt("Reservation_Minute", 0);

				final TimePicker timePicker = new TimePicker(activity);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(saved_Reservation_Hour);
				timePicker.setCurrentMinute(saved_Reservation_Minute);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
						.setTitle(activity.getResources().getString(R.string.menu10))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									int hourOfDay = timePicker.getCurrentHour();
									int minute = timePicker.getCurrentMinute();

									Calendar nowCalendar = Calendar.getInstance();
									Calendar setCalendar = Calendar.getInstance();
									setCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
									setCalendar.set(Calendar.MINUTE, minute);
									setCalendar.set(Calendar.SECOND, 0);
									setCalendar.set(Calendar.MILLISECOND, 0);

									// A time already past today is moved to tomorrow. Example: now
									// 23:30 and picked 00:15 gives a gap of 45 minutes, or
									// 2,700,000 ms. Picking the current minute also lands on the
									// next day, because the seconds are zeroed.
									if (nowCalendar.getTimeInMillis() > setCalendar.getTimeInMillis()) {
										setCalendar.add(Calendar.DATE, 1);
									}
									long gapTimeInMillis = setCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
									// Ticks every 1000 ms, but only onFinish has any effect.
									counter = new CounterDown(gapTimeInMillis, 1000);
									// Kept by the application so the cancel branch can stop it
									// even from a re-created fragment.
									mini_app.setCounterTimer(counter);

									if (counter != null) counter.start();

									CommonMethod commonMethod = CommonMethod.shared();
									// The time is formatted with a Korean pattern, and any English
									// AM/PM markers in the result are replaced with their Korean
									// words.
									String timeHM = commonMethod.getAsiaFormatTime(setCalendar.getTimeInMillis(), "a hh시 mm분 종료");
									timeHM = timeHM.replaceAll("AM", "오전");
									timeHM = timeHM.replaceAll("PM", "오후");
									reservationexit_txt.setText(timeHM);
									mini_app.setReservationExit(1);

									// Saves the confirmed time so the next picker opens at it;
									// commit writes synchronously.
									prefs = activity.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
									edit = prefs.edit();
									edit.putInt("Reservation_Hour", hourOfDay);
									edit.putInt("Reservation_Minute", minute);
									edit.commit();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.setView(timePicker);
				alertDialog.show();

			} else {// 이미 예약종료 설정이 되어있는 경우 예약 취소
				// A timer is already set, so confirming cancels it and restores the menu10 label
				// and the 0 flag.
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				alert.setTitle(activity.getResources().getString(R.string.exit_reservation));
				alert.setIcon(activity.getApplicationInfo().icon);
				alert.setMessage(activity.getResources().getString(R.string.cancel_reservation));
				alert.setPositiveButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The running timer is kept by the application, so a re-created fragment
							// still cancels it. Without one, only the label and the flag are reset.
							if(mini_app.getCounterTimer() != null) mini_app.getCounterTimer().cancel();
							reservationexit_txt.setText(activity.getResources().getString(R.string.menu10));
							mini_app.setReservationExit(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				alert.setNegativeButton(activity.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the opposite of checkOnlyWiFi's result to setNetWorkOnOff, so each click flips
	 * between the two settings.
	 */
	public void setNetWorkOnOff(){
		try{
			MenuCommonMethod mcm = MenuCommonMethod.shared();
			if(mcm.checkOnlyWiFi(activity)){
				mcm.setNetWorkOnOff(activity, false);
			}else{
				mcm.setNetWorkOnOff(activity, true);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * NETWORK_SETTING defaults to 1 when never saved, so the toggle starts selected.
	 */
	private void setNetWorkUISetting(){
		try{
			prefs = activity.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
			if(prefs.getInt("NETWORK_SETTING", 1) == 1){
				// 모든 네트워크 선택
				setnetwork_btn.setSelected(true);
			}else{
				// wifi 만 선택
				setnetwork_btn.setSelected(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The only place the activity field is set. This older onAttach(Activity) form runs before
	 * onCreateView.
	 */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * Removes this fragment from all three observables so they stop updating destroyed views. The
	 * null checks cover a Reg_Observer call that failed early.
	 */
	@Override
	public void onDestroyView(){
		try{
			if(scheduler_observable != null) scheduler_observable.deleteObserver(this);
			if(login_observable != null) login_observable.deleteObserver(this);
			NetWorkObservable.shared().deleteObserver(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroyView();
	}
	
	/**
	 * Runs performScheme on every resume; the application's flag keeps the scheme from being acted
	 * on more than once.
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		try{
			if(mini_app == null) mini_app = (iMBC_Application) activity.getApplication();
			try{
				performScheme();
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts on the scheme parameters stored in the application. onair and bora click a channel
	 * button, while podcast and photo open a detail screen only when all their text parameters are
	 * non-empty.
	 */
	public void performScheme(){
		try{
			if(!mini_app.isScheme_Perform() && mini_app.getScheme_Param_Mode() != null){
				if(mini_app.getScheme_Param_Mode().equals("onair") || mini_app.getScheme_Param_Mode().equals("bora")){
					// A channel of -1 means no button is clicked; any value other than 0, 1 or 2
					// falls back to the radio button.
					if(mini_app.getScheme_Param_Channel() != -1){
						switch(mini_app.getScheme_Param_Channel()){
						case 0:
							// performClick runs mOnclickListener synchronously, so btn_no is
							// already updated when the channel is stored below.
							btn_mbc_radio.performClick();
							break;
						case 1:
							btn_mbc_fm4u.performClick();
							break;
						case 2:
							btn_channel_m.performClick();
							break;
						default:
							btn_mbc_radio.performClick();
							break;
						}
						// This stores the channel of the button that was clicked.
						mini_app.setCurrent_Channel(btn_no);
					}
				}else if(mini_app.getScheme_Param_Mode().equals("podcast")){
					Log.e("Scheme mode","Scheme mode = "+"PodCast");
					if(mini_app.getScheme_Param_Program_Title() != null && !mini_app.getScheme_Param_Program_Title().equals("") && 
							mini_app.getScheme_Param_Bid() != null && !mini_app.getScheme_Param_Bid().equals("") && 
							mini_app.getScheme_Param_Gid() != null && !mini_app.getScheme_Param_Gid().equals("") && 
							mini_app.getScheme_Param_Image() != null && !mini_app.getScheme_Param_Image().equals("") && 
							mini_app.getScheme_Param_Url() != null && !mini_app.getScheme_Param_Url().equals("")){
						try{
							MenuCommonMethod mcm = MenuCommonMethod.shared();
							// Opens the podcast detail with the title, channel, bid, gid, image
							// and url taken from the scheme.
							mcm.intentPodCastDetail(activity, mini_app.getScheme_Param_Program_Title(), mini_app.getScheme_Param_Channel(), mini_app.getScheme_Param_Bid(), mini_app.getScheme_Param_Gid(), mini_app.getScheme_Param_Image(), mini_app.getScheme_Param_Url());
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else if(mini_app.getScheme_Param_Mode().equals("photo")){
					Log.e("Scheme mode","Scheme mode = "+"Photo");
					if(mini_app.getScheme_Param_Program_Title() != null && !mini_app.getScheme_Param_Program_Title().equals("") && 
							mini_app.getScheme_Param_Board_id() != null && !mini_app.getScheme_Param_Board_id().equals("") && 
							mini_app.getScheme_Param_List_id() != null && !mini_app.getScheme_Param_List_id().equals("") && 
							mini_app.getScheme_Param_Image() != null && !mini_app.getScheme_Param_Image().equals("") && 
							mini_app.getScheme_Param_Photo_Title() != null && !mini_app.getScheme_Param_Photo_Title().equals("")){
						try{
							MenuCommonMethod mcm = MenuCommonMethod.shared();
							// Opens the photo room with the title, channel, board id, list id,
							// image and photo title taken from the scheme.
							mcm.intentPhotoRoom(activity, mini_app.getScheme_Param_Program_Title(), mini_app.getScheme_Param_Channel(), mini_app.getScheme_Param_Board_id(), mini_app.getScheme_Param_List_id(), mini_app.getScheme_Param_Image(), mini_app.getScheme_Param_Photo_Title());
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Set even when the mode is null or parameters are missing, so a scheme is acted on at
		// most once until something else clears the flag.
		mini_app.setScheme_Perform(true);
	}
}
