/*
 * Plays PCM audio through an Android AudioTrack in streaming mode and repeats each step to the
 * player's audio-capture callbacks when one is set. initAudio creates and starts the track and the
 * byte buffer that getBuffer exposes, and each fillBuffer call writes that buffer to the track.
 * Volume and speed are kept in fields, so values set before initAudio take effect when the track
 * is created.
 */
package com.pelbedex.android.ovenmediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class OvenAudioThread
{
	static String TAG = "OvenPlayerAudio";

	private byte[] 	mAudioBuffer 		= null;
	/**
	 * Byte count the caller asked for; fillBuffer writes this many bytes even when the allocated
	 * buffer was enlarged.
	 */
	private int		mVirtualBufSize 	= 0;
	private int		mBasePlaybackRate 	= 0;
	/**
	 * Kept while no track exists so that initAudio can apply it once the base rate is known.
	 */
	private float	mPlaybackSpeed		= 1.0f;
	private float	mVolume				= 1.0f;	
	private OvenMediaPlayer		mController = null;
	
	public void release()
	{
		mAudio 			= null;
		mAudioBuffer	= null;
		mController		= null;
	}
	
	private AudioTrack	mAudio = null;

	/**
	 * Writes the first mVirtualBufSize bytes of the shared buffer to the track, then passes the
	 * same bytes to the capture callback; it returns 1 even when no buffer exists.
	 */
	public int fillBuffer() 
	{
		if (mAudioBuffer != null) 
		{
			mAudio.write(mAudioBuffer, 0, mVirtualBufSize);
			
			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureWrite(mAudioBuffer, (int)mVirtualBufSize);
			}
			
			
		}
		return 1;
	}

	public int initAudio(int sampleRate, int AudioChannelCount, int AudioBitCount, int bufferSize) 
	{
		// Only the first call after construction or deinitAudio builds a track; later calls just
		// return the stored requested size.
		if (mAudio == null) 
		{
			int channelConfig;
			int audioFormat;
			
			if( (AudioChannelCount) == 1 )
				channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			else
				channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;

			// A bit-count argument of 1 selects 16-bit PCM; any other value selects 8-bit.
			if( AudioBitCount == 1 )
				audioFormat = AudioFormat.ENCODING_PCM_16BIT;
			else
				audioFormat = AudioFormat.ENCODING_PCM_8BIT;

			mVirtualBufSize = bufferSize;
			// For example, a request of 4096 bytes against a platform minimum of 7680 gives a
			// 7680-byte buffer and track, while 4096 is returned and written per call.
			if (AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) > bufferSize) 
				bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);

			if (mAudioBuffer == null) 
				mAudioBuffer = new byte[bufferSize];
			
			mAudio = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRate,channelConfig,
						  audioFormat, bufferSize,
						  AudioTrack.MODE_STREAM);
			
			try
			{
				mBasePlaybackRate 	= mAudio.getPlaybackRate();				
				
				// Reapplies a speed set earlier, now that mBasePlaybackRate holds the track's
				// native rate.
				if (mPlaybackSpeed != 1.0f)
					setSpeed(mPlaybackSpeed);
			}
			catch (Throwable e)
			{
				Log.e(TAG,"failed getPlayerbackRate");
			}
			
			setVolumeInternal(mVolume);
			mAudio.play();					

			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureInit(sampleRate, channelConfig, audioFormat, bufferSize);
			}
		}
		return mVirtualBufSize;
	}
	
	public void setVolume(float volume)
	{
		mVolume = volume;
		setVolumeInternal(volume);
	}
	
	public void setVolumeInternal(float volume)
	{
		if(mAudio != null)
			mAudio.setStereoVolume( mVolume, mVolume);
	}
	
	public float getVolume()
	{
		return mVolume;
	}
	
	public void setSpeed(float speed)
	{
		mPlaybackSpeed = speed;
		if (mAudio != null)
		{
			// Scales the native rate and truncates it, so 44100 Hz at speed 1.5 becomes 66150.
			float playbackrate = mBasePlaybackRate;
			playbackrate *= mPlaybackSpeed;
			Log.i(TAG,String.format("Base : %d, Speed : %f, Ater : %f",mBasePlaybackRate,mPlaybackSpeed,playbackrate));
			
			try
			{
				mAudio.setPlaybackRate((int)playbackrate);
			}
			catch (Throwable e)
			{
				Log.e(TAG,"failed setPlayerbackRate");
			}
		}
	}

	public byte[] getBuffer() { return mAudioBuffer; }

	public int deinitAudio() 
	{								
		if (mAudio != null) 
		{								
			// Silences the track before stopping and releasing it; the buffer is dropped too, so
			// the next initAudio allocates a new one.
			mAudio.setStereoVolume( (float)0, (float)0);
			mAudio.stop();
            mAudio.release();        
			mAudio = null;
			
			if (mController != null && mController.cbAudioCapture != null)
				mController.onAudtioCaptureDeinit();			
		}
		
		if (mAudioBuffer != null) 
		{
			mAudioBuffer = null;
		}
		return 1;
	}

	public int initAudioThread() 
	{
		// Run the audio thread at normal priority
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		return 1;
	}

	public OvenAudioThread(OvenMediaPlayer ctrl)
	{
		mAudioBuffer 	= null;
		mVolume			= 1;
		
		if (ctrl != null)
			mController = ctrl;
		
		nativeAudioInitJavaCallbacks();
	}

	public int pauseAudioPlayback() 
	{		
		// Returns 1 only when a track existed to pause, otherwise 0; resumeAudioPlayback follows
		// the same rule.
		int result = 0;
		
		if (mAudio != null)
		{
			mAudio.pause();		
			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCapturePause();		
			}
			result = 1;
		}
		
		return result;
	}

	public int resumeAudioPlayback() 
	{
		int result = 0;
		
		if (mAudio != null)
		{
			mAudio.play();
			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureResume();						
			}
			result = 1;
		}
		
		return result;
	}

	private native int nativeAudioInitJavaCallbacks();	
}
