/*
 * Shows the song list of one program: onCreate reads program_title, bid and gid from the launching
 * intent and ends the screen at once if any is null or empty, otherwise it binds the views and
 * calls init. init runs SongList_XMLParsingThread, which downloads and parses the list off the
 * main thread while a cancelable progress dialog is shown. onPostExecute then picks one of three
 * states: error text for a null result, no-data text for an empty list, or the ListView filled
 * through SongListAdapter. The task field is shared, so startTask can cancel a running load before
 * starting another, and onDestroy cancels it and stops the image loader. Tapping the error text
 * reruns init to retry.
 */
package com.zalraren.mini.Activity.SongList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.admixer.AdView;
import com.zalraren.imbc_library.ImageLoader.ImageLoaderManager;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.mini.Activity.SongList.vo.AllSongList_Vo;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URL;
import java.util.ArrayList;

public class AllSongListActivity extends Activity{

	//현재 페이지 구글 넘기는 값
	private String CURRENT_PAGE = "선곡표";
	
	private iMBC_Application mini_app = null;
	private Intent intent = null;
	private ImageLoaderManager imageLoaderManager = null;
	private DisplayImageOptions displayImageOptions = null;
	private Animation appearAnimation = null;
	private ImageButton songlist_navi_close_btn = null;
	private ListView songlist_listview = null;
	private TextView nodata_text = null;
	private TextView errordata_text = null;
	/**
	 * aslp, songlist_url and AllSongList_ArrayList are written by doInBackground on the worker
	 * thread; onPostExecute works from the returned list passed to it, which shadows this field.
	 */
	private AllSongList_Parsing aslp = null;
	private SongListAdapter sla = null;
	private URL songlist_url = null;
	private ArrayList<AllSongList_Vo> AllSongList_ArrayList = null;
	
	private String program_title = null;
	private String bid = null;
	private String gid = null;
	private SongList_XMLParsingThread task = null;
	private AdView adView = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
        	setContentView(R.layout.activity_songlist);
        	intent = getIntent();
        	program_title = intent.getStringExtra("program_title");
        	bid = intent.getStringExtra("bid");
        	gid = intent.getStringExtra("gid");
        	// All three extras are required, and bid and gid become query parameters of the
        	// request URL. If any one is missing, the screen closes without animation before any
        	// view is bound or any task starts.
        	if(program_title == null || program_title.equals("") || bid == null || bid.equals("") || gid == null || gid.equals("")){
        		try{
        			thisfinish(false);
        		}catch(Exception e){
        			e.printStackTrace();
        		}
        		return;
        	}
	    // The application object is handed to AllSongList_Parsing in doInBackground.
	    if(mini_app == null){
	    	mini_app = (iMBC_Application)getApplication();
	    }
	    
		songlist_navi_close_btn = (ImageButton)findViewById(R.id.songlist_navi_close_btn);
		songlist_listview = (ListView)findViewById(R.id.songlist_listview);
        nodata_text = (TextView)findViewById(R.id.nodata_text);
        errordata_text = (TextView)findViewById(R.id.errordata_text);
        
        songlist_navi_close_btn.setOnClickListener(mOnClickListener);
        errordata_text.setOnClickListener(mOnClickListener);
        
        // Ad setup has its own try, so a failure there still lets init run and load the list.
        try{
			adView = (AdView)findViewById(R.id.adview);
			MiniMethod miniMethod = MiniMethod.shared();
			miniMethod.setAdMixer(this,adView,CURRENT_PAGE);
			}catch(Exception e){
				e.printStackTrace();
			}
        
