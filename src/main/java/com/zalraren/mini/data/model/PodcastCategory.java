package com.zalraren.mini.data.model;

import java.util.List;

/**
 * One page of a paged podcast list: podcast/categoryprogramlist, podcast/searchprogram,
 * podcast/searchitem and podcast/searchprogramitem. total counts every hit, not only this page.
 */
public class PodcastCategory<T> {

    List<T> podcastCategoryInfos;

    int total;

    public PodcastCategory() { }

    /**
     * Null when the response had no list.
     */
    public List<T> getPodcastCategoryInfos() {
        return podcastCategoryInfos;
    }

    public int getTotal() {
        return total;
    }
}
