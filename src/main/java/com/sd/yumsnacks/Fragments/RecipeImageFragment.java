/*
 * Shows recipe list items in a RecyclerView and loads them page by page through
 * AppRepository.getAllRecipes into a LiveData. The observer merges each page into a list that
 * RecipeAdapter holds by reference, then redraws. A downward scroll that reaches the bottom asks
 * for the next page. With 35 stored recipes, RecipeTest sees 30 rows at first and 35 after
 * scrolling.
 */
package com.sd.yumsnacks.Fragments;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.yumsnacks.Entites.RecipeListItem;
import com.sd.yumsnacks.Model.AppRepository;
import com.sd.yumsnacks.R;
import com.sd.yumsnacks.adapters.RecipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recipes a page at a time. Scrolled to its end, it asks for the page after lastSeenKey.
 */
public class RecipeImageFragment extends Fragment {

    /**
     * Key of the last recipe loaded; MyFirebase starts the next page from it.
     */
    public static String lastSeenKey;

    /**
     * This is the same list object the adapter holds, so it is changed in place and never
     * reassigned.
     */
    List<RecipeListItem> recipes;
    MutableLiveData<List<RecipeListItem>> response;
    RecyclerView recyclerView;
    RecipeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe_image, container, false);

        recyclerView = rootView.findViewById(R.id.recipeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recipes = new ArrayList<>();
        response = new MutableLiveData<>();
        adapter = new RecipeAdapter(recipes);
        recyclerView.setAdapter(adapter);

        response.observe(getViewLifecycleOwner(), new Observer<List<RecipeListItem>>() {
            @Override
            public void onChanged(List<RecipeListItem> page) {
                // A later page repeats the last seen recipe: a known key replaces its row
                // instead of adding one.
                for (RecipeListItem item : page) {
                    // A linear search by key for each incoming item. For example, a second page
                    // that starts with the already shown r30 replaces row 30 and appends r31 to
                    // r35.
                    int i = 0;
                    while (i < recipes.size() && !recipes.get(i).getKey().equals(item.getKey()))
                        i++;
                    if (i < recipes.size())
                        recipes.set(i, item);
                    else
                        recipes.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false only
                // once the list's end is on screen.
                if (dy > 0 && !recyclerView.canScrollVertically(1))
                    AppRepository.getInstance(getActivity()).getAllRecipes(response);
            }
        });

        // The static cursor outlives the view, so it is reset here; the first request then starts
        // from the beginning.
        lastSeenKey = null;
        AppRepository.getInstance(getActivity()).getAllRecipes(response);
        return rootView;
    }
}
