/*
 * Wraps a native video-frame record reached through a long pointer; every getter passes that
 * pointer to the matching nbstreamJNI function. swigCMemOwn records whether this object must free
 * the native memory. delete frees it at most once and then zeroes the pointer, and finalize calls
 * delete when the object is collected.
 */
package com.samsung.priveria.ipolis.stream;

class stVideoInfo {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected stVideoInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(stVideoInfo obj) {
        // A null wrapper maps to a zero pointer.
        return obj == null ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    protected synchronized void delete() {
        if (this.swigCPtr != 0 && this.swigCMemOwn) {
            this.swigCMemOwn = false;
            nbstreamJNI.delete_stVideoInfo(this.swigCPtr);
        }
        this.swigCPtr = 0;
    }

    public stVideoInfo(int channelID, int handle, int size, int width, double timeStamp, int videoSize) {
        // Allocates the native record and takes ownership of it, so delete or finalization frees
        // it.
        this(nbstreamJNI.new_stVideoInfo(channelID, handle, size, width, timeStamp, videoSize), true);
    }

    public int getSize() {
        return nbstreamJNI.stVideoInfo_getSize(this.swigCPtr, this);
    }

    public int getChannelID() {
        return nbstreamJNI.stVideoInfo_getChannelID(this.swigCPtr, this);
    }

    public int getHandle() {
        return nbstreamJNI.stVideoInfo_getHandle(this.swigCPtr, this);
    }

    public int getWidth() {
        return nbstreamJNI.stVideoInfo_getWidth(this.swigCPtr, this);
    }

    public int getHeight() {
        return nbstreamJNI.stVideoInfo_getHeight(this.swigCPtr, this);
    }

    public double getTimeStamp() {
        return nbstreamJNI.stVideoInfo_getTimeStamp(this.swigCPtr, this);
    }

    public int getVideo(byte[] dst, int layer) {
        return nbstreamJNI.stVideoInfo_getVideo(this.swigCPtr, this, dst, layer);
    }

    private String getDataPtr() {
        return nbstreamJNI.stVideoInfo_getDataPtr(this.swigCPtr, this);
    }
}
