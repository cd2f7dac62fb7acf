// Shared by the stand-ins for the native libraries that com.zalrevex.algorithm.Algorithm loads
// (jbig85.c, TextImageAnalyzingDll.c, HebrewDll.c): sets one result field on the buffers object
// that the Java caller passes as the first Object argument.
//
// app.ocr.ScanProcessor passes LanteroApplication.processingBuffers
// (com.zalrevex.lantero.processing.ProcessingBuffers) and reads its fields bmpW, bmpH, slow_good,
// jerky_good, textout_good, ocrW, ocrH and ProcessImageResult. When the class lacks the field, the
// NoSuchFieldError is left pending for the Java caller and the native returns null.
#ifndef SESSION_FIELDS_H
#define SESSION_FIELDS_H

#include <jni.h>

// sig is "I" (int) or "Z" (boolean). A null session is left alone.
static void set_field(JNIEnv *env, jobject session, const char *name, const char *sig, jint value)
{
	jclass cls;
	jfieldID id;

	if (session == NULL || (*env)->ExceptionCheck(env))
		return;
	cls = (*env)->GetObjectClass(env, session);
	id = (*env)->GetFieldID(env, cls, name, sig);
	if (id != NULL) {
		if (sig[0] == 'Z')
			(*env)->SetBooleanField(env, session, id, value ? JNI_TRUE : JNI_FALSE);
		else
			(*env)->SetIntField(env, session, id, value);
	}
	(*env)->DeleteLocalRef(env, cls);
}

#endif
