/*
 * Collects video information from Android's MediaStore and MediaMetadataRetriever through one
 * lazily created shared instance. A thumbnail comes either as a bitmap rendered from the file or
 * as the path of a thumbnail that MediaStore already holds. getVideoThumbnail chains path lookups
 * through getVideoThumbnailPlanB, FileManager.getPath and getFileId, and checks each candidate on
 * disk with isThumbnailExists. Duration and rotation are read from the file's metadata, and the
 * retriever is released after each call.
 */
package com.zalraren.imbc_library.Vidio;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zalraren.imbc_library.File.FileManager;

import java.io.File;

public class VideoManager {

    /**
     * Selects the unit returned by getVideoDuration. Any value other than the four modes below
     * returns raw milliseconds, as MODE_DURATION_MILLISECOND does.
     */
    public static final int MODE_DURATION_MILLISECOND = 0;
    public static final int MODE_DURATION_DURATION = 1;
    public static final int MODE_DURATION_HOURS = 2;
    public static final int MODE_DURATION_MINUTES = 3;
    public static final int MODE_DURATION_SECONDS = 4;

    private static VideoManager _shared;

    /**
     * Created on the first call and reused afterwards; no locking guards the creation.
     */
    public static VideoManager shared() {
        if (_shared == null) {
            _shared = new VideoManager();
        }
        return _shared;
    }

    private String TAG = "VideoManager";

    /**
     * Records how getVideoThumbnailPlanB ended: -1 when no video row matched the path, -2 when the
     * video had no thumbnail row, and 0 on success. An exception leaves the previous value.
     */
    private int retImageViewSetThumbnail = 0;

    //썸네일 확보 권한용 ID 및 Column 정의
    public static String[] thumbColumns =
    { MediaStore.Video.Thumbnails.DATA };

    public static String[] mediaColumns = {MediaStore.Video.Media._ID};


    /**
     * 동영상 비트맵으로 썸네일 확보하기
     * @param source_file_path 동영상을 가지고 있는 물리적 위치
     * @return 생성된 비트맵 정보
     */
    public Bitmap getVideoThumbnailBitmap(String source_file_path)
    {
        Bitmap retImage = null;

        try{
            retImage = ThumbnailUtils.createVideoThumbnail(source_file_path, MediaStore.Video.Thumbnails.MICRO_KIND);

        } catch (Exception ae){
            ae.printStackTrace();
        }

        return retImage;
    }

    /**
     * 동영상 파일 경로 가지고 썸네일 확보하기
     * @param source_file_name 원본 동영상의 파일 경로
     * @return 썸네일 파일 경로, 찾지 못하거나 에러시 null
     */
    public String getVideoThumbnailPlanB(Activity c, String source_file_name)
    {
        String thumbnailPath = null;

        try
        {
            // Two queries are needed: the path finds the video's _ID in the media table, then that
            // ID finds the thumbnail's file path in the thumbnails table.
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            //동영상의 ID 얻어오기
            String[] proj = {MediaStore.Video.Media._ID};

            //위에서 얻어온 정보중에 해당 파일명을 가지고 있는 동영상 가져오기
            String selection = MediaStore.Video.Media.DATA + "=?";

            // The path must equal the stored DATA column exactly; a different spelling of the same
            // file finds no row.
            String[] selectionArgs = {source_file_name};

            Cursor cursor = c.getContentResolver().query(uri, proj, selection, selectionArgs, null);

            // Each early return closes its cursor first. Any exception, including one from a null
            // cursor, is caught below and the method returns null.
            if(!cursor.moveToFirst()){
                cursor.close();
                retImageViewSetThumbnail = -1;
                return thumbnailPath;
            }

            String videoId = cursor.getString(0);
            cursor.close();

            //얻어온 동영상 ID로 썸네일 조회 조건 정의
            Uri uriThumbnail = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            String[] projectionThumbnail = {MediaStore.Video.Thumbnails.DATA};
            String selectionThumbnail = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
            String[] selectionArgsThumbnail = {videoId};

            //동영상의 썸네일 정보 얻어오기
            Cursor thumbnailCursor = c.getContentResolver().query(uriThumbnail, projectionThumbnail, selectionThumbnail, selectionArgsThumbnail, null);

            if(!thumbnailCursor.moveToFirst()){
                thumbnailCursor.close();
                retImageViewSetThumbnail = -2;
                return thumbnailPath;
            }

            thumbnailPath = thumbnailCursor.getString(0);
            thumbnailCursor.close();
            Log.d("TTTT","Step3");
            retImageViewSetThumbnail = 0;
        }

        catch (Exception ae)
        {
            ae.printStackTrace();
        }

        return thumbnailPath;
    }