        init();
        }catch(Exception e){
        	e.printStackTrace();
        }//try end
    }//onCreate end
	
	/**
	 * Used for the first load and for every retry from the error text; each call restarts the
	 * background task.
	 */
	public void init(){
		try{
			startTask();
		}catch(Exception e){
			e.printStackTrace();
		}
	}//init end
	
	@Override
	public void onStart(){
		super.onStart();
		try{
			MiniMethod miniMethod = MiniMethod.shared();
			miniMethod.startGoogleAnalytics(this,CURRENT_PAGE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}//onStart end
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			imageLoaderManager = ImageLoaderManager.shared();
	        imageLoaderManager.setImageLoader(this);
	        imageLoaderManager.stopImageLoader();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			stopTask();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(adView != null){
				adView = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}//onDestroy end
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so back is handled only here, closing the screen with the slide
		// animation. Other keys are neither handled nor passed to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			try{
				thisfinish(true);
			}catch(Exception e){
				e.printStackTrace();
			}
		}//if end
		return false;
	}//onKeyDown end
	
	/**
	 * Cancels any earlier task first, so the later task's result is the one shown. A new AsyncTask
	 * is created each time because one instance can be executed only once.
	 */
	public void startTask(){
		try{
			stopTask();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
	      	task = new SongList_XMLParsingThread();
	      	task.execute();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * cancel(true) may interrupt doInBackground. After cancellation the task's onCancelled
	 * dismisses its dialog, and onPostExecute does not run.
	 */
	public void stopTask(){
		try{
			if(task != null){
				task.cancel(true);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * finish comes before overridePendingTransition so the exit animation is applied to this
	 * close. With anim false, the default transition is used.
	 */
	public void thisfinish(boolean anim){
		try{
			finish();
			if(anim == true){
				overridePendingTransition(R.anim.translatetoright, R.anim.translateright);
		 }
		}catch(Exception e){
			e.printStackTrace();
		}
	}//thisfinish end
	
	 /**
	  * Caches one row's child views in the row's tag, so getView skips findViewById when a row is
	  * recycled.
	  */
	 public class ViewHolder{
    	 ImageView songlist_img;
    	 TextView songlist_title;
    	 TextView songlist_artist;
    	 ImageButton daum_btn;
     }//ViewHolder end
   
	 /**
	  * The constructor builds the dialog, onPreExecute shows it on the main thread, doInBackground
	  * fetches and parses, and either onPostExecute or onCancelled dismisses it.
	  */
	 private class SongList_XMLParsingThread extends AsyncTask<Void, Void, ArrayList<AllSongList_Vo>>{

		 private ProgressDialog progress;
		 
		 @Override
			protected void onCancelled(){
				super.onCancelled();
				try{
					if(progress.isShowing()){
						progress.dismiss();
					}
				}catch(Exception e){
					try{
						progress.cancel();
					}catch(Exception ee){
					}
				}
			}//onCancelled end
			
			@Override
			protected ArrayList<AllSongList_Vo> doInBackground(Void... params) {
				try{
					songlist_url = new URL("http://songlist.example/list/SomList?rtype=xml&bid="+bid+"&gid="+gid);
					aslp = new AllSongList_Parsing(mini_app);
					AllSongList_ArrayList = aslp.getlist(songlist_url);
				}catch(Exception e){
					// Any exception, including a network or parse failure, becomes null, so
					// onPostExecute shows the error state.
					AllSongList_ArrayList = null;
				}
				return AllSongList_ArrayList;
			}//doInBackground end

			@Override
			protected void onPostExecute(ArrayList<AllSongList_Vo> AllSongList_ArrayList) {
				super.onPostExecute(AllSongList_ArrayList);
				
				try{
					if(progress.isShowing()){
						progress.dismiss();
					}
				}catch(Exception e){
					try{
						progress.cancel();
					}catch(Exception ee){
					}
				}
				
				try{
					// null means the request or the parse failed. The network check only chooses
					// the message: the no-internet text when offline, the null-data text
					// otherwise. In both cases a tap on the text calls init again.
					if(AllSongList_ArrayList == null){
						GetNetWorkState getNetWorkState = GetNetWorkState.shared(AllSongListActivity.this);
						if(getNetWorkState.isNetWorkState() == false){
							errordata_text.setText(getResources().getString(R.string.no_internet_retry));
						}else{
							errordata_text.setText(getResources().getString(R.string.null_data));
						}
						errordata_text.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v){
								try{
									init();
								}catch(Exception e){
									e.printStackTrace();
								}
							}//onClick end
						});//setOnClickListener end
			            errordata_text.setVisibility(View.VISIBLE);
			            nodata_text.setText(null);
			            nodata_text.setVisibility(View.GONE);
			            songlist_listview.setVisibility(View.GONE);
					}else if(AllSongList_ArrayList.size() == 0){
			            errordata_text.setText(null);
			            errordata_text.setVisibility(View.GONE);
			            nodata_text.setText(getResources().getString(R.string.no_data));
			            nodata_text.setVisibility(View.VISIBLE);
			            songlist_listview.setVisibility(View.GONE);
					}else{
						try{
							errordata_text.setText(null);
				            errordata_text.setVisibility(View.GONE);
				            nodata_text.setText(null);
				            nodata_text.setVisibility(View.GONE);
				            songlist_listview.setVisibility(View.VISIBLE);
				            
				            // A new adapter is built over the freshly parsed list on each
				            // successful load.
				            sla = new SongListAdapter(AllSongListActivity.this, R.layout.row_songlist,AllSongList_ArrayList);
				            songlist_listview.setAdapter(sla);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}//onPostExecute end
			
			/**
			 * Runs in startTask on the main thread, so the dialog can be built here. The dialog is
			 * cancelable, and its cancel listener stops the task and then shows the cancel-loading
			 * message with tap-to-retry.
			 */
			public SongList_XMLParsingThread(){
				try{
					progress = new ProgressDialog(AllSongListActivity.this);
					progress.setCancelable(true);
					progress.setOnCancelListener(new DialogInterface.OnCancelListener(){
						
						@Override
						public void onCancel(DialogInterface dialog) {
							try{
								stopTask();
							}catch(Exception e){
								e.printStackTrace();
							}
							errordata_text.setText(getResources().getString(R.string.cancel_loading));
							errordata_text.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v){
									try{
										init();
									}catch(Exception e){
										e.printStackTrace();
									}
								}//onClick end
							});//setOnClickListener end
				            errordata_text.setVisibility(View.VISIBLE);
				            nodata_text.setText(null);
				            nodata_text.setVisibility(View.GONE);
				            songlist_listview.setVisibility(View.GONE);
						}//onCancel end
					});//setOnCancelListener end
				}catch(Exception e){
					e.printStackTrace();
				}
			}//SongList_XMLParsingThread end
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				try{
					// Shown before doInBackground starts, so the dialog is up for the whole
					// download.
					progress.setMessage(getResources().getString(R.string.isloading));
					progress.show();
				}catch(Exception e){
					e.printStackTrace();
				}
			}//onPreExecute end
	 }//SongList_XMLParsingThread end
	 
	 /**
	  * Binds each AllSongList_Vo to a row_songlist row: a thumbnail, the title and artist parsed
	  * as HTML, and an optional daum_btn that opens the item's android URL.
	  */
	 public class SongListAdapter extends ArrayAdapter<Object>{
	    	 
	    	 private ArrayList<AllSongList_Vo> data = null;
	         Context context = null;
	         int rowID = 0;
	         private LayoutInflater inflater;
	         View v;
	         
	         @SuppressWarnings({ "rawtypes", "unchecked" })
			public SongListAdapter(Context context,int textViewResourceId,ArrayList songlist_adater){
	        	 super(context, textViewResourceId, songlist_adater);
	        	 this.data = songlist_adater;
	        	 this.rowID=textViewResourceId;
	        	 inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         }//SongListAdapter end
	    	 
	    	 @Override
	         public View getView(int position, View convertView, ViewGroup parent) {
	             View view = convertView;
	             ViewHolder holder = null;
	             if(view == null)
	             {
	            	view = inflater.inflate(rowID, parent, false);
	                holder = new ViewHolder();
	                holder.songlist_img = (ImageView)view.findViewById(R.id.songlist_img);
	                holder.songlist_title = (TextView)view.findViewById(R.id.songlist_title);
	                holder.songlist_artist = (TextView)view.findViewById(R.id.songlist_artist);
	                holder.daum_btn = (ImageButton)view.findViewById(R.id.daum_btn);
	                 view.setTag(holder);
	             } else {
	                 holder = (ViewHolder)view.getTag();
	             }
	             
	                final AllSongList_Vo item = data.get(position);
	                if(item != null){
					    try{
					    	// A recycled row keeps the previous item's button state, so the button
					    	// is hidden and its listener cleared before deciding again. It
					    	// reappears only when DaumAodCheck equals "Y" and the android URL is
					    	// non-empty.
					    	holder.daum_btn.setVisibility(View.GONE);
					    	holder.daum_btn.setOnClickListener(null);
					    	if(item.getDaumAodCheck() != null && item.getDaumAodCheck().equals("Y") && item.getDaumAndroidUrl() != null && !item.getDaumAndroidUrl().equals("")){
						    	holder.daum_btn.setVisibility(View.VISIBLE);
						    	holder.daum_btn.setOnClickListener(new View.OnClickListener() {
							       	  public void onClick(View v) {
							       		  // appCheck turns true only if startActivity for the
							       		  // item's URL returns normally.
							       		  boolean appCheck = false;
							       		  try{
								       		  Intent exIntent = new Intent(Intent.ACTION_VIEW);
								              exIntent.setData(Uri.parse(item.getDaumAndroidUrl()));
								              exIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								              startActivity(exIntent);
								              appCheck = true;
							       		  }catch(ActivityNotFoundException e){
							       			 	appCheck = false;
							       			 	Intent exIntent = new Intent(Intent.ACTION_VIEW);
								            	exIntent.setData(Uri.parse("market://details?id=net.daum.entertainment.music.android"));
								            	exIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								            	startActivity(exIntent);
							       		  }catch(Exception e){
						       				e.printStackTrace();
							       			appCheck = false;
							       		  }finally{
							       			  // the external app was opened: pause the in-app players
						       				  if(appCheck == true){
									    			try{
									    				MenuCommonMethod mcm = MenuCommonMethod.shared();
									    				mcm.changePodcastPlayerState(AllSongListActivity.this, 2);
									    			}catch(Exception e){
									    				e.printStackTrace();
									    			}
									    			
									    			try{
									    				MenuCommonMethod mcm = MenuCommonMethod.shared();
									    				mcm.changePlayerState(AllSongListActivity.this, 2);
									    			}catch(Exception e){
									    				e.printStackTrace();
									    			}
									    		}
							       		  }//try end
							       	  }//onClick end
						       	});//setOnClickListener end
					    	}//if end
					    }catch(Exception e){
					       e.printStackTrace();
					    }
	            	 try{
			        	 imageLoaderManager = ImageLoaderManager.shared();
			    		 imageLoaderManager.setImageLoader(AllSongListActivity.this);
			    		 
			    		 // song_icon is passed for all three image arguments, and the options
			    		 // object is reused through the field.
			    		 displayImageOptions = imageLoaderManager.getDefaultImage_Options(displayImageOptions, R.drawable.song_icon, R.drawable.song_icon, R.drawable.song_icon);
			    		 imageLoaderManager.getImageLoader().displayImage(item.getAlbumImageUrl(), holder.songlist_img, displayImageOptions, new ImageLoadingListener(){

								@Override
								public void onLoadingCancelled(String arg0, View arg1) {
								}
								@Override
								public void onLoadingComplete(String arg0, final View arg1, Bitmap arg2) {
						    		// On a successful load, the appear animation plays on the
						    		// image view, which is set visible when the animation ends.
						    		appearAnimation = AnimationUtils.loadAnimation(AllSongListActivity.this, R.anim.appear);
						    		appearAnimation.setAnimationListener(new Animation.AnimationListener() {
											@Override
											public void onAnimationStart(Animation animation) {
											}
											@Override
											public void onAnimationRepeat(Animation animation) {	
											}
											@Override
											public void onAnimationEnd(Animation animation) {
												arg1.setVisibility(View.VISIBLE);
											}
									});//setAnimationListener end
						    		arg1.startAnimation(appearAnimation);
								}
								@Override
								public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								}
								@Override
								public void onLoadingStarted(String arg0, View arg1) {
								}
			    		 });//ImageLoadingListener end
					}catch(Exception e){
						e.printStackTrace();
					}
		    		
	            	try{
	            		// Html.fromHtml turns markup or entities in the parsed names into display
	            		// text.
	            		holder.songlist_title.setText(Html.fromHtml(item.getTrackName()));
	            		holder.songlist_artist.setText(Html.fromHtml(item.getArtistName()));
					}catch(Exception e){
						e.printStackTrace();
					}
	                }//if end
	            return view;
	        }//getView end
	        @Override
	        public Object getItem(int position) {
	            return data.get(position);
	        }
	        @Override
	        public long getItemId(int position) {
	            // The list position doubles as the row id.
	            return position;
	        }
	    }//SongListAdapter end
	 
	 /**
	  * Shared by the close button and the error text. onPostExecute and the dialog's cancel
	  * listener later replace the error text's listener with one that also calls init.
	  */
	 private View.OnClickListener mOnClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.songlist_navi_close_btn:
					try{
						thisfinish(true);
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				case R.id.errordata_text:
					try{
						init();
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				}//switch end
			}//onClick end
		};//OnClickListener end
	
}//AllSongListActivity end
