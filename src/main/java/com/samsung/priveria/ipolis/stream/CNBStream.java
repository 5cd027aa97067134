/*
 * Wraps a native stream object that is created for a call type and owned by this wrapper until
 * delete runs. Each method forwards its arguments unchanged to one native function and returns
 * that function's result, mostly int codes; getErrorStr and getStatusMessage return native strings
 * instead. The four open overloads and six play overloads each map to their own native entry
 * point, picked by Java overload resolution on the argument list. setCallback hands a CNBCallback
 * to the native side so that it can deliver frames and events for a stream handle.
 */
package com.samsung.priveria.ipolis.stream;

/**
 * Native stream object. Each call passes swigCPtr, and most also pass the channel (or stream
 * handle) they act on.
 */
class CNBStream {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected CNBStream(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(CNBStream obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * Runs delete when the object is collected, so a stream that was never deleted still frees its
     * native object; calling delete earlier frees it at a known point.
     */
    protected void finalize() {
        this.delete();
    }

    /**
     * Frees the native object only while owned, then zeroes the pointer so that repeated calls and
     * the finalizer do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                nbstreamJNI.delete_CNBStream(this.swigCPtr);
            }

            this.swigCPtr = 0;
        }

    }

    /**
     * The new native object is owned, so delete or the finalizer frees it.
     */
    public CNBStream(int calltype) {
        this(nbstreamJNI.new_CNBStream(calltype), true);
    }

    public int init() {
        return nbstreamJNI.CNBStream_init(this.swigCPtr, this);
    }

    /**
     * Calls the native destroy routine but leaves swigCPtr and the ownership flag as they are, so
     * delete is still what frees the native object.
     */
    public void destroy() {
        nbstreamJNI.CNBStream_destroy(this.swigCPtr, this);
    }

    public int setDisplaySize(int channel, int width, int height) {
        return nbstreamJNI.CNBStream_setDisplaySize(this.swigCPtr, this, channel, width, height);
    }

    public int setModelType(int channel, int model) {
        return nbstreamJNI.CNBStream_setModelType(this.swigCPtr, this, channel, model);
    }

    /**
     * The three ip-based overloads differ only by an extra deviceType after mediaType or an extra
     * sessionID after password, and each goes to its own native entry point.
     */
    public int open(int streamHandle, String ip, int port, int channelID, int iTransType, int mediaType, String id, String password, int iSocketTimeout, int bufferSize) {
        return nbstreamJNI.CNBStream_open__SWIG_0(this.swigCPtr, this, streamHandle, ip, port, channelID, iTransType, mediaType, id, password, iSocketTimeout, bufferSize);
    }

    public int open(int streamHandle, String ip, int port, int channelID, int iTransType, int mediaType, int deviceType, String id, String password, int iSocketTimeout, int bufferSize) {
        return nbstreamJNI.CNBStream_open__SWIG_1(this.swigCPtr, this, streamHandle, ip, port, channelID, iTransType, mediaType, deviceType, id, password, iSocketTimeout, bufferSize);
    }

    public int open(int streamHandle, String ip, int port, int channelID, int iTransType, int mediaType, String id, String password, String sessionID, int iSocketTimeout, int bufferSize) {
        return nbstreamJNI.CNBStream_open__SWIG_2(this.swigCPtr, this, streamHandle, ip, port, channelID, iTransType, mediaType, id, password, sessionID, iSocketTimeout, bufferSize);
    }

    /**
     * Opens from an RTSP URL; here the channel comes first and the stream handle third, and start,
     * seek and end times are passed as strings.
     */
    public int open(int channel, String rtspUrl, int streamHandle, int audioOn, int autoPlay, int iframe, int transportMode, String startTime, String seekTime, String endTime, int overlapIndex, int speed) {
        return nbstreamJNI.CNBStream_open__SWIG_3(this.swigCPtr, this, channel, rtspUrl, streamHandle, audioOn, autoPlay, iframe, transportMode, startTime, seekTime, endTime, overlapIndex, speed);
    }

    public int close(int channel) {
        return nbstreamJNI.CNBStream_close(this.swigCPtr, this, channel);
    }

    public String getStatusMessage(int streamHandle) {
        return nbstreamJNI.CNBStream_getStatusMessage(this.swigCPtr, this, streamHandle);
    }

    public int play(int channel) {
        return nbstreamJNI.CNBStream_play__SWIG_0(this.swigCPtr, this, channel);
    }

    /**
     * Each added argument selects a different native entry point; the one-argument form passes no
     * speed at all.
     */
    public int play(int channel, double speed) {
        return nbstreamJNI.CNBStream_play__SWIG_1(this.swigCPtr, this, channel, speed);
    }

    public int play(int channel, double speed, int offset) {
        return nbstreamJNI.CNBStream_play__SWIG_2(this.swigCPtr, this, channel, speed, offset);
    }

    /**
     * This overload names the target by ip and port instead of a channel.
     */
    public int play(String ip, int port, double speed, int offset) {
        return nbstreamJNI.CNBStream_play__SWIG_3(this.swigCPtr, this, ip, port, speed, offset);
    }

    /**
     * includeOpen is passed through as a string, unlike the int flags that open takes.
     */
    public int play(int channel, String includeOpen) {
        return nbstreamJNI.CNBStream_play__SWIG_4(this.swigCPtr, this, channel, includeOpen);
    }

    public int play(int channel, String includeOpen, int iSocketTimeout) {
        return nbstreamJNI.CNBStream_play__SWIG_5(this.swigCPtr, this, channel, includeOpen, iSocketTimeout);
    }

    public int pause(int channel) {
        return nbstreamJNI.CNBStream_pause(this.swigCPtr, this, channel);
    }

    public int setMaxBufferSize(int channel, int videoSize, int audioSize) {
        return nbstreamJNI.CNBStream_setMaxBufferSize(this.swigCPtr, this, channel, videoSize, audioSize);
    }

    public int getVideoWidth(int streamHandle) {
        return nbstreamJNI.CNBStream_getVideoWidth(this.swigCPtr, this, streamHandle);
    }

    public int getVideoHeight(int streamHandle) {
        return nbstreamJNI.CNBStream_getVideoHeight(this.swigCPtr, this, streamHandle);
    }

    public int getVideoFrameRate(int channel) {
        return nbstreamJNI.CNBStream_getVideoFrameRate(this.swigCPtr, this, channel);
    }

    public int getAudioRate(int streamHandle) {
        return nbstreamJNI.CNBStream_getAudioRate(this.swigCPtr, this, streamHandle);
    }

    public int getAudioChannels(int streamHandle) {
        return nbstreamJNI.CNBStream_getAudioChannels(this.swigCPtr, this, streamHandle);
    }

    public int getChannelStatus(int streamHandle) {
        return nbstreamJNI.CNBStream_getChannelStatus(this.swigCPtr, this, streamHandle);
    }

    /**
     * Passes the callback's native pointer, or 0 when callback is null. This wrapper keeps no
     * reference to the Java callback, and a CNBCallback that still owns its native object frees it
     * when finalized.
     */
    public int setCallback(int streamHandle, CNBCallback callback) {
        return nbstreamJNI.CNBStream_setCallback(this.swigCPtr, this, streamHandle, CNBCallback.getCPtr(callback), callback);
    }

    public int setLogLevel(int logLevel) {
        return nbstreamJNI.CNBStream_setLogLevel(this.swigCPtr, this, logLevel);
    }

    /**
     * errorno is passed straight through, and the text comes from the native side.
     */
    public String getErrorStr(int errorno) {
        return nbstreamJNI.CNBStream_getErrorStr(this.swigCPtr, this, errorno);
    }
}
