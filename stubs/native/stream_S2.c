/*
 * Stand-in for libstream_S2, the vendor's native stream library behind the SWIG class
 * com.samsung.priveria.ipolis.stream.nbstreamJNI (Samsung/Hanwha cameras), which is not available.
 * CNBStream.open connects to the RTSP URL (rtsp_client.h: the stand-in cameras' RTSP with RGB_565
 * frames) and a thread per open slot hands each frame to the video callback object through
 * nbstreamJNI.SwigDirector_CNBCallback_callbackVideo(callback, stVideoInfo pointer), as SWIG
 * directors do; stVideoInfo carries the slot, the stream handle, size = width * height * 2 and the
 * pixels. close ends the slot's stream. There is no audio. Only the natives the app calls are
 * defined.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include "rtsp_client.h"

#define NBERR_INVALID_PARA (-100012)
#define NBERR_CHANNEL_NOT_OPEN (-100013)
#define NBERR_CHANNEL_ALREADY_OPEN (-100014)
#define NBERR_OPEN_CONTEXT (-100020)
#define NBERR_OPEN_VIDEO_SIZE (-100022)

typedef struct { int channel, handle, size, width, height; double timestamp; unsigned char *data; } stVideoInfo;
typedef struct { int channel, handle, mediaType, eventType, eventInfo; } stEventInfo;
typedef struct { jweak self; } CNBCallback;
typedef struct {
	int open;
	volatile int running;
	pthread_t thread;
	rtsp_conn conn;
	stVideoInfo video;
	struct CNBStream *stream;
} slot_t;
typedef struct CNBStream { int count; slot_t *slots; CNBCallback *video; } CNBStream;

static JavaVM *vm;
static jclass jni_class;
static jmethodID callback_video;

#define PTR(type, p) ((type *)(intptr_t)(p))
#define FN(name) Java_com_samsung_priveria_ipolis_stream_nbstreamJNI_##name

JNIEXPORT void JNICALL FN(swig_1module_1init)(JNIEnv *env, jclass cls)
{
	(*env)->GetJavaVM(env, &vm);
	jni_class = (*env)->NewGlobalRef(env, cls);
	callback_video = (*env)->GetStaticMethodID(env, cls, "SwigDirector_CNBCallback_callbackVideo",
		"(Lcom/samsung/priveria/ipolis/stream/CNBCallback;J)V");
}

/* ---- stVideoInfo ---- */

JNIEXPORT jint JNICALL FN(stVideoInfo_1getSize)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->size; }
JNIEXPORT jint JNICALL FN(stVideoInfo_1getHandle)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->handle; }
JNIEXPORT jint JNICALL FN(stVideoInfo_1getChannelID)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->channel; }
JNIEXPORT jint JNICALL FN(stVideoInfo_1getWidth)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->width; }
JNIEXPORT jint JNICALL FN(stVideoInfo_1getHeight)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->height; }
JNIEXPORT jdouble JNICALL FN(stVideoInfo_1getTimeStamp)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stVideoInfo, p)->timestamp; }

/* Copies the frame's pixels into dst (at most size bytes); returns the bytes copied. */
JNIEXPORT jint JNICALL FN(stVideoInfo_1getVideo)(JNIEnv *env, jclass c, jlong p, jobject o, jbyteArray dst, jint size)
{
	stVideoInfo *v = PTR(stVideoInfo, p);
	jint n = v->size;
	if (n > size)
		n = size;
	if (n > (*env)->GetArrayLength(env, dst))
		n = (*env)->GetArrayLength(env, dst);
	(*env)->SetByteArrayRegion(env, dst, 0, n, (jbyte *)v->data);
	return n;
}

/* ---- stEventInfo (made by the Java side for open/close results) ---- */

JNIEXPORT jlong JNICALL FN(new_1stEventInfo)(JNIEnv *env, jclass c, jint ch, jint handle, jint media, jint type, jint info)
{
	stEventInfo *e = malloc(sizeof *e);
	e->channel = ch;
	e->handle = handle;
	e->mediaType = media;
	e->eventType = type;
	e->eventInfo = info;
	return (jlong)(intptr_t)e;
}

JNIEXPORT void JNICALL FN(delete_1stEventInfo)(JNIEnv *env, jclass c, jlong p) { free(PTR(stEventInfo, p)); }
JNIEXPORT jint JNICALL FN(stEventInfo_1getChannelID)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stEventInfo, p)->channel; }
JNIEXPORT jint JNICALL FN(stEventInfo_1getHandle)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stEventInfo, p)->handle; }
JNIEXPORT jint JNICALL FN(stEventInfo_1getMediaType)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stEventInfo, p)->mediaType; }
JNIEXPORT jint JNICALL FN(stEventInfo_1getEventType)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stEventInfo, p)->eventType; }
JNIEXPORT jint JNICALL FN(stEventInfo_1getEventInfo)(JNIEnv *env, jclass c, jlong p, jobject o) { return PTR(stEventInfo, p)->eventInfo; }

/* ---- CNBCallback: the Java object is held weakly, as SWIG directors do ---- */

JNIEXPORT jlong JNICALL FN(new_1CNBCallback)(JNIEnv *env, jclass c)
{
	return (jlong)(intptr_t)calloc(1, sizeof(CNBCallback));
}

