/*
 * Declares access to saved search keywords: listed newest insertDate first, inserted with
 * overwrite on conflict, and deleted either one keyword at a time or all at once.
 */
package com.zalraren.mini.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalraren.mini.data.model.SearchKeyword;

import java.util.List;

@Dao
public interface SearchDao {

    @Query("select * from keywords order by insertDate desc")
    List<SearchKeyword> getKeywords();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeyword(SearchKeyword keyword);

    @Query("DELETE FROM keywords WHERE keyword = :keyword")
    void deleteKeyword(String keyword);

    @Query("DELETE FROM keywords")
    void deleteAllKeywords();
}
