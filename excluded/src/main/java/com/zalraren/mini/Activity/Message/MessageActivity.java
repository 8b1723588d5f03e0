/*
 * Lets a user type a message of up to 200 characters and post it to a program's board by HTTP
 * POST. onCreate reads the channel, bid and gid from the launching intent, wires the close and
 * send buttons, and keeps a live character counter. On send, the click handler checks the network,
 * rejects blank text and rejects text equal to the last message stored in the application object,
 * then calls startTask. A response containing "OK" stores the text, appends a Board_Vo to the
 * channel's recent-message list in the application object and closes the screen; other responses,
 * failures and cancels show an alert. onDestroy cancels any request still in flight.
 */
package com.zalraren.mini.Activity.Message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalraren.imbc_library.CommonMethod;
import com.zalraren.imbc_library.Http.HttpManager;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.mini.Activity.Login.Login;
import com.zalraren.mini.Fragment.OnAir.vo.Board_Vo;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 *
 * 방송인 경우의 댓글을 보낼수 있는 Class
 * 
 *
 */

public class MessageActivity extends Activity {
	
	/**
	 * Page name passed to the analytics call in onStart.
	 */
	private String CURRENT_PAGE = "메시지";
	
	private iMBC_Application mini_app = null;
	private Intent intent = null;
	private HttpManager httpManager = null;
	
	private ImageButton msg_navi_close_btn = null;
	private ImageButton msg_send_btn = null;
	private EditText msg_edittext = null;
	private TextView text_counter = null;
	
	/**
	 * Channel index from the intent; in successResult, 1 and 2 pick their own recent list, and 0
	 * or any other value uses the STFM list.
	 */
	private int Current_Channel = 0;
	

	
	private String program_title = null;		// 프로그램 타이틀
	
	private String bid = null;					// 프로그램 고유번호 값
	private String gid = null;					// 스레드 고유번호 값
	/**
	 * Text captured at the moment send is pressed; the same value is posted and, on success, saved
	 * as the last message and added to the board list.
	 */
	private String text = null;					// 보낼 메세지 값
	
	private Login login = null;
	
	/**
	 * Characters left out of 200; negative once the text is too long.
	 */
	private int edit_counter = 0;

    /**
     * Built once in setDevice and sent as the "device" field of every post.
     */
    private String device_param = null;			// Device 변수 값
	
