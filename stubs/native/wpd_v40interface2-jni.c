/*
 * Stand-in for the wall-pad board's V40 ioctl driver library (JNI), used by
 * kr.co.evnoto.v40ioctl.V40IOInterface2 and, under its second name, V40IOInterface.
 * There is no board here: the library keeps the device's state in memory instead
 * (driver open or closed, MIC gain, wall-pad camera power, last volume code) and
 * reports each change on stderr. Only the natives the app calls are defined.
 */
// ALSO: wpd_v40interface-jni
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define IOCTL_MIC_GAIN_SET			0xFD01
#define IOCTL_MIC_GAIN_GET			0xFD02
#define IOCTL_WALLPADCAM_POWERONOFF	0xFF07
#define MIC_GAIN_MAX				79

static int opened = 0;
static int mic_gain = 0;
static int cam_power = 0;
static char volume[32] = "";

static jint wpd_open(void)
{
	opened = 1;
	return 0;
}

static jint wpd_close(void)
{
	if( !opened ) return -1;
	opened = 0;
	return 0;
}

static jint wpd_control(jint cmd, jint data)
{
	if( !opened ) return -1;
	switch( cmd )
	{
	case IOCTL_MIC_GAIN_SET:
		mic_gain = data < 0 ? 0 : data > MIC_GAIN_MAX ? MIC_GAIN_MAX : data;
		fprintf(stderr, "[v40 device] MIC gain %d\n", mic_gain);
		return 0;
	case IOCTL_MIC_GAIN_GET:
		return mic_gain;
	case IOCTL_WALLPADCAM_POWERONOFF:
		cam_power = data ? 1 : 0;
		fprintf(stderr, "[v40 device] camera power %s\n", cam_power ? "on" : "off");
		return 0;
	}
	return -1;
}

static void wpd_volumectl(JNIEnv *env, jstring code)
{
	const char *s;
	if( code == NULL ) return;
	s = (*env)->GetStringUTFChars(env, code, NULL);
	if( s == NULL ) return;
	snprintf(volume, sizeof(volume), "%s", s);
	(*env)->ReleaseStringUTFChars(env, code, s);
	fprintf(stderr, "[v40 device] volume %s\n", volume);
}

/* The same natives under both classes' JNI names. */
#define V40_NATIVES(CLS) \
	JNIEXPORT jint JNICALL Java_kr_co_evnoto_v40ioctl_##CLS##_WpdInterfaceOpen(JNIEnv *env, jobject self) { return wpd_open(); } \
	JNIEXPORT jint JNICALL Java_kr_co_evnoto_v40ioctl_##CLS##_WpdInterfaceClose(JNIEnv *env, jobject self) { return wpd_close(); } \
	JNIEXPORT jint JNICALL Java_kr_co_evnoto_v40ioctl_##CLS##_WpdInterfaceControl(JNIEnv *env, jobject self, jint cmd, jint data) { return wpd_control(cmd, data); } \
	JNIEXPORT void JNICALL Java_kr_co_evnoto_v40ioctl_##CLS##_volumectl(JNIEnv *env, jobject self, jstring code) { wpd_volumectl(env, code); }

V40_NATIVES(V40IOInterface2)
V40_NATIVES(V40IOInterface)
