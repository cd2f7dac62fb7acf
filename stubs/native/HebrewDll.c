// Stand-in for the native HebrewDll library that com.zalrevex.algorithm.Algorithm loads: holds
// Algorithm.ProcessImage, which turns the checked scan into the image handed to OCR. It does no
// real processing (no crop, deskew, sharpening or scaling): it passes the image on.
//
// Called by app.ocr.ScanProcessor.runOcr as
//   processingBuffers.ocrBuffer = ProcessImage(processingBuffers, oneLineBuffer, bmpW, bmpH,
//       rawDataBuffer, bmpW, bmpH, -1000, 0, ocrBmpPath, 0L, langCode, scaleFactor,
//       lineSpacing, true, true, true, -1, false, false)
// with LanteroApplication.processingBuffers (ProcessingBuffers); some parameter names in
// Algorithm.java do not match these arguments, the names below do.
// Reads the second argument, width * height bytes, one per pixel, 0xFF = ink (see jbig85.c).
// Sets on the buffers: ocrW = width, ocrH = height and ProcessImageResult:
//   1      the image holds ink: ScanProcessor builds a bitmap and runs OCR on it;
//   -1000  a blank image, no ink at all (a click): ScanProcessor adds a line break, no OCR;
//   0      no image (0 x 0, as JBig85Expand leaves an undecodable scan) or one shorter than
//          width * height: output 0 x 0, ScanProcessor keeps the text empty.
// Returns ocrW * ocrH * 3 bytes, row after row, three equal bytes per pixel, black
// ink (0x00) on white paper (0xFF); ScanProcessor.createArgbBitmap reads the first of each three.
#include <jni.h>
#include <stdlib.h>
#include "session_fields.h"

#define STATUS_TEXT 1
#define STATUS_LINE_ONLY (-1000)
#define STATUS_FAILED 0

JNIEXPORT jbyteArray JNICALL Java_com_zalrevex_algorithm_Algorithm_ProcessImage(JNIEnv *env,
		jobject self, jobject session, jbyteArray image, jint width, jint height,
		jbyteArray raw_image, jint raw_width, jint raw_height, jint line_status, jint reserved,
		jstring ocr_bmp_path, jlong time, jint lang_code, jfloat scale, jint line_spacing,
		jboolean sharpen, jboolean skew, jboolean flip, jint skew_alpha, jboolean landscape,
		jboolean right_hand)
{
	jsize len = image != NULL ? (*env)->GetArrayLength(env, image) : 0;
	jlong n = width > 0 && height > 0 ? (jlong) width * height : 0;
	int status = STATUS_FAILED;
	unsigned char *rgb = NULL;
	jbyteArray out;
	jlong i;

	if (n > len || n > 0x7fffffff / 3) {
		n = 0;
	} else if (n > 0) {
		jbyte *pixels = (*env)->GetByteArrayElements(env, image, NULL);

		status = STATUS_LINE_ONLY;
		rgb = malloc(3 * (size_t) n);
		if (pixels == NULL || rgb == NULL) {
			if (pixels != NULL)
				(*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
			free(rgb);
			return NULL;
		}
		for (i = 0; i < n; i++) {
			unsigned char ink = (unsigned char) pixels[i];

			if (ink != 0)
				status = STATUS_TEXT;
			rgb[3 * i] = rgb[3 * i + 1] = rgb[3 * i + 2] = 0xFF - ink;
		}
		(*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
	}

	set_field(env, session, "ocrW", "I", n > 0 ? width : 0);
	set_field(env, session, "ocrH", "I", n > 0 ? height : 0);
	set_field(env, session, "ProcessImageResult", "I", status);
	out = (*env)->ExceptionCheck(env) ? NULL : (*env)->NewByteArray(env, (jsize) (3 * n));
	if (out != NULL && n > 0)
		(*env)->SetByteArrayRegion(env, out, 0, (jsize) (3 * n), (jbyte *) rgb);
	free(rgb);
	return out;
}
