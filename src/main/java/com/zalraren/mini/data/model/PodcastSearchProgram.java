/*
 * Program-level search hit that extends the base search fields with author, category, genre,
 * schedule and flag values from the JSON. Only author, image and link have getters here, and each
 * returns an empty string when its field is absent.
 */
package com.zalraren.mini.data.model;

import com.google.gson.annotations.SerializedName;

public class PodcastSearchProgram extends PodcastSearch {

    @SerializedName("ITunesAuthor")
    String actor;

    @SerializedName("Category")
    String category;

    @SerializedName("SubCategoryName")
    String subCategoryName;

    @SerializedName("SubCategoryID")
    String subCategoryId;

    @SerializedName("SubCategory")
    String subCategory;

    @SerializedName("ProgramGenreID")
    String genreId;

    @SerializedName("StartTime")
    String startTime;

    /**
     * Uses the same ITunesImageURL key as the episode model, but it is a separate field because
     * the two classes are siblings.
     */
    @SerializedName("ITunesImageURL")
    String imageURL;

    @SerializedName("Link")
    String link;

    @SerializedName("IsRecommand")
    String isRecommend;

    @SerializedName("BroadStateID")
    String broadStateId;

    @SerializedName("IsNew")
    String isNew;

    @SerializedName("Imp")
    String imp;

    public PodcastSearchProgram() { }

    public String getActor() {
        return checkNull(actor);
    }

    public String getImageUrl() {
        return checkNull(imageURL);
    }

    public String getLink() {
        return checkNull(link);
    }
}
