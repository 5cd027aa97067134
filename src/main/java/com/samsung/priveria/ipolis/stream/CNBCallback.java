/*
 * Holds a pointer to a native callback object and a flag saying whether this Java object must free
 * it. The public constructor creates the native object and connects it so that native code calls
 * back into these Java methods, which subclasses may override to receive video, audio and event
 * data.
 */
package com.samsung.priveria.ipolis.stream;

class CNBCallback {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected CNBCallback(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so a native call can be given no callback.
     */
    protected static long getCPtr(CNBCallback obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees the native object only while owned, then zeroes the pointer so that a second call or
     * the finalizer does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                nbstreamJNI.delete_CNBCallback(this.swigCPtr);
            }

            this.swigCPtr = 0;
        }

    }

    /**
     * Ownership is cleared first, so delete only zeroes the pointer and leaves the native object
     * alive.
     */
    protected void swigDirectorDisconnect() {
        this.swigCMemOwn = false;
        this.delete();
    }

    public void swigReleaseOwnership() {
        this.swigCMemOwn = false;
        nbstreamJNI.CNBCallback_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        this.swigCMemOwn = true;
        nbstreamJNI.CNBCallback_change_ownership(this, this.swigCPtr, true);
    }

    public void callbackVideo(stVideoInfo video) {
        // An exact CNBCallback takes the normal native call; a subclass takes the explicit
        // variant, which runs the native base version instead of dispatching back into Java again.
        if (this.getClass() == CNBCallback.class) {
            nbstreamJNI.CNBCallback_callbackVideo(this.swigCPtr, this, stVideoInfo.getCPtr(video), video);
        } else {
            nbstreamJNI.CNBCallback_callbackVideoSwigExplicitCNBCallback(this.swigCPtr, this, stVideoInfo.getCPtr(video), video);
        }

    }

    public void callbackAudio(stAudioInfo audio) {
        if (this.getClass() == CNBCallback.class) {
            nbstreamJNI.CNBCallback_callbackAudio(this.swigCPtr, this, stAudioInfo.getCPtr(audio), audio);
        } else {
            nbstreamJNI.CNBCallback_callbackAudioSwigExplicitCNBCallback(this.swigCPtr, this, stAudioInfo.getCPtr(audio), audio);
        }

    }

    public void callbackEvent(stEventInfo eventinfo) {
        if (this.getClass() == CNBCallback.class) {
            nbstreamJNI.CNBCallback_callbackEvent(this.swigCPtr, this, stEventInfo.getCPtr(eventinfo), eventinfo);
        } else {
            nbstreamJNI.CNBCallback_callbackEventSwigExplicitCNBCallback(this.swigCPtr, this, stEventInfo.getCPtr(eventinfo), eventinfo);
        }

    }

    public CNBCallback() {
        this(nbstreamJNI.new_CNBCallback(), true);
        // Connects after the native object exists and passes the ownership flag, so native calls
        // reach overrides on this Java object.
        nbstreamJNI.CNBCallback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
