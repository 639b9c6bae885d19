/*
 * Passes each data request on to the MyFirebase object returned by
 * NavActivity.getFirebaseInstance(), along with the caller's MutableLiveData. Each method returns
 * at once, and its result arrives later as a value posted to that LiveData. One instance is kept
 * in a static field.
 */
package com.sd.yumsnacks.Model;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.sd.yumsnacks.Entites.RecipeDetails;
import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.Entites.User;
import com.sd.yumsnacks.activities.NavActivity;

import java.util.List;

public class AppRepository {

    private Context context;
    private static AppRepository ourInstance;

    public static AppRepository getInstance(Context context) {
        // Only the first call creates the instance, so the context passed on later calls is
        // ignored.
        if (ourInstance == null){
            ourInstance = new AppRepository(context);
        }

        return ourInstance;
    }

    private AppRepository(Context context) {
        this.context = context;
    }

    public void getAllRecipes(MutableLiveData<List<RecipeListItem>> response) {
        NavActivity.getFirebaseInstance().getAllRecipes(response);
    }

    public void addUserAcc(User user, MutableLiveData<String> response) {
        NavActivity.getFirebaseInstance().writeNewUser(user, response);
    }

    /**
     * A non-empty val marks the recipe as a favorite, and an empty val removes the mark.
     */
    public void addToFavorite(String val, RecipeListItem item, MutableLiveData<String> response) {
        NavActivity.getFirebaseInstance().addToFavorite(val, item, response);
    }

    public void getIsFavorite(RecipeListItem item, MutableLiveData<String> response) {
        NavActivity.getFirebaseInstance().getIsFavorite(item, response);
    }

    public void getAllFavRecipes(MutableLiveData<List<RecipeListItem>> response) {
        NavActivity.getFirebaseInstance().getAllFavRecipes(response);
    }

    public void getUserInfo(MutableLiveData<User> response) {
        NavActivity.getFirebaseInstance().getUserInfo(response);
    }

    public void getSearchedRecipes(MutableLiveData<List<RecipeListItem>> response) {
        NavActivity.getFirebaseInstance().getSearchedRecipes(response);
    }

    public void getRecipeDetails(String key, MutableLiveData<RecipeDetails> responseDetails) {
        NavActivity.getFirebaseInstance().getRecipeDetails(key, responseDetails);
    }
}
