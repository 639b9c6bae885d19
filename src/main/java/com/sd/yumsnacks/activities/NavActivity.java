/*
 * Launcher activity that shows three pages in a ViewPager, with their titles taken from a string
 * array resource. It creates the MyFirebase helper in onCreate and keeps it in a static field, so
 * getFirebaseInstance() reaches it from anywhere. In onDestroy it removes all of that helper's
 * listeners; RecipeTest checks that no update arrives afterwards.
 */
package com.sd.yumsnacks.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sd.yumsnacks.Fragments.FavoriteFragment;
import com.sd.yumsnacks.Fragments.RecipeImageFragment;
import com.sd.yumsnacks.Fragments.VideoFragment;
import com.sd.yumsnacks.Model.MyFirebase;
import com.sd.yumsnacks.R;

/**
 * The launcher: three pages (recipes, videos, favourites) in a ViewPager. It owns the Firebase
 * helper that AppRepository reaches through getFirebaseInstance().
 */
public class NavActivity extends FragmentActivity {

    /**
     * Static, so it stays null until the first onCreate and is replaced on each new onCreate.
     */
    private static MyFirebase myFirebase;

    public static MyFirebase getFirebaseInstance() {
        return myFirebase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the pager is set up, so the pages' repository calls find it.
        myFirebase = new MyFirebase(this);
        setContentView(R.layout.activity_nav);

        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the recipe list, and 1 is the video page, which gets its position.
                if (position == 0)
                    return new RecipeImageFragment();
                if (position == 1)
                    return VideoFragment.newInstance(position);
                // Every position from 2 up maps here, so a longer title array would add more
                // favourites pages.
                return new FavoriteFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the title array's length.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, while the helper still holds them.
        myFirebase.removeAllListeners();
        super.onDestroy();
    }
}
