/*
 * Declares the native entry points that the Java wrapper classes call, grouped by the native type
 * they act on: stVideoInfo, stEventInfo, stAudioInfo, CNBCallback and CNBStream. Each instance
 * call takes the object's native address as a long, with the Java wrapper passed beside it, as the
 * stAudioInfo and stEventInfo getters pass swigCPtr and this. The new_ functions return a fresh
 * address, and the delete_ functions free one. The SwigDirector methods run the other way and let
 * native code call into a Java CNBCallback subclass such as MediaStreamCallback.
 */
package com.samsung.priveria.ipolis.stream;

/**
 * Functions that operate C ++ 
 */
class nbstreamJNI {
  public final static native long new_stVideoInfo(int jarg1, int jarg2, int jarg3, int jarg4, double jarg5, int jarg6);
  /**
   * The wrapper passed next to its address keeps it reachable, and so unfinalized, while the
   * native call runs.
   */
  public final static native int stVideoInfo_getSize(long jarg1, stVideoInfo jarg1_);
  /**
   * Copies frame bytes into the caller's array. VideoInfo.getData sizes that array to getSize()
   * and passes the same count as the limit.
   */
  public final static native int stVideoInfo_getVideo(long jarg1, stVideoInfo jarg1_, byte[] jarg2, int jarg3);
  public final static native int stVideoInfo_getHandle(long jarg1, stVideoInfo jarg1_);
  public final static native int stVideoInfo_getChannelID(long jarg1, stVideoInfo jarg1_);
  public final static native int stVideoInfo_getHeight(long jarg1, stVideoInfo jarg1_);
  public final static native int stVideoInfo_getWidth(long jarg1, stVideoInfo jarg1_);
  public final static native double stVideoInfo_getTimeStamp(long jarg1, stVideoInfo jarg1_);
  public final static native String stVideoInfo_getDataPtr(long jarg1, stVideoInfo jarg1_);
  /**
   * The stAudioInfo and stEventInfo wrappers call their delete function only while they own the
   * address, and then zero it, so a second delete() or a later finalize does nothing.
   */
  public final static native void delete_stVideoInfo(long jarg1);
  /**
   * The arguments follow the order of the public stEventInfo constructor: channel ID, handle,
   * media type, event type, event info.
   */
  public final static native long new_stEventInfo(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native int stEventInfo_getChannelID(long jarg1, stEventInfo jarg1_);
  public final static native int stEventInfo_getHandle(long jarg1, stEventInfo jarg1_);
  public final static native int stEventInfo_getMediaType(long jarg1, stEventInfo jarg1_);
  public final static native int stEventInfo_getEventType(long jarg1, stEventInfo jarg1_);
  public final static native int stEventInfo_getEventInfo(long jarg1, stEventInfo jarg1_);
  /**
   * These setters write through to the native struct, so every wrapper that holds the same address
   * sees the change.
   */
  public final static native void stEventInfo_setChannelID(long jarg1, stEventInfo jarg1_, int jarg2);
  public final static native void stEventInfo_setHandle(long jarg1, stEventInfo jarg1_, int jarg2);
  public final static native void stEventInfo_setMediaType(long jarg1, stEventInfo jarg1_, int jarg2);
  public final static native void stEventInfo_setEventType(long jarg1, stEventInfo jarg1_, int jarg2);
  public final static native void stEventInfo_setEventInfo(long jarg1, stEventInfo jarg1_, int jarg2);
  public final static native void delete_stEventInfo(long jarg1);
  public final static native int stAudioInfo_getSize(long jarg1, stAudioInfo jarg1_);
  public final static native int stAudioInfo_getAudio(long jarg1, stAudioInfo jarg1_, byte[] jarg2, int jarg3);
  /**
   * Unlike new_stEventInfo, this takes the handle before the channel ID, matching the stAudioInfo
   * constructor.
   */
  public final static native long new_stAudioInfo(int jarg1, int jarg2, int jarg3, int jarg4, int jarg5, double jarg6, int jarg7);
  public final static native int stAudioInfo_getHandle(long jarg1, stAudioInfo jarg1_);
  public final static native int stAudioInfo_getChannelID(long jarg1, stAudioInfo jarg1_);
  public final static native int stAudioInfo_getRate(long jarg1, stAudioInfo jarg1_);
  public final static native int stAudioInfo_getChannels(long jarg1, stAudioInfo jarg1_);
  public final static native double stAudioInfo_getTimeStamp(long jarg1, stAudioInfo jarg1_);
  public final static native int stAudioInfo_getFmt(long jarg1, stAudioInfo jarg1_);
  public final static native String stAudioInfo_getDataPtr(long jarg1, stAudioInfo jarg1_);
  public final static native void delete_stAudioInfo(long jarg1);
  public final static native long new_CNBCallback();
  public final static native void delete_CNBCallback(long jarg1);
  public final static native void CNBCallback_change_ownership(CNBCallback jarg1, long jarg2, boolean jarg3);
  /**
   * Binds the Java object to the native director at cptr. In SWIG, mem_own marks Java ownership,
   * and weak_global makes native code hold only a weak reference to the object.
   */
  public final static native void CNBCallback_director_connect(CNBCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * The Explicit variants run the native base implementation directly instead of dispatching back
   * into a Java override. The three functions after them dispatch virtually.
   */
  public final static native void CNBCallback_callbackEventSwigExplicitCNBCallback(long jarg1, CNBCallback jarg1_, long jarg2, stEventInfo jarg2_);
  public final static native void CNBCallback_callbackVideoSwigExplicitCNBCallback(long jarg1, CNBCallback jarg1_, long jarg2, stVideoInfo jarg2_);
  public final static native void CNBCallback_callbackAudioSwigExplicitCNBCallback(long jarg1, CNBCallback jarg1_, long jarg2, stAudioInfo jarg2_);
  public final static native void CNBCallback_callbackEvent(long jarg1, CNBCallback jarg1_, long jarg2, stEventInfo jarg2_);
  public final static native void CNBCallback_callbackVideo(long jarg1, CNBCallback jarg1_, long jarg2, stVideoInfo jarg2_);
  public final static native void CNBCallback_callbackAudio(long jarg1, CNBCallback jarg1_, long jarg2, stAudioInfo jarg2_);
  public final static native long new_CNBStream(int jarg1);
  public final static native void delete_CNBStream(long jarg1);
  public final static native int CNBStream_setModelType(long jarg1, CNBStream jarg1_, int jarg2, int jarg3);
  public final static native int CNBStream_setLogLevel(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native String CNBStream_getErrorStr(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native String CNBStream_getStatusMessage(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_init(long jarg1, CNBStream jarg1_);
  public final static native void CNBStream_destroy(long jarg1, CNBStream jarg1_);
  /**
   * All four open overloads start with an int, a string and four ints, and end with two ints. _1
   * adds a fifth int, _2 adds a third string, and _3 adds both.
   */
  public final static native int CNBStream_open__SWIG_0(long jarg1, CNBStream jarg1_, int jarg2, String jarg3, int jarg4, int jarg5, int jarg6, int jarg7, String jarg8, String jarg9, int jarg10, int jarg11);
  public final static native int CNBStream_open__SWIG_1(long jarg1, CNBStream jarg1_, int jarg2, String jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int jarg8, String jarg9, String jarg10, int jarg11, int jarg12);
  public final static native int CNBStream_open__SWIG_2(long jarg1, CNBStream jarg1_, int jarg2, String jarg3, int jarg4, int jarg5, int jarg6, int jarg7, String jarg8, String jarg9, String jarg10, int jarg11, int jarg12);
  public final static native int CNBStream_open__SWIG_3(long jarg1, CNBStream jarg1_, int jarg2, String jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int jarg8, String jarg9, String jarg10, String jarg11, int jarg12, int jarg13);
  public final static native int CNBStream_close(long jarg1, CNBStream jarg1_, int jarg2);
  /**
   * Play overloads: _0 takes one int, _1 adds a double, and _2 adds a double and an int. _3 leads
   * with a string, followed by an int, a double and an int. _4 adds a string to the int, and _5
   * adds a string and an int.
   */
  public final static native int CNBStream_play__SWIG_0(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_play__SWIG_1(long jarg1, CNBStream jarg1_, int jarg2, double jarg3);
  public final static native int CNBStream_play__SWIG_2(long jarg1, CNBStream jarg1_, int jarg2, double jarg3, int jarg4);
  public final static native int CNBStream_play__SWIG_3(long jarg1, CNBStream jarg1_, String jarg2, int jarg3, double jarg4, int jarg5);
  public final static native int CNBStream_play__SWIG_4(long jarg1, CNBStream jarg1_, int jarg2, String jarg3);
  public final static native int CNBStream_play__SWIG_5(long jarg1, CNBStream jarg1_, int jarg2, String jarg3, int jarg4);
  public final static native int CNBStream_pause(long jarg1, CNBStream jarg1_, int jarg2);
  /**
   * Passes both the callback's native address and its Java wrapper, in the same way as the
   * instance calls above.
   */
  public final static native int CNBStream_setCallback(long jarg1, CNBStream jarg1_, int jarg2, long jarg3, CNBCallback jarg3_);
  public final static native int CNBStream_getChannelStatus(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_getVideoWidth(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_getVideoHeight(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_getVideoFrameRate(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_getAudioChannels(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_getAudioRate(long jarg1, CNBStream jarg1_, int jarg2);
  public final static native int CNBStream_setDisplaySize(long jarg1, CNBStream jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native int CNBStream_setMaxBufferSize(long jarg1, CNBStream jarg1_, int jarg2, int jarg3, int jarg4);
  /**
   * Each director entry wraps the raw pointer p0 with ownership false. In the stAudioInfo and
   * stEventInfo wrappers, that means delete and finalize never free the native struct.
   */
  public static void SwigDirector_CNBCallback_callbackVideo(CNBCallback self, long p0) {
    self.callbackVideo(new stVideoInfo(p0, false));
  }
  public static void SwigDirector_CNBCallback_callbackAudio(CNBCallback self, long p0) {
    self.callbackAudio(new stAudioInfo(p0, false));
  }
  public static void SwigDirector_CNBCallback_callbackEvent(CNBCallback self, long p0) {
    self.callbackEvent(new stEventInfo(p0, false));
  }

  static {
  	// Runs once, when the class is first initialized, so that native code can locate the
  	// SwigDirector methods above before any callback arrives.
  	swig_module_init();
  }
  
  private final static native void swig_module_init();
}
