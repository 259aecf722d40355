/*
 * Data object read by SuperVideoPlayer.loadMultipleVideo. The name becomes the control bar's
 * title, and an index into the address list picks the source.
 */
package com.obdatia.mmlink.widget.video.model;

import java.util.ArrayList;

/**
 * A video by name, with its addresses in each quality.
 */
public class Video {

    private String videoName;
    /**
     * It stays null until setVideoUrl is called.
     */
    private ArrayList<VideoUrl> videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