    /**
     * 얻어와진 썸네일의 파일이 있는지 확인하는 함수
     * @param filename 확인할려고 하는 파일이름
     * @return 파일이 있으면 true, 없으면 false
     */
    private boolean isThumbnailExists(String filename){
        try{
            // Null or empty names count as missing without touching the file system.
            if(filename == null || filename.equals("")){
                return false;
            }
            File f = new File(filename);

            if(f.exists()){
                return true;
            }
        } catch (Exception ae){
            ae.printStackTrace();
        }
        return false;
    }

    /**
     * Uri쪽에서 가져오는 get Thumbnail 함수
     * @param fileUri 비디오파일의 uri 정보
     * @return 썸네일 파일 경로, 찾지 못하면 null
     */
    public String getVideoThumbnail(Activity c, Uri fileUri) {
        String retFilename = null;
        try {
            long fileId = 0;
            // The first attempt uses the Uri's raw path, which matches only when that path is the
            // stored file path itself.
            retFilename = getVideoThumbnailPlanB(c,fileUri.getPath());

            if(!isThumbnailExists(retFilename)){
                // The second attempt resolves the Uri to a file path through FileManager.getPath.
                FileManager.shared(c);
                retFilename = getVideoThumbnailPlanB(c,FileManager.getPath(c, fileUri));
            }
            if (isThumbnailExists(retFilename)) {
                return retFilename;
            }

            // Last resort: the media ID is read from the Uri itself. getThumbnail is called only
            // for its side effect of asking MediaStore to generate the thumbnail, and the bitmap
            // it returns is dropped.
            fileId = getFileId(c, fileUri);
            //썸네일이 없으면 생성되도록 요청
            MediaStore.Video.Thumbnails.getThumbnail(
                    c.getContentResolver(), fileId,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);

            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            Cursor curCursor = c.managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = "+ fileId , null, null);

            if (curCursor.moveToFirst()) {
                retFilename = curCursor.getString(curCursor.getColumnIndex(MediaStore.Video.Media.DATA));

                if (isThumbnailExists(retFilename)) {
                    return retFilename;
                }
            }

        } catch (Exception ae) {
            ae.printStackTrace();
        }

        return null;
    }

    public long getFileId(Activity c, Uri fileUri) {
        //커서 생성
        Cursor imageCursor = c.managedQuery(fileUri, mediaColumns, null, null, null);
        long fileId = 0;

        //커서 정상작동시 파일 ID 확보
        if (imageCursor.moveToFirst()) {
            int idCol = imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            // 0 is returned when the Uri has no row, and getVideoThumbnail then queries thumbnails
            // for video ID 0.
            fileId = imageCursor.getInt(idCol);
        }

        return fileId;
    }

    public long getVideoDuration(String path, int mode){
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try{
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Example: 3725400 ms gives retSec 3725, hours 1, minutes (3725 - 3600) / 60 = 2 and
            // seconds 3725 - 3600 - 120 = 5. MODE_DURATION_DURATION returns the 3725 total
            // seconds.
            duration = Long.parseLong( time );
            long retSec = duration / 1000;
            long hours = retSec / (60 * 60);
            long minutes = (retSec - (60 * 60 * hours)) / 60;
            long seconds = retSec - ((60 * 60 * hours) + (60 * minutes));

            long value = duration ;

            if(mode == MODE_DURATION_DURATION){
                value = retSec ;
            } else if(mode == MODE_DURATION_HOURS){
                value = hours ;
            } else if(mode == MODE_DURATION_MINUTES){
                value = minutes ;
            } else if(mode == MODE_DURATION_SECONDS){
                value = seconds ;
            }

            return value ;
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
        }

        // Reached only when the data source or the duration could not be read, so the result is 0.
        return duration ;
    }

    /**
     * 해당 동영상의 회전 방향 구하기
     */
    public String getVideoRotation(String path){
        String videoRotation = "0";

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try{
            retriever.setDataSource(path);
            // Returns the rotation in degrees as text. If the file has no rotation key,
            // extractMetadata's null replaces the "0" default, which survives only when an
            // exception is thrown.
            videoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
        }

        return videoRotation ;
    }

}
