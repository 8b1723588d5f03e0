/*
 * Wraps an OvenMediaPlayer so one Activity can play a single stream URL, reporting to a parent
 * Handler with empty messages 0, 1 and 2 and calling MenuCommonMethod to change the player state
 * whenever the stream must be reopened. miniPlay stores the URL and either builds the player,
 * whose init-complete callback then calls open, or calls open directly. open hands the URL to the
 * player and prepares it, and the prepared callback starts playback. Errors, completion and long
 * runs of zero-percent buffering lead to reOpen or to dialogs, sharing retry_count and
 * buffer_count across callbacks. miniRelease destroys the player, so the next miniPlay builds a
 * new one.
 */
package com.zalraren.mini.Player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.pelbedex.android.ovenmediaplayer.OvenBufferingListener;
import com.pelbedex.android.ovenmediaplayer.OvenCompletionListener;
import com.pelbedex.android.ovenmediaplayer.OvenErrorListener;
import com.pelbedex.android.ovenmediaplayer.OvenInitCompleteListener;
import com.pelbedex.android.ovenmediaplayer.OvenMediaPlayer;
import com.pelbedex.android.ovenmediaplayer.OvenPreparedListener;
import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.R;
import com.zalraren.mini.iMBC_Application;

public class StreamingAudioPlayer{
	private PlayerObservable player_observable;
	private iMBC_Application mini_app = null;
	private Handler m_ParentHandler = null;
	private Activity m_context = null;
	private OvenMediaPlayer mediaPlayer = null;
	private Uri goHomePageUri = null;
	private Intent goHomePage_intent = null;
	private int current_Channel = 0;//현재 방송 채널
	/**
	 * Counts consecutive zero-percent buffering updates; any nonzero update resets it, and so do
	 * open and reOpen.
	 */
	private int buffer_count=0;
	/**
	 * Non-null while the retry dialog from onPlayFailed is open, so repeated failures do not build
	 * a second one; each of its buttons and its cancel listener set it back to null.
	 */
	private AlertDialog.Builder alert = null;
	/**
	 * Counts automatic reOpen calls made by onPlayFailed since the last successful auto-play
	 * prepare, which resets it.
	 */
	private int retry_count=0;
	private Toast toast = null;

	/**
	 * Only stores collaborators; the player itself is created later by initMediaPlayer.
	 */
	StreamingAudioPlayer(Handler parentHandler,Activity context,iMBC_Application miniapp) {
		m_ParentHandler = parentHandler;
		m_context = context;
		mini_app = miniapp;
	}

