/*
 * Holds one list item, built either from ids, a channel and a title or from episode details, and
 * passes it between Android components as a Parcelable. Several getters replace a null field with
 * a default and store it, so later reads see the default too. setImageBitmapFromUrl fills
 * imageBitmap later from a background task, so getImageBitmap reflects the load only after that
 * task ends. The parcel constructor must read fields in the same order that writeToParcel writes
 * them.
 */
package com.zalraren.mini.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalraren.mini.R;
import com.zalraren.mini.player.media.Channel;
import com.zalraren.mini.utils.AppExecutors;

import java.util.concurrent.ExecutionException;

public class MainInfo implements Parcelable {

    /**
     * The ids start as empty strings because getBidLongType and getPidIntType test isEmpty before
     * parsing. Those getters need a non-null value that is either empty or numeric.
     */
    String bid = "";
    String itemIndex = "";
    String pid = "";
    String channel = "";
    int position;
    String broadDate = "";
    String title = "";
    String contentTitle = "";
    String image;
    float progress;
    Bitmap imageBitmap;
    String description;
    String linkUrl;
    String downloadUrl;
    String pubDate;
    String mmsNumber = "";
    String snsLink = "";
    String homeUrl = "";
    String podcastUrl = "";

    public MainInfo() {
    }

    /**
     * Widens the int progress to the float field. itemIndex, broadDate and contentTitle stay
     * empty, and the episode text fields stay null.
     */
    public MainInfo(String bid, String pid, String channel, int position, String title, String image, int progress) {
        this.bid = bid;
        this.pid = pid;
        this.channel = channel;
        this.position = position;
        this.title = title;
        this.image = image;
        this.progress = progress;
    }

    /**
     * Turns the long id into text, so 1234 becomes "1234", which getBidLongType parses back to
     * 1234. Position is fixed to the podcast position, while pid and channel stay empty, so
     * getPidIntType returns 0 and getChannelName returns its fallback label.
     */
    public MainInfo(long bid, String itemIndex, String title, String contentTitle, String image, String broadDate, float progress, String description, String linkUrl, String downloadUrl, String pubDate) {
        this.bid = String.valueOf(bid);
        this.itemIndex = itemIndex;
        this.title = title;
        this.contentTitle = contentTitle;
        this.image = image;
        this.broadDate = broadDate;
        this.progress = progress;
        this.position = Channel.Podcast.PODCAST.getPosition();
        this.description = description;
        this.linkUrl = linkUrl;
        this.downloadUrl = downloadUrl;
        this.pubDate = pubDate;
    }

    public String getBid() {
        return bid;
    }

