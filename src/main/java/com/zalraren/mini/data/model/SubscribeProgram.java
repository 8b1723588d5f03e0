package com.zalraren.mini.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subscribed podcast program, one row of the Room table subscribePrograms, newest date first.
 * check is the wanted subscription state sent to the server: true subscribes, false unsubscribes.
 * <p>
 * The text fields are public because PodcastDao_Impl reads them directly; image is stored in the
 * imageUrl column.
 */
@Entity(tableName = "subscribePrograms")
public class SubscribeProgram {

    public String date;

    @PrimaryKey
    @NonNull
    public String bid;

    @ColumnInfo(name = "imageUrl")
    public String image;

    public String title;

    public String description;

    public String link;

    public boolean check;

    /**
     * bid comes first and date second, the reverse of the column order.
     */
    public SubscribeProgram(String bid, String date, String title, String description, String image, String link) {
        this.bid = bid;
        this.date = date;
        this.title = title;
        this.description = description;
        this.image = image;
        this.link = link;
    }

    public String getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
