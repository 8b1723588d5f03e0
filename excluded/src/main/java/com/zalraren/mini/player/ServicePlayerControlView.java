/*
 * Shows transport controls for the player owned by PlayerService by binding to that service and,
 * once connected, attaching its player to this view and to PlayerManager. The binding starts
 * during construction, is released when the view leaves the window and is made again on reattach,
 * with isBound keeping bind and unbind paired. updateSelectOnAirUrl and prepare forward to the
 * service, so they need the connection to have completed.
 */
package com.zalraren.mini.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zalraren.mini.R;
import com.zalraren.mini.utils.Log.MyLog;

public class ServicePlayerControlView extends PlayerControlView {

  private PlayerService mService;
  private SimpleExoPlayer player;
  private boolean isActiveService = false;
  private boolean isBound = false;
  /**
   * mService and player stay null until onServiceConnected runs.
   */
  private ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      mService = ((PlayerService.PlayerServiceBinder) service).getService();
      player = mService.getPlayer();

      player.getCurrentPosition();
      setPlayer(player);
      PlayerManager.getInstance().setPlayer(player);

      isActiveService = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mServiceConnection = null;
      mService = null;
      isActiveService = false;
    }
  };


  public ServicePlayerControlView(
      Context context,
      AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  @Override
  public SimpleExoPlayer getPlayer() {
    return player;
  }

  public ServicePlayerControlView(Context context) {
    this(context, null);
  }

  private Context mContext;

  public void initView(Context context) {
    // Returning true marks every touch that reaches this view as consumed.
    ServicePlayerControlView.this.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    mContext = context;
    Intent intent = new Intent(mContext, PlayerService.class)
        .setPackage(mContext.getPackageName());
    // BIND_AUTO_CREATE starts PlayerService if it isn't running; its onCreate then builds the
    // player that onServiceConnected reads.
    context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    isBound = true;

    // Found in the layout inflated by the superclass constructor; selecting the text views lets
    // any marquee set in that layout scroll.
    playerTitle = findViewById(R.id.player_title);
    playerTitle.setSelected(true);
    playerContent = findViewById(R.id.player_content);
    playerContent.setSelected(true);
  }

  private TextView playerTitle;
  private TextView playerContent;

  public TextView getPlayerTitle() {
    return playerTitle;
  }

  public TextView getPlayerContent() {
    return playerContent;
  }

  /**
   * Needs a connected service, since mService is null until onServiceConnected.
   */
  public void updateSelectOnAirUrl(String url, int playPostion) {
    mService.updateSelectConcatenatingMediaSource(url, playPostion);
  }

  public void prepare(String url) {
    mService.prepare(url);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    MyLog.print("ServicePlayerControlView", "onWindowVisibilityChanged",
        "onWindowVisibilityChanged");
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Rebinds only after onDetachedFromWindow released the binding; the first attach finds isBound
    // already set by initView.
    if (!isBound) {
      mContext.bindService(new Intent(mContext, PlayerService.class)
          .setPackage(mContext.getPackageName()), mServiceConnection, Context.BIND_AUTO_CREATE);
      isBound = true;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with the bind in initView or onAttachedToWindow.
    if (isBound) {
      mContext.unbindService(mServiceConnection);
      isBound = false;
    }
  }
}
