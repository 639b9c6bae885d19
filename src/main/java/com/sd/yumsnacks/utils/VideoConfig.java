/*
 * Builds YOUTUBE_API_KEY by joining four string parts in order; all are instance fields, so
 * reading them needs a VideoConfig object.
 */
package com.sd.yumsnacks.utils;

public final class VideoConfig {
    public final String API_KEY_PART_1 = "YOUR_API_KEY_PART_1";

    public final String API_KEY_PART_2 = "YOUR_API_KEY_PART_2";

    public final String API_KEY_PART_3 = "YOUR_API_KEY_PART_3";

    public final String API_KEY_PART_4 = "YOUR_API_KEY_PART_4";


    public final String YOUTUBE_API_KEY = API_KEY_PART_1
            + API_KEY_PART_2
            + API_KEY_PART_3
            + API_KEY_PART_4;


}
