package com.zalraren.imbc_library.Http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Runs three kinds of asynchronous request, each kept in its own AsyncTask field; starting a new
 * request of one kind cancels the previous one of that kind. All three report to the single
 * listener: onHttpLoading first, then onHttpSuccess with a non-empty body, onHttpFail with a code,
 * or onHttpCanceled after a cancel. The starting and cancelling methods must be called on the main
 * thread, because they create ProgressDialogs and AsyncTasks.
 */
public class HttpManager {
	
	private String TAG = "HttpManager";
	
    private Context context = null; 
    public static List<Cookie> cookies = null;          // 모든 콘텍스트에서 쿠키를 사용할 수 있도록 전역변수로 설정한다.
	/**
	 * No task passes this to onHttpFail; cancellation is reported through onHttpCanceled. The
	 * value is only mapped to a message in getErrorMessage.
	 */
	public static final int ERROR_CANCEL = -1;					// 리스너의 오류 타입을 표시하는 값으로 사용자가 요청을 취소한 경우에 사용됨
    public static final int ERROR_NO_RESULT = 1;				// 리스너의 오류 타입을 표시하는 값으로 서버로 부터 받은 값이 비어있는 경우에 사용됨
    /**
     * Sent synchronously from WebCommunication before any task exists, so no onHttpLoading
     * precedes it. getErrorMessage has no case for it and returns the cant_get_data text.
     */
    public static final int ERROR_NO_PARAMS = 2;				// 리스너의 오류 타입을 표시하는 값으로 파라미터가 잘못 전달된 경우에 사용됨
    public static final int ERROR_NO_INTERNET = 3;				// 리스너의 오류 타입을 표시하는 값으로 인터넷이 연결되지 않은 경우에 사용됨
    public static final int ERROR_CANT_CONNECT_SERVER = 4;		// 리스너의 오류 타입을 표시하는 값으로 서버에 접속할 수 없는 경우에 사용됨
    /**
     * Read when a task is constructed, so a change affects only later requests. It matters only
     * for requests with a non-empty progress message, since without one there is no dialog to
     * cancel.
     */
    private boolean cancelAble = false;							// 로딩중에 사용자가 요청을 취소 할 수 있는 여부를 결정하기 위한 변수로 true 인 경우 프로그래스 다이얼로그를 취소할 수 있음
    /**
     * Multiplied by 1000 for the millisecond APIs, so 15 gives 15000 ms. 0 means no timeout, and
     * values above 2147483 overflow int milliseconds. It is read when each background run starts;
     * getHtmlFromUrl ignores it.
     */
    private int connectionTimeOutSec = 15;						// 연결 타임아웃 시간을 초 단위로 설정한다. 
    /**
     * Same scale and range as connectionTimeOutSec. It bounds each wait for data, not the whole
     * response.
     */
    private int socketTimeOutSec = 15;							// 소켓 타임아웃 시간을 초 단위로 설정한다. 
    private HttpManagerListener listener = null;				// http 요청에 대한 결과값을 리스너에게 전달한다.
    public interface HttpManagerListener { 						// http 요청에 대한 성공, 실패, 취소, 로딩중 CallBack을 만들기 위한 인터페이스
        void onHttpSuccess(String result); 
        void onHttpFail(int err);
        void onHttpCanceled();
        void onHttpLoading();
    }
    
    private GetStringFromUrlThread getStringFromUrlThread = null;                   // getStringFromUrl 를 위한 스레드
    private String getStringFromURLProgressMsg = null;                              // getStringFromURL 를 위한 progress 메시지
    /**
     * Set on the background thread when the request opens. onCancelled and onPostExecute
     * disconnect the connection opened by their own task, and this field is never cleared.
     */
    private HttpURLConnection httpURLConnection = null;                             // getStringFromUrl 를 위한 HttpURLConnection
    
    private GetRedirectUrlThread getRedirectUrlThread = null;                       // getRedirectURL 를 위한 스레드
    private String getRedirectURLProgressMsg = null;                                // getRedirectURL 를 위한 progress 메시지
    private HttpURLConnection redirectHttpURLConnection = null;                     // getRedirectURL 를 위한 HttpURLConnection
          
