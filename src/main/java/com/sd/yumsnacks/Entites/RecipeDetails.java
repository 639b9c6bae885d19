/*
 * Plain holder of a recipe's ingredients and directions text, read only through its two getters.
 */
package com.sd.yumsnacks.Entites;

/**
 * A recipe's recipeDetails node.
 */
public class RecipeDetails {

    String ingredients;
    String directions;

    public String getIngredients() {
        return ingredients;
    }

    public String getDirections() {
        return directions;
    }
}
