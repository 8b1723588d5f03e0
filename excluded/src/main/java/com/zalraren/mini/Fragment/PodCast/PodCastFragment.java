/*
 * Shows a three-tab screen of podcast program lists. Each tab has its own frame, cached list and
 * reusable HTTP manager, all keyed by a sort number (1, 2 or 3). A tab click shows that tab's
 * frame and, only when its list is still null, calls setPodcastList. That method fetches XML
 * through HttpManager, and the listener parses the response and hands it to resultParsing, which
 * either shows an error text that retries on tap or fills the frame's ListView through
 * PodCastAdapter. onAttach must run before onCreateView because the activity field feeds the
 * application lookup, ads, requests and resources, and onDestroy cancels every pending request.
 */
package com.zalraren.mini.Fragment.PodCast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.admixer.AdView;
import com.zalraren.imbc_library.Http.HttpManager;
import com.zalraren.imbc_library.ImageLoader.ImageLoaderManager;
import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.Fragment.PodCast.vo.PodCast_Vo;
import com.zalraren.mini.Mini.MiniMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.slidingmenu.lib.SlidingMenu;

import java.net.URL;
import java.util.ArrayList;

public class PodCastFragment extends Fragment{
	
	private String CURRENT_PAGE			= "Podcast M 다시듣기";
	
	/**
	 * Set in onAttach. Every later step that needs a Context, resources or the application reads
	 * it, so it is null until the fragment is attached.
	 */
	private Activity activity 			= null;
	private iMBC_Application mini_app	= null;
	private SlidingMenu slidingmenu 	= null;
	
	private ImageButton mini_menu_btn	= null;
	private TextView favorite_tab_btn 	= null;
	private TextView alphabet_tab_btn 	= null;
	private TextView podcast_tab_btn 	= null;
	
	private View frame_favorite 		= null;
	private View frame_alphabet 		= null;
	private View frame_podcast_m		= null;
	
	private URL podcast_url 			= null;
	private PodCastAdapter pca 			= null;
	private PodCast_Parsing pcp 		= null;
	private Intent intent				= null;
	
	private ImageLoaderManager imageLoaderManager	= null;
	private DisplayImageOptions displayImageOptions	= null;
	
	private AdView adView 				= null;
	private Animation appearAnimation 	= null;
	
	/**
	 * Each list stays null until a load for its tab returns at least one item, so a null here is
	 * what makes the next tab click fetch again. Failed, cancelled or empty loads leave it null.
	 */
	private ArrayList<PodCast_Vo> PodCast_ArrayList_Favorite = null;
	private ArrayList<PodCast_Vo> PodCast_ArrayList_Alphabet = null;
	private ArrayList<PodCast_Vo> PodCast_ArrayList_Podcast_M = null;
	
