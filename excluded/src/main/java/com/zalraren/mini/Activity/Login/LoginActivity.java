/*
 * Login screen: reads an ID and password, checks that neither is blank after removing spaces, then
 * passes them and a Handler to the shared Login object. A message with code 1 on that Handler
 * closes the screen. The buttons also close the screen, or open the sign-up and privacy pages in a
 * browser through ACTION_VIEW. The close paths in this class all go through thisfinish so that the
 * slide animation plays. onDestroy asks Login to stop both login and logout work.
 */
package com.zalraren.mini.Activity.Login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;

public class LoginActivity extends Activity {

	private String CURRENT_PAGE = "로그인";
	private iMBC_Application mini_app = null;
	private ImageButton login_navi_close_btn = null;//네비게이션 닫기 버튼
	private EditText loginid = null;//아이디 EditText
	private EditText loginpw = null;//비밀번호 EditText
	private Button login_btn = null;//로그인 버튼
	private Button join_btn = null;//회원가입 버튼
	private TextView privacy_txt1 = null;//저작권 텍스트
	private TextView privacy_txt = null;//개인정보 취급방침 텍스트
	
	
	private Uri join_uri = null;
	private Intent join_intent = null;
	private Uri privacy_uri = null;
	private Intent privacy_intent = null;
	
	private Login login = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.activity_login);
			
			if(mini_app==null){
				mini_app = (iMBC_Application) getApplication();
			}
			
			login_navi_close_btn = (ImageButton) findViewById(R.id.login_navi_close_btn);//상단 네비게이션 닫기 버튼
			login_btn = (Button) findViewById(R.id.login_btn);//로그인 버튼
			join_btn = (Button) findViewById(R.id.join_btn);//회원가입 버튼
			
			loginid = (EditText) findViewById(R.id.loginid);//아이디 EditText
			loginpw = (EditText) findViewById(R.id.loginpw);//비밀번호 EditText
			loginid.setPrivateImeOptions("defaultInputmode=english;");//아이디 EditText 영문키보드 설정
			loginpw.setPrivateImeOptions("defaultInputmode=english;");//비밀번호 EditText 영문키보드 설정
			
			privacy_txt1 = (TextView) findViewById(R.id.privacy_txt1);//저작권 텍스트
			privacy_txt = (TextView) findViewById(R.id.privacy_txt);//개인정보 취급방침 텍스트
			
			// Wrapping the label in <u> underlines it so it reads as a link; the shared click
			// listener handles taps on it.
			privacy_txt.setText(Html.fromHtml("<u>"+getString(R.string.menu7)+"</u>"));//개인정보 취급방침 텍스트
			privacy_txt1.setText(Html.fromHtml("&copy;Example&amp;ExampleCo "));
			
			login_navi_close_btn.setOnClickListener(mOnClickListener);//상단 네비게이션 닫기 버튼 리스너
			login_btn.setOnClickListener(mOnClickListener);//로그인 버튼 리스너
			join_btn.setOnClickListener(mOnClickListener);//회원가입 버튼 리스너
			privacy_txt.setOnClickListener(mOnClickListener);//개인정보 취급방침 텍스트 리스너
			
			// SHOW_IMPLICIT lets the input method ignore the request, so the keyboard may not
			// appear.
			open_keyboard(loginid);//아이디 EditText에 키보드 올리기
			
		} catch (Exception e) {
			// A setup failure is only logged, so the screen stays shown with whatever views were
			// wired before the failure.
			e.printStackTrace();
		}
	}
	
	// 화면 시작할때
	@Override
	public void onStart() {
		super.onStart();
		try {
			//구글 애널리틱스 시작
			MiniMethod miniMethod = MiniMethod.shared();
			// Reports this screen under CURRENT_PAGE each time it becomes visible, including when
			// the user returns from the browser pages opened below.
			miniMethod.startGoogleAnalytics(this, CURRENT_PAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 버튼리스너
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// One listener serves four views; it dispatches on the view ID and ignores any other
			// ID.
			switch (v.getId()) {
				case R.id.login_navi_close_btn:
					try {
						thisfinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				
				case R.id.login_btn:
					try {
						
						if(editTextCheck()){
							try {
								// 로그인 함수 호출
								login = Login.shared();
								// Binds the shared object to this activity before each login call.
								login.initialize(LoginActivity.this);
								// The fields are passed as typed, spaces included; editTextCheck
								// strips spaces only for its own test.
								login.excuteLogin(handler, loginid.getText().toString(), loginpw.getText().toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			
				case R.id.join_btn:
					try {
						// Each tap builds a new ACTION_VIEW intent; if no app can handle it,
						// startActivity throws and the exception is only logged.
						join_uri = Uri.parse("http://m.broadcaster.example/m/User/Terms_Agree2.aspx");//회원가입 웹페이지 호출
						join_intent = new Intent(Intent.ACTION_VIEW, join_uri);
						startActivity(join_intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				
				case R.id.privacy_txt://개인정보 취급방침
					try {
						privacy_uri = Uri.parse("http://m.broadcaster.example/m/notice/privacy.aspx");//개인정보 취급방침 웹페이지 호출
						privacy_intent = new Intent(Intent.ACTION_VIEW, privacy_uri);
						startActivity(privacy_intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
		}
	};
	
	/*
	 * 핸들러
	 */
	private Handler handler = new Handler(){
		// Created as a field with the no-argument constructor, so it runs on the thread that built
		// the activity. It is handed to excuteLogin; only what == 1 acts, by closing the screen,
		// and other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						// 화면닫기
						thisfinish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
		}
	};
	
	/*
	 * 빈칸체크
	 */
	public boolean editTextCheck(){
		boolean check_flag = false;
		try {
			
			// Only plain spaces are removed before the emptiness test. For example, an ID of "  "
			// becomes "", so focus moves to the ID field, the ID toast shows and false is
			// returned. The ID is checked before the password, so when both are blank only the ID
			// message appears.
			if((loginid.getText().toString().replace(" ","")!=null)&&(!loginid.getText().toString().replace(" ","").equals(""))){
				if((loginpw.getText().toString().replace(" ","")!=null)&&(!loginpw.getText().toString().replace(" ","").equals(""))){
					check_flag = true;
				}else{
					loginpw.requestFocus();
					Toast.makeText(LoginActivity.this, getResources().getString(R.string.please_insert_pw), Toast.LENGTH_SHORT).show();
				}
			}else{
				loginid.requestFocus();
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.please_insert_id), Toast.LENGTH_SHORT).show();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check_flag;
	}
	
	
	/*
	 * 키보드 내리기
	 */
	public void hidden_keyboard(EditText edt){
		try {
			InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt.getWindowToken(), 0); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 키보드 올리기
	 */
	public void open_keyboard(EditText edt){
		try {
			InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 화면 종료시
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// 각 태스크 중단
			stopTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 화면 종료시 (백버튼시)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through thisfinish so the slide-out transition plays instead of the default
		// one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				thisfinish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	// 각 태스크 중단
	public void stopTask(){
		// Stopping login and stopping logout sit in separate try blocks, so a failure in one still
		// lets the other run; each first binds the shared Login to this activity again.
		try {
			// 로그인 중단
			login = Login.shared();
			login.initialize(this);
			login.stopLogin();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// 로그아웃 중단
			login = Login.shared();
			login.initialize(this);
			login.stopLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// 화면종료
	public void thisfinish(){
		try {
			finish();
			// Must follow finish() to replace the closing transition with the slide animations.
			overridePendingTransition(R.anim.translatetoright, R.anim.translateright);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
