/*
 * Holds the catalog's base URL and the URL of each video category, each built by appending a
 * category path to the base.
 */
package com.evronia.easymoney.dailycashoffer.Easy_widget;

/**
 * Where the video catalog is served. Every URL is built on BASE_URL.
 */
public class Easy_Constant {

    /**
     * Retrofit requires a base URL that ends in a slash, and the category URLs rely on it to join
     * their paths.
     */
    public static final String BASE_URL = "http://localhost:8765/";

    /**
     * AllVideo reads the hindi category, not a combined list.
     */
    public static final String AllVideo = BASE_URL + "category/hindi";
    public static final String EngVideo = BASE_URL + "category/english";
    public static final String GujVideo = BASE_URL + "category/gujarati";
    public static final String MorningVideo = BASE_URL + "category/morning";
    public static final String NightVideo = BASE_URL + "category/night";
    public static final String BirthVideo = BASE_URL + "category/birthday";
    public static final String FestivalVideo = BASE_URL + "category/festival";
    public static final String MahadevVideo = BASE_URL + "category/mahadev";
    public static final String KannadVideo = BASE_URL + "category/kannada";
    public static final String PunjabiVideo = BASE_URL + "category/punjabi";
    public static final String TamilVideo = BASE_URL + "category/tamil";
}
