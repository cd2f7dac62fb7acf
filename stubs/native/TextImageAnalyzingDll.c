// Stand-in for the native TextImageAnalyzingDll library that com.zalrevex.algorithm.Algorithm
// loads: holds Algorithm.CheckScan, the scan-quality check. It judges the image by the rules of the
// cloud OCR stand-in (stubs/host/stubs/servers/CloudOcrServer.java: cutAtEdge, wavy, stretched).
//
// Called by app.ocr.ScanProcessor.runCheck as
//   processingBuffers.oneLineBuffer = CheckScan(bmpPath, processingBuffers, rawDataBuffer, bmpH,
//                                               bmpW, false, 1, 1, 0, 0, isVertical, rightHand)
// with LanteroApplication.processingBuffers (ProcessingBuffers). Sets on it slow_good, jerky_good
// and textout_good, each false when its rule finds the fault:
//   textout_good  false when ink touches the top or bottom row in at least 2% of the inked columns;
//   jerky_good    false when the ink's mean height, in windows as wide as the image is high,
//                 varies by more than 35% of the height (a window with fewer ink pixels than the
//                 height is skipped);
//   slow_good     false when ink runs along the rows are on average more than 1.5 times as long as
//                 runs down the columns.
// An image without ink, or shorter than width * height, breaks no rule.
// Returns a copy of the image it was given, in the same layout: bmpW * bmpH bytes,
// one per pixel, row after row, 0xFF = ink, 0x00 = paper (see jbig85.c). A null image gives an
// empty array. Nothing is written to the file name; the other arguments are accepted and ignored.
#include <jni.h>
#include "session_fields.h"

// ink at (x, y) of a width * height image, one byte per pixel
#define INK(p, w, x, y) ((p)[(long) (y) * (w) + (x)] != 0)

static int cut_at_edge(const jbyte *p, int w, int h)
{
	long touching = 0, inked = 0;
	int x, y;

	for (x = 0; x < w; x++) {
		if (INK(p, w, x, 0) || INK(p, w, x, h - 1))
			touching++;
		for (y = 0; y < h; y++) {
			if (INK(p, w, x, y)) {
				inked++;
				break;
			}
		}
	}
	return inked > 0 && touching >= 0.02 * inked;
}

static int wavy(const jbyte *p, int w, int h)
{
	double min = 0, max = -1;
	int from, x, y;

	for (from = 0; from < w; from += h) {
		long long sum = 0, count = 0;
		double mean;

		for (x = from; x < w && x < from + h; x++)
			for (y = 0; y < h; y++)
				if (INK(p, w, x, y)) {
					sum += y;
					count++;
				}
		if (count < h)
			continue;
		mean = (double) sum / count;
		if (max < 0 || mean < min)
			min = mean;
		if (mean > max)
			max = mean;
	}
	return max >= 0 && max - min > 0.35 * h;
}

// Mean length of the ink runs along the rows (across) or down the columns.
static double runs(const jbyte *p, int w, int h, int across)
{
	long long total = 0, count = 0;
	int lines = across ? h : w, length = across ? w : h;
	int i, j, run;

	for (i = 0; i < lines; i++) {
		run = 0;
		for (j = 0; j <= length; j++) {
			if (j < length && (across ? INK(p, w, j, i) : INK(p, w, i, j))) {
				run++;
			} else if (run > 0) {
				total += run;
				count++;
				run = 0;
			}
		}
	}
	return count == 0 ? 0 : (double) total / count;
}

JNIEXPORT jbyteArray JNICALL Java_com_zalrevex_algorithm_Algorithm_CheckScan(JNIEnv *env,
		jobject self, jstring file_name, jobject session, jbyteArray image, jint height,
		jint width, jboolean flip, jint pad_left, jint pad_right, jint pad_top, jint pad_bottom,
		jboolean vertical, jboolean right_hand)
{
	jsize len = image != NULL ? (*env)->GetArrayLength(env, image) : 0;
	jbyte *pixels = len > 0 ? (*env)->GetByteArrayElements(env, image, NULL) : NULL;
	int judged = pixels != NULL && width > 0 && height > 0 && (jlong) width * height <= len;
	jbyteArray out;

	if (len > 0 && pixels == NULL)
		return NULL;
	set_field(env, session, "slow_good", "Z",
			!(judged && runs(pixels, width, height, 1) > 1.5 * runs(pixels, width, height, 0)));
	set_field(env, session, "jerky_good", "Z", !(judged && wavy(pixels, width, height)));
	set_field(env, session, "textout_good", "Z",
			!(judged && cut_at_edge(pixels, width, height)));
	out = (*env)->ExceptionCheck(env) ? NULL : (*env)->NewByteArray(env, len);
	if (out != NULL && len > 0)
		(*env)->SetByteArrayRegion(env, out, 0, len, pixels);
	if (pixels != NULL)
		(*env)->ReleaseByteArrayElements(env, image, pixels, JNI_ABORT);
	return out;
}
