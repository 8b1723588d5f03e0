/*
 * Search term paired with the time it was created, taken from DateUtils.getCurrentTime with the
 * yyyyMMddHHmmssSSSS pattern.
 */
package com.zalraren.mini.data.model;

import com.zalraren.mini.utils.DateUtils;

public class SearchKeyword{
    public String keyword;
    public String insertDate;

    public String getKeyword() {
        return keyword;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public SearchKeyword(String keyword) {
        this.keyword = keyword;
        this.insertDate = DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS");
    }

}
