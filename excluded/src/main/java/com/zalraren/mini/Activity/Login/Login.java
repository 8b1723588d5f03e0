/*
 * Drives sign-in and sign-out against the portal from one shared instance. excuteLogin starts a
 * LoginThread that posts the credentials as a form and reads back a short status string.
 * excuteLogout starts a LogoutThread that clears the WebView session cookies. On success the login
 * task copies the HTTP client's cookies into the WebView CookieManager, decodes the display name
 * from a cookie, saves the ID and encrypted password in shared preferences, mirrors them into the
 * application object and notifies its login observable with 1; logout clears the same values and
 * notifies with 0. initialize must be called with a Context before either action, since both tasks
 * use it for dialogs, resources and preferences.
 */
package com.zalraren.mini.Activity.Login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.zalraren.imbc_library.Login.Encryption;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;

import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Login {

	/**
	 * Created on the first call to shared(); all other state lives in instance fields of that
	 * object.
	 */
	private static Login _shared;	
	private iMBC_Application mini_app = null;

	private Context context = null;
	private Handler handler = null;

	/**
	 * Reassigned just before each write of credentials rather than held from initialize.
	 */
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor edit = null;
	
	//Cookie Manager(Webkit)
	private static CookieManager cookieManager = null;
	
	/**
	 * Client of the latest login task; onPostExecute reads its cookie store after an "S" response,
	 * so it must still be the client that made that request.
	 */
	private DefaultHttpClient httpClient = null;
	private List<Cookie> cookies = null;	
	
	/**
	 * Values from the latest excuteLogin call, kept so the retry button in the network-error
	 * dialog can start a new task with them.
	 */
	private String input_user_id = null;
	private String input_user_pwd = null;	
	
	/**
	 * Filled by doInBackground from its params; onPostExecute saves these to preferences on
	 * success.
	 */
	private String user_id = null;
	private String user_pwd = null;

	private String cookieString = null;
	private Cookie cookie = null;
	private boolean loginState = false;
	
	/**
	 * Current tasks, kept so stopLogin and stopLogout can cancel a running one before a new one
	 * starts.
	 */
	private LoginThread sendTask = null;
	private LogoutThread outsendTask = null;

	private Toast toast = null;
	private Uri human_uri = null;
	private Intent human_intent = null;
	
	private LoginObservable login_observable;
	
	/**
	 * Creates the instance on the first call and returns the stored one afterwards; initialize
	 * must still be called to give it a Context.
	 */
	public static Login shared()
	{
		if(_shared == null)
			_shared = new Login();
		return _shared;
	}

	public void initialize(Context context)
	{
		this.context = context;
	}
	
	/**
	 * The handler and inputs are stored before the null check, so a call with a null ID or
	 * password starts no task but still replaces the values a later retry would use. After an "S"
	 * response with cookies the handler receives an empty message with what 1. If initialize was
	 * never called, getApplicationContext throws and the outer catch swallows it, so nothing
	 * starts.
	 */
	public void excuteLogin(Handler handler, String input_user_id, String input_user_pwd)
	{	
		this.handler = handler;
		this.input_user_id = input_user_id;
		this.input_user_pwd = input_user_pwd;

		if(input_user_id == null || input_user_pwd == null)
			return;

		
		try {		
			mini_app = (iMBC_Application) context.getApplicationContext();
			
			try {
				// Any earlier login is aborted and cancelled first so only one task writes the
				// shared fields; a fresh LoginThread is needed because an AsyncTask instance can
				// execute only once.
				stopLogin();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				sendTask = new LoginThread();
				sendTask.execute(input_user_id, input_user_pwd);	
			} catch (Exception e) {
				e.printStackTrace();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the WebView cookie header for the portal site, or null when none is stored or the
	 * lookup throws.
	 */
	public String getCookie()
	{
		try {	
			cookieManager = CookieManager.getInstance();
			cookieString = cookieManager.getCookie("http://www.radio-portal.example");
		} catch (Exception e) {
			e.printStackTrace();
			cookieString = null;
		}
		
		return cookieString;
	}
	
	/**
	 * Replaces any running logout task with a new one; the outcome is reported through the
	 * application's login observable, or an alert on failure.
	 */
	public void excuteLogout()
	{
		try {
			mini_app = (iMBC_Application) context.getApplicationContext();
			
			try {
				stopLogout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				outsendTask = new LogoutThread();
				outsendTask.execute();	
			} catch (Exception e) {
				e.printStackTrace();
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Finds the first ;-separated entry whose trimmed text starts with paramSrc and returns the
	 * text between its first and second '='. Example: "a=1; IMBCNAME=%u0041" with "IMBCNAME" gives
	 * "%u0041"; a shorter prefix such as "IMBC" would match the same entry. Returns null when
	 * nothing matches, when the entry has no value, or when paramCookies is null, since that
	 * NullPointerException is caught.
	 */
	public String getCookieValue(String paramCookies, String paramSrc)
	{
		String rtnValue = null;
		try {
			rtnValue = null;
			String[] split_array = paramCookies.split(";"); 
			for(String arr : split_array)
			{
				if(arr.trim().indexOf(paramSrc) == 0) 
				{
					String array[] = arr.trim().split("="); 
					if(array.length > 1) 
						rtnValue = array[1];	
					// Stops at the first match even when it has no value, so a later entry with
					// the same prefix is never read.
					break;						
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtnValue = null;
		}		
		
		return rtnValue;
	}

	/**
	 * Fixed 500 ms pause, used by logout between removing the session cookies and syncing.
	 */
	private void threadSleep()
	{
		try {
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * True when the CookieManager holds any cookie at all for the portal URL, whatever its name;
	 * false when it holds none or the call throws.
	 */
	public boolean getLoginState()
	{
		loginState = false;
		try {
			cookieManager = CookieManager.getInstance();
			if(cookieManager.getCookie("http://www.radio-portal.example") == null)
				loginState = false;
			else
				loginState = true;
		} catch (Exception e) {
			e.printStackTrace();
			loginState = false;
		}
		
		return loginState;
	}
	
	/**
	 * Cancels with interrupt; a task that has already finished is not affected.
	 */
	public void stopLogout()
	{	
		try {
			if(outsendTask != null)
			{
				try {
					outsendTask.cancel(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * The HTTP client shutdown is requested before cancel so a request blocked in execute is
	 * aborted, not just flagged as cancelled; each step has its own try so a failure in one does
	 * not skip the other.
	 */
	public void stopLogin()
	{
		try {
			if(sendTask != null)
				sendTask.shutDownHttpClientInBackground();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if(sendTask != null)
				sendTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears session cookies off the UI thread behind a non-cancelable progress dialog, then on
	 * the UI thread either resets stored credentials or shows a failure alert.
	 */
	private class LogoutThread extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * Starts at -1 so an exception before the assignment of 1 reports failure.
		 */
		private int Thread_State = -1;
		private ProgressDialog progress;
		
		public LogoutThread()
		{
			try {
				progress = new ProgressDialog(context);
				progress.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();		
			try {				
				progress.setMessage(context.getResources().getString(R.string.logouting));
				progress.show();		
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		  

		/**
		 * Only closes the dialog; if dismiss throws it falls back to cancel, and errors from that
		 * are ignored.
		 */
		@Override
		protected void onCancelled() {			
			super.onCancelled();			
			try {				
				if (progress.isShowing())
					progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e2) {			
				}					
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
				
				threadSleep();
				
				if(cookieManager.getCookie("http://www.radio-portal.example") != null)
				{
				}
				
				// Writes the cookie removal to persistent storage before success is reported.
				CookieSyncManager.getInstance().sync();
					
				Thread_State = 1;
			} catch (Exception e) {
				e.printStackTrace();
				Thread_State = -1;
			}
			
			return Thread_State;
		}
		

		@Override
		protected void onPostExecute(Integer result) {		
			super.onPostExecute(result);
			try {				
				if (progress.isShowing())
					progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e2) {			
				}					
			}
			
			try {
				// result is unboxed here; 1 is the only value doInBackground returns on success.
				if(result == 1)
				{
					// Same preferences file and keys the login task writes, so no saved ID or
					// password remains; observers then get 0 for logged out.
					prefs = context.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
					edit = prefs.edit();
					edit.putString("Login_ID", null);
					edit.putString("Login_PW", null);
					edit.commit();
					mini_app.setLogin_ID(null);
					mini_app.setLogin_PW(null);
					
					login_observable = mini_app.login_observable;
					login_observable.changedLogin(mini_app, 0);
				}
				else
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setIcon(context.getApplicationInfo().icon);
			        alert.setTitle(context.getResources().getString(R.string.menu_logout));
			        alert.setMessage(context.getResources().getString(R.string.logout_fail));
			        alert.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
		            	@Override
		            	public void onClick(DialogInterface dialog, int which) {
		            	    dialog.dismiss();
		            	}
	            	});
	            	alert.show();
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}	
	
	/**
	 * Posts the credentials on a background thread and turns the server's status string into
	 * cookies, stored credentials and observer calls, or into a dialog naming the failure.
	 */
	private class LoginThread extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progress;
		/**
		 * Volatile because doInBackground sets them on a worker thread while stopLogin and
		 * onCancelled read them from other threads.
		 */
		private volatile HttpPost httpPost;
		private volatile DefaultHttpClient taskClient;

		/**
		 * Copies both references first so the new thread acts on the request and client current at
		 * the call, even if the fields change later. The work runs on its own thread because the
		 * caller may be the UI thread, where Android rejects network operations. Either reference
		 * may still be null if doInBackground has not reached it, so each step is guarded and
		 * isolated.
		 */
		private synchronized void shutDownHttpClientInBackground() {
			try {
				final HttpPost post = httpPost;
				final DefaultHttpClient client = taskClient;
				Thread t = new Thread(new Runnable() {
				    public void run() {
				    	try {
				    		if (post != null)
					    		post.abort();
				    	} catch (Exception e) {
							e.printStackTrace();
						}
				    	try {
					    	if (client != null)
					    		client.getConnectionManager().shutdown();
				    	} catch (Exception e) {
							e.printStackTrace();
						}
				    }
				});
				t.start();
			} catch (Exception e) {
				e.printStackTrace();
			}		           
		}
		
		public LoginThread()
		{
			try {
				progress = new ProgressDialog(context);
				progress.setCancelable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPreExecute() {			
			super.onPreExecute();		
			try {				
				progress.setMessage(context.getResources().getString(R.string.logining));
				progress.show();		
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		/**
		 * After cancellation onPostExecute does not run, so the client is shut down here instead.
		 */
		@Override
		protected void onCancelled() {			
			super.onCancelled();			
			try {				
				if (progress.isShowing())
					progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e2) {			
				}					
			}
			
			try {
				shutDownHttpClientInBackground();
			} catch (Exception e) {
		    	e.printStackTrace();
		    }
		}

		@Override
		protected String doInBackground(String... params) {
			
			StringBuilder builder = null;		
			// Stored in outer fields rather than locals because onPostExecute saves them on
			// success.
			user_id = params[0];
			user_pwd = params[1];

			try {				
				// Assigned to both the outer field, which onPostExecute reads for cookies, and the
				// task field, which shutdown uses.
				httpClient = taskClient = new DefaultHttpClient();
				httpPost = new HttpPost("https://member.radio-portal.example/Login/AppLoginProcess.aspx");
			
				BasicNameValuePair basicNameValuePair_uid =  new BasicNameValuePair("uid", user_id);
				BasicNameValuePair basicNameValuePair_password =  new BasicNameValuePair("password", user_pwd);
				BasicNameValuePair basicNameValuePair_type =  new BasicNameValuePair("type", "1");
				// Form fields are uid, password, type 1 and agent mini_android, sent URL-encoded
				// as UTF-8.
				BasicNameValuePair basicNameValuePair_agent =  new BasicNameValuePair("agent", "mini_android");

				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
				
		    	nameValuePairList.add(basicNameValuePair_uid);
		    	nameValuePairList.add(basicNameValuePair_password);
		    	nameValuePairList.add(basicNameValuePair_type);
		    	nameValuePairList.add(basicNameValuePair_agent);
				
				try {
					UrlEncodedFormEntity urlEncodedFormEntity =  new UrlEncodedFormEntity(nameValuePairList, "UTF-8"); 			
					httpPost.setEntity(urlEncodedFormEntity);					
				} catch (Exception e) {
					e.printStackTrace();
					// Null from any failure makes onPostExecute take the network-error branch.
					return null;
				}
				
				
				try {
					HttpResponse httpResponse = httpClient.execute(httpPost);					
					InputStream inputStream = httpResponse.getEntity().getContent();
					try {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String bufferedStrChunk = null;
					builder = new StringBuilder();
					
					// Lines are joined without separators, so a body of "S\n" becomes "S" and the
					// exact comparisons in onPostExecute still match.
					while((bufferedStrChunk = bufferedReader.readLine()) != null){
						builder.append(bufferedStrChunk);
					}
					} finally {
					// Closes the stream even when reading fails; the outer catch then still
					// returns null.
					if(inputStream != null)
					{
						try {
							inputStream.close();
						} catch (Exception e2) {			
							e2.printStackTrace();
						}								
					}
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			
			return builder.toString();
		}
		
		@Override
		protected void onPostExecute(String result) {		
			super.onPostExecute(result);
			
			try {				
				if (progress.isShowing())
					progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e2) {			
				}					
			}
			
			try {
				String result_msg;
				// Null or empty goes to the network-error branch at the end; "S" is success, "H"
				// shows a notice that can open the mobile site, and any other text is mapped to a
				// failure message.
				if (result != null && !result.equals(""))
				{
					if(result.equals("S"))
					{
						// Read before the finally block shuts the client down. With an empty store
						// nothing is saved and neither observers nor the handler are told, even
						// though the response was "S".
						cookies = httpClient.getCookieStore().getCookies();
						if (cookies != null && cookies.size() != 0) 
						{ 
							for (int i=0; i<cookies.size(); i++) 
							{
								cookie = cookies.get(i);
								// Each cookie is rebuilt as name=value; Domain=..., without path
								// or expiry, and synced one at a time.
								String cookie_String = cookie.getName() + "=" + cookie.getValue() + "; Domain=" + cookie.getDomain();
								cookieManager = CookieManager.getInstance();
								cookieManager.setCookie("http://www.radio-portal.example", cookie_String);
								CookieSyncManager.getInstance().sync();
							}
							
							if(cookieManager.getCookie("http://www.radio-portal.example") != null)
							{					
								try {
									// The name cookie holds %uXXXX escaped characters
									String login_Name = getCookieValue(cookieManager.getCookie("http://www.radio-portal.example"), "IMBCNAME");
									String name = "";   
									// Delimiters are the single characters '%' and 'u'. Example:
									// "%u0041%u0042" gives tokens "0041" and "0042", parsed as hex
									// 65 and 66, producing "AB". When the cookie is absent,
									// login_Name is null, the tokenizer throws, and the name is
									// set to null.
									StringTokenizer st = new StringTokenizer(login_Name, "%u");   
									while (st.hasMoreElements()) {   
										char cha = (char)Integer.parseInt(st.nextToken(), 16);  
										name = name + cha;   
									}
									mini_app.setLogin_Name(name);
								} catch (Exception e) {
									e.printStackTrace();
									mini_app.setLogin_Name(null);
								}
							}
															
							prefs = context.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
							edit = prefs.edit();
							edit.putString("Login_ID", user_id);
							// Preferences get the encrypted password, while the application object
							// gets the plain value.
							edit.putString("Login_PW", Encryption.encrypt("ENCRYPTION_KEY_PLACEHOLDER", user_pwd));
							edit.commit();	
							mini_app.setLogin_ID(user_id);
							mini_app.setLogin_PW(user_pwd);	
							
							login_observable = mini_app.login_observable;
							// 1 tells observers the user is now logged in; logout sends 0.
							login_observable.changedLogin(mini_app, 1);
							
							if(handler != null)
								handler.sendEmptyMessage(1);		
						}
					}						
					else if(result.equals("H"))
					{
						try {
							// Starts a logout so the WebView session is cleared; that task shows
							// its own progress dialog and notifies observers with 0.
							excuteLogout();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						result_msg = context.getResources().getString(R.string.login_state_quiescency);
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setTitle(context.getResources().getString(R.string.menu_login));	
						alert.setIcon(context.getApplicationInfo().icon);
							
						alert.setMessage(result_msg);
						alert.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			            	@Override
			            	public void onClick(DialogInterface dialog, int which) {
			            		
			            		try {		            	
				            		// Confirm opens the portal's mobile site in an external viewer
				            		// before closing the dialog.
				            		human_uri = Uri.parse("http://m.radio-portal.example"); 	//parse the passed URL
				                	human_intent = new Intent(android.content.Intent.ACTION_VIEW, human_uri);		                	
				                	context.startActivity(human_intent);				        		 
				    			} catch (Exception e) {
				    				e.printStackTrace();
				    			}	
			            		
			            	    dialog.dismiss();
			            	}
		            	});
						alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			            	@Override
			            	public void onClick(DialogInterface dialog, int which) {
			            	    dialog.dismiss();
			            	}
		            	});
						alert.setCancelable(true);
						alert.show();						
					}
					else{
						try {
							excuteLogout();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Each server code maps to a string resource; "E1" and "N" share one
						// message, and any other code gets the general failure text.
						if(result.equals("E1"))
							result_msg = context.getResources().getString(R.string.login_state_cant_find_id);
						else if(result.equals("E2"))
							result_msg = context.getResources().getString(R.string.login_state_cant_find_pw);
						else if(result.equals("E3"))
							result_msg = context.getResources().getString(R.string.login_state_cant_find_info);
						else if(result.equals("N"))
							result_msg = context.getResources().getString(R.string.login_state_cant_find_id);
						else if(result.equals("P"))
							result_msg = context.getResources().getString(R.string.login_state_diff_pw);
						else if(result.equals("I"))
							result_msg = context.getResources().getString(R.string.login_state_cant_connect_server);
						else if(result.equals("T"))
							result_msg = context.getResources().getString(R.string.login_state_not_use_id);
						else if(result.equals("B"))
							result_msg = context.getResources().getString(R.string.login_state_black_id);	
						else 			
							result_msg = context.getResources().getString(R.string.login_fail);
					
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setIcon(context.getApplicationInfo().icon);
				        alert.setTitle(context.getResources().getString(R.string.menu_login));
				        alert.setMessage(result_msg);
				        alert.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    dialog.dismiss();
							}
				    	});
				        alert.setCancelable(true);
				        alert.show();			
					}
				}
				else
				{
					try {
						excuteLogout();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Tells missing connectivity apart from an unreachable server; either message
					// gets the retry question appended.
					GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
					if(!getNetWorkState.isNetWorkState())
						result_msg = context.getResources().getString(R.string.no_internet);
					else
						result_msg = context.getResources().getString(R.string.cant_approach_server);
					
					result_msg += context.getResources().getString(R.string.imbc_do_you_retry_login);
						
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle(context.getResources().getString(R.string.menu_login));
					alert.setIcon(context.getApplicationInfo().icon);					
					alert.setMessage(result_msg);										
					alert.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
		            	@Override
		            	public void onClick(DialogInterface dialog, int which) {
		            		
		            		try {
		            			// Confirm retries with the credentials kept by excuteLogin,
		            			// through a new task since this one has finished.
		            			stopLogin();	
			    			} catch (Exception e) {
			    				e.printStackTrace();
			    			}
		            		
		            		try {
			            		sendTask = new LoginThread();
						    	sendTask.execute(input_user_id, input_user_pwd);        		 
			    			} catch (Exception e) {
			    				e.printStackTrace();
			    			}		            		
		            		
		            	    dialog.dismiss();
		            	}
	            	});
					alert.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							try {
								// Cancel forgets the saved credentials like a logout does, but
								// without the observer call.
								prefs = context.getSharedPreferences("com.zalraren.mini", Context.MODE_PRIVATE);
								edit = prefs.edit();
								edit.putString("Login_ID", null);
								edit.putString("Login_PW", null);
								edit.commit();
								mini_app.setLogin_ID(null);
								mini_app.setLogin_PW(null);						
			    			} catch (Exception e) {
			    				e.printStackTrace();
			    			}

							dialog.dismiss();
						}
					});
					alert.setCancelable(true);
					alert.show();
				}					
			}  catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every branch above, so the connection is released whatever the result
				// was.
				try {
					shutDownHttpClientInBackground();
				} catch (Exception e) {
			    	e.printStackTrace();
			    }
			}			
		}
	}
}