	/**
	 * Created lazily by setPodcastList, one per tab, and kept so repeat loads reuse the same
	 * manager and stopTask can cancel it.
	 */
	private HttpManager favoriteHttpManager 	= null;
	private HttpManager alphabetHttpManager 	= null;
	private HttpManager podcastMHttpManager 	= null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_podcast, container, false);
		
		try {
			// The cast assumes the hosting application class is iMBC_Application. Any failure here
			// or in the view lookups is only printed, leaving later fields null.
			if( mini_app == null ) mini_app = (iMBC_Application) activity.getApplication();
			
			slidingmenu = mini_app.getSlidingmenu();
			
			mini_menu_btn 		= (ImageButton)v.findViewById(R.id.mini_menu_btn);
			favorite_tab_btn 	= (TextView)v.findViewById(R.id.favorite_tab_btn);
			alphabet_tab_btn 	= (TextView)v.findViewById(R.id.alphabet_tab_btn);
			podcast_tab_btn 	= (TextView)v.findViewById(R.id.podcast_tab_btn);
			
			frame_favorite 	= v.findViewById(R.id.frame_favorite);
			frame_alphabet 	= v.findViewById(R.id.frame_alphabet);
			frame_podcast_m	= v.findViewById(R.id.frame_podcast_m);
			
			mini_menu_btn		.setOnClickListener(mOnClickListener);
			favorite_tab_btn 	.setOnClickListener(mOnClickListener);
			alphabet_tab_btn 	.setOnClickListener(mOnClickListener);
			podcast_tab_btn	 	.setOnClickListener(mOnClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			adView = (AdView)v.findViewById(R.id.adview);
			MiniMethod miniMethod = MiniMethod.shared();
			miniMethod.setAdMixer(activity, adView, CURRENT_PAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// Selecting the first tab in code runs the same listener as a user tap, so the
			// favorites list starts loading as soon as the view is created.
			favorite_tab_btn.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * One listener serves the menu button and all three tabs, dispatching on view ID.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mini_menu_btn:
				try {
					slidingmenu.toggle(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.favorite_tab_btn:
				try {
					frame_favorite.setVisibility(View.VISIBLE);
					frame_alphabet.setVisibility(View.GONE);
					frame_podcast_m.setVisibility(View.GONE);
					
					v.setSelected(true);
					alphabet_tab_btn .setSelected(false);
					podcast_tab_btn .setSelected(false);
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if( PodCast_ArrayList_Favorite == null ) setPodcastList(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.alphabet_tab_btn:
				try {
					frame_favorite.setVisibility(View.GONE);
					frame_alphabet.setVisibility(View.VISIBLE);
					frame_podcast_m.setVisibility(View.GONE);
					
					favorite_tab_btn .setSelected(false);
					v.setSelected(true);
					podcast_tab_btn .setSelected(false);
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if( PodCast_ArrayList_Alphabet == null ) setPodcastList(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.podcast_tab_btn:
				try {
					frame_favorite.setVisibility(View.GONE);
					frame_alphabet.setVisibility(View.GONE);
					frame_podcast_m.setVisibility(View.VISIBLE);
					
					favorite_tab_btn .setSelected(false);
					alphabet_tab_btn .setSelected(false);
					v.setSelected(true);
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if( PodCast_ArrayList_Podcast_M == null ) setPodcastList(3);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A sortNum of 1, 2 or 3 cancels only that tab's request, and any other value, such as the 0
	 * passed from onDestroy, cancels all three. A manager is only cancelled when it exists and
	 * reports a load in progress.
	 */
	public void stopTask( int sortNum ){
		try {
			switch (sortNum) {
			case 1:
				if( favoriteHttpManager != null && favoriteHttpManager.isLoadingWebCommunication() ) favoriteHttpManager.cancelWebCommunication();
				break;
			case 2:
				if( alphabetHttpManager != null && alphabetHttpManager.isLoadingWebCommunication() ) alphabetHttpManager.cancelWebCommunication();
				break;
			case 3:
				if( podcastMHttpManager != null && podcastMHttpManager.isLoadingWebCommunication() ) podcastMHttpManager.cancelWebCommunication();
				break;
			default:
				if( favoriteHttpManager != null && favoriteHttpManager.isLoadingWebCommunication() ) favoriteHttpManager.cancelWebCommunication();
				if( alphabetHttpManager != null && alphabetHttpManager.isLoadingWebCommunication() ) alphabetHttpManager.cancelWebCommunication();
				if( podcastMHttpManager != null && podcastMHttpManager.isLoadingWebCommunication() ) podcastMHttpManager.cancelWebCommunication();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps sortNum to a list address and that tab's manager; for example, 2 gives the program list
	 * and alphabetHttpManager. An unknown value selects the favorites tab and falls back to the
	 * favorites address and manager. The manager is built once with a listener that captures
	 * sortNum, so every later response is routed to the same tab.
	 */
	private void setPodcastList( final int sortNum ){
		try {
			final String Addr;
			HttpManager tempHttpManager = null;
			
			switch (sortNum) {
			case 1:
				Addr = "http://podcast.example/list/PodCastProgramRankList?rtype=xml";
				tempHttpManager = favoriteHttpManager;
				break;
			case 2:
				Addr = "http://podcast.example/list/PodCastProgramList?rtype=xml";
				tempHttpManager = alphabetHttpManager;
				break;
			case 3:
				Addr = "http://podcast.example/list/PodCastMProgramList?rtype=xml";
				tempHttpManager = podcastMHttpManager;
				break;
			default:
				favorite_tab_btn.performClick();
				Addr = "http://podcast.example/list/PodCastProgramRankList?rtype=xml";
				tempHttpManager = favoriteHttpManager;
				break;
			}
			
			if( tempHttpManager == null ){
				tempHttpManager = new HttpManager(activity);
				// Marking it cancelable is what lets stopTask interrupt it and what leads to
				// onHttpCanceled.
				tempHttpManager.setCancelAble(true);
				tempHttpManager.setListener(new HttpManager.HttpManagerListener() {

					@Override
					public void onHttpSuccess(String result) {
						try {
							// A new parser is made per response, and the parsed list, which may be
							// null or empty, goes to resultParsing.
							pcp = new PodCast_Parsing(mini_app);
							resultParsing( pcp.getlist(result, sortNum), sortNum, false );
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onHttpCanceled() {
						// Passing true for isCancel lets resultParsing pick the cancel message
						// instead of the null-data one when the network is up.
						resultParsing( null, sortNum, true );
					}
					
					@Override
					public void onHttpFail(int ERROR_CODE) {
						try {
							resultParsing( null, sortNum, false );
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onHttpLoading() {
					}
					
				});
				
				// stopTask 에서 취소할 수 있도록 보관
				switch (sortNum) {
				case 2:
					alphabetHttpManager = tempHttpManager;
					break;
				case 3:
					podcastMHttpManager = tempHttpManager;
					break;
				default:
					favoriteHttpManager = tempHttpManager;
					break;
				}
			}
			// The request is sent on every call, including for a reused manager, with the loading
			// string handed to HttpManager alongside the method, address and UTF-8 charset.
			tempHttpManager.WebCommunication("GET", Addr, null, null, null, activity.getResources().getString(R.string.isloading), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Finds the error text and list view inside the frame for sortNum, then shows one of three
	 * states: null array, empty array or a populated list. Only the populated case caches the
	 * array, so the other two leave the tab eligible for reloading on its next click.
	 */
	private void resultParsing( ArrayList<PodCast_Vo> array, final int sortNum, boolean isCancel ){
		try {
			TextView errordata_text = null;
			ListView listview = null;
			
			switch (sortNum) {
			case 1:
				errordata_text = (TextView)frame_favorite.findViewById(R.id.errordata_text);
				listview = (ListView)frame_favorite.findViewById(R.id.listview);
				break;
			case 2:
				errordata_text = (TextView)frame_alphabet.findViewById(R.id.errordata_text);
				listview = (ListView)frame_alphabet.findViewById(R.id.listview);
				break;
			case 3:
				errordata_text = (TextView)frame_podcast_m.findViewById(R.id.errordata_text);
				listview = (ListView)frame_podcast_m.findViewById(R.id.listview);
				break;
			default:
				errordata_text = (TextView)frame_favorite.findViewById(R.id.errordata_text);
				listview = (ListView)frame_favorite.findViewById(R.id.listview);
				break;
			}
			
			if( array == null ){
				GetNetWorkState getNetWorkState = GetNetWorkState.shared(activity);
				
				// Network state is checked first, so when offline the no-internet text wins even
				// over a cancel. Otherwise a cancel shows its own text and any other null result
				// shows the null-data text.
				if( !getNetWorkState.isNetWorkState() ){
					errordata_text.setText(activity.getResources().getString(R.string.no_internet_retry));
				} else if( isCancel ){
					errordata_text.setText(activity.getResources().getString(R.string.cancel_loading));
				} else {
					errordata_text.setText(activity.getResources().getString(R.string.null_data));
				}
				
				// Tapping the message retries the same tab's load. This listener is only attached
				// in the null case.
				errordata_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							setPodcastList(sortNum);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				errordata_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else if( array.size() == 0 ){
				errordata_text.setText(activity.getResources().getString(R.string.no_data));
				errordata_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				try {
					switch (sortNum) {
					case 1:
						PodCast_ArrayList_Favorite = array;
						break;
					case 2:
						PodCast_ArrayList_Alphabet = array;
						break;
					case 3:
						PodCast_ArrayList_Podcast_M = array;
						break;
					default:
						PodCast_ArrayList_Favorite = array;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					errordata_text.setText(null);
					errordata_text.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					
					// A fresh adapter is created for each successful load, replacing whatever the
					// list view held.
					pca = new PodCastAdapter(activity, R.layout.row_podcast, array);
					listview.setAdapter(pca);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							try {
								MenuCommonMethod mcm = MenuCommonMethod.shared();
								// The row position indexes straight into the array given to the
								// adapter. The clicked row's channel is mapped to a number before
								// the detail screen is opened with the row's title, IDs, image and
								// link.
								int channel_num = mcm.getChannelNum(array.get(arg2).getChannel());
								mcm.intentPodCastDetail(activity, array.get(arg2).getTitle(), channel_num, array.get(arg2).getBroadCastID(), array.get(arg2).getGroupID(), array.get(arg2).getItunesImage(), array.get(arg2).getHomeLink() );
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
	
	/**
	 * Adapter over the parsed list that binds each row's title, subtitle and artwork. It keeps its
	 * own reference to the list, serves getItem from it and uses each position as its ID.
	 */
	public class PodCastAdapter extends ArrayAdapter<Object> {

		View v;
		private ArrayList<PodCast_Vo> data = null;
		Context context = null;
		int rowID = 0;										// 행 레이아웃 리소스 ID

		private LayoutInflater inflater;
		
		public PodCastAdapter(Context context, int textViewResourceId,
				ArrayList item) {
			super(context, textViewResourceId, item);
			this.data = item;
			this.rowID = textViewResourceId;
			this.inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		public Object getItem(int position) {
			return this.data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		

		public View getView(int position, View convertView, ViewGroup parent) {

            // The holder caches the row's child views in the row's tag so recycled rows skip
            // findViewById.
            final ViewHolder holder;       // View의 재사용 및 CPU 처리량을 줄이기 위해

            // A null convertView means no recycled row is available, so the row layout is inflated
            // and its views are looked up once. Otherwise the holder stored in the tag is reused.
            if (convertView == null) {
            	
            	convertView = inflater.inflate(rowID, parent, false);    // rowID 는 생성자에서 넘겨받은 행 레이아웃
            	
                holder = new ViewHolder();
                
                holder.lin_podcast_row 			= (LinearLayout)convertView.findViewById(R.id.lin_podcast_row);
                holder.podcast_program_img 		= (ImageView)convertView.findViewById(R.id.podcast_program_img);
                holder.podcast_program_title 	= (TextView)convertView.findViewById(R.id.podcast_program_title);
                holder.podcast_program_channel 	= (TextView)convertView.findViewById(R.id.podcast_program_channel);
                holder.loading_progress 		= (ProgressBar)convertView.findViewById(R.id.loading_progress);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

			final PodCast_Vo item = data.get(position);
			// A null entry leaves the recycled row showing whatever it last displayed.
			if (item != null) {
				try {
					
					holder.podcast_program_title	.setText(item.getTitle());
					holder.podcast_program_channel	.setText(item.getSubTitle());
					
					try {
						// The shared image loader is set up with the activity on every bind. The
						// options object is passed back in and reassigned each time, with the same
						// default drawable for all three of its image arguments.
						imageLoaderManager = ImageLoaderManager.shared();
						imageLoaderManager.setImageLoader(activity);
						displayImageOptions = imageLoaderManager.getDefaultImage_Options(displayImageOptions, R.drawable.def_img_73, R.drawable.def_img_73, R.drawable.def_img_73);
						// The progress bar tracks the load: it is shown when the load starts and
						// hidden on failure, cancel or completion.
						imageLoaderManager.getImageLoader().displayImage(item.getItunesImage(), holder.podcast_program_img, displayImageOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								holder.loading_progress.setVisibility(View.VISIBLE);
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								holder.loading_progress.setVisibility(View.GONE);
							}
							
							@Override
							public void onLoadingComplete(String arg0, final View arg1, Bitmap arg2) {
								holder.loading_progress.setVisibility(View.GONE);
								// On completion the image view plays the appear animation and is
								// set visible when the animation ends.
								appearAnimation = AnimationUtils.loadAnimation(activity, R.anim.appear);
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
								});
								arg1.startAnimation(appearAnimation);
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								holder.loading_progress.setVisibility(View.GONE);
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
	
	}

    /**
     * Row view references stored as a row's tag by PodCastAdapter. The fields are filled once when
     * the row is inflated.
     */
    public class ViewHolder {
    	LinearLayout lin_podcast_row 	= null;;
    	ImageView podcast_program_img 	= null;;
    	TextView podcast_program_title 	= null;;
    	TextView podcast_program_channel= null;;
    	ProgressBar loading_progress 	= null;;
    }
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			MiniMethod miniMethod = MiniMethod.shared();
			// Reports the page name to analytics each time the fragment starts.
			miniMethod.startGoogleAnalytics(activity, CURRENT_PAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			// 0 matches no single tab, so stopTask cancels all three managers.
			stopTask(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if( adView != null ){
				adView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			imageLoaderManager = ImageLoaderManager.shared();
			imageLoaderManager.setImageLoader(activity);
			// Stopping the shared loader halts image requests started by the adapter rows.
			imageLoaderManager.stopImageLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for onCreateView and all later callbacks, which assume it is non-null.
		this.activity = activity;
	}
	
}