JNIEXPORT void JNICALL FN(CNBCallback_1director_1connect)(JNIEnv *env, jclass c, jobject self, jlong p, jboolean own, jboolean weak)
{
	PTR(CNBCallback, p)->self = (*env)->NewWeakGlobalRef(env, self);
}

JNIEXPORT void JNICALL FN(delete_1CNBCallback)(JNIEnv *env, jclass c, jlong p)
{
	CNBCallback *cb = PTR(CNBCallback, p);
	if (cb->self)
		(*env)->DeleteWeakGlobalRef(env, cb->self);
	free(cb);
}

/* ---- CNBStream ---- */

JNIEXPORT jlong JNICALL FN(new_1CNBStream)(JNIEnv *env, jclass c, jint count)
{
	CNBStream *s = calloc(1, sizeof *s);
	s->count = count > 0 ? count : 1;
	s->slots = calloc(s->count, sizeof(slot_t));
	return (jlong)(intptr_t)s;
}

JNIEXPORT jint JNICALL FN(CNBStream_1init)(JNIEnv *env, jclass c, jlong p, jobject o) { return 0; }
JNIEXPORT jint JNICALL FN(CNBStream_1setLogLevel)(JNIEnv *env, jclass c, jlong p, jobject o, jint level) { return 0; }
JNIEXPORT jint JNICALL FN(CNBStream_1setModelType)(JNIEnv *env, jclass c, jlong p, jobject o, jint slot, jint model) { return 0; }

/* type 0 video, 1 audio, 2 event; only video is ever sent. */
JNIEXPORT jint JNICALL FN(CNBStream_1setCallback)(JNIEnv *env, jclass c, jlong p, jobject o, jint type, jlong cb, jobject cbo)
{
	if (type == 0)
		PTR(CNBStream, p)->video = PTR(CNBCallback, cb);
	return 0;
}

static void *receive(void *arg)
{
	slot_t *s = arg;
	JNIEnv *env;
	int frames = 0;
	(*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL);
	while (s->running && rtsp_read_frame(&s->conn) > 0) {
		jobject cb = s->stream->video ? (*env)->NewLocalRef(env, s->stream->video->self) : NULL;
		if (!cb)
			continue;
		s->video.data = s->conn.frame;
		s->video.timestamp = frames++ * 0.2;
		(*env)->CallStaticVoidMethod(env, jni_class, callback_video, cb, (jlong)(intptr_t)&s->video);
		if ((*env)->ExceptionCheck(env))
			(*env)->ExceptionClear(env);
		(*env)->DeleteLocalRef(env, cb);
	}
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

/* open(slot, rtspUrl, streamHandle, audio, autoPlay, iframeOnly, transport, start, seek, end,
 * overlap, speed): connects and starts playing; 0, or an error code / the camera's RTSP status. */
JNIEXPORT jint JNICALL FN(CNBStream_1open_1_1SWIG_13)(JNIEnv *env, jclass c, jlong p, jobject o, jint slot, jstring url,
	jint handle, jint audio, jint autoPlay, jint iframe, jint transport, jstring start, jstring seek, jstring end, jint overlap, jint speed)
{
	CNBStream *st = PTR(CNBStream, p);
	slot_t *s;
	const char *u;
	int rc;
	if (slot < 0 || slot >= st->count || !url)
		return NBERR_INVALID_PARA;
	s = &st->slots[slot];
	if (s->open)
		return NBERR_CHANNEL_ALREADY_OPEN;
	u = (*env)->GetStringUTFChars(env, url, NULL);
	rc = rtsp_open(&s->conn, u);
	(*env)->ReleaseStringUTFChars(env, url, u);
	if (rc != 0)
		return rc == -1 ? NBERR_OPEN_CONTEXT : rc == -2 ? NBERR_OPEN_VIDEO_SIZE : rc;
	s->stream = st;
	s->video.channel = slot;
	s->video.handle = handle;
	s->video.width = s->conn.width;
	s->video.height = s->conn.height;
	s->video.size = s->conn.width * s->conn.height * 2;
	s->running = 1;
	s->open = 1;
	pthread_create(&s->thread, NULL, receive, s);
	return 0;
}

static int close_slot(slot_t *s)
{
	if (!s->open)
		return NBERR_CHANNEL_NOT_OPEN;
	s->running = 0;
	rtsp_stop(&s->conn);
	if (!pthread_equal(s->thread, pthread_self()))
		pthread_join(s->thread, NULL);
	rtsp_close(&s->conn);
	s->open = 0;
	return 0;
}

JNIEXPORT jint JNICALL FN(CNBStream_1close)(JNIEnv *env, jclass c, jlong p, jobject o, jint slot)
{
	CNBStream *st = PTR(CNBStream, p);
	return slot < 0 || slot >= st->count ? NBERR_INVALID_PARA : close_slot(&st->slots[slot]);
}

JNIEXPORT void JNICALL FN(CNBStream_1destroy)(JNIEnv *env, jclass c, jlong p, jobject o)
{
	CNBStream *st = PTR(CNBStream, p);
	int i;
	for (i = 0; i < st->count; i++)
		close_slot(&st->slots[i]);
}

JNIEXPORT void JNICALL FN(delete_1CNBStream)(JNIEnv *env, jclass c, jlong p)
{
	CNBStream *st = PTR(CNBStream, p);
	int i;
	for (i = 0; i < st->count; i++)
		close_slot(&st->slots[i]);
	free(st->slots);
	free(st);
}
