/*
 * Plays a YouTube video and lists the stored videos beneath the player. The list comes from the
 * JSON string in YoutubeDataPreferences, parsed with Gson into YoutubeApiData; when nothing is
 * stored, the list is empty. The player starts up asynchronously. On success it is kept and
 * currentVideoId is loaded, unless the player restored its own state; on failure the result is
 * shown in a toast. Tapping a row makes that video current and loads it in the same player.
 */
package com.sd.yumsnacks.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.yumsnacks.Entites.YoutubeApiData;
import com.sd.yumsnacks.R;
import com.sd.yumsnacks.adapters.YoutubeDataAdapter;
import com.sd.yumsnacks.listeners.ListItemClickListener;
import com.sd.yumsnacks.localstore.YoutubeDataPreferences;
import com.sd.yumsnacks.utils.VideoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays currentVideoId, set by the caller before it starts this activity, and lists the videos
 * that VideoFragment stored; tapping one of them plays it.
 */
public class VideoPlayActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Static, so the caller sets it before starting the activity, and a row tap updates it.
     */
    public static String currentVideoId;
    /**
     * Stays null until onInitializationSuccess assigns it.
     */
    YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        YouTubePlayerView playerView = findViewById(R.id.playerView);
        // Initialization finishes later, through one of the two callbacks below.
        playerView.initialize(new VideoConfig().YOUTUBE_API_KEY, this);

        // The TypeToken subclass carries the generic type List<YoutubeApiData>, which a plain
        // class literal cannot express because of erasure.
        List<YoutubeApiData> videos = new Gson().fromJson(new YoutubeDataPreferences(this).getYoutubeApiData(),
                new TypeToken<List<YoutubeApiData>>() {}.getType());
        // Gson returns null for absent or empty JSON, so this falls back to an empty list.
        if (videos == null)
            videos = new ArrayList<>();

        RecyclerView videoList = findViewById(R.id.videoList);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(new YoutubeDataAdapter(videos, new ListItemClickListener() {
            @Override
            public void itemClick(String videoId) {
                currentVideoId = videoId;
                player.loadVideo(videoId);
            }
        }));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // When wasRestored is true, the player resumes its previous video, and loading again would
        // restart it.
        if (!wasRestored)
            player.loadVideo(currentVideoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
    }
}
