/*
 * Robolectric tests of the videos page and the player against the Firestore collection
 * recipe_table. The video helper builds documents with recipe_name, image_url and video_id. The
 * first test counts rows relative to what the page already shows, and also checks the JSON kept in
 * YoutubeDataPreferences. The second taps rows and follows the started intent into
 * VideoPlayActivity, where the player view's text shows the loaded video id.
 */
package com.sd.yumsnacks;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sd.yumsnacks.activities.NavActivity;
import com.sd.yumsnacks.activities.VideoPlayActivity;
import com.sd.yumsnacks.localstore.YoutubeDataPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.sd.yumsnacks.RecipeTest.idle;
import static com.sd.yumsnacks.RecipeTest.launch;
import static com.sd.yumsnacks.RecipeTest.map;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The videos page and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    static CollectionReference videos() {
        return FirebaseFirestore.getInstance().collection("recipe_table");
    }

    static Map<String, Object> video(String name, String id) {
        // An empty image_url leaves the thumbnail without a remote load.
        return map("recipe_name", name, "image_url", "", "video_id", id);
    }

    static void clickRow(RecyclerView list, int position) {
        // This works only for rows already laid out, since findViewHolderForAdapterPosition
        // returns null for others.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void writtenVideosShowAndAreStored() {
        NavActivity activity = launch().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.youtubeVideoList);
        // Counts are taken relative to this value, because the collection may already hold
        // documents.
        int before = list.getAdapter().getItemCount();

        videos().document("soup").set(video("Soup", "soupVid"));
        idle();
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // Each written video is also saved as JSON, and VideoPlayActivity later reads that list.
        assertTrue(new YoutubeDataPreferences(activity).getYoutubeApiData().contains("soupVid"));

        // A document without a video id makes the catch skip the whole event: the page stays as it was.
        Map<String, Object> broken = video("Tea", "teaVid");
        broken.remove("video_id");
        videos().document("tea").set(broken);
        idle();
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // Rewriting the document with its id makes it count, which gives two more rows than at the
        // start.
        videos().document("tea").set(video("Tea", "teaVid"));
        idle();
        assertEquals(before + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedVideoPlaysAndPlayerListsStoredVideos() {
        // Both documents are written before launch, so the page's first load already has them.
        videos().document("v1").set(video("Pancakes", "pancakeVid"));
        videos().document("v2").set(video("Hummus", "hummusVid"));
        NavActivity activity = launch().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.youtubeVideoList);
        // Row 0 is expected to be Pancakes, the first by document id.
        clickRow(list, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // The player is built from the captured intent, so it starts with the tapped video
        // current.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        idle();
        TextView playerView = player.findViewById(R.id.playerView);
        assertEquals("pancakeVid", playerView.getText().toString());

        RecyclerView stored = player.findViewById(R.id.videoList);
        // The player lists the same videos that the page stored.
        assertEquals(list.getAdapter().getItemCount(), stored.getAdapter().getItemCount());
        // Tapping row 1 must switch the same player to Hummus.
        clickRow(stored, 1);
        assertEquals("hummusVid", playerView.getText().toString());
    }
}
