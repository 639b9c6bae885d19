/*
 * Stores a list of YouTube video entries as a single Gson JSON string in private shared
 * preferences and reads that string back. The constructor opens the preferences file and its
 * editor. getYoutubeApiData returns the raw JSON, or null when nothing has been saved.
 */
package com.sd.yumsnacks.localstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sd.yumsnacks.Entites.YoutubeApiData;

import java.util.List;

public class YoutubeDataPreferences {
    private final String AREA_SHARE_PREFERENCE_NAME = "sd.yumsnacks.localstore.ReviewSharedPreferences";

    private final String KEY_YOUTUBE_API_DATA = "sd.yumsnacks.YoutubeDataPreferences.KEY_YOUTUBE_API_DATA";

    private Context context;

    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public YoutubeDataPreferences(Context context) {
        this.context = context;
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(AREA_SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
    }

    public void setYoutubeApiData(List<YoutubeApiData> youtubeApiData) {
        String json = new Gson().toJson(youtubeApiData);
        // commit writes synchronously before returning and overwrites any list stored earlier
        // under the same key.
        editor.putString(KEY_YOUTUBE_API_DATA, json).commit();
    }


    public String getYoutubeApiData() {
        return sharedPreferences.getString(KEY_YOUTUBE_API_DATA, null);
    }
}
