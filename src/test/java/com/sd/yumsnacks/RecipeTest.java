/*
 * Robolectric tests of NavActivity's start, the paged recipe list, and AppRepository's recipe
 * calls, against Realtime Database data stored under ROOT. The static helpers storeRecipes, map,
 * idle and launch are shared with AccountTest and VideoTest. Most tests follow one pattern: seed
 * data, call start(), call the repository with a MutableLiveData, run idle, then assert on the
 * posted value.
 */
package com.sd.yumsnacks;

import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sd.yumsnacks.Entites.RecipeDetails;
import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.Fragments.FavoriteFragment;
import com.sd.yumsnacks.Fragments.RecipeImageFragment;
import com.sd.yumsnacks.Fragments.VideoFragment;
import com.sd.yumsnacks.Model.AppRepository;
import com.sd.yumsnacks.activities.NavActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start, the recipe list and the recipe calls of AppRepository. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    /**
     * Each child key here is one recipe, holding a recipeList node and a recipeDetails node.
     */
    static final String ROOT = "flamelink/environments/production/content/yumSnacks/en-US";

    ActivityController<NavActivity> controller;
    NavActivity activity;
    AppRepository repository;

    static DatabaseReference recipes() {
        return FirebaseDatabase.getInstance().getReference().child(ROOT);
    }

    /** Stores the recipes; each key gets the name that follows it. */
    static void storeRecipes(String... keysAndNames) {
        // Arguments are key and name pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when it reads the last name.
        Map<String, Object> all = new HashMap<>();
        for (int i = 0; i < keysAndNames.length; i += 2) {
            Map<String, Object> recipe = new HashMap<>();
            recipe.put("recipeList", map("name", keysAndNames[i + 1], "imageUrl", ""));
            // The directions embed the key, so storeRecipes("a", "Muffins") gives directions "bake
            // a", which the details tests assert.
            recipe.put("recipeDetails", map("ingredients", "eggs", "directions", "bake " + keysAndNames[i]));
            all.put(keysAndNames[i], recipe);
        }
        // A single setValue replaces everything under ROOT, so each call discards any recipes
        // stored before.
        recipes().setValue(all);
    }

    /**
     * Uses the same pairing as storeRecipes: map("name", "x") gives {name=x}.
     */
    static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Runs the tasks queued on the main looper, so posted callbacks and LiveData updates land
     * before the assertions.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The host's part: Picasso's provider, then the launcher. */
    static ActivityController<NavActivity> launch() {
        // Picasso.get() takes its context from this provider, and the pages call it while binding
        // rows.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(NavActivity.class).setup();
    }

    void start() {
        controller = launch();
        activity = controller.get();
        repository = AppRepository.getInstance(activity);
        // Idling last lets the pages' first loads finish.
        idle();
    }

    static List<String> names(List<RecipeListItem> items) {
        List<String> names = new ArrayList<>();
        for (RecipeListItem item : items)
            names.add(item.getName());
        return names;
    }

    @Test
    public void startShowsThreePagesAndMakesFirebase() {
        start();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof RecipeImageFragment);
        assertTrue(pages.getItem(1) instanceof VideoFragment);
        assertTrue(pages.getItem(2) instanceof FavoriteFragment);
        // The title comes from the page_titles resource.
        assertEquals("Videos", pages.getPageTitle(1));
        assertNotNull(NavActivity.getFirebaseInstance());
        assertNotNull(MyApplication.prefsHelper);
    }

    @Test
    public void recipeListLoadsNextPageAtItsEndAndShowsEachRecipeOnce() {
        // The array holds 35 key and name pairs. The %02d format keeps string order equal to
        // numeric order, so r09 sorts before r10.
        String[] stored = new String[70];
        for (int i = 0; i < 35; i++) {
            stored[2 * i] = String.format("r%02d", i + 1);
            stored[2 * i + 1] = "Recipe " + (i + 1);
        }
        storeRecipes(stored);
        start();
        RecyclerView list = activity.findViewById(R.id.recipeList);
        // The first page holds 30 of the 35 recipes.
        assertEquals(30, list.getAdapter().getItemCount());

        // A scroll far past the end reaches the bottom and fires the fragment's next-page request.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("r35", RecipeImageFragment.lastSeenKey);

        // A change in the first page leaves the cursor at the end of the second.
        recipes().child("r05/recipeList/name").setValue("Renamed");
        // The renamed row updates in place, and the count stays at 35.
        idle();
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("r35", RecipeImageFragment.lastSeenKey);
    }

    @Test
    public void closingTheAppDetachesEveryListener() {
        storeRecipes("a", "Muffins", "b", "Apple Pie");
        start();
        MutableLiveData<RecipeDetails> first = new MutableLiveData<>(), second = new MutableLiveData<>();
        repository.getRecipeDetails("a", first);
        repository.getRecipeDetails("b", second);
        idle();
        // Destroying runs NavActivity.onDestroy, which removes the helper's listeners before the
        // writes below.
        controller.destroy();
        recipes().child("a/recipeDetails/directions").setValue("fry");
        recipes().child("b/recipeDetails/directions").setValue("fry");
        idle();
        // The values are still those from before destroy, which shows that neither listener
        // delivered the change.
        assertEquals("bake a", first.getValue().getDirections());
        assertEquals("bake b", second.getValue().getDirections());
    }

    @Test
    public void searchedRecipesAreAllRecipesByName() {
        storeRecipes("a", "Muffins", "b", "Apple Pie", "c", "Zucchini Bread");
        start();
        MutableLiveData<List<RecipeListItem>> response = new MutableLiveData<>();
        repository.getSearchedRecipes(response);
        idle();
        // The names come back sorted, not in key order, so b's "Apple Pie" is first.
        assertEquals("[Apple Pie, Muffins, Zucchini Bread]", names(response.getValue()).toString());
        assertEquals("b", response.getValue().get(0).getKey());
    }

    @Test
    public void recipeDetailsAreThoseOfTheKey() {
        storeRecipes("a", "Muffins", "b", "Apple Pie");
        start();
        MutableLiveData<RecipeDetails> response = new MutableLiveData<>();
        repository.getRecipeDetails("b", response);
        idle();
        assertEquals("bake b", response.getValue().getDirections());
    }

    @Test
    public void favouriteIsAddedAndRemoved() {
        storeRecipes("a", "Muffins");
        start();
        // The favourite calls need a udid in the preferences.
        MyApplication.prefsHelper.setUdid("u1");
        RecipeListItem item = new RecipeListItem();
        item.setKey("a");
        MutableLiveData<String> response = new MutableLiveData<>();

        // The status "added" marks the favourite, and the response carries the success label.
        repository.addToFavorite("added", item, response);
        idle();
        assertEquals(activity.getString(R.string.fav_add_success_label), response.getValue());
        repository.getIsFavorite(item, response);
        idle();
        assertEquals("added", response.getValue());

        // An empty status removes the mark; the response is then "", and the next check answers
        // "notAdded".
        repository.addToFavorite("", item, response);
        idle();
        assertEquals("", response.getValue());
        repository.getIsFavorite(item, response);
        idle();
        assertEquals("notAdded", response.getValue());
    }

    @Test
    public void favouriteListHoldsTheUsersFavouritesOnly() {
        storeRecipes("a", "Muffins", "b", "Apple Pie", "c", "Soup");
        // Recipe c is marked only for u2, so u1's list holds just Muffins.
        recipes().child("a/favorites/u1").setValue("added");
        recipes().child("c/favorites/u2").setValue("added");
        start();
        MyApplication.prefsHelper.setUdid("u1");
        MutableLiveData<List<RecipeListItem>> response = new MutableLiveData<>();
        repository.getAllFavRecipes(response);
        idle();
        assertEquals("[Muffins]", names(response.getValue()).toString());
    }

    @Test
    public void isFavoriteWithoutAccountPostsNothing() {
        storeRecipes("a", "Muffins");
        start();
        RecipeListItem item = new RecipeListItem();
        item.setKey("a");
        MutableLiveData<String> response = new MutableLiveData<>();
        // No udid is set in this test, so the call posts nothing and the value stays null.
        repository.getIsFavorite(item, response);
        idle();
        assertNull(response.getValue());
    }
}