	/* View Listener */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.msg_navi_close_btn:
				try {
					thisfinish(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.msg_send_btn:
				try {
					
					// The network is checked before any text validation, so an offline user sees
					// only the no-internet alert.
					GetNetWorkState getNetWorkState = GetNetWorkState.shared(MessageActivity.this);
					if (!getNetWorkState.isNetWorkState())
					{
						try {

							AlertDialog.Builder alert = new AlertDialog.Builder(MessageActivity.this);
							alert.setTitle("메시지");
							alert.setIcon(getApplicationInfo().icon);
							alert.setMessage(getResources().getString(R.string.no_internet_retry));
							alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.show();

						} catch (Exception e) {
							e.printStackTrace();
						}

					} 
					else{
						text = msg_edittext.getText().toString();
						// replace never returns null, so only the equals test decides; only space
						// characters are stripped, so text made of other whitespace still counts
						// as non-blank.
						if (text.replace(" ", "") == null || text.replace(" ", "").equals(""))
						{
							try {

								AlertDialog.Builder alert = new AlertDialog.Builder(MessageActivity.this);
								alert.setTitle("메시지");
								alert.setIcon(getApplicationInfo().icon);
								alert.setMessage(getResources().getString(R.string.null_message));
								alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								alert.show();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						else{
							try {
								// No message has been sent yet in this application session (null
								// or empty), so there is nothing to compare against.
								if (mini_app.getMessage_Text() == null || mini_app.getMessage_Text().equals(""))
								{
									try {
										startTask();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								else{

									// Exact comparison with the last successful message, spaces
									// included; "hi" then "hi " counts as different.
									if (mini_app.getMessage_Text().equals(text))
									{
										AlertDialog.Builder alert = new AlertDialog.Builder(MessageActivity.this);
										alert.setTitle("메시지");
										alert.setIcon(getApplicationInfo().icon);
										alert.setMessage(getResources().getString(R.string.same_message));
										alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										alert.show();
									}

									else
									{
										try {
											startTask();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            setDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }

		try {
			setContentView(R.layout.activity_message);

			intent = getIntent();
			// Defaults to 0, which is the STFM list, when the extra is absent.
			Current_Channel = intent.getIntExtra("channel", 0);
			
			bid = intent.getStringExtra("bid");				// bid 값 전달 받음
			gid = intent.getStringExtra("gid");				// gid 값 전달 받음
			
			// finish only schedules closing, so the rest of onCreate still runs and sets up the
			// views even when bid or gid is missing.
			if (bid == null || bid.equals("") || gid == null || gid.equals(""))
			{
				try {
					thisfinish(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


            // setDevice may already have filled this field, so the cast is done only once.
            if (mini_app == null) {
                mini_app = (iMBC_Application) getApplication();
            }
						
			msg_navi_close_btn = (ImageButton) findViewById(R.id.msg_navi_close_btn);
			msg_send_btn = (ImageButton) findViewById(R.id.msg_send_btn);
			msg_edittext = (EditText) findViewById(R.id.msg_edittext);
			text_counter = (TextView) findViewById(R.id.text_counter);
						
			msg_navi_close_btn.setOnClickListener(mOnClickListener);
			msg_send_btn.setOnClickListener(mOnClickListener);
			
			msg_edittext.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					// Example: 205 characters gives -5, shown as "-5/200", and the send button is
					// disabled; exactly 200 gives 0 and stays enabled.
					edit_counter = 200 - msg_edittext.getText().toString().length();
					text_counter.setText(Integer.toString(edit_counter) + "/200");
					if (edit_counter < 0)
					{
						msg_send_btn.setEnabled(false);
					}
					
					else{
						msg_send_btn.setEnabled(true);
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void afterTextChanged(Editable s) {}
			});
			
			// SHOW_IMPLICIT asks for the keyboard without forcing it, so it may not appear.
			open_keyboard(msg_edittext);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void setDevice() {
        try {

            if (mini_app == null)
            {
                mini_app = (iMBC_Application) getApplication();
            }

            // Produces "android|" followed by the phone model, "|" and the integer Android
            // version; on an exception the field stays null.
            device_param = "android|" + mini_app.getPhone_Model() + "|" + Integer.toString(mini_app.getAndroid_Ver());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
    public void onStart() {
        super.onStart();
          
           try {
        	   MiniMethod miniMethod = MiniMethod.shared();
        	   miniMethod.startGoogleAnalytics(this, CURRENT_PAGE);
        	   
           } catch (Exception e) {
               e.printStackTrace();
           }
    }

	/**
	 * Cancels only when a manager exists and reports a request in progress; otherwise it does
	 * nothing.
	 */
	public void stopTask() {
		try {
			if (httpManager != null && httpManager.isLoadingWebCommunication()) {
				httpManager.cancelWebCommunication();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startTask() {
		try {
			// The manager and its listener are created on the first send and reused for later
			// sends, so the listener is attached only once.
			if (httpManager == null) {
				httpManager = new HttpManager(this);

				httpManager.setListener(new HttpManager.HttpManagerListener() {

					@Override
					public void onHttpSuccess(String result) {
						try {
							successResult(result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onHttpFail(int ERROR_CODE) {
						try {
							failResult(ERROR_CODE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onHttpLoading() {
						
					}

					// A cancel is routed through failResult with -1, which selects the cancel
					// message.
					@Override
					public void onHttpCanceled() {
						try {
							failResult(-1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}

				});
			}
			
			// Login is initialized on every send so that its cookie is attached to this request.
			login = Login.shared();
			login.initialize(this);

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("bid", bid);
			map.put("gid", gid);
			map.put("TEXT", text);
			map.put("type", "4");		// type 값
			map.put("device", device_param);		// device 값

			// POST with the login cookie and the form map encoded as UTF-8; the "sending" string
			// is passed as the progress text, and the reply arrives through the listener.
			httpManager.WebCommunication("POST",
					"http://miniunit.example/miniMsgRegister.aspx",
					login.getCookie(), map, null,
					getResources().getString(R.string.sending), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plain substring test; a null result throws inside the try and yields false.
	 */
	private boolean hasThisResult(String result, String word) {
		try {
			if (result.contains(word)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void successResult(String result) {
		try {
			String result_msg = null;

			// Checked first, so any reply containing "OK" counts as success even if it also
			// contains a failure word.
			if (hasThisResult(result, "OK")) {
				try {
					// Recording the text here is what lets the duplicate check on the next send
					// reject the same message.
					mini_app.setMessage_Text(text);
				} catch (Exception e) {
					e.printStackTrace();
				}

				/* 메시지 내용 성공적으로 날렸음 */

				try {
					Calendar now_Calendar = Calendar.getInstance();		// Calendar를 생성
					
					CommonMethod commonMethod = CommonMethod.shared();
					// The current time is formatted with the pattern "yyyy-MM-dd a h:mm:ss" and
					// then passed through GetReplacedAmPmToKorean.
					String regdate = commonMethod.GetReplacedAmPmToKorean(commonMethod.getAsiaFormatTime(now_Calendar.getTimeInMillis(), "yyyy-MM-dd a h:mm:ss"));
					
					Board_Vo board = new Board_Vo();
					
					board.setBid(bid);
					board.setGid(gid);
					board.setComment(text);
					board.setUserNm(mini_app.getLogin_Name());
					board.setUserID(mini_app.getLogin_ID());
					board.setRank("0");
					board.setRegDate(regdate);
					// Both the formatted string and the raw milliseconds come from the same
					// Calendar instance, so the two agree.
					board.setRegMilliSeconds(now_Calendar.getTimeInMillis());	// 작성시간
					
					ArrayList<Board_Vo> board_List = new ArrayList<Board_Vo>();
					
					switch (Current_Channel) {
					case 0:
						if (mini_app.getRECENT_STFM_MSG() != null)
						{
							// The stored list is cloned and a new list is set back, so the object
							// held by the application is never changed in place; when none exists,
							// the empty list created above is used.
							board_List = (ArrayList<Board_Vo>) mini_app.getRECENT_STFM_MSG().clone();
						}
						board_List.add(board);
						mini_app.setRECENT_STFM_MSG(board_List);
						
						break;
					case 1:
						if (mini_app.getRECENT_FM4U_MSG() != null)
						{
							board_List = (ArrayList<Board_Vo>) mini_app.getRECENT_FM4U_MSG().clone();
						}
						board_List.add(board);
						mini_app.setRECENT_FM4U_MSG(board_List);
						break;
					case 2:
						
						if (mini_app.getRECENT_CHAM_MSG() != null)
						{
							board_List = (ArrayList<Board_Vo>) mini_app.getRECENT_CHAM_MSG().clone();
						}
						board_List.add(board);
						mini_app.setRECENT_CHAM_MSG(board_List);
						
						break;
					default:
						
						if (mini_app.getRECENT_STFM_MSG() != null)
						{
							board_List = (ArrayList<Board_Vo>) mini_app.getRECENT_STFM_MSG().clone();
						}
						board_List.add(board);
						mini_app.setRECENT_STFM_MSG(board_List);
						
						break;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// This runs in its own try block, so the screen still closes after an "OK"
					// reply even if the list update threw.
					thisfinish(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// LOGINFAIL must be tested before FAIL because "LOGINFAIL" also contains "FAIL".
				if (hasThisResult(result, "LOGINFAIL")) {
					result_msg = getResources().getString(
							R.string.no_login_message);
				} else if (hasThisResult(result, "UnAuth")) {
					result_msg = getResources().getString(
							R.string.cant_id_message);
				} else if (hasThisResult(result, "FAIL")) {
					result_msg = getResources().getString(
							R.string.fail_send_message);
				} else {
					result_msg = getResources().getString(
							R.string.fail_send_message);
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("메시지");
				alert.setIcon(getApplicationInfo().icon);
				alert.setMessage(result_msg);
				alert.setPositiveButton(
						getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void failResult(int ERROR_CODE) {
		try {
			String result_msg = null;
			
			// Code 3 shows the no-internet text, -1 (from onHttpCanceled) shows the cancel text,
			// and every other code shows the generic failure text.
			switch (ERROR_CODE) {
			case 3:
				result_msg = getResources().getString(
						R.string.no_internet_retry);
				break;
			case -1:
				result_msg = getResources().getString(
						R.string.cancel_message);
				break;
			default:
				result_msg = getResources().getString(
						R.string.fail_send_message);
				break;
			}
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("메시지");
			alert.setIcon(getApplicationInfo().icon);
			alert.setMessage(result_msg);
			alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void hidden_keyboard(EditText edt) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The flag value 0 hides the keyboard without any extra conditions; the token comes
            // from the given field's window.
            imm.hideSoftInputFromWindow(edt.getWindowToken(), 0); // hide
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open_keyboard(EditText edt) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide animation; every key, back included, returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				thisfinish(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public void thisfinish(boolean anim) {
		try {
			// overridePendingTransition takes effect only when called right after finish, which is
			// why the two calls stay in this order; false closes without a custom animation.
			finish();
			if (anim) {
				overridePendingTransition(R.anim.translatetoright,
						R.anim.translateright);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			// Cancelling here keeps a late reply from opening dialogs for an activity that is
			// already gone.
			stopTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}


/* EOF */
