// Stand-in for the native jbig85 library that com.zalrevex.algorithm.Algorithm loads: holds
// Algorithm.JBig85Expand, which decodes a pen scan in JBIG85 (ITU T.85) for real through Debian's
// libjbig (jbg85_dec_init/jbg85_dec_in/jbg85_dec_end from <jbig85.h>, package libjbig-dev).
//
// Called by app.ocr.ScanProcessor.runCheck as
//   processingBuffers.rawDataBuffer = JBig85Expand(processingBuffers, compressedDataBuffer,
//                                                  compressedDataBuffer.length, hand == Right)
// with LanteroApplication.processingBuffers (ProcessingBuffers). Sets on it bmpW and bmpH.
// Returns bmpW * bmpH bytes, one byte per pixel, row after row, no padding: the
// layout ScanProcessor.createAlphaBitmap copies into an ALPHA_8 bitmap. A black (1) pixel of the
// bitmap becomes 0xFF (opaque, drawn as ink), a white (0) pixel 0x00 (transparent).
// The stream is taken to hold the picture upright, as the pen stand-in makes it, so the hand flag
// (last argument) is accepted and ignored. A stream that does not decode gives width and height 0
// and an empty array, which ScanProcessor treats as "no image".
//
// Debian ships the T.85 decoder inside libjbig (there is no libjbig85), hence -ljbig.
// link: -ljbig
#include <jni.h>
#include <stdlib.h>
#include <jbig85.h>
#include "session_fields.h"

#define MAX_PIXELS (64UL << 20)	// refuse images above 64 Mpixel

struct image {
	unsigned char *pixels;	// width bytes per line
	unsigned long width, height, lines;	// lines = room in pixels
	int failed;
};

// jbg85 line_out callback: unpacks one decoded line (1 bit per pixel, MSB first, 1 = black).
static int line_out(const struct jbg85_dec_state *s, unsigned char *start, size_t len,
		unsigned long y, void *file)
{
	struct image *img = file;
	unsigned char *row;
	unsigned long x;

	if (y >= img->lines) {
		unsigned long lines = (y + 1) * 2;
		unsigned char *p;

		if (lines * img->width > MAX_PIXELS)
			lines = MAX_PIXELS / img->width;
		p = y < lines ? realloc(img->pixels, lines * img->width) : NULL;
		if (p == NULL) {
			img->failed = 1;
			return 1;	// interrupt the decoder
		}
		img->pixels = p;
		img->lines = lines;
	}
	row = img->pixels + y * img->width;
	for (x = 0; x < img->width; x++)
		row[x] = (start[x >> 3] >> (7 - (x & 7))) & 1 ? 0xFF : 0x00;
	if (y + 1 > img->height)
		img->height = y + 1;
	return 0;
}

static void decode(unsigned char *data, size_t len, struct image *img)
{
	struct jbg85_dec_state s;
	unsigned char *linebuf;
	unsigned long width;
	size_t cnt;
	int r;

	// The 20-byte header (BIH) holds the width in bytes 4-7, big-endian. The decoder keeps
	// three lines in a buffer the caller sizes from it.
	width = (unsigned long) data[4] << 24 | data[5] << 16 | data[6] << 8 | data[7];
	if (width == 0 || width > MAX_PIXELS) {
		img->failed = 1;
		return;
	}
	img->width = width;
	linebuf = malloc(3 * ((width + 7) / 8));
	if (linebuf == NULL) {
		img->failed = 1;
		return;
	}
	jbg85_dec_init(&s, linebuf, 3 * ((width + 7) / 8), line_out, img);
	r = jbg85_dec_in(&s, data, len, &cnt);
	if (r == JBG_EAGAIN)	// data ended before the header's height: finish the image there
		r = jbg85_dec_end(&s);
	if (r != JBG_EOK || img->height == 0)
		img->failed = 1;
	free(linebuf);
}

JNIEXPORT jbyteArray JNICALL Java_com_zalrevex_algorithm_Algorithm_JBig85Expand(JNIEnv *env,
		jobject self, jobject session, jbyteArray src, jint in_size, jboolean right_hand)
{
	struct image img = { NULL, 0, 0, 0, 0 };
	jsize len = src != NULL ? (*env)->GetArrayLength(env, src) : 0;
	jbyteArray out;

	if (in_size >= 0 && in_size < len)
		len = in_size;
	if (len >= 20) {
		jbyte *data = (*env)->GetByteArrayElements(env, src, NULL);

		if (data == NULL)
			return NULL;
		decode((unsigned char *) data, len, &img);
		(*env)->ReleaseByteArrayElements(env, src, data, JNI_ABORT);
	} else {
		img.failed = 1;
	}
	if (img.failed)
		img.width = img.height = 0;

	set_field(env, session, "bmpW", "I", (jint) img.width);
	set_field(env, session, "bmpH", "I", (jint) img.height);
	out = (*env)->ExceptionCheck(env) ? NULL : (*env)->NewByteArray(env, img.width * img.height);
	if (out != NULL && img.width * img.height > 0)
		(*env)->SetByteArrayRegion(env, out, 0, img.width * img.height, (jbyte *) img.pixels);
	free(img.pixels);
	return out;
}
