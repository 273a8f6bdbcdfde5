package com.evronia.easymoney.dailycashoffer.Easy_utils;

/**
 * One trending video; the names are those of the API's JSON fields.
 */
public class Easy_TrendingData {
    private String title;
    private String videopath;
    private String thumb;
    private String lang;

    public String getTitle() {
        return title;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLang() {
        return lang;
    }
}
