// Stand-in for the native TextImageAnalyzingDll library that com.zalrevex.algorithm.Algorithm
// loads: holds Algorithm.CheckScan, the scan-quality check. It judges nothing: every scan counts as
// good.
//
// Called by app.ocr.ScanProcessor.runCheck as
//   sessionState.checkedData = CheckScan(bmpPath, sessionState, imageData, imageHeight, imageWidth,
//                                        false, 1, 1, 0, 0, isVertical, hand == Right)
// Sets on the session: speedOk, steadyOk, textInsideOk, all true (slow_good, jerky_good,
// textout_good on ProcessingBuffers), so no slow/jerky/text-out flag is raised.
// Returns a copy of the image it was given, in the same layout: imageWidth * imageHeight bytes,
// one per pixel, row after row, 0xFF = ink, 0x00 = paper (see jbig85.c). A null image gives an
// empty array. Nothing is written to the file name; the other arguments are accepted and ignored.
#include <jni.h>
#include "session_fields.h"

JNIEXPORT jbyteArray JNICALL Java_com_zalrevex_algorithm_Algorithm_CheckScan(JNIEnv *env,
		jobject self, jstring file_name, jobject session, jbyteArray image, jint height,
		jint width, jboolean flip, jint pad_left, jint pad_right, jint pad_top, jint pad_bottom,
		jboolean vertical, jboolean right_hand)
{
	jsize len = image != NULL ? (*env)->GetArrayLength(env, image) : 0;
	jbyteArray out;

	set_field(env, session, "speedOk", "slow_good", "Z", 1);
	set_field(env, session, "steadyOk", "jerky_good", "Z", 1);
	set_field(env, session, "textInsideOk", "textout_good", "Z", 1);
	out = (*env)->ExceptionCheck(env) ? NULL : (*env)->NewByteArray(env, len);
	if (out != NULL && len > 0) {
		jbyte *pixels = (*env)->GetByteArrayElements(env, image, NULL);

		if (pixels == NULL)
			return NULL;
		(*env)->SetByteArrayRegion(env, out, 0, len, pixels);
		(*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
	}
	return out;
}
