package com.evronia.easymoney.dailycashoffer.Easy_model;

/**
 * One video of a category list: its name and the URLs of the video and its thumbnail.
 */
public class Easy_VideoData {
    private String videoName;
    private String videoUrl;
    private String thumbUrl;

    public Easy_VideoData(String videoName, String videoUrl, String thumbUrl) {
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
