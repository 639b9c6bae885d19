/*
 * Callback that receives the video id of a tapped list row.
 */
package com.sd.yumsnacks.listeners;

public interface ListItemClickListener {

    public void itemClick(String videoId);

}
