/*
 * Downloads one file over HTTP in the background through a single shared manager, resuming from
 * what is already on disk and reporting start, progress and outcome to one listener. downLoadFile
 * builds a target folder from a storage mode and a folder name. It reports success at once when a
 * saved size record matches the size on disk; otherwise it cancels any running task and starts a
 * new one. initialize must be called before any download, because the file helper and context come
 * from it. A listener must be set first, because every callback calls it directly.
 */
package com.zalraren.imbc_library.Download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.zalraren.imbc_library.File.FileManager;
import com.zalraren.imbc_library.SSLConnection.WebClientDevWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadManager {
	/**
	 * Lazily created singleton; the download task, check name and context are static, so they are
	 * shared across all callers.
	 */
	private static DownloadManager _shared = null;

	private static Context _context = null;
	public static final int INTERNAL_STORAGE = 0;
	public static final int EXTERNAL_STORAGE = 1;

	/**
	 * Codes passed to onDownloadFail.
	 */
	public static final int STORAGE_SIZE_ERROR = 3;
	public static final int SERVER_CONNECTION = 4;
	public static final int CANCEL = 5;
	public static final int CANCELING = 6;

	/**
	 * Folder and name of the saved size record that isDownloadDone compares against; the name
	 * comes from the latest downLoadFile call.
	 */
	private static String CHECK_FILE_FOLDER = "file";
	private static String CHECK_FILE_NAME = null;
	private static DownloadThread downloadTask = null;
	private String TAG = "DownloadManager";
	private int MODE = 0;
	/**
	 * Read later by onPostExecute, so a newer downLoadFile call changes the path that an older
	 * task checks.
	 */
	private String allPath = null;


	private DownloadCheckListener listener = null;
	private FileManager fm = null;

	public DownloadCheckListener getListener() {
		return listener;
	}

	public void setListener(DownloadCheckListener listener) {
		this.listener = listener;
	}

	public static DownloadManager shared () {
		if(_shared == null) {
			_shared = new DownloadManager ();
		}
		return _shared;
	}

	public void initialize(Context context){
		_context = context;
		fm = FileManager.shared(_context);
	}

	/**
	 * For example, mode 0 and folder "books" give the data directory plus
	 * "/data/<package>/books/". Any exception is printed and swallowed, so the listener may hear
	 * nothing.
	 */
	public void downLoadFile(String file_url,int mode,String folder_name,String file_name){
		try{
			MODE = mode;
			allPath = getFolderName(MODE) + folder_name + "/";
			CHECK_FILE_NAME = file_name;
			/*
			 * 파일이 다운로드 되어있지 않을경우 (강제 다운로드)
			 * */
			if(!isDownloadDone(allPath)){
				// Stops any earlier task before replacing the single tracked task.
				cancelDownLoad();
				downloadTask = new DownloadThread();
				downloadTask.execute(file_url,allPath,file_name);
			}else{
				listener.onDownloadSuccess(allPath + file_name);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Calls onCancelled directly rather than AsyncTask.cancel, so it only raises the flag. The
	 * read loop stops at its next read, and onPostExecute then reports CANCEL.
	 */
	public void cancelDownLoad(){
		try{
			if(checkDownLoading()){
				try{
					downloadTask.onCancelled();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * A task that is pending or finished counts as not downloading.
	 */
	public boolean checkDownLoading(){
		boolean isDownLoding = false;
		try{
			if(downloadTask != null &&
					downloadTask.getStatus() == AsyncTask.Status.RUNNING){
				isDownLoding = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isDownLoding;
	}


	private class DownloadThread extends AsyncTask<String, Void, String> {
		/**
		 * Held as fields so the cleanup blocks can close them.
		 */
		DefaultHttpClient httpClient = null;
		HttpGet httpGet = null;
		HttpResponse response = null;
		InputStream instream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		/**
		 * Volatile because onCancelled sets it while the background loop reads it.
		 */
		private volatile boolean canceled = false;

		@Override
		protected String doInBackground(String... arg0) {
			// Arguments arrive in the order url, folder path, file name, as passed to execute.
			String download_Url = arg0[0];
			String allPath = arg0[1];
			String file_Name = arg0[2];
			String fullPath = null;
			Download_Vo download_Vo = null;

			try{
				httpClient = (DefaultHttpClient)WebClientDevWrapper.wrapClient(new DefaultHttpClient());
				httpGet = new HttpGet(download_Url);
				// Open-ended range starting at the size the helper reports for the folder path.
				httpGet.addHeader("Range", "bytes="+ fm.getFileSize(allPath) +"-");
				response = httpClient.execute(httpGet);
				fullPath = allPath + file_Name;
				// If there is no Content-Length header, the outer catch returns the path already
				// set, and onPostExecute then decides by isDownloadDone.
				Header clheader = response.getHeaders("Content-Length")[0];
				long total_file_size = Long.parseLong(clheader.getValue());
				// A partial reply carries only the rest of the file, so the part already saved is
				// added to give the whole size.
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT){
					total_file_size += fm.getFileSize(allPath);
				}
				String file_size = Long.toString(total_file_size);

				// The size is saved and then read back; a readable non-empty saved size replaces
				// the computed total.
				try{
					download_Vo = new Download_Vo();
					download_Vo.setName(file_Name);
					download_Vo.setSize(file_size);
					fm.saveObjectFile(0, download_Vo, CHECK_FILE_FOLDER, CHECK_FILE_NAME,false);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					try{
						download_Vo = new Download_Vo();
						download_Vo = (Download_Vo)fm.getObjectFile(0,CHECK_FILE_FOLDER,CHECK_FILE_NAME);
						if(download_Vo != null && download_Vo.getSize() != null && !download_Vo.getSize().equals("")){
							total_file_size = Long.parseLong(download_Vo.getSize());
							file_size = Long.toString(total_file_size);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// internal memory check !
				// stop download !
				if(fm.getInternalMemorySize() > (total_file_size*2)){
					HttpEntity httpEntity = response.getEntity();
					if(httpEntity != null) {
						instream = httpEntity.getContent();
						try {
							bis = new BufferedInputStream(instream,1024*8);
							File mFolder = new File(allPath);
							File mFile = null;
							if(!mFolder.exists()){
								mFolder.mkdir();
							}
							mFile = new File(mFolder.getAbsolutePath(),file_Name);
							// Append mode, so resumed bytes follow those already written.
							bos = new BufferedOutputStream(new FileOutputStream(mFile,true));
							byte[] bt = new byte[8192];
							// Starts from the saved size so that the percent covers earlier bytes;
							// for example, 40 of 100 saved plus 10 read gives 50.
							long current_size = fm.getFileSize(allPath);
							long total_size = total_file_size;
							int n= -1;
							int percent = 0;
							int send_Counter = 0;
							while(( n = bis.read(bt)) != -1 && !canceled){
								current_size += n;
								percent = (int)((current_size*100)/total_size);
								int send_Delay = 20;
								int send_Check = 200;

								// Reports on the first read and then every 20th read of up to 8192
								// bytes, from the background thread.
								if (send_Counter % send_Delay == 0){
									try{listener.onDownloading(current_size,total_size,percent);}catch(Exception e){e.printStackTrace();}	
								}
								if(send_Counter % send_Check == 0){
								}
								bos.write(bt,0,n);
								send_Counter += 1;
							}

							// On cancel the listener gets CANCELING here, from the background
							// thread, and then CANCEL from onPostExecute.
							if(canceled){
								try{
									httpClient.getConnectionManager().shutdown();
								}catch(Exception ee2){}

								listener.onDownloadFail(CANCELING);
							}

							try{if(bos != null){bos.flush();}}catch(Exception ee){}
							try{if(bos != null){bos.close();}}catch(Exception ee){}
							try{if(bis != null){bis.close();}}catch(Exception ee){}

						}catch(Exception e){
							e.printStackTrace();
						}finally{
							try{if(bos != null){bos.close();}}catch(Exception ee){}
							try{if(instream != null){instream.close();}}catch(Exception ee){}
							try{httpClient.getConnectionManager().shutdown();}catch(Exception ee){}
						}
					}	
				}else{
					fullPath = null;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			return fullPath;
		}

		@Override
		protected void onPostExecute(String savePath) {
			super.onPostExecute(savePath);
			try{


				// Cancellation is checked before the path, so a canceled task never reports
				// success.
				if(canceled){
					listener.onDownloadFail(CANCEL);
				}else{
					if(savePath == null){
						listener.onDownloadFail(STORAGE_SIZE_ERROR);
					}else{
						// Success needs the recorded size to match the disk, not just a returned
						// path.
						if(isDownloadDone(allPath)){
							listener.onDownloadSuccess(savePath);
						}else{
							listener.onDownloadFail(SERVER_CONNECTION);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				// Any failure while deciding is reported as a connection error.
				listener.onDownloadFail(SERVER_CONNECTION);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground starts.
			listener.onDownloadStart();
		}


		@Override
		protected void onCancelled() {
			super.onCancelled();
			canceled = true;

		}

	}

	/**
	 * onDownloadFail receives one of the code constants above.
	 */
	public interface DownloadCheckListener{
		public void onDownloadSuccess(String filePath);
		public void onDownloadStart();
		public void onDownloading(long current_size,long total_size,int percent);
		public void onDownloadFail(int MODE);
	}

	/**
	 * True only when the record exists, its size is non-empty, the path exists and the helper's
	 * size for it equals the record. Any exception, such as a non-numeric size, gives false.
	 */
	public boolean isDownloadDone(String allPath){
		boolean isDownloaded = false;
		Download_Vo download_Vo = null;
		try{
			if(fm.getObjectFile(0, CHECK_FILE_FOLDER, CHECK_FILE_NAME) != null){
				download_Vo = (Download_Vo)fm.getObjectFile(0, CHECK_FILE_FOLDER, CHECK_FILE_NAME);
				if(download_Vo != null){
					if(download_Vo.getSize() != null && !download_Vo.getSize().equals("")){
						final long check_File_Size = Long.parseLong(download_Vo.getSize());
						File file = new File(allPath);
						if(file.exists()){
							long real_File_Size = fm.getFileSize(allPath);
							if(real_File_Size == check_File_Size){
								isDownloaded = true;
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isDownloaded;
	} 



	
		/**
		 * Mode 0 gives the app's internal data folder, and mode 1 gives external storage or
		 * "unmounted". Any other mode gives "null/".
		 */
		public String getFolderName(int mode){
			String mPath = null;
			switch (mode) {
			case 0:
				mPath = Environment.getDataDirectory().getAbsolutePath();
				mPath = mPath + "/data/" + _context.getPackageName();
				break;

			case 1:
				if(isExternalStorageWritable()){
					mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				}else{
					mPath = "unmounted";
				}
				break;
			}
			return mPath + "/";
		}



	public boolean isExternalStorageWritable(){
		String state = Environment.getExternalStorageState();
		// Only the mounted state counts as writable; mounted read-only does not.
		if(Environment.MEDIA_MOUNTED.equals(state)){
			return true;
		}else{
			return false;
		}
	}


}
