/*
 * Stand-in for libdecoder, the vendor's native H.264 decoder behind com.obvito.libwebeye.ImageDecoder
 * (WebGate DVRs), which is not available; the app loads it as soon as the WebGate screen asks for
 * channels. JPEG streams are decoded in Java and need none of this. There is no H.264 decoder
 * here: a "frame" of a channel is taken as plain RGB_565 pixels of the size given to initCodec
 * (the stand-in cameras' way of sending pictures) and copied into the bitmap. Only the natives the
 * app calls are defined.
 */
#include <jni.h>

#define CHANNELS 16

static int widths[CHANNELS + 1], heights[CHANNELS + 1];

static jint render(JNIEnv *env, jobject bitmap, jbyteArray buffer, jint offset, jint len, jint ch)
{
	jclass bc;
	jbyte *pixels;
	jobject buf;
	if (ch < 1 || ch > CHANNELS || !bitmap || len != widths[ch] * heights[ch] * 2 || len <= 0
			|| offset < 0 || offset + len > (*env)->GetArrayLength(env, buffer))
		return -1;
	bc = (*env)->GetObjectClass(env, bitmap);
	if ((*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I")) != widths[ch]
			|| (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I")) != heights[ch])
		return -1;
	pixels = (*env)->GetByteArrayElements(env, buffer, NULL);
	buf = (*env)->NewDirectByteBuffer(env, pixels + offset, len);
	(*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "copyPixelsFromBuffer", "(Ljava/nio/Buffer;)V"), buf);
	(*env)->ReleaseByteArrayElements(env, buffer, pixels, JNI_ABORT);
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_obvito_libwebeye_ImageDecoder_initCodec(JNIEnv *env, jobject o, jint width, jint height, jint ch, jint apiLevel)
{
	if (ch < 1 || ch > CHANNELS || width <= 0 || height <= 0)
		return -1;
	widths[ch] = width;
	heights[ch] = height;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_obvito_libwebeye_ImageDecoder_renderFrame(JNIEnv *env, jobject o, jobject bitmap, jbyteArray buffer, jint len, jint ch, jint pal)
{
	return render(env, bitmap, buffer, 0, len, ch);
}

JNIEXPORT jint JNICALL Java_com_obvito_libwebeye_ImageDecoder_renderFrame2(JNIEnv *env, jobject o, jobject bitmap, jbyteArray buffer, jint offset, jint len, jint ch, jint pal)
{
	return render(env, bitmap, buffer, offset, len, ch);
}

/* Frames skipped to catch up: plain pixels need no decoding state. */
JNIEXPORT jint JNICALL Java_com_obvito_libwebeye_ImageDecoder_dropFrame(JNIEnv *env, jobject o, jbyteArray buffer, jint len, jint ch)
{
	return ch < 1 || ch > CHANNELS || widths[ch] == 0 ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_obvito_libwebeye_ImageDecoder_dropFrame2(JNIEnv *env, jobject o, jbyteArray buffer, jint offset, jint len, jint ch)
{
	return ch < 1 || ch > CHANNELS || widths[ch] == 0 ? -1 : 0;
}

JNIEXPORT void JNICALL Java_com_obvito_libwebeye_ImageDecoder_closeMovie(JNIEnv *env, jobject o, jint ch)
{
	if (ch >= 1 && ch <= CHANNELS)
		widths[ch] = heights[ch] = 0;
}
