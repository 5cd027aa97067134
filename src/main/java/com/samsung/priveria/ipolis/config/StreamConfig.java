/*
 * Holds per-stream options for RTSP data: audio and autoplay flags, and a live or playback switch
 * that carries the playback window, seek time, DST overlap data and speed. A new instance starts
 * in live mode. Each setPlaybackMode overload sets every playback field in one call, and the
 * getters return them unchanged.
 */
package com.samsung.priveria.ipolis.config;

import java.util.GregorianCalendar;

/**
 * <p>
 * This class contains parameters for stream data of RTSP streaming.
 */
public final class StreamConfig {
    private boolean isPlaybackMode = false;
    private boolean isAudioEnable = false;
    private boolean isAutoPlay = false;
    /**
     * The calendars are the caller's own objects, so changing them after the call changes what the
     * getters return.
     */
    private GregorianCalendar startTime = null;
    private GregorianCalendar seekTime = null;
    private GregorianCalendar endTime = null;
    private boolean isDstOverlap = false;
    private int overlapIndex = -1;
    /**
     * Defaults of 1 for speed and -1 for overlapIndex hold until a setPlaybackMode call.
     */
    private int speed = 1;

    public StreamConfig(boolean isAudioEnable, boolean isAutoPlay) {
        this.isAudioEnable = isAudioEnable;
        this.isAutoPlay = isAutoPlay;
    }

    public void setAudioEnable(boolean isAudioEnable) {
        this.isAudioEnable = isAudioEnable;
    }

    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    /**
     * @return the isAutoPlay
     */
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * Clears only the mode flag; the times, overlap values and speed from an earlier playback
     * setup stay readable through the getters.
     */
    public void setLiveMode() {
        isPlaybackMode = false;
    }

    /**
     * Same as the six-argument overload with seekTime forced to null, so a seek time from an
     * earlier call does not carry over.
     */
    public void setPlaybackMode(GregorianCalendar startTime, GregorianCalendar endTime,
                                boolean isDstOverlap, int overlapIndex, int speed) {
        this.isPlaybackMode = true;
        this.startTime = startTime;
        this.seekTime = null;
        this.endTime = endTime;
        this.isDstOverlap = isDstOverlap;
        this.overlapIndex = overlapIndex;
        this.speed = speed;
    }

    public void setPlaybackMode(GregorianCalendar startTime, GregorianCalendar seekTime, GregorianCalendar endTime,
                                boolean isDstOverlap, int overlapIndex, int speed) {
        this.isPlaybackMode = true;
        this.startTime = startTime;
        this.seekTime = seekTime;
        this.endTime = endTime;
        this.isDstOverlap = isDstOverlap;
        this.overlapIndex = overlapIndex;
        this.speed = speed;
    }

    public boolean isPlaybackMode() {
        return isPlaybackMode;
    }

    public GregorianCalendar getStartTime() {
        return startTime;
    }

    public GregorianCalendar getSeekTime() {
        return seekTime;
    }

    public GregorianCalendar getEndTime() {
        return endTime;
    }
    public boolean isDstOverlap() {
        return isDstOverlap;
    }
    public int getOverlapIndex() {
        return overlapIndex;
    }
    public int getSpeed() {
        return speed;
    }
}
