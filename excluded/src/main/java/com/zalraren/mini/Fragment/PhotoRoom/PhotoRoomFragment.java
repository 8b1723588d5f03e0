/*
 * Shows a list of programs fetched from a fixed remote XML feed and opens a detail screen for the
 * program the user taps. onCreateView wires the views and click handlers, then calls init, which
 * starts a PhotoRoom_XMLParsingThread. That task shows a cancelable progress dialog, parses the
 * feed off the main thread through PhotoRoom_Parsing, and in onPostExecute shows one of three
 * states: an error text that acts as a retry button, a no-data text, or the list. startTask
 * cancels any earlier task before it creates a new one, so each load replaces the last one. A
 * loaded list is also stored on the application object, and PhotoRoom_Parsing returns that stored
 * list when the server does not answer with HTTP OK.
 */
package com.zalraren.mini.Fragment.PhotoRoom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.admixer.AdView;
import com.zalraren.imbc_library.ImageLoader.ImageLoaderManager;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.mini.Activity.PhotoRoom.PhotoRoomDetailActivity;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Fragment.PhotoRoom.vo.PhotoRoom_Vo;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.slidingmenu.lib.SlidingMenu;

import java.net.URL;
import java.util.ArrayList;

public class PhotoRoomFragment extends Fragment {

	// Google Analystics
	private String CURRENT_PAGE = "사진방";

	// Android
	private Activity activity = null;
	/**
	 * Set in onCreateView from the activity that onAttach stored. Fragment lifecycle runs onAttach
	 * before onCreateView, so activity is already set when this field is filled.
	 */
	private iMBC_Application mini_app = null;
	private SlidingMenu slidingmenu = null;
	private ImageButton mini_menu_btn = null;
	private ListView photoroom_listview = null;
	private TextView nodata_text = null;
	private TextView errordata_text = null;

	// Parsing
	private URL photoroom_url = null;
	private PhotoRoomAdapter pca = null;
	private PhotoRoom_Parsing pcp = null;
	private ArrayList<PhotoRoom_Vo> PhotoRoom_ArrayList = null;
	/**
	 * A new Intent is built on each list tap and kept here; nothing else reads it.
	 */
	private Intent intent = null;

	// ImageLoader
	private ImageLoaderManager imageLoaderManager = null;

	// DisplayImageOptions
	private DisplayImageOptions displayImageOptions = null;
	
	// AsynTask
	private PhotoRoom_XMLParsingThread task = null;
	
	// AdMixer
	private AdView adView = null;
	
	// Animation
	private Animation appearAnimation = null;
	
	// onCreateView
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// View
		View v = inflater.inflate(R.layout.fragment_photoroom, container, false);
		
		// Each setup step has its own try block, so an exception while wiring the views still lets
		// the ad view and the data load run.
		try {
			// Application
			if(mini_app == null) {
				// Filled only once per fragment instance; a later onCreateView on the same
				// instance keeps the value it already has.
				mini_app = (iMBC_Application) activity.getApplication();
			}

			// SlidingMenu
			slidingmenu = mini_app.getSlidingmenu();

			// mini_menu_btn
			mini_menu_btn = (ImageButton) v.findViewById(R.id.mini_menu_btn);

			// The List for Photos
			photoroom_listview = (ListView) v.findViewById(R.id.photoroom_listview);

			// No Data
			nodata_text = (TextView) v.findViewById(R.id.nodata_text);
			errordata_text = (TextView) v.findViewById(R.id.errordata_text);

			// OnClickListener
			mini_menu_btn.setOnClickListener(mOnClickListener);
			// The error text doubles as a retry button through mOnClickListener. onPostExecute and
			// the cancel listener later replace this listener with their own, which also call
			// init.
			errordata_text.setOnClickListener(mOnClickListener);

		} catch (Exception e) {e.printStackTrace();}

		try {
			// AdMixer
			adView = (AdView) v.findViewById(R.id.adview);
			MiniMethod miniMethod = MiniMethod.shared();
			miniMethod.setAdMixer(activity, adView, CURRENT_PAGE);
		} catch (Exception e) {e.printStackTrace();}