    private WebCommunicationThread webCommunication_Task = null;    				// webCommunication 을 위한 스레드
    /**
     * The caller's maps are kept by reference, not copied, and read when the background run
     * starts. Null means no form fields or no files.
     */
    private HashMap<String, String> _map = new HashMap<String, String>();			// webCommunication에 전달할 파라미터 key, value
    private HashMap<String, String> _image_map = new HashMap<String, String>();		// webCommunication에 첨부할 image 주소 매핑 변수 key, value
    private String webCommunicationProgressMsg = null;								// webCommunication 를 위한 progress 메시지
    public static final String GET = "GET";											// webCommunication에서 사용할 http get을 지정하는 정적변수
    public static final String POST = "POST";										// webCommunication에서 사용할 http post를 지정하는 정적변수
    public static final String MULTIPART = "MULTIPART";								// webCommunication에서 이미지 업로드시 사용할 http post multipart를 지정하는 정적변수
    /**
     * Replaced by every WebCommunication run. The cookie copy reads whichever client it holds
     * when it runs; shutDownHttpClientInBackground uses the client its own task created.
     * getHtmlFromUrl uses its own local client instead.
     */
    private DefaultHttpClient httpClient = null;									// webCommunication 를 위한 HttpClient

    
    // context 는 생성자를 통해 받아온다
    public HttpManager(Context parent_context) 
    { 
        // The context backs the progress dialogs, GetNetWorkState and the error strings, and is
        // held as long as this manager.
        this.context = parent_context; 
    }
    
    
    // 현재 요청받은 내용을 로딩중에 사용자가 요청을 취소할 수 있는 여부를 리턴, true 인 경우 프로그래스 다이얼로그를 취소할 수 있음
    public boolean isCancelAble() { return cancelAble; }
    public void setCancelAble(boolean cancelAble) { this.cancelAble = cancelAble; }
    
    // 연결 타임 아웃 시간을 초 단위로 설정한다.
    public int getConnectionTimeOutSec() { return connectionTimeOutSec; }
    public void setConnectionTimeOutSec(int connectionTimeOutSec) { this.connectionTimeOutSec = connectionTimeOutSec; }
    
    // 소켓 타임 아웃 시간을 초 단위로 설정한다.
    public int getSocketTimeOutSec() { return socketTimeOutSec; }
    public void setSocketTimeOutSec(int socketTimeOutSec) { this.socketTimeOutSec = socketTimeOutSec; }
    
