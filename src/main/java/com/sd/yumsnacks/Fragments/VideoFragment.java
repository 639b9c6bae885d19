/*
 * Shows a list of recipe videos that it reads live from the Firestore collection recipe_table.
 * onCreate prepares the preferences store and a click listener that opens VideoPlayActivity for
 * the chosen video. onCreateView builds the RecyclerView with an empty list and adapter, then
 * calls getYoutubeData. Each snapshot rebuilds a list of YoutubeApiData from the recipe_name,
 * image_url and video_id fields. On the UI thread that list is then saved to preferences and
 * handed to the adapter. The snapshot registration lasts until the next getYoutubeData call or
 * onDestroy removes it.
 */
package com.sd.yumsnacks.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.sd.yumsnacks.Entites.YoutubeApiData;
import com.sd.yumsnacks.R;
import com.sd.yumsnacks.activities.VideoPlayActivity;
import com.sd.yumsnacks.adapters.YoutubeDataAdapter;
import com.sd.yumsnacks.listeners.ListItemClickListener;
import com.sd.yumsnacks.localstore.YoutubeDataPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class VideoFragment extends Fragment {

    List<YoutubeApiData> mYoutubeApiDataList;
    FirebaseFirestore db;

    String TAG = "VideoFragmentTag";
    YoutubeDataPreferences preferences;

    RecyclerView recyclerView;
    YoutubeDataAdapter adapter;
    ListItemClickListener listItemClickListener;

    public static VideoFragment newInstance(int position) {
        VideoFragment f = new VideoFragment();
        return f;
    }

    /**
     * The one Firestore listener this fragment keeps attached.
     */
    ListenerRegistration registration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new YoutubeDataPreferences(getActivity());
        db = FirebaseFirestore.getInstance();

        listItemClickListener = new ListItemClickListener() {
            @Override
            public void itemClick(String currentVideoId) {
                // The intent carries no extras, so the chosen id reaches VideoPlayActivity through
                // this static field, and it must be set before startActivity.
                VideoPlayActivity.currentVideoId = currentVideoId;
                startActivity(new Intent(getActivity(), VideoPlayActivity.class));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView =
                inflater.inflate(R.layout.fragment_video, container, false);

        recyclerView = rootView.findViewById(R.id.youtubeVideoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list and is filled when the first snapshot arrives.
        mYoutubeApiDataList = new ArrayList<>();
        adapter = new YoutubeDataAdapter(mYoutubeApiDataList, listItemClickListener);
        recyclerView.setAdapter(adapter);

        // Registers a new Firestore snapshot listener each time the view is created, in place of
        // the one before.
        getYoutubeData();

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void getYoutubeData() {

        // One list is captured by the listener and reused for every snapshot, so it is cleared at
        // the start of each one.
        final List<YoutubeApiData> youtubeApiDataList = new ArrayList<>();
        // Without this removal, each time the view is recreated another listener would be attached
        // and every change would be delivered more than once.
        if (registration != null)
            registration.remove();
        registration = FirebaseFirestore.getInstance()
                .collection("recipe_table").
                        addSnapshotListener(new EventListener<QuerySnapshot>() {
                            @Override
                            public void onEvent(@Nullable final QuerySnapshot snapshot,
                                                @Nullable FirebaseFirestoreException e) {

                                // An error snapshot arrives with snapshot null, so getDocuments
                                // throws. A document missing any of the three fields makes get
                                // return null and toString throw. Both cases end in the catch
                                // below, and that snapshot is not delivered.
                                try {
                                    Log.e(TAG, snapshot.getDocuments().toString());
                                    youtubeApiDataList.clear();

                                    for (QueryDocumentSnapshot document : snapshot) {
                                        Log.d(TAG, document.getId() + " => " + document.get("recipe_name"));
                                        YoutubeApiData item = new YoutubeApiData();
                                        item.setTitle(document.get("recipe_name").toString());
                                        item.setImgUrl(document.get("image_url").toString());
                                        item.setVideoId(document.get("video_id").toString());
                                        youtubeApiDataList.add(item);
                                    }

                                    // The adapter is changed only on the UI thread. If the
                                    // fragment is no longer attached, getActivity returns null and
                                    // the catch below handles it.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The field is replaced by the rebuilt list, which is
                                            // saved to preferences before the adapter is given it
                                            // and told to redraw.
                                            mYoutubeApiDataList = youtubeApiDataList;
                                            preferences.setYoutubeApiData(mYoutubeApiDataList);
                                            adapter.addData(mYoutubeApiDataList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Stops snapshots from arriving after the fragment is destroyed.
        if (registration != null) {
            registration.remove();
        }
    }
}