	/**
	 * Creates the player with the current m_context and registers every listener before any other
	 * call on it. If the constructor throws, mediaPlayer keeps its earlier value, so open's null
	 * check then skips playback.
	 */
	public void initMediaPlayer() {

		try {
			// Create the player.
			mediaPlayer = new OvenMediaPlayer(m_context);

			// To be notified when the initialization of the player is completed, set the InitCompleteListener.
			mediaPlayer.setInitCompleteListener(mInitCompleteListener);

			// Set the listener you want to be notified when preparation is complete.
			mediaPlayer.setOnPreparedListener(mPreparedListener);

			// Set listeners you want to be notified when errors occur.
			mediaPlayer.setOnErrorListener(mErrorListener);

			// Set listeners to be notified when playback is complete.
			mediaPlayer.setOnCompletionListener(mCompletionListener);

			// The listener you want to be notified of when the buffering update occurs
			mediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);

			// Allow CPU operation while in the background.
			mediaPlayer.setAllowBackgroundTask(true);

			// Keep the system logs enabled.
			mediaPlayer.setSystemLogDisable(false);

			// Keep the screen on while playing.
			mediaPlayer.setScreenOnWhilePlaying(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The inner try lets onDestroy and the reset to null still run when stop throws; with
	 * mediaPlayer null, the next miniPlay or open builds a fresh player.
	 */
	public void onPreDestory() {
		try {
			if (mediaPlayer != null) {
				try {
					mediaPlayer.stop();
					m_ParentHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mediaPlayer.onDestroy();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The player has been initialized
	OvenInitCompleteListener mInitCompleteListener = new OvenInitCompleteListener() {
		@Override
		public void onInitComplete(OvenMediaPlayer mp) {
			super.onInitComplete(mp);
			// The player has been initialized. Now the stream can be opened.
			try {
				// open runs from here when miniPlay had to create the player, since the stream can
				// only be set once initialization has finished.
				open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// This is called when preparation is complete and playback is ready to start.
	OvenPreparedListener mPreparedListener = new OvenPreparedListener() {
		@Override
		public void onPrepared(OvenMediaPlayer mp, boolean autoPlay) {
			super.onPrepared(mp, autoPlay);
			// Start playback once preparation succeeded.
			if (autoPlay) {
				try {
					mini_app.setPre_Buffering_Check(true);
					mini_app.setPlayerLoading(true);
					mediaPlayer.start();
					m_ParentHandler.sendEmptyMessage(2);
					retry_count=0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	// An error occurred during playback.
	OvenErrorListener mErrorListener = new OvenErrorListener() {
		@Override
		public void onError(OvenMediaPlayer mp, int what) {
			super.onError(mp, what);
			try {
				// Playback stops before the code is dispatched, and each handler below stops it
				// again and sends message 0 itself.
				mp.stop(); // Stop playing.
				switch (what) {
					// Codes 1000 and 1001 take the retry path, 1002 the network dialog, 1003 the
					// codec dialog, and any other code the generic dialog.
					case 1000: {
						try {
							onPlayFailed();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					case 1001: {
						try {
							onPlayFailed();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					case 1002: {
						try {
							onErrorNetworkAndFinish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					case 1003:
						try {
							onErrorCodec();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default: {
						try {
							onErrorDefault();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Reopen the stream when playback completes.
	OvenCompletionListener mCompletionListener = new OvenCompletionListener() {
		@Override
		public void onCompletion(OvenMediaPlayer mp) {
			super.onCompletion(mp);
			try {
				// A finished stream is restarted through the shared player-state change, not by
				// calling open here.
				reOpen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	OvenBufferingListener mBufferingUpdateListener = new OvenBufferingListener() {
		/*
		 * Reopen the stream after more than 10 consecutive zero-percent buffering updates.
		 */
		public void onBuffering(OvenMediaPlayer mp, final int percent) {
			super.onBuffering(mp, percent);
			try {
				// Trace: counts 0 through 10 pass the check, so the twelfth consecutive zero
				// update sees 11, resets to 0, calls reOpen, and then the increment leaves the
				// count at 1.
				if (percent == 0) {
					if (buffer_count > 10) {
						try {
							buffer_count = 0;
							reOpen();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					buffer_count++;
				} else {
					buffer_count=0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * m_sMediaUrl_first holds the URL last requested through miniPlay; m_sPlayUrl holds the one
	 * last handed to the player, and miniUrl compares the two.
	 */
	private String m_sMediaUrl_first = "";
	private String m_sPlayUrl = "";

	/**
	 * Trace: retry_count 0 to 4 gives five silent reOpen calls. The sixth consecutive failure
	 * shows the dialog and resets the count, so the cycle of five starts over after it.
	 */
	public void onPlayFailed() {
		try {
			mediaPlayer.stop();
			m_ParentHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(retry_count < 5) {
				try {
					reOpen();
				} catch (Exception e) {
					e.printStackTrace();
				}
				retry_count++;
			} else {
				// If the dialog is already open, only the counter reset below happens.
				if(alert == null) {
					alert = new AlertDialog.Builder(m_context);
					alert.setTitle("메시지");
					alert.setIcon(m_context.getApplicationInfo().icon);
					alert.setMessage(m_context.getResources().getString(R.string.fail_play_retry));
					alert.setPositiveButton(m_context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Confirm retries once by hand; cancel just closes, leaving
								// playback stopped.
								reOpen();
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							alert = null;
						}
					});
					alert.setNegativeButton(m_context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							alert = null;
						}
					});
					alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							alert = null;
						}
					});
					alert.setCancelable(false);
					alert.show();
				}
				retry_count=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops playback, sends message 0, then shows a confirm-only dialog; no reopen is attempted.
	 */
	public void onErrorNetworkAndFinish() {
		//팝업을 띠운다.
		try {
			mediaPlayer.stop();
			m_ParentHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(m_context);
			alert.setTitle("메시지");
			alert.setIcon(m_context.getApplicationInfo().icon);
			alert.setMessage(m_context.getResources().getString(R.string.play_error_network));
			alert.setPositiveButton(m_context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops playback, then offers to open a web page in the browser, passing the current channel
	 * in the query string.
	 */
	public void onErrorCodec() {
		//팝업 띠우고 홈페이지 링크 이동
		try {
			mediaPlayer.stop();
			m_ParentHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(m_context);
			alert.setTitle("메시지");
			alert.setIcon(m_context.getApplicationInfo().icon);
			alert.setMessage(m_context.getResources().getString(R.string.play_error_codec));
			alert.setPositiveButton(m_context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						current_Channel = mini_app.getCurrent_Channel();
						// An unset channel of -1 is sent as channel=0; for example, -1 yields
						// "...&channel=0".
						if(current_Channel == -1) {
							current_Channel = 0;
						}
						goHomePageUri = Uri.parse("http://player.example/?ref=mini&err=codec&service=onair&channel="+Integer.toString(current_Channel));
						goHomePage_intent = new Intent(Intent.ACTION_VIEW,goHomePageUri);
						m_context.startActivity(goHomePage_intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});
			alert.setNegativeButton(m_context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as onErrorCodec with the unknown-error message; the link it opens is built the
	 * same way.
	 */
	public void onErrorDefault() {
		//팝업 띠우고 홈페이지 링크 이동
		try {
			mediaPlayer.stop();
			m_ParentHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(m_context);
			alert.setTitle("메시지");
			alert.setIcon(m_context.getApplicationInfo().icon);
			alert.setMessage(m_context.getResources().getString(R.string.play_error_unknown));
			alert.setPositiveButton(m_context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						current_Channel = mini_app.getCurrent_Channel();
						if(current_Channel == -1) {
							current_Channel = 0;
						}
						goHomePageUri = Uri.parse("http://player.example/?ref=mini&err=codec&service=onair&channel="+Integer.toString(current_Channel));
						goHomePage_intent = new Intent(Intent.ACTION_VIEW,goHomePageUri);
						m_context.startActivity(goHomePage_intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});
			alert.setNegativeButton(m_context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.setCancelable(false);
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not touch the player directly: it asks MenuCommonMethod to change the player state with
	 * value 3 and clears buffer_count.
	 */
	public void reOpen() {
		try {
			MenuCommonMethod mcm = MenuCommonMethod.shared();
			mcm.changePlayerState(m_context, 3);
			buffer_count = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the player if there is none. A null from miniUrl means there is no new URL, so the
	 * player-state change runs instead of replaying. Otherwise message 1 is sent and the player is
	 * prepared; playback then starts in mPreparedListener.
	 */
	public void open() {
		try {
			if(mediaPlayer == null) {
				initMediaPlayer();
			}
			if(mediaPlayer != null) {
				try {
					String miniUrl = miniUrl();
					if(miniUrl == null) {
						MenuCommonMethod mcm = MenuCommonMethod.shared();
						mcm.changePlayerState(m_context, 3);
					} else {
						m_ParentHandler.sendEmptyMessage(1);
						mediaPlayer.setDataSource(miniUrl);
						mediaPlayer.prepare();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			buffer_count=0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Affects later dialogs, intents and player creation; an existing player was constructed with
	 * the earlier Activity.
	 */
	public void setContext(Activity context) {
		m_context = context;
	}

	/**
	 * Returns the requested URL only when it is non-empty and differs, ignoring case, from the one
	 * already playing, and records it as playing. Example: after "a" plays, a request for "A"
	 * returns null until miniStop clears m_sPlayUrl.
	 */
	protected String miniUrl() {
		String retUrl = null;
		try {
			if (m_sMediaUrl_first != null
					&& !m_sMediaUrl_first.equals("")
					&& !m_sMediaUrl_first.equalsIgnoreCase(m_sPlayUrl)) {
				m_sPlayUrl = m_sMediaUrl_first;
				retUrl = m_sPlayUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retUrl;
	}

	/**
	 * Stops and destroys the player through onPreDestory, sending message 0.
	 */
	public void miniRelease() {
		try {
			onPreDestory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no player, the URL waits until the init-complete listener calls open; otherwise open
	 * runs at once.
	 */
	public void miniPlay(String sMediaUrl) {
		try {
			m_sMediaUrl_first = sMediaUrl;
			if(mediaPlayer == null) {
				initMediaPlayer();
			} else {
				open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when a player existed. m_sPlayUrl is cleared in both branches so the same
	 * URL passes miniUrl again, and separate try blocks let stop run even when onPause throws.
	 */
	public boolean miniStop() {
		boolean retBool = false;
		try {
			if(mediaPlayer == null) {
				m_sPlayUrl = "";
			} else {
				try {
					mediaPlayer.onPause();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mediaPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				m_sPlayUrl = "";
				m_ParentHandler.sendEmptyMessage(0);
				retBool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retBool;
	}

}
