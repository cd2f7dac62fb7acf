// Shared by the stand-ins for the native libraries that com.zalrevex.algorithm.Algorithm loads
// (jbig85.c, TextImageAnalyzingDll.c, HebrewDll.c): sets one result field on the session object
// that the Java caller passes as the first Object argument.
//
// ScanProcessor passes LanteroApplication.sessionState (app.ocr.ScanSession) and reads imageWidth,
// imageHeight, speedOk, steadyOk, textInsideOk, outputWidth, outputHeight and processStatus. The
// older com.zalrevex.lantero.processing.ProcessingBuffers holds the same fields as bmpW, bmpH,
// slow_good, jerky_good, textout_good, ocrW, ocrH and ProcessImageResult. Each field is looked up
// under its ScanSession name first, then under its ProcessingBuffers name. When the class has
// neither, the NoSuchFieldError is left pending for the Java caller and the native returns null.
#ifndef SESSION_FIELDS_H
#define SESSION_FIELDS_H

#include <jni.h>

// sig is "I" (int) or "Z" (boolean). A null session is left alone.
static void set_field(JNIEnv *env, jobject session, const char *name, const char *old_name,
		const char *sig, jint value)
{
	jclass cls;
	jfieldID id;

	if (session == NULL || (*env)->ExceptionCheck(env))
		return;
	cls = (*env)->GetObjectClass(env, session);
	id = (*env)->GetFieldID(env, cls, name, sig);
	if (id == NULL) {
		(*env)->ExceptionClear(env);
		id = (*env)->GetFieldID(env, cls, old_name, sig);
	}
	if (id != NULL) {
		if (sig[0] == 'Z')
			(*env)->SetBooleanField(env, session, id, value ? JNI_TRUE : JNI_FALSE);
		else
			(*env)->SetIntField(env, session, id, value);
	}
	(*env)->DeleteLocalRef(env, cls);
}

#endif
