/*
 * Stand-in for librtspplayer, the vendor's native RTSP player behind
 * com.ralledor.cam.common.player.FFMpeg (SUHO cameras), which is not available. openFile connects
 * to the URL's camera (rtsp_client.h: the stand-in cameras' RTSP with RGB_565 frames),
 * readFrameToBuffer receives the next frame, getVideoData copies the newest frame into the
 * RGB_565 Bitmap, closeHandle ends the stream. There is no audio. Only the natives the app calls
 * are defined.
 */
#include <jni.h>
#include <pthread.h>
#include <time.h>
#include "rtsp_client.h"

#define MAX_HANDLES 16
#define VIDEO_PACKET 1
#define ERROR_CAN_NOT_OPEN_FILE (-2)
#define ERROR_CAN_NOT_FIND_VIDEO_STREAM (-4)
#define ERROR_EOF (-8)

typedef struct {
	int used;
	rtsp_conn conn;
	unsigned char *shown;     /* the newest whole frame */
	int fresh;                /* shown not yet copied out */
	pthread_mutex_t lock;
	pthread_cond_t cond;
} player;

static player players[MAX_HANDLES];
static pthread_mutex_t table = PTHREAD_MUTEX_INITIALIZER;

static player *get(jint handle)
{
	return handle >= 1 && handle <= MAX_HANDLES && players[handle - 1].used ? &players[handle - 1] : NULL;
}

JNIEXPORT jint JNICALL Java_com_ralledor_cam_common_player_FFMpeg_openFile(JNIEnv *env, jclass cls, jstring path)
{
	const char *url = (*env)->GetStringUTFChars(env, path, NULL);
	rtsp_conn conn;
	int rc = rtsp_open(&conn, url), i;
	(*env)->ReleaseStringUTFChars(env, path, url);
	if (rc != 0)
		return rc == -2 ? ERROR_CAN_NOT_FIND_VIDEO_STREAM : ERROR_CAN_NOT_OPEN_FILE;
	pthread_mutex_lock(&table);
	for (i = 0; i < MAX_HANDLES && players[i].used; i++)
		;
	if (i == MAX_HANDLES) {
		pthread_mutex_unlock(&table);
		rtsp_close(&conn);
		return ERROR_CAN_NOT_OPEN_FILE;
	}
	players[i].conn = conn;
	players[i].shown = calloc((size_t)conn.width * conn.height, 2);
	players[i].fresh = 0;
	pthread_mutex_init(&players[i].lock, NULL);
	pthread_cond_init(&players[i].cond, NULL);
	players[i].used = 1;
	pthread_mutex_unlock(&table);
	return i + 1;
}

JNIEXPORT void JNICALL Java_com_ralledor_cam_common_player_FFMpeg_closeHandle(JNIEnv *env, jclass cls, jint handle)
{
	player *p = get(handle);
	if (!p)
		return;
	pthread_mutex_lock(&table);
	p->used = 0;
	rtsp_close(&p->conn);
	free(p->shown);
	p->shown = NULL;
	pthread_mutex_destroy(&p->lock);
	pthread_cond_destroy(&p->cond);
	pthread_mutex_unlock(&table);
}

JNIEXPORT jint JNICALL Java_com_ralledor_cam_common_player_FFMpeg_getVideoWidth(JNIEnv *env, jclass cls, jint handle)
{
	player *p = get(handle);
	return p ? p->conn.width : 0;
}

JNIEXPORT jint JNICALL Java_com_ralledor_cam_common_player_FFMpeg_getVideoHeight(JNIEnv *env, jclass cls, jint handle)
{
	player *p = get(handle);
	return p ? p->conn.height : 0;
}

/* Receives the next frame; FrameType is the caller's buffer size and not needed here. */
JNIEXPORT jint JNICALL Java_com_ralledor_cam_common_player_FFMpeg_readFrameToBuffer(JNIEnv *env, jclass cls, jint handle, jint frameType)
{
	player *p = get(handle);
	if (!p || rtsp_read_frame(&p->conn) < 0)
		return ERROR_EOF;
	pthread_mutex_lock(&p->lock);
	memcpy(p->shown, p->conn.frame, (size_t)p->conn.width * p->conn.height * 2);
	p->fresh = 1;
	pthread_cond_broadcast(&p->cond);
	pthread_mutex_unlock(&p->lock);
	return VIDEO_PACKET;
}

/* The stream has no audio: waits a little, as for a packet, and returns none. */
JNIEXPORT jbyteArray JNICALL Java_com_ralledor_cam_common_player_FFMpeg_getAudioData(JNIEnv *env, jclass cls, jint handle)
{
	struct timespec ts = { 0, 20 * 1000000 };
	nanosleep(&ts, NULL);
	return NULL;
}

/* Waits up to 100 ms for a frame not yet shown and copies it into the RGB_565 bitmap: 1, else 0. */
JNIEXPORT jint JNICALL Java_com_ralledor_cam_common_player_FFMpeg_getVideoData(JNIEnv *env, jclass cls, jint handle, jobject bitmap)
{
	player *p = get(handle);
	struct timespec until;
	jclass bc;
	int copied = 0;
	if (!p || !bitmap)
		return 0;
	bc = (*env)->GetObjectClass(env, bitmap);
	if ((*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I")) != p->conn.width
			|| (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I")) != p->conn.height)
		return 0;
	clock_gettime(CLOCK_REALTIME, &until);
	until.tv_nsec += 100 * 1000000;
	if (until.tv_nsec >= 1000000000) {
		until.tv_sec++;
		until.tv_nsec -= 1000000000;
	}
	pthread_mutex_lock(&p->lock);
	while (!p->fresh && pthread_cond_timedwait(&p->cond, &p->lock, &until) == 0)
		;
	if (p->fresh) {
		jobject buf = (*env)->NewDirectByteBuffer(env, p->shown, (jlong)p->conn.width * p->conn.height * 2);
		(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "copyPixelsFromBuffer", "(Ljava/nio/Buffer;)V"), buf);
		p->fresh = 0;
		copied = !(*env)->ExceptionCheck(env);
	}
	pthread_mutex_unlock(&p->lock);
	return copied;
}
