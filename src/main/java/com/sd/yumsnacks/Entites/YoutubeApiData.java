/*
 * Title, thumbnail URL and video id of one video, with plain getters and setters.
 * VideoPlayActivity reads a JSON list of these back with Gson, and videoId is what its player
 * loads.
 */
package com.sd.yumsnacks.Entites;

/**
 * One video of the Firestore collection recipe_table, as VideoFragment reads it.
 */
public class YoutubeApiData {

    String title;
    String imgUrl;
    String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
