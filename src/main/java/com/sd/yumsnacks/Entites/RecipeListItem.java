package com.sd.yumsnacks.Entites;

/**
 * A recipe's recipeList node (name and image); the key is the recipe's own key, set after reading.
 */
public class RecipeListItem {

    String key;
    String name;
    String imageUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