    /**
     * An empty id returns 0. Any other text goes to Long.parseLong, which throws
     * NumberFormatException if the text is not a number within long range.
     */
    public long getBidLongType() {
        if (bid.isEmpty()) {
            return 0;
        } else return Long.parseLong(bid);
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Same rule as getBidLongType, except the text must fit in an int.
     */
    public int getPidIntType() {
        if (pid.isEmpty()) {
            return 0;
        } else return Integer.parseInt(pid);
    }

    /**
     * A null channel is replaced with an empty string and stored, so getChannelName and later
     * callers never receive null from this getter.
     */
    public String getChannel() {
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public String getChannelName() {

        String code = getChannel();

        if (code.equals(DefineData.CHANNEL_CODE.MBC_RADIO)) {
            return "표준FM";
        } else if (code.equals(DefineData.CHANNEL_CODE.FM4U)) {
            return "FM4U";
        } else if (code.equals(DefineData.CHANNEL_CODE.CHANNEL_M)) {
            return "올댓뮤직";
        } else {
            return "팟캐스트";
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only null is replaced; an empty title is returned as it is.
     */
    public String getTitle() {
        if (title == null) {
            title = "Sample mini";
        }
        return title;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getBroadDate() {
        return broadDate;
    }

    public String getImage() {
        if (image == null) {
            image = "";
        }
        return image;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The cast drops the fraction toward zero, so 42.9 becomes 42.
     */
    public int getProgressInt() {
        return (int) progress;
    }


    public Bitmap getImageBitmap() {

        return imageBitmap;
    }

    /**
     * Returns at once. The blocking load runs in a task on executors.diskIO() and writes
     * imageBitmap when it finishes. Nothing here signals completion, so getImageBitmap keeps
     * returning the earlier value until then.
     */
    public void setImageBitmapFromUrl(Context context) {

        // Converts 128 dp to pixels, so density 2.0 gives 256 and 2.625 gives 336; the load then
        // asks for a square bitmap of that size.
        final int placeholderSize = Math.round(128 * context.getResources().getDisplayMetrics().density);
        AppExecutors executors = new AppExecutors();

        executors.diskIO().execute(() -> {

            try {
                // Glide uses the fallback drawable when the model is null. This call loads the raw
                // image field, not getImage, so a null field is passed through unchanged. DATA
                // stores the fetched source data in the disk cache.
                this.imageBitmap = Glide.with(context)
                        .applyDefaultRequestOptions(
                                new RequestOptions()
                                        .fallback(R.drawable.ic_default_podcast)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        )
                        .asBitmap()
                        .centerCrop()
                        .load(this.image)
                        .submit(placeholderSize, placeholderSize)
                        .get();

            } catch (ExecutionException | InterruptedException e) {
                // On failure the stack trace is printed and imageBitmap keeps its previous value.
                e.printStackTrace();
            }
        });
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods in the same way.
     */
    protected MainInfo(Parcel in) {
        bid = in.readString();
        itemIndex = in.readString();
        pid = in.readString();
        channel = in.readString();
        position = in.readInt();
        broadDate = in.readString();
        title = in.readString();
        contentTitle = in.readString();
        image = in.readString();
        progress = in.readFloat();
        imageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        description = in.readString();
        linkUrl = in.readString();
        downloadUrl = in.readString();
        pubDate = in.readString();
        mmsNumber = in.readString();
        snsLink = in.readString();
        homeUrl = in.readString();
        podcastUrl = in.readString();
    }

    /**
     * Android finds this static field by its name when it rebuilds MainInfo objects from a parcel.
     */
    public static final Creator<MainInfo> CREATOR = new Creator<MainInfo>() {
        @Override
        public MainInfo createFromParcel(Parcel in) {
            return new MainInfo(in);
        }

        @Override
        public MainInfo[] newArray(int size) {
            return new MainInfo[size];
        }
    };

    /**
     * Apart from the parcel constructor, this is the only place these four fields are set; until
     * it runs, each one stays an empty string.
     */
    public void setOnAirData(String homeUrl, String mmsNumber, String snsLink, String podcastUrl) {
        this.homeUrl = homeUrl;
        this.mmsNumber = mmsNumber;
        this.snsLink = snsLink;
        this.podcastUrl = podcastUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getMmsNumber() {
        return mmsNumber;
    }

    public String getSnsLink() {
        return snsLink;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPubDate() {
        return pubDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bid);
        parcel.writeString(itemIndex);
        parcel.writeString(pid);
        parcel.writeString(channel);
        parcel.writeInt(position);
        parcel.writeString(broadDate);
        parcel.writeString(title);
        parcel.writeString(contentTitle);
        parcel.writeString(image);
        parcel.writeFloat(progress);
        // A null bitmap is written as a null marker, and the parcel constructor reads it back as
        // null.
        parcel.writeParcelable(imageBitmap, i);
        parcel.writeString(description);
        parcel.writeString(linkUrl);
        parcel.writeString(downloadUrl);
        parcel.writeString(pubDate);
        parcel.writeString(mmsNumber);
        parcel.writeString(snsLink);
        parcel.writeString(homeUrl);
        parcel.writeString(podcastUrl);

    }
}
