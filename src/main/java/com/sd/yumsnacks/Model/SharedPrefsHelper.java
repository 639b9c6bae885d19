/*
 * Stores the user's email, name, image URL, udid and an account-set flag in the private
 * PK_GROUP_PREFS preferences file. Each setter copies its value into a field and writes it with
 * apply, which saves in the background. Getters read from the preferences, not from the fields. A
 * key that was never set reads back as null, or false for the flag.
 */
package com.sd.yumsnacks.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    SharedPreferences mSharedPreferences;
    public static final String MY_PREFS = "PK_GROUP_PREFS";
    String email = "";
    String name = "";
    String imgUrl = "";
    String udid = "";
    boolean isAccSet = false;

    public SharedPrefsHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, so afterwards every getter returns null or false, including getUdid.
     */
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }


    public String getEmail() {
        return mSharedPreferences.getString("email", null);
    }

    public void setEmail(String email) {
        this.email = email;
        mSharedPreferences.edit().putString("email", email).apply();
    }

    public String getName() {
        return mSharedPreferences.getString("name", null);
    }

    public void setName(String name) {
        this.name = name;
        mSharedPreferences.edit().putString("name", name).apply();
    }


    public String getImageUrl() {
        // The key is "imgUrl", not "imageUrl".
        return mSharedPreferences.getString("imgUrl", null);
    }

    public void setImageUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        mSharedPreferences.edit().putString("imgUrl", imgUrl).apply();
    }

    public String getUdid() {
        // Returns null until setUdid has run. getIsFavorite in MyFirebase checks for this.
        return mSharedPreferences.getString("udid", null);
    }

    public void setUdid(String udid) {
        this.udid = udid;
        mSharedPreferences.edit().putString("udid", udid).apply();
    }

    public boolean getIsAccSet() {
        return mSharedPreferences.getBoolean("accSet", false);
    }

    public void setIsAccSet(boolean isAccSet) {
        this.isAccSet = isAccSet;
        mSharedPreferences.edit().putBoolean("accSet", isAccSet).apply();
    }

}
