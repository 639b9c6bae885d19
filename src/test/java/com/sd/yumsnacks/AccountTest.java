/*
 * Robolectric tests of the favourites page that reuse RecipeTest's launch and idle helpers. The
 * first test walks the page from signed out, through login and logout, to the email button. It
 * checks the layouts, the preference values, and that a record exists under users/<udid>. The
 * second test stores user u7 with one favourite and sets the preferences before showing page 2,
 * then expects the name and the favourite's text. Every action is followed by idle, so work posted
 * to the main looper runs before the assertions.
 */
package com.sd.yumsnacks;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sd.yumsnacks.Entites.User;
import com.sd.yumsnacks.activities.NavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sd.yumsnacks.RecipeTest.idle;
import static com.sd.yumsnacks.RecipeTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account on the favourites page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    NavActivity activity;

    /**
     * Index 2 is the favourites page in NavActivity's pager.
     */
    void openFavourites() {
        activity = launch().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for assertEquals.
     */
    int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loginWritesUserAndLogoutClearsIt() {
        openFavourites();
        assertEquals(View.VISIBLE, shown(R.id.noResultLay));
        assertEquals(View.GONE, shown(R.id.userLay));

        click(R.id.btnLogin);
        String udid = MyApplication.prefsHelper.getUdid();
        assertTrue(MyApplication.prefsHelper.getIsAccSet());
        // A one-element array lets the anonymous listener hand back a value, because captured
        // locals must be effectively final.
        final Object[] stored = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("users/" + udid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue();
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        assertNotNull(stored[0]);
        assertEquals(View.VISIBLE, shown(R.id.userLay));
        assertEquals(View.GONE, shown(R.id.noResultLay));

        click(R.id.logout);
        // Logout's clear must remove the udid, not only the flag.
        assertNull(MyApplication.prefsHelper.getUdid());
        assertFalse(MyApplication.prefsHelper.getIsAccSet());
        assertEquals(View.VISIBLE, shown(R.id.noResultLay));

        click(R.id.email);
        // The click's intent is captured by the shadow instead of being resolved.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void signedInShowsStoredUserAndFavourites() {
        RecipeTest.storeRecipes("a", "Muffins", "b", "Soup");
        // Only recipe b is marked for u7, so the expected favourites text is just "Soup".
        RecipeTest.recipes().child("b/favorites/u7").setValue("added");
        // The empty image URL sends the profile picture to the launcher icon.
        FirebaseDatabase.getInstance().getReference().child("users/u7").setValue(new User("Ann", ""));
        activity = launch().get();
        // The preferences are set before switching to page 2, whose view is built on the switch,
        // and showAccount reads the flag then.
        MyApplication.prefsHelper.setUdid("u7");
        MyApplication.prefsHelper.setIsAccSet(true);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();

        assertEquals("Ann", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Soup", ((TextView) activity.findViewById(R.id.favRecipes)).getText().toString());
    }
}
