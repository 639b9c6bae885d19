/*
 * Public name and image URL of a user. The no-argument constructor leaves both fields null, and
 * the other constructor sets both.
 */
package com.sd.yumsnacks.Entites;

/**
 * The record stored under users/<udid>.
 */
public class User {

    public String name;
    public String imageUrl;

    public User() {
    }

    public User(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
