/*
 * Shows the photo posts of one board as a list and opens a post when its row is tapped. onCreate
 * checks the intent extras and leaves at once if any required string is missing; otherwise it
 * wires the views and the ad, then init sets the title and starts an AsyncTask. That task builds a
 * URL from board_id and runs Detail_PhotoRoom_Parsing on a background thread. onPostExecute then
 * shows exactly one of three states: an error text that retries through init when tapped, a
 * no-data text, or the list with its adapter. startTask cancels any running load first, and
 * onDestroy cancels the task and stops the shared image loader.
 */
package com.zalraren.mini.Activity.PhotoRoom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.zalraren.mini.Activity.PhotoRoom.vo.PhotoRoom_Detail_Vo;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URL;
import java.util.ArrayList;

public class PhotoRoomDetailActivity extends Activity {

	/**
	 * Page name passed to both the ad setup and analytics.
	 */
	private String CURRENT_PAGE = "사진방 상세";

	private iMBC_Application mini_app = null;
	private Intent intent = null;
	private ImageButton photoroom_detail_navi_close_btn = null;
	private ListView photoroom_detail_listview = null;
	private TextView detail_photoroom_navi_title = null, nodata_text = null,
			errordata_text = null;
	private Detail_PhotoRoom_Parsing dprp = null;
	private PhotoRoom_Detail_Adapter sla = null;
	private URL photoroom_detail_url = null;
	private ArrayList<PhotoRoom_Detail_Vo> PhotoRoom_Detail_ArrayList = null;
	/**
	 * Defaults to 0 when the extra is absent; it is not part of the validation below.
	 */
	private int channel = 0;
	private String program_title = null, bid = null, gid = null, board_id = null,image = null;
	private ImageLoaderManager imageLoaderManager = null;
	private DisplayImageOptions displayImageOptions = null;
	private Animation appearAnimation = null;
	/**
	 * The load in progress, if any; startTask replaces it and stopTask cancels it.
	 */
	private PhotoRoom_Detail_XMLParsingThread task = null;

//	광고 관련
	private AdView adView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_photoroom_detail);
			intent = getIntent();
			this.bid = intent.getStringExtra("bid");
			this.gid = intent.getStringExtra("gid");
			this.program_title = intent.getStringExtra("program_title");
			this.board_id = intent.getStringExtra("board_id");
			this.channel = intent.getIntExtra("channel", 0);
			this.image = intent.getStringExtra("image");
			// All five string extras must be non-null and non-empty. Only board_id goes into the
			// request URL, while program_title and image are forwarded when a row is tapped.
			if (program_title == null || program_title.equals("")
					|| board_id == null || board_id.equals("") || bid == null
					|| bid.equals("") || gid == null || gid.equals("") || image == null || image.equals("")) {
				try {
					// Finishes without the slide animation, and the return skips all view setup,
					// so init never runs.
					thisfinish(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			if (mini_app == null) {
				mini_app = (iMBC_Application) getApplication();
			}

			photoroom_detail_navi_close_btn = (ImageButton) findViewById(R.id.photoroom_detail_navi_close_btn);
			photoroom_detail_listview = (ListView) findViewById(R.id.photoroom_detail_listview);
			detail_photoroom_navi_title = (TextView) findViewById(R.id.detail_photoroom_navi_title);
			nodata_text = (TextView) findViewById(R.id.nodata_text);
			errordata_text = (TextView) findViewById(R.id.errordata_text);

			photoroom_detail_navi_close_btn.setOnClickListener(mOnClickListener);
			errordata_text.setOnClickListener(mOnClickListener);
			
			// 광고 초기화
			try {
				adView = (AdView)findViewById(R.id.adview);
				MiniMethod minimethod = MiniMethod.shared();
				minimethod.setAdMixer(this, adView, CURRENT_PAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also serves as the retry action wired to the error text.
	 */
	public void init() {
		try {
			detail_photoroom_navi_title.setText(this.program_title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			startTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			MiniMethod miniMethod = MiniMethod.shared();
			miniMethod.startGoogleAnalytics(this, this.CURRENT_PAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// With cancel(true), onCancelled runs instead of onPostExecute, so a finished load
			// does not update views after the activity is destroyed.
			stopTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.adView != null) {
				this.adView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Gets the shared loader bound to this context before stopping its pending image
			// loads.
			imageLoaderManager = ImageLoaderManager.shared();
			imageLoaderManager.setImageLoader(this);
			imageLoaderManager.stopImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide animation. The method returns false for every key,
		// including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				thisfinish(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void stopTask() {
		try {
			if (task != null) {
				// cancel(true) also interrupts the background thread if doInBackground is running.
				task.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startTask() {
		try {
			// Cancelling first keeps a retry from leaving two loads writing the same activity
			// fields.
			stopTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			task = new PhotoRoom_Detail_XMLParsingThread();
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void thisfinish(boolean animation) {
		try {
			finish();
			if (animation) {
				// Called immediately after finish so the slide transition replaces the default
				// one.
				overridePendingTransition(R.anim.translatetoright,
						R.anim.translateright);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photoroom_detail_navi_close_btn:
				try {
					thisfinish(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.errordata_text:
				try {
					init();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	private class PhotoRoom_Detail_XMLParsingThread extends
			AsyncTask<Void, Void, ArrayList<PhotoRoom_Detail_Vo>> {

		private ProgressDialog progress;

		public PhotoRoom_Detail_XMLParsingThread() {
			try {
				this.progress = new ProgressDialog(
						PhotoRoomDetailActivity.this);
				// A cancelable dialog means pressing back while it shows cancels the load and
				// switches the screen to the cancel message with a retry listener.
				this.progress.setCancelable(true);
				this.progress
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								try {
									stopTask();
									try {
										errordata_text
												.setText(getResources()
														.getString(R.string.cancel_loading));
										errordata_text
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														try {
															init();
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												});
										errordata_text
												.setVisibility(View.VISIBLE);
										// As in every state below, only one of errordata_text,
										// nodata_text and the list stays visible.
										nodata_text.setText(null);
										nodata_text.setVisibility(View.GONE);
										photoroom_detail_listview
												.setVisibility(View.GONE);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progress.setMessage(getResources().getString(
						R.string.isloading));
				progress.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onCancelled() {
			// Dismisses the dialog when the load is cancelled; if dismiss throws, cancel is tried
			// as a fallback and any error there is ignored.
			super.onCancelled();
			try {
				if (progress != null) {
					if (progress.isShowing()) {
						progress.dismiss();
					}
				}
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) {
				}
			}
		}

		@Override
		protected ArrayList<PhotoRoom_Detail_Vo> doInBackground(Void... nothing) {

			try {
				// The query string is fixed except for board_id, which is appended without
				// encoding.
				photoroom_detail_url = new URL(
						"http://imbbs.zalraren.com/getxml.mbc?exe=list&npage=125&img=yes&content&bid="
								+ board_id);
				dprp = new Detail_PhotoRoom_Parsing(mini_app);
				// The result is stored in the activity field as well as returned, and a null from
				// getlist means a network or parse failure.
				PhotoRoom_Detail_ArrayList = dprp.getlist(photoroom_detail_url);
			} catch (Exception e) {
				// An exception here, such as a malformed URL, gives the same null as a failed
				// download.
				PhotoRoom_Detail_ArrayList = null;
			}

			return PhotoRoom_Detail_ArrayList;
		}

		@Override
		protected void onPostExecute(
				final ArrayList<PhotoRoom_Detail_Vo> PhotoRoom_Detail_ArrayList) {
			super.onPostExecute(PhotoRoom_Detail_ArrayList);
			try {
				if (progress != null) {
					if (progress.isShowing()) {
						progress.dismiss();
					}
				}
			} catch (Exception e1) {
				try {
					progress.cancel();
				} catch (Exception e) {
				}
			}
			try {
			// A null result shows the error state. The message depends on connectivity: offline
			// gives the retry text, online gives the null-data text.
			if (PhotoRoom_Detail_ArrayList == null) {

				GetNetWorkState getnetworkstate = GetNetWorkState.shared(PhotoRoomDetailActivity.this);
				if (getnetworkstate.isNetWorkState() == false) {
					errordata_text.setText(getResources().getString(
							R.string.no_internet_retry));
				} else {
					errordata_text.setText(getResources().getString(
							R.string.null_data));
				}
				// The listener is set again on each failure, replacing the one from onCreate or
				// the cancel handler, and each one calls init.
				errordata_text.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							init();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				errordata_text.setVisibility(View.VISIBLE);
				nodata_text.setText(null);
				nodata_text.setVisibility(View.GONE);
				photoroom_detail_listview.setVisibility(View.GONE);

			} else if (PhotoRoom_Detail_ArrayList.size() == 0) {
				errordata_text.setText(null);
				errordata_text.setVisibility(View.GONE);
				nodata_text.setText(getResources().getString(R.string.no_data));
				nodata_text.setVisibility(View.VISIBLE);
				photoroom_detail_listview.setVisibility(View.GONE);
			} else {
				try {
					errordata_text.setText(null);
					errordata_text.setVisibility(View.GONE);
					nodata_text.setText(null);
					nodata_text.setVisibility(View.GONE);
					photoroom_detail_listview.setVisibility(View.VISIBLE);
					// A fresh adapter is built on each successful load, so a retry replaces the
					// previous rows.
					sla = new PhotoRoom_Detail_Adapter(
							PhotoRoomDetailActivity.this, R.layout.row_photoroom_detail,
							PhotoRoom_Detail_ArrayList );
					photoroom_detail_listview.setAdapter(sla);
					photoroom_detail_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									try {
										MenuCommonMethod mcm = MenuCommonMethod.shared();
										// arg2 is the tapped position, used to index the same list
										// the adapter displays to get that post's list_id and
										// title.
										mcm.intentPhotoRoom(PhotoRoomDetailActivity.this, 
												program_title, channel, board_id, PhotoRoom_Detail_ArrayList.get(arg2).getList_id(),image, PhotoRoom_Detail_ArrayList.get(arg2).getTitle());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Wraps the raw list for ArrayAdapter and keeps a typed copy of the reference in data, which
	 * getView, getItem and getItemId read by position.
	 */
	public class PhotoRoom_Detail_Adapter extends ArrayAdapter<Object> {

		private ArrayList<PhotoRoom_Detail_Vo> data = null;
		Context context = null;
		int rowID = 0;
		View v;
		private LayoutInflater inflater;

		public PhotoRoom_Detail_Adapter(Context context, int textViewResourceId,
				ArrayList data) {
			super(context, textViewResourceId, data);
			this.data = data;
			this.rowID = textViewResourceId;
			inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is given, and the holder stored in the
			// tag avoids repeating the findViewById lookups on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(rowID, parent, false);
				holder = new ViewHolder();
				holder.detail_photoroom_program_img = (ImageView) convertView
						.findViewById(R.id.detail_photoroom_program_img);
				holder.detail_photoroom_program_title = (TextView) convertView
						.findViewById(R.id.detail_photoroom_program_title);
				holder.detail_photoroom_date = (TextView) convertView
						.findViewById(R.id.detail_photoroom_date);
				holder.detail_photoroom_board_name = (TextView) convertView
						.findViewById(R.id.detail_photoroom_board_name);
				holder.loading_progress = (ProgressBar) convertView
						.findViewById(R.id.loading_progress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PhotoRoom_Detail_Vo item = data.get(position);
			if (item != null) {
				try {
					holder.detail_photoroom_program_title.setText(item
							.getTitle());
					holder.detail_photoroom_date
							.setText(item.getWrite_date());
					holder.detail_photoroom_board_name.setText(item
							.getBoard_name());
					try {
						imageLoaderManager = ImageLoaderManager.shared();
						// The shared loader is fetched and bound on every bind. The returned
						// options are stored in displayImageOptions and passed back in on the next
						// call.
						imageLoaderManager.setImageLoader(PhotoRoomDetailActivity.this);
						displayImageOptions = imageLoaderManager.getDefaultImage_Options(displayImageOptions,
								R.drawable.def_img_73, R.drawable.def_img_73,
								R.drawable.def_img_73);
						
						// A final copy of the holder lets the loading callbacks reach this row's
						// progress bar.
						final ViewHolder h = holder;
						imageLoaderManager.getImageLoader().displayImage(
								item.getDefault_img(),
								holder.detail_photoroom_program_img,
								displayImageOptions,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										// The spinner stays visible until the load either
										// completes, fails or is cancelled.
										h.loading_progress
												.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										h.loading_progress
												.setVisibility(View.GONE);
									}

									@Override
									public void onLoadingComplete(
											String imageUri, final View view,
											Bitmap loadedImage) {
										h.loading_progress
												.setVisibility(View.GONE);
										// appearAnimation is a single activity field that each
										// completed load overwrites before starting the animation
										// on its own view.
										appearAnimation = AnimationUtils
												.loadAnimation(
														PhotoRoomDetailActivity.this,
														R.anim.appear);
										appearAnimation
												.setAnimationListener(new Animation.AnimationListener() {
													@Override
													public void onAnimationStart(
															Animation animation) {

													}

													@Override
													public void onAnimationRepeat(
															Animation animation) {

													}

													@Override
													public void onAnimationEnd(
															Animation animation) {
														// The image view is made visible only after the
														// appear animation ends.
														view.setVisibility(View.VISIBLE);
													}
												});
										view.startAnimation(appearAnimation);
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
										h.loading_progress
												.setVisibility(View.GONE);
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position, because the items carry no separate numeric id used
			// here.
			return position;
		}

	}

	/**
	 * Holds the view references of one inflated row so getView can fill recycled rows without
	 * looking them up again.
	 */
	public class ViewHolder {
		ImageView detail_photoroom_program_img;
		TextView detail_photoroom_program_title;
		TextView detail_photoroom_date;
		TextView detail_photoroom_board_name;
		ProgressBar loading_progress;
	}
}
