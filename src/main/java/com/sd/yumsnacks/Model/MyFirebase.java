/*
 * Reads and writes the app's Firebase Realtime Database data: user records under users/<udid>, and
 * recipes under rootPath, each with recipeList, recipeDetails and favorites children. Every public
 * method starts an asynchronous request and reports back by posting to a MutableLiveData the
 * caller passes in. The current user is identified by the udid read from
 * MyApplication.prefsHelper. Listeners that stay attached are recorded in listenerQueries so
 * removeAllListeners can remove them; single-read requests need no cleanup. A shared
 * ProgressDialog is shown while recipe lists load and dismissed when a result or cancellation
 * arrives.
 */
package com.sd.yumsnacks.Model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.sd.yumsnacks.Entites.RecipeDetails;
import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.Entites.User;
import com.sd.yumsnacks.Fragments.RecipeImageFragment;
import com.sd.yumsnacks.MyApplication;
import com.sd.yumsnacks.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFirebase {
    private DatabaseReference mDatabase;
    ProgressDialog progressDialog;
    Activity context;
    /**
     * Page size for getAllRecipes.
     */
    public static final int loadItemNum = 30;

    String rootPath = "flamelink/environments/production/content/yumSnacks/en-US";

    public MyFirebase(Activity context){
        mDatabase = FirebaseDatabase.getInstance().getReference();
        this.context = context;
        // This one dialog is shared by getAllRecipes and getSearchedRecipes. It is built from the
        // Activity, so this object needs a live activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Please wait...");
    }

    ValueEventListener userRecipeListener;
    /**
     * Three methods overwrite this field, so it holds only the latest listener; listenerQueries is
     * what tracks every attached listener.
     */
    ValueEventListener recipeImageListener;
    ValueEventListener recipeVideoListener;
    ValueEventListener reviewListener;
    ValueEventListener favoriteListener;
    // Every listener that stays attached, with the query it was added to.
    Map<ValueEventListener, Query> listenerQueries = new HashMap<>();

    /**
     * Writes the whole User at users/<udid>, replacing any record there. On success it caches name
     * and imageUrl locally and posts a success message. On failure it posts the exception message,
     * so observers receive a string either way.
     */
    public void writeNewUser(final User user, final MutableLiveData<String> response) {
        String udid = MyApplication.prefsHelper.getUdid();
        mDatabase.child("users").child(udid).setValue(user).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                MyApplication.prefsHelper.setName(user.name);
                MyApplication.prefsHelper.setImageUrl(user.imageUrl);
                response.postValue("Successfully Added!");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.postValue(e.getMessage());
            }
        });
    }

    public void addToFavorite(final String val, RecipeListItem item, final MutableLiveData<String> response) {
        String udid = MyApplication.prefsHelper.getUdid();
        Task<Void> task;
        // For example, val "added" stores "added" under favorites/<udid>, which getAllFavRecipes
        // and getIsFavorite match, while "" deletes that entry.
        if(val.length() > 0)
            task = mDatabase.child(rootPath).child(item.getKey()).child("favorites").child(udid).setValue(val);
        else
            task = mDatabase.child(rootPath).child(item.getKey()).child("favorites").child(udid).removeValue();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // An add posts the localized success label and a removal posts an empty string, so
                // observers can tell the two apart.
                if(val.length() > 0)
                    response.postValue(context.getResources().getString(R.string.fav_add_success_label));
                else
                    response.postValue("");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure shows a toast and posts nothing, so the LiveData gets no value in that
                // case.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getUserInfo(final MutableLiveData<User> response) {
        String udid = MyApplication.prefsHelper.getUdid();
        // A one-time read. The user is posted even when null (no record), but the local name and
        // image cache are updated only for a non-null user. A cancelled read posts nothing.
        mDatabase.child("users").child(udid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot == null)
                    return;

                User user  = snapshot.getValue(User.class);
                response.postValue(user);
                if(user != null) {
                    MyApplication.prefsHelper.setName(user.name);
                    MyApplication.prefsHelper.setImageUrl(user.imageUrl);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    public void getAllRecipes(final MutableLiveData<List<RecipeListItem>> liveData) {
        progressDialog.show();

        final List<RecipeListItem> itemList = new ArrayList<RecipeListItem>();
        // First page when no key has been seen yet, otherwise continue from the last seen key
        Query query;
        if(TextUtils.isEmpty(RecipeImageFragment.lastSeenKey)) {
             // The first page is the first 30 children by key.
             query = mDatabase.child(rootPath).orderByKey().limitToFirst(loadItemNum);
        } else {
             // startAt is inclusive, so the limit is 31: the page begins with the item that ended
             // the previous page, followed by up to 30 new ones. For example, if page one ends at
             // key K, page two starts with K again.
             query = mDatabase.child(rootPath).orderByKey().startAt(RecipeImageFragment.lastSeenKey).limitToFirst(loadItemNum + 1);
        }

        // Each page is read once, so a later change in an earlier page can't move lastSeenKey back.
        recipeImageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot == null)
                    return;

                // itemList is new on each call, so each page posts its own list object.
                itemList.clear();
                for(DataSnapshot item: snapshot.getChildren()) {
                    RecipeListItem currentItem = item.child("recipeList").getValue(RecipeListItem.class);
                    currentItem.setKey(item.getKey());

                    // Updated for every child, so after the loop it holds this page's last key. An
                    // empty page leaves it unchanged.
                    RecipeImageFragment.lastSeenKey = item.getKey();
                    itemList.add(currentItem);
                }

                liveData.postValue(itemList);
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("aaaGetError", databaseError.getMessage());
                progressDialog.dismiss();
            }
        };

        query.addListenerForSingleValueEvent(recipeImageListener);
    }


    public void getRecipeDetails(String key, final MutableLiveData<RecipeDetails> responseDetails) {
        // The key is joined into a path string, so a key containing '/' would address a deeper
        // node.
        String path = rootPath + "/"+key+"/recipeDetails";
        Query query = mDatabase.child(path);

        // Stays attached: each change under recipeDetails posts a fresh RecipeDetails, until
        // removeAllListeners removes it.
        recipeImageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot == null)
                    return;

                RecipeDetails details = snapshot.getValue(RecipeDetails.class);
                responseDetails.postValue(details);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("aaaGetError", databaseError.getMessage());
            }
        };

        query.addValueEventListener(recipeImageListener);
        listenerQueries.put(recipeImageListener, query);

    }


    public void getSearchedRecipes(final MutableLiveData<List<RecipeListItem>> liveData) {
        progressDialog.show();

        final List<RecipeListItem> itemList = new ArrayList<RecipeListItem>();
        // No limit is set, so every recipe is read. The listener stays attached, so any change
        // posts the whole list again and dismisses the dialog.
        Query query = mDatabase.child(rootPath).orderByChild("recipeList/name");

        recipeImageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot == null)
                    return;

                itemList.clear();
                // Children come back in query order, so the posted list is sorted by
                // recipeList/name.
                for(DataSnapshot item: snapshot.getChildren()) {
                    RecipeListItem currentItem = item.child("recipeList").getValue(RecipeListItem.class);
                    currentItem.setKey(item.getKey());

                    itemList.add(currentItem);
                }

                liveData.postValue(itemList);
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("aaaGetError", databaseError.getMessage());
                progressDialog.dismiss();
            }
        };

        query.addValueEventListener(recipeImageListener);
        listenerQueries.put(recipeImageListener, query);
    }


    public void getAllFavRecipes(final MutableLiveData<List<RecipeListItem>> liveData) {
        String udid = MyApplication.prefsHelper.getUdid();

        final List<RecipeListItem> itemList = new ArrayList<RecipeListItem>();
        // Matches only recipes whose favorites/<udid> value is exactly "added". The listener stays
        // attached, so adding or removing a favorite posts the updated list. No progress dialog is
        // used here.
        Query query = mDatabase.child(rootPath).orderByChild("favorites/"+udid).equalTo("added");

        favoriteListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot == null)
                    return;

                itemList.clear();
                for(DataSnapshot item: snapshot.getChildren()) {
                    RecipeListItem currentItem = item.child("recipeList").getValue(RecipeListItem.class);
                    currentItem.setKey(item.getKey());

                    itemList.add(currentItem);
                }

                liveData.postValue(itemList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("aaaGetError", databaseError.getMessage());
            }
        };

        query.addValueEventListener(favoriteListener);
        listenerQueries.put(favoriteListener, query);
    }


    public void getIsFavorite(RecipeListItem item, final MutableLiveData<String> response) {
        String udid = MyApplication.prefsHelper.getUdid();
        // With no udid stored, nothing is posted to response.
        if(udid == null)
            return;

        mDatabase.child(rootPath).child(item.getKey()).child("favorites").child(udid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Only a stored value equal to "added" reports "added"; a missing value or any
                // other value reports "notAdded". For example, an entry written by addToFavorite
                // with "yes" reports "notAdded".
                if(snapshot.getValue() == null)
                    response.postValue("notAdded");
                else if(snapshot.getValue().equals("added"))
                    response.postValue("added");
                else
                    response.postValue("notAdded");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("aaaGetError", databaseError.getMessage());
            }
        });
    }

    public void removeAllListeners() {
        // Each entry pairs a listener with the query it was added to. Both are needed to remove
        // it.
        for(Map.Entry<ValueEventListener, Query> entry: listenerQueries.entrySet())
            entry.getValue().removeEventListener(entry.getKey());
        // Clearing the map makes a second call do nothing.
        listenerQueries.clear();
    }
}