    // http 요청에 대한 결과값을 리스너에게 전달한다.
    public HttpManagerListener getListener() { return listener; }
    public void setListener(HttpManagerListener listener) { this.listener = listener; }
    
    
    // 인터넷에서 html 추출 (동기 방식) Activity UI Thread 에서는 사용하지말것
    public String getHtmlFromUrl(String url) {

        String xml = null;
        DefaultHttpClient httpClient = null;

        try {

            // A new client with library default timeouts; the timeout fields, the listener and the
            // shared cookies are not used here. The request is a POST with no body.
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
           
            // Blocks the calling thread until the response arrives; on the Android main thread
            // this throws NetworkOnMainThreadException.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Decoded with the charset from the response's Content-Type, falling back to
            // ISO-8859-1 when none is given. The body is returned whatever the status code; null
            // on any IO or protocol error.
            xml = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (ClientProtocolException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(httpClient!=null) httpClient.getConnectionManager().shutdown();
        }
        
        return xml;
    }
    
    
    // 현재 getStringFromUrl 함수를 수행 중인지 알려준다.
    public boolean isLoadingGetStringFromUrl() {
    	try {
			// Status stays RUNNING from execute until onPostExecute or onCancelled has finished,
			// so a cancelled task still counts as loading until its background work returns.
			if(getStringFromUrlThread!=null && getStringFromUrlThread.getStatus()==AsyncTask.Status.RUNNING) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    
    // 인터넷에서 문자열 추출하기 (비동기 방식) 이 함수에서는 리다이렉트 주소를 지원하지 않음 
    // 리다이렉트 주소를 알아내기 위해서 getRedirectUrl 함수를 사용 할 것
    public void getStringFromUrl(String url, final String PROGRESS_MSG, String charsetName) {
    	
    	// 인수로 들어온 PROGRESS_MSG 값을 전역변수로 만들기
    	getStringFromURLProgressMsg = null;
    	
    	// 수행중인 스레드가 있다면 취소한다.
    	try {
    		cancelGetStringFromUrl();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	try {
    		// Must be assigned before the task is constructed, because the constructor reads it to
    		// decide whether to create a dialog.
    		getStringFromURLProgressMsg = PROGRESS_MSG;
    		getStringFromUrlThread = new GetStringFromUrlThread();
        	// params[0] is the URL and params[1] the charset name; null selects the platform
        	// default charset.
        	getStringFromUrlThread.execute(url, charsetName);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // getStringFromUrl 취소하기
    public void cancelGetStringFromUrl() {
    	
    	try {
    		// cancel(true) only marks the task and interrupts its thread. onCancelled, which
    		// disconnects the connection, runs on the main thread only after doInBackground has
    		// returned, and onPostExecute is then not called.
    		if(getStringFromUrlThread!=null) getStringFromUrlThread.cancel(true);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    //  인터넷에서 문자열 추출하기용 AsyncTask
    private class GetStringFromUrlThread extends AsyncTask<String, Void, String>{
        private ProgressDialog progress = null;
        private String xmlString = null;
        private StringBuilder sBuffer = null;
        private HttpURLConnection connection = null;
       
        public GetStringFromUrlThread() {
        	// A null or empty message means no dialog, so the request runs without UI and the user
        	// cannot cancel it.
        	if(getStringFromURLProgressMsg!=null&&getStringFromURLProgressMsg.equals("")==false) {
			    progress = new ProgressDialog(context); 
        		progress.setCancelable(cancelAble); 
        		// dismiss() does not trigger this listener. A user cancel, or the fallback
        		// cancel() after a failed dismiss, does.
        		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
        			@Override
        			public void onCancel(DialogInterface dialog) {
        				try {
        					cancelGetStringFromUrl();
						} catch (Exception e) {
							e.printStackTrace();
						}
        			}
        		});
        	}
        }
        
        // 작업이 취소되었을 경우 프로그래스를 닫고 연결을 종료한 뒤 취소를 알린다.
        @Override
        protected void onCancelled() {
        	super.onCancelled();
        	
        	try {
				// dismiss can throw when the dialog's window is already gone. cancel() is the
				// fallback, and its own failure is ignored.
				if(progress!=null && progress.isShowing()) progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) { }
			}
        	
        	try {
        		disconnectConnectionInBackground(connection);
        	} catch (Exception e) {
				e.printStackTrace();
			}
        	
            // 취소를 알리는 메시지를 리스너에 보내준다.
        	try {
    	    	// Posting with zero delay to the main looper makes onHttpCanceled run on the main
    	    	// thread on a later loop pass, after onCancelled has returned.
    	    	Handler mHandler = new Handler(Looper.getMainLooper());
    			mHandler.postDelayed(new Runnable() {
    				@Override
    				public void run() {
    					try {
    		                if(listener!=null) listener.onHttpCanceled();
						} catch (Exception e) {
							e.printStackTrace();
						}
    				}
    			}, 0);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        @Override
        protected String doInBackground(String... params) {
        	
        	try {
            	
            	URL url = new URL(params[0]);
            	String charsetName = params[1];
            	// A URL whose scheme does not give an HttpURLConnection, such as file:, fails this
            	// cast and the run ends as null.
            	connection = httpURLConnection = (HttpURLConnection)url.openConnection();
            	if(httpURLConnection!=null) {
            		sBuffer = new StringBuilder();
            		
            		httpURLConnection.setConnectTimeout(connectionTimeOutSec*1000);
            		httpURLConnection.setReadTimeout(socketTimeOutSec*1000);
            		
            		// 캐시를 사용하지 않는다.
            		httpURLConnection.setUseCaches(false);
            		
            		InputStreamReader isr = null;
            		// getResponseCode sends the request. Only status 200 is read. Any other
            		// status, including a redirect the connection does not follow itself such as
            		// http to https, leaves xmlString null. That becomes "" and is reported as
            		// ERROR_NO_RESULT rather than as a connection failure.
            		if(httpURLConnection.getResponseCode() == 200) {
                        
                        if(charsetName==null) isr = new java.io.InputStreamReader(httpURLConnection.getInputStream(), Charset.defaultCharset());
                        else isr = new java.io.InputStreamReader(httpURLConnection.getInputStream(), charsetName);
            			BufferedReader br = new BufferedReader(isr);
                        while (true) { 
                        	// readLine strips line terminators and the lines are appended without
                        	// a separator, so a body "a\nb" is delivered as "ab".
                        	String line = br.readLine(); 
                        	if (line == null) break; 
                        	sBuffer.append(line);
                        }
                        br.close();
                        
            			xmlString = sBuffer.toString();
            		}
            		
            		// 서버로 부터 리턴값이 없다면
            		if(xmlString==null) xmlString = "";
            	}
        	} catch (Exception e) {
        		e.printStackTrace();
            	xmlString = null;
            } 
        	
        	// Contract for onPostExecute: null means an exception was thrown (bad URL, bad charset
        	// name, timeout, IO error). "" means a non-200 status or an empty body. Anything else
        	// is the body.
        	return xmlString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            try {
            	// 다이얼로그 창을 보여주었다면, dismiss 한다.
            	try {
    				if(progress!=null && progress.isShowing()) progress.dismiss();
    			} catch (Exception e) {
    				try {
    					progress.cancel();
    				} catch (Exception e1) { }
    			}
            	
            	// 리턴받은 값이 없을 경우
            	if(result==null) {
            		// 인터넷 상태가 online 상태인지를 확인
            		if(listener!=null) {
            			// Which failure code is sent depends only on isNetWorkState at this
            			// moment, not on the exception that produced null.
            			GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
                		if(getNetWorkState.isNetWorkState()==true) listener.onHttpFail(ERROR_CANT_CONNECT_SERVER);
                		else listener.onHttpFail(ERROR_NO_INTERNET);
            		}
                    
                // 서버로 부터 리턴값이 없을 경우
                } else if(result.equals("")) {
                	if(listener!=null) listener.onHttpFail(ERROR_NO_RESULT);

                // 전송 성공
                } else {
                	if(listener!=null) {
                		listener.onHttpSuccess(result);
                	}
                }
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Runs after the listener returns, on every outcome; the disconnect itself
					// happens on another thread.
					disconnectConnectionInBackground(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
       
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // 메시지가 있다면 프로그래스 다이얼로그 를 화면에 표시해 줌
            try {
            	if(progress!=null) {
            		progress.setMessage(getStringFromURLProgressMsg);
                    progress.show();
            	}
    		} catch (Exception e) {
    			e.printStackTrace();	
    		}
            
            // 이 함수를 호출한 상위 클래스의 리스너 호출
            try {
	            // Called on the main thread after the dialog is shown and before doInBackground
	            // starts.
	            if(listener!=null) listener.onHttpLoading();
			} catch(Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    
    // 현재 getRedirectUrl 함수를 수행 중인지 알려준다.
    public boolean isLoadingRedirectUrl() {
    	try {
			if(getRedirectUrlThread!=null && getRedirectUrlThread.getStatus()==AsyncTask.Status.RUNNING) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    // url 요청이후 리다이렉트 되는 주소를 알아내기
    public void getRedirectUrl(String url, String COOKIE, final String PROGRESS_MSG) {
    	
    	// 인수로 들어온 PROGRESS_MSG 값을 전역변수로 만들기
    	getRedirectURLProgressMsg = null;
    	
    	// 수행중인 스레드가 있다면 취소한다.
    	try {
    		cancelRedirectUrl();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	try {
    		getRedirectURLProgressMsg = PROGRESS_MSG;
    		getRedirectUrlThread = new GetRedirectUrlThread();
        	// params[0] is the URL and params[1] a Cookie header value; null or empty sends no
        	// cookie.
        	getRedirectUrlThread.execute(url, COOKIE);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // getRedirectUrl 취소하기
    public void cancelRedirectUrl() {
    	
    	try {
    		if(getRedirectUrlThread!=null) getRedirectUrlThread.cancel(true);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    // 전달받은 HttpURLConnection 객체를 백그라운드 스레드에서 종료한다. shutDownHttpClientInBackground 함수 참조
    private synchronized void disconnectConnectionInBackground(final HttpURLConnection connection) {
    	try {
            // A new thread per call runs the disconnect off the main thread, and it may finish
            // after this method returns. A null connection makes the thread do nothing.
            final Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // if httpURLConnection exist, destroy it
                    if(connection!=null) connection.disconnect();
                }
            });
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //  redirect url 알아내기 위한 AsyncTask
    private class GetRedirectUrlThread extends AsyncTask<String, Void, String>{
        private ProgressDialog progress = null;
        private HttpURLConnection connection = null;
        private String xmlString = null;
       
        public GetRedirectUrlThread() {
        	if(getRedirectURLProgressMsg!=null&&getRedirectURLProgressMsg.equals("")==false) {
			    progress = new ProgressDialog(context); 
        		progress.setCancelable(cancelAble); 
        		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
        			@Override
        			public void onCancel(DialogInterface dialog) {
        				try {
        					cancelRedirectUrl();
						} catch (Exception e) {
							e.printStackTrace();
						}
        			}
        		});
        	}
        }
        
        // 작업이 취소되었을 경우 프로그래스를 닫고 연결을 종료한 뒤 취소를 알린다.
        @Override
        protected void onCancelled() {
        	super.onCancelled();
        	
        	try {
				if(progress!=null && progress.isShowing()) progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) { }
			}
        	
        	try {
        		disconnectConnectionInBackground(connection);
        	} catch (Exception e) {
				e.printStackTrace();
			}
        	
            // 취소를 알리는 메시지를 리스너에 보내준다.
        	try {
    	    	Handler mHandler = new Handler(Looper.getMainLooper());
    			mHandler.postDelayed(new Runnable() {
    				@Override
    				public void run() {
    					try {
    		                if(listener!=null) listener.onHttpCanceled();
						} catch (Exception e) {
							e.printStackTrace();
						}
    				}
    			}, 0);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        @Override
        protected String doInBackground(String... params) {
        	
        	try {
            	URL url = new URL(params[0]);
            	String COOKIE = params[1];
            	connection = redirectHttpURLConnection = (HttpURLConnection)url.openConnection();
            	if(redirectHttpURLConnection!=null) {
            		redirectHttpURLConnection.setConnectTimeout(connectionTimeOutSec*1000);
            		redirectHttpURLConnection.setReadTimeout(socketTimeOutSec*1000);
            		
            		// 캐시를 사용하지 않는다.
            		redirectHttpURLConnection.setUseCaches(false);
            		
            		// 리다이렉트를 자동으로 따라가지 않도록 하여 Location 헤더를 직접 읽는다.
            		redirectHttpURLConnection.setInstanceFollowRedirects(false);
            		
            		// 쿠키값이 있다면
            		if(COOKIE!=null && COOKIE.equals("")==false) {
            			redirectHttpURLConnection.setRequestProperty("Cookie", COOKIE);
            			// This content-type is sent only together with a cookie; the request
            			// itself stays a GET without a body.
            			redirectHttpURLConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded; charset=utf-8");
            		}
            		
            		redirectHttpURLConnection.connect();
            		// For status 400 and above getInputStream throws, so such responses end as
            		// null and are reported like a failed connection. 2xx and 3xx responses pass
            		// on to the status check below.
            		redirectHttpURLConnection.getInputStream();
            		
            		// 리턴받은 값이 301 or 302 값이면?
            		if((redirectHttpURLConnection.getResponseCode() == 301) || (redirectHttpURLConnection.getResponseCode() == 302)) {
            			
            			// 리다렉션 url 가져오기
            			xmlString = redirectHttpURLConnection.getHeaderField("Location");
            		}
            		
            		// 서버로 부터 리턴값이 없다면
            		if(xmlString==null) xmlString = "";
            	}
        	} catch (Exception e) {
        		e.printStackTrace();
            	xmlString = null;
            }
        	
        	// null means an exception, including any status of 400 or more. "" means no usable
        	// redirect. Otherwise this is the Location value.
        	return  xmlString;
        }
 
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            try {
            	// 다이얼로그 창을 보여주었다면, dismiss 한다.
            	try {
    				if(progress!=null && progress.isShowing()) progress.dismiss();
    			} catch (Exception e) {
    				try {
    					progress.cancel();
    				} catch (Exception e1) { }
    			}
            	
            	// 리턴받은 값이 없을 경우
            	if(result==null) {
            		// 인터넷 상태가 online 상태인지를 확인
            		if(listener!=null) {
            			GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
                		if(getNetWorkState.isNetWorkState()==true) listener.onHttpFail(ERROR_CANT_CONNECT_SERVER);
                		else listener.onHttpFail(ERROR_NO_INTERNET);
            		}
                    
                // 서버로 부터 리턴값이 없을 경우
                } else if(result.equals("")) {
                	if(listener!=null) listener.onHttpFail(ERROR_NO_RESULT);

                // 전송 성공
                } else {
                	if(listener!=null) listener.onHttpSuccess(result);
                }
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					disconnectConnectionInBackground(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
       
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // 메시지가 있다면 프로그래스 다이얼로그 를 화면에 표시해 줌
            try {
    			if(progress!=null) {
    				progress.setMessage(getRedirectURLProgressMsg);
        			progress.show();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();	
    		}
            
            // 이 함수를 호출한 상위 클래스의 리스너 호출
            try {
	            if(listener!=null) listener.onHttpLoading();
			} catch(Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    public boolean isLoadingWebCommunication() {
    	try {
			if(webCommunication_Task!=null && webCommunication_Task.getStatus()==AsyncTask.Status.RUNNING) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    /** 
     * 웹 통신을 요청함, 비동기 방식 이며 AsyncTask 를 사용함
     * way, xmlString 값은 필수이며 없으면 리스너에 ERROR_NO_PARAMS 를 전달함
     * 인수값 
     *	way=통신방식(GET, POST, MULTIPART 중 하나를 선택)
     *	xmlString=요청할 url 문자열
     *  refererString=요청에 첨부할 쿠키 문자열
     *  xml_params=전달하고자 하는 파라미터 key, value 값
     *  image_params=전달하고자 하는 이미지 주소 key, value 값
     *  progressMsg=progress dialog 창에 보여줄 문자열
     *  charsetName=요청과 응답에 사용할 인코딩 값
     */
    public void WebCommunication(String way, String xmlString, String refererString, HashMap<String, String> xml_params, HashMap<String, String> image_params, String progressMsg, String charsetName) {
    	
    	try {
    		// 메시지 임시 저장하는 변수
        	_map = null;
        	_image_map = null;
        	webCommunicationProgressMsg = null;
    		
        	// 파라미터 검사
            if (way == null || way.equals("") || xmlString == null || xmlString.equals("")) {
            	// Reported synchronously on the calling thread. No task is started, a running
            	// request is not cancelled, and the stored maps and message are already cleared.
            	if(listener!=null) listener.onHttpFail(ERROR_NO_PARAMS);
            	return;
            }
            
        	// 수행중인 스레드가 있다면 취소한다. 취소하고 다시 작업을 수행한다.
        	try {
        		cancelWebCommunication();
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        	
        	// 인수로 들어온 값을 전역변수로 만들기
        	if(xml_params!=null) _map = xml_params;
        	if(image_params!=null) _image_map = image_params;
        	// Set before the task is constructed, because its constructor decides on the dialog
        	// from this value.
        	webCommunicationProgressMsg = progressMsg; 
        	
            webCommunication_Task = new WebCommunicationThread();
        	// The order is way, URL, cookie, charset; refererString is used only as the cookie
        	// header value.
        	webCommunication_Task.execute(way, xmlString, refererString, charsetName);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // webCommunication 취소하기
    public void cancelWebCommunication() {
    	
    	try {
    		// 현재 작업하는 스레드의 연결을 종료
    		if(webCommunication_Task!=null) webCommunication_Task.shutDownHttpClientInBackground();
    	} catch (Exception e) {
			e.printStackTrace();
		}
       	
       	try {
    		// 현재 작업하는 스레드를 취소
    		if(webCommunication_Task!=null) webCommunication_Task.cancel(true);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // 오류 메시지 수신용
    public String getErrorMessage(int ERROR_CODE) {
    	
    	String errorMsg = null;
    	
    	try {
    		switch (ERROR_CODE) {
    	    case ERROR_NO_INTERNET:
    	    	errorMsg = context.getResources().getString(R.string.no_internet);
    	        break;
    	    case ERROR_NO_RESULT:
    	    	errorMsg = context.getResources().getString(R.string.no_data);
    	        break;
    	    case ERROR_CANT_CONNECT_SERVER:
    	    	errorMsg = context.getResources().getString(R.string.cant_get_data);
    	        break;
    	    case ERROR_CANCEL:
    	    	errorMsg = context.getResources().getString(R.string.cancel_loading);
    	        break;
    	    default:
    	    	errorMsg = context.getResources().getString(R.string.cant_get_data);
    	        break;
    	    }
    	} catch (Exception e) {
			e.printStackTrace();
			errorMsg = context.getResources().getString(R.string.cant_get_data);
		}
    	
    	return errorMsg;
    }
    


    // 웹 통신을 위한 AsyncTask
    private class WebCommunicationThread extends AsyncTask<String, Void, String>{
        private ProgressDialog progress = null;
        private String way = GET;
        private String xmlString = null;
        private String cookie = null;
        private HttpPost httpPost = null;
        private HttpGet httpGet = null;
        private HttpResponse httpResponse = null;
        private InputStream inputStream = null;
        private InputStreamReader inputStreamReader = null;
        private BufferedReader bufferedReader = null;
        private StringBuilder stringBuilder = null;
        private String bufferedStrChunk = null;
        private String result = null;
        private HttpParams httpParams = null;
        private volatile DefaultHttpClient client = null;
       
        public WebCommunicationThread() {
        	try {
        		if(webCommunicationProgressMsg!=null&&webCommunicationProgressMsg.equals("")==false) {
    			    progress = new ProgressDialog(context); 
            		progress.setCancelable(cancelAble); 
            		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            			@Override
            			public void onCancel(DialogInterface dialog) {
            				try {
            					cancelWebCommunication();
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
            			}
            		});
            	}
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        // 요청을 중단하고 HttpClient 를 백그라운드 스레드에서 종료한다.
        private synchronized void shutDownHttpClientInBackground() {
            // Teardown runs on a fresh thread because this is called from the main thread in
            // onCancelled, onPostExecute and cancelWebCommunication.
            try {
                final Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    	try {
	                        try {
	                        	// if httpPost exist, destroy it
	                        	if(httpPost!=null) httpPost.abort();
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                        try {
	                        	// if httpGet exist, destroy it
	                        	if(httpGet!=null) httpGet.abort();
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                        try {
	                        	// if httpClient exist, destroy it
	                        	if(client!=null) client.getConnectionManager().shutdown();
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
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
        
        // 작업이 취소되었을 경우 프로그래스를 닫고 HttpClient 를 종료한 뒤 취소를 알린다.
        @Override
        protected void onCancelled() {
        	super.onCancelled();
        	
        	try {
        		try {
    				if(progress!=null && progress.isShowing()) progress.dismiss();
    			} catch (Exception e) {
    				try {
    					progress.cancel();
    				} catch (Exception e1) { }
    			}
        	} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	try {
        		shutDownHttpClientInBackground();
        	} catch (Exception e) {
				e.printStackTrace();
			}
        	
            // 취소를 알리는 메시지를 리스너에 보내준다.
        	try {
    	    	Handler mHandler = new Handler(Looper.getMainLooper());
    			mHandler.postDelayed(new Runnable() {
    				@Override
    				public void run() {
    					try {
    		                if(listener!=null) listener.onHttpCanceled();
						} catch (Exception e) {
							e.printStackTrace();
						}
    				}
    			}, 0);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        @Override
        protected String doInBackground(String... params) {
        	
        	try {
            	// 초기 값
    			httpResponse =  null;
            	httpPost = null;
            	httpGet = null;
            	httpResponse =  null;
            	inputStream = null;
            	inputStreamReader = null;
            	bufferedReader = null;
            	stringBuilder = null;
            	bufferedStrChunk = null;
            	
            	// 인수 가져오기
            	way = params[0];
            	xmlString = params[1];
            	cookie = params[2];
            	String charsetName = params[3];
            	// From here on charsetName is non-null. It is used for the form encoding, the
            	// multipart charset and decoding the response. An unknown name makes the branch
            	// throw and the run end as null.
            	if(charsetName==null) charsetName = Charset.defaultCharset().name();

            	// Stored in the outer field, not a local, so cancelWebCommunication and the cookie
            	// copy in onPostExecute can reach it.
            	client = httpClient = new DefaultHttpClient();
                httpParams = httpClient.getParams();
                
                // 타임아웃 시간 설정
                HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeOutSec*1000);
                HttpConnectionParams.setSoTimeout(httpParams, socketTimeOutSec*1000);
          
                // 1분 이상 유휴 상태인 커넥션을 닫는다.
                httpClient.getConnectionManager().closeIdleConnections(1, TimeUnit.MINUTES);
                
                // get
                if(way.equals(GET)) {
                	try {
		                httpGet = new HttpGet(xmlString);
		                
		                if(cookie!=null && cookie.equals("")==false) httpGet.addHeader("cookie", cookie);
		                
		                // 자료를 전송하고 응답결과를 가져온다.
		                httpResponse = httpClient.execute(httpGet);
		                // getEntity returns null for a response without a body; that throws here
		                // and the run ends as null.
		                inputStream = httpResponse.getEntity().getContent();
		                
		                if(charsetName==null) {
	                    	inputStreamReader = new InputStreamReader(inputStream, Charset.defaultCharset());
	                    } else {
	                    	inputStreamReader = new InputStreamReader(inputStream, charsetName);
	                    }
		                bufferedReader = new BufferedReader(inputStreamReader);
		
		                stringBuilder = new StringBuilder();
		                bufferedStrChunk = null;
		                // Lines are joined without separators and the status code is not checked,
		                // so a non-empty error page body is delivered through onHttpSuccess.
		                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
		                    stringBuilder.append(bufferedStrChunk);
		                }
		                
		                result = stringBuilder.toString();
		                
                    	try {
                			if(inputStream!=null) inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
                		
                		if(result==null) result = "";
                	} catch (Exception e) {
                		e.printStackTrace();
                		result = null;
                    }
    
                // post
                } else if(way.equals(POST)) {
                	try {
	                	httpPost = new HttpPost(xmlString);
	                	
	                	if(cookie!=null && cookie.equals("")==false) httpPost.addHeader("cookie", cookie);
	                	
	                	// 서버로 전송할 값 httpPost 삽입
		    		    if(_map != null) {
		    			    Iterator<String> iterator = _map.keySet().iterator();
		    		        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		    		        while(iterator.hasNext()) {
		    		            String key_String = iterator.next();
		    		            String value_String = _map.get(key_String);
	
		    		            NameValuePair valuePair = new BasicNameValuePair(key_String, value_String);
		    		            nameValuePairList.add(valuePair);
	
		    		        }
		    		        
		    		        // Fields are percent-encoded with charsetName; with UTF-8 the value 한
		    		        // is sent as %ED%95%9C. HashMap iteration gives no fixed field order.
		    		        UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, charsetName);
		    		        httpPost.setEntity(urlEncodedFormEntity);
		    		    }
		    		    
		                // 자료를 전송하고 응답결과를 가져온다.
		                httpResponse = httpClient.execute(httpPost);
		                inputStream = httpResponse.getEntity().getContent();
		                
		                if(charsetName==null) {
	                    	inputStreamReader = new InputStreamReader(inputStream, Charset.defaultCharset());
	                    } else {
	                    	inputStreamReader = new InputStreamReader(inputStream, charsetName);
	                    }
		                bufferedReader = new BufferedReader(inputStreamReader);
		
		                stringBuilder = new StringBuilder();
		                bufferedStrChunk = null;
		                
		                // 응답 결과를 한 줄씩 읽어 붙인다.
		                while ((bufferedStrChunk = bufferedReader.readLine()) != null) stringBuilder.append(bufferedStrChunk);
		                
		                result = stringBuilder.toString();
		                if(result==null) result = "";
                	} catch (Exception e) {
                    	e.printStackTrace();
                    	result = null;
                    }
    
                // 이미지 업로드
                } else if(way.equals(MULTIPART)) {
                	try {
	    		        // 서버로 전송할 값 multipartEntity 삽입
	                	MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
	                	multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	                	// Fixed boundary, repeated by hand in the Content-type header below.
	                	multipartEntityBuilder.setBoundary("--------");
	                	multipartEntityBuilder.setCharset(Charset.forName(charsetName));
	                	
		    		    if(_map != null) {
		    			    Iterator<String> iterator = _map.keySet().iterator();
		    		        while(iterator.hasNext()) {
		    		            String key_String = iterator.next();
		    		            String value_String = _map.get(key_String);
	
		    		            StringBody stringBody = new StringBody(value_String, Charset.forName(charsetName));
		    		            multipartEntityBuilder.addPart(key_String, stringBody);
		    		        }
		    		    }
		    		    if(_image_map != null) {
		    			    Iterator<String> iterator = _image_map.keySet().iterator();
		    		        while(iterator.hasNext()) {
		    		            String key_String = iterator.next();
		    		            String value_String = _image_map.get(key_String);
	
		    		            File file = new File(value_String);
		                    	// Every file is labeled image/jpeg whatever its real type, with
		                    	// the last path segment as file name: /sdcard/a/b.png is sent as
		                    	// b.png with type image/jpeg. A path that cannot be read fails
		                    	// only when the request is sent, and the run ends as null.
		                    	multipartEntityBuilder.addBinaryBody(key_String, file, ContentType.create("image/jpeg"), file.getName());
		    		        }
		    		    }
	    		        
	                	HttpEntity httpEntity = multipartEntityBuilder.build();
	                    
	                	httpPost = new HttpPost(xmlString);
	                    // This boundary must stay identical to the one given to the builder above,
	                    // because this header replaces the entity's own content type. Each part is
	                    // then delimited by a line of ten dashes: the two-dash prefix plus these
	                    // eight.
	                    httpPost.setHeader("Content-type", "multipart/form-data;boundary=--------");
	                    httpPost.setEntity(httpEntity);
	                    
	                    if(cookie!=null && cookie.equals("")==false) httpPost.addHeader("cookie", cookie);
	                    
		                // 자료를 전송하고 응답결과를 가져온다.
		                httpResponse = httpClient.execute(httpPost);
		                inputStream = httpResponse.getEntity().getContent();
	
		                if(charsetName==null) {
	                    	inputStreamReader = new InputStreamReader(inputStream, Charset.defaultCharset());
	                    } else {
	                    	inputStreamReader = new InputStreamReader(inputStream, charsetName);
	                    }
		                bufferedReader = new BufferedReader(inputStreamReader);
		
		                stringBuilder = new StringBuilder();
		                bufferedStrChunk = null;
		
		                // 응답 결과를 한 줄씩 읽어 붙인다.
		                while ((bufferedStrChunk = bufferedReader.readLine()) != null) stringBuilder.append(bufferedStrChunk);
		                
		                result = stringBuilder.toString();
		                if(result==null) result = "";
                	} catch (Exception e) {
                    	e.printStackTrace();
                    	result = null;
                    }
                }
        	} catch (Exception e) {
        		e.printStackTrace();
            	result = null;
            }
   
        	return  result;
        }
 
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            // 프로그래스 다이얼로그 창을 보여주었다면, dismiss 한다.
        	try {
				// Dismissed before any listener call, so the dialog is gone when the listener
				// runs.
				if(progress!=null && progress.isShowing()) progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) { }
			}
        	
        	try {
            	// 리턴받은 값이 없을 경우
            	if(result==null) {
            		// 인터넷 상태가 online 상태인지를 확인
            		if(listener!=null) {
            			GetNetWorkState getNetWorkState = GetNetWorkState.shared(context);
                		if(getNetWorkState.isNetWorkState()==true) listener.onHttpFail(ERROR_CANT_CONNECT_SERVER);
                		else listener.onHttpFail(ERROR_NO_INTERNET);
            		}
                    
                // 서버로 부터 리턴값이 없을 경우
                } else if(result.equals("")) {
                	if(listener!=null) listener.onHttpFail(ERROR_NO_RESULT);

                // 전송 성공
                } else {
                	if(listener!=null) {
                		// 헤더에 들어온 쿠키 정보를 글로벌 변수에 저장한다.
                		if(httpClient.getCookieStore().getCookies()!=null) HttpManager.cookies = httpClient.getCookieStore().getCookies();
                		
                		listener.onHttpSuccess(result);
                	}
                }
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Runs on every outcome, so each client serves exactly one request.
					shutDownHttpClientInBackground();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
       
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // 메시지가 있다면 프로그래스 다이얼로그 를 화면에 표시해 줌
            try {
    			if(progress!=null) {
    				progress.setMessage(webCommunicationProgressMsg);
        			progress.show();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();	
    		}
            
            // 이 함수를 호출한 상위 클래스의 리스너 호출
            try {
	            if(listener!=null) listener.onHttpLoading();
			} catch(Exception e) {
				e.printStackTrace();
			}
 
        }
    }
    
    
}