		// Runs on every view creation, so each time the fragment builds a new view the list is
		// fetched again.
		try {
			// Parsing
			init();
		} catch (Exception e) {e.printStackTrace();}
		return v;
	}
	
	// init
	public void init() {
		try {
			// startTask cancels any running task itself, so init can be called repeatedly from the
			// retry handlers.
			startTask();
		} catch (Exception e) {e.printStackTrace();}
	}
	
	// onStart
	@Override
	public void onStart() {
		super.onStart();
		try {
			MiniMethod miniMethod = MiniMethod.shared();
			// Runs on every onStart, so a page view is sent each time the fragment becomes started
			// again, not only on first creation.
			miniMethod.startGoogleAnalytics(activity, CURRENT_PAGE);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	// stopTask
	public void stopTask() {
		try {
			if(task != null) {
				// cancel(true) asks AsyncTask to interrupt doInBackground. If the result has not
				// been delivered yet, onCancelled runs instead of onPostExecute, so the list views
				// are not updated for a cancelled load.
				task.cancel(true);
			}
		} catch (Exception e) {e.printStackTrace();}
	}

	// startTask
	public void startTask() {
		try {
			stopTask();
		} catch (Exception e) {e.printStackTrace();}
		try {
			// An AsyncTask instance can be executed only once, so each load needs a fresh task
			// object.
			task = new PhotoRoom_XMLParsingThread();
			task.execute();
		} catch (Exception e) {e.printStackTrace();}
	}
	
	// onDestroy
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancelling a task that is still pending means onPostExecute, which touches this
			// fragment's views, is replaced by onCancelled, which only closes the progress dialog.
			stopTask();
		} catch (Exception e) {e.printStackTrace();}
		try {
			if(adView != null) {
				adView = null;
			}
		} catch (Exception e) {e.printStackTrace();}
		try {
			// The shared loader is bound to this activity before stopImageLoader is called, the
			// same setup order that getView uses before it calls displayImage.
			imageLoaderManager = ImageLoaderManager.shared();
			imageLoaderManager.setImageLoader(activity);
			imageLoaderManager.stopImageLoader();
		} catch (Exception e) {e.printStackTrace();}
	}
	
	// onAttach
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every later use of activity in this class (views, dialogs, strings, intents) depends on
		// this assignment having run first.
		this.activity = activity;
	}
	
	// OnClickListener
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves both the menu button and the error text, and the view id selects
			// the action.
			switch(v.getId()) {
			case R.id.mini_menu_btn:
				try {
					slidingmenu.toggle(true);
				} catch (Exception e) {e.printStackTrace();}
				break;
			case R.id.errordata_text:
				try {
					init();
				} catch (Exception e) {e.printStackTrace();}
				break;
			}
		}
	};
	
	// Photo Room Parsing
	private class PhotoRoom_XMLParsingThread extends AsyncTask<Void, Void, ArrayList<PhotoRoom_Vo>> {

		/**
		 * One dialog per task. It is built in the constructor, which runs wherever startTask runs;
		 * every caller of startTask shown here is a lifecycle or click callback on the main
		 * thread.
		 */
		private ProgressDialog progress = null;
		
		public PhotoRoom_XMLParsingThread() {
			try {
				// Create a ProgressDialog
				progress = new ProgressDialog(activity);
				// With cancelable set, pressing back dismisses the dialog and fires the cancel
				// listener below, which cancels the load.
				progress.setCancelable(true);
				progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							// A user cancel cancels the task first. The views then switch to the
							// cancel message with a retry click, and the list is hidden.
							stopTask();
						} catch (Exception e) {e.printStackTrace();}

						// Cancel Text
						errordata_text.setText(activity.getResources().getString(R.string.cancel_loading));

						// Error Listener
						errordata_text.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									init();
								} catch (Exception e) {e.printStackTrace();}								
							}
						});

						// Error Text, No Data Text
						errordata_text.setVisibility(View.VISIBLE);
						// nodata_text and the list are hidden so that only the cancel message
						// shows.
						nodata_text.setText(null);
						nodata_text.setVisibility(View.GONE);
						photoroom_listview.setVisibility(View.GONE);
					}
				});
			} catch (Exception e) {e.printStackTrace();}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Progress
				progress.setMessage(activity.getResources().getString(R.string.isloading));
				progress.show();
			} catch (Exception e) {e.printStackTrace();}
		}

		@Override
		protected ArrayList<PhotoRoom_Vo> doInBackground(Void... params) {
			try {
				// The feed address is fixed. The request has no parameters or paging, so the whole
				// list arrives in one response.
				photoroom_url = new URL("http://radio-app.example/photo/programlist");
				pcp = new PhotoRoom_Parsing(mini_app);
				// The result is also written to the fragment field. onPostExecute works from its
				// own parameter, which hides that field inside the method.
				PhotoRoom_ArrayList = pcp.getlist(photoroom_url);
			} catch (Exception e) {
				// Any exception turns into null, which onPostExecute reports as either a network
				// error or missing data.
				PhotoRoom_ArrayList = null;
			}
			return PhotoRoom_ArrayList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			try {
				// Closes the dialog only if it is showing. If dismiss throws, cancel is tried, and
				// a second failure is ignored.
				if(progress.isShowing()) {
					progress.dismiss();
				}
			} catch (Exception e2) {
				try {
					progress.cancel();
				} catch (Exception e3) {}
			}
		}

		@Override
		protected void onPostExecute(ArrayList<PhotoRoom_Vo> PhotoRoom_ArrayList) {
			super.onPostExecute(PhotoRoom_ArrayList);
			try {
				// The same dialog close as in onCancelled, done before the views are updated.
				if(progress.isShowing()) {
					progress.dismiss();
				}
			} catch (Exception e2) {
				try {
					progress.cancel();
				} catch (Exception e3) {}
			}
			try {
				// Null means the fetch failed. The network state then picks the message: for
				// example, with the device offline the no-internet retry text appears, and
				// otherwise the null-data text appears.
				if(PhotoRoom_ArrayList == null) {
					GetNetWorkState getNetWorkState = GetNetWorkState.shared(activity);
					if(!getNetWorkState.isNetWorkState()) {
						errordata_text.setText(activity.getResources().getString(R.string.no_internet_retry));
					} else {
						errordata_text.setText(activity.getResources().getString(R.string.null_data));
					}
					errordata_text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								init();
							} catch (Exception e) {e.printStackTrace();}								
						}
					});
					errordata_text.setVisibility(View.VISIBLE);
					nodata_text.setText(null);
					nodata_text.setVisibility(View.GONE);
					photoroom_listview.setVisibility(View.GONE);
				} else {
					// A parsed feed with no Program elements gives an empty list, so the neutral
					// no-data text shows instead of the error text.
					if(PhotoRoom_ArrayList.size() == 0) {
						errordata_text.setText(null);
						errordata_text.setVisibility(View.GONE);
						nodata_text.setText(activity.getResources().getString(R.string.no_data));
						nodata_text.setVisibility(View.VISIBLE);
						photoroom_listview.setVisibility(View.GONE);
					} else {
						try {
							errordata_text.setText(null);
							errordata_text.setVisibility(View.GONE);
							nodata_text.setText(null);
							nodata_text.setVisibility(View.GONE);
							photoroom_listview.setVisibility(View.VISIBLE);
							// Storing the list on the application lets PhotoRoom_Parsing return it
							// when a later request gets a status other than HTTP OK.
							mini_app.setPhotoRoom_ArrayList(PhotoRoom_ArrayList);
							pca = new PhotoRoomAdapter(activity, R.layout.row_photoroom, PhotoRoom_ArrayList);
							photoroom_listview.setAdapter(pca);
							photoroom_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,	long arg3) {
									try {
										MenuCommonMethod mcm = MenuCommonMethod.shared();
										// The channel code string from the feed is turned into a
										// number through MenuCommonMethod before it is passed on.
										int channel_num = mcm.getChannelNum(PhotoRoom_ArrayList.get(arg2).getChannel());

										intent = new Intent(activity, PhotoRoomDetailActivity.class);
										intent.putExtra("program_title", PhotoRoom_ArrayList.get(arg2).getProgTitle());
										intent.putExtra("channel", channel_num);
										intent.putExtra("bid", PhotoRoom_ArrayList.get(arg2).getBroadCastID());
										intent.putExtra("gid", PhotoRoom_ArrayList.get(arg2).getGroupID());
										intent.putExtra("board_id", PhotoRoom_ArrayList.get(arg2).getBoard_ID());
										intent.putExtra("image", PhotoRoom_ArrayList.get(arg2).getProgramPhoto());
										startActivity(intent);
										// The transition is overridden right after startActivity,
										// so the detail screen slides in with the app's own
										// animations.
										activity.overridePendingTransition(R.anim.translateleft, R.anim.translatetoleft);
									} catch (Exception e) {e.printStackTrace();}
								}
							});
						} catch (Exception e) {e.printStackTrace();}
					}
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}
	
	/**
	 * Binds each PhotoRoom_Vo to a row layout and reuses row views through a ViewHolder stored in
	 * the view tag. getItem and getItemId read from the same list that was given to the
	 * constructor.
	 */
	public class PhotoRoomAdapter extends ArrayAdapter<Object> {
		private ArrayList<PhotoRoom_Vo> data = null;
		Context context = null;
		int rowID = 0;
		private LayoutInflater inflater;
		View v;

		/**
		 * The raw list is passed both to ArrayAdapter and to data, so the count and getItem work
		 * on the same list.
		 */
		public PhotoRoomAdapter(Context context, int textViewResourceId, ArrayList item) {
			super(context, textViewResourceId, item);
			data = item;
			rowID = textViewResourceId;
			inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder; 
			// A new row is inflated and its child views are looked up only once. A recycled row
			// gets its cached holder back from the tag.
			if (convertView == null) {  
				convertView = inflater.inflate(rowID, parent, false); 
				holder = new ViewHolder();  
				holder.photoroom_program_img = (ImageView) convertView.findViewById(R.id.photoroom_program_img);
				holder.photoroom_program_title = (TextView) convertView.findViewById(R.id.photoroom_program_title);
				holder.photoroom_program_channel = (TextView) convertView.findViewById(R.id.photoroom_program_channel);
				holder.loading_progress = (ProgressBar) convertView.findViewById(R.id.loading_progress);
				convertView.setTag(holder);
			} else {  
				holder = (ViewHolder) convertView.getTag();
			}

			final PhotoRoom_Vo item = data.get(position);
			// A null entry skips all binding, so a recycled row keeps whatever it showed before.
			if (item != null) {
				try {
					holder.photoroom_program_title.setText(item.getProgTitle());
					// Channel codes match case-insensitively. A null or unknown code shows no
					// channel text.
					holder.photoroom_program_channel.setText(null);
					// The comparison ignores case; for example, a lowercase code from the feed
					// still matches the first branch.
					if(item.getChannel() != null) {
						if(item.getChannel().equalsIgnoreCase("STFM")) {
							holder.photoroom_program_channel.setText("MBC 표준FM");
						} else if(item.getChannel().equalsIgnoreCase("FM4U")) {
							holder.photoroom_program_channel.setText("MBC FM4U");
						} else if(item.getChannel().equalsIgnoreCase("CHAM")) {
							holder.photoroom_program_channel.setText("Channel M");
						}
					}
					try {
						// ImageLoader
						imageLoaderManager = ImageLoaderManager.shared();
						// The shared loader is bound to the activity on every bind before it is
						// used.
						imageLoaderManager.setImageLoader(activity);
						
						// Photo
						displayImageOptions = imageLoaderManager.getDefaultImage_Options(displayImageOptions, R.drawable.def_img_73, R.drawable.def_img_73, R.drawable.def_img_73);

						// Display Image
						imageLoaderManager.getImageLoader().displayImage(item.getProgramPhoto(), holder.photoroom_program_img, displayImageOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								// The row's progress bar shows from load start until failure,
								// completion or cancellation, and each of those hides it.
								holder.loading_progress.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								holder.loading_progress.setVisibility(View.GONE);
							}
							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								holder.loading_progress.setVisibility(View.GONE);
								
								// Animation
								appearAnimation = AnimationUtils.loadAnimation(activity, R.anim.appear);
								appearAnimation.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {}
									@Override
									public void onAnimationRepeat(Animation animation) {}
									@Override
									public void onAnimationEnd(Animation animation) {
										// arg1 is the image view that was passed to displayImage.
										arg1.setVisibility(View.VISIBLE);
									}
								});
								arg1.startAnimation(appearAnimation);
							}
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								holder.loading_progress.setVisibility(View.GONE);
							}
						});
					} catch (Exception e) {e.printStackTrace();}
				} catch (Exception e) {e.printStackTrace();}
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			// Reads from data directly, so the position must be within that list.
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is the id, so ids are not stable across reloads.
			return position;
		}
	}
	
	// ViewHolder
	public class ViewHolder {
		/**
		 * These cached child views save a findViewById lookup each time a row is recycled.
		 */
		ImageView photoroom_program_img;
		TextView photoroom_program_title;
		TextView photoroom_program_channel;
		ProgressBar loading_progress;
	}
	
}
