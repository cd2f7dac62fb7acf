// Stand-in for the native licensing library that com.lantero.license.client.ActivationApi loads.
// It never grants a licence and makes no network call.
//
// initGlobalSettings(LicenseSettings) stores the scanner id (field m_ScannerId, which
//   ActivationApi.initLicenseLibrary fills with the scanner serial number) and returns
//   SUCCESS (0), or NULL_SERIAL_NUMBER (-198) when the settings or the id are null.
// checkLicense() and acquireLicense() always refuse, the way the licence server stand-in
//   (stubs/host/stubs/servers/LicenseServer.java) answers an activation:
//   TOO_MANY_LICENSES (-2) when a scanner id is stored, INVALID_SERIAL_NUMBER (-12) when none is.
//   BluetoothActivity.handleActivationError/onOkPressed handle both: -2 shows
//   license_error_too_many_activations, -12 license_error_no_serial; OK opens the support page
//   and the activation counts as failed.
// cancelActivation() has nothing to stop and returns SUCCESS (0).
// The codes are ActivationApi's constants.
#include <jni.h>
#include <string.h>

#define SUCCESS 0
#define TOO_MANY_LICENSES (-2)
#define INVALID_SERIAL_NUMBER (-12)
#define NULL_SERIAL_NUMBER (-198)

static char scanner_id[256];	// empty until initGlobalSettings gets one

static jint refusal(void)
{
	return scanner_id[0] != '\0' ? TOO_MANY_LICENSES : INVALID_SERIAL_NUMBER;
}

JNIEXPORT jint JNICALL Java_com_lantero_license_client_ActivationApi_initGlobalSettings(
		JNIEnv *env, jobject self, jobject settings)
{
	jclass cls;
	jfieldID id;
	jstring value;
	const char *chars;

	scanner_id[0] = '\0';
	if (settings == NULL)
		return NULL_SERIAL_NUMBER;
	cls = (*env)->GetObjectClass(env, settings);
	id = (*env)->GetFieldID(env, cls, "m_ScannerId", "Ljava/lang/String;");
	(*env)->DeleteLocalRef(env, cls);
	if (id == NULL)
		return NULL_SERIAL_NUMBER;	// NoSuchFieldError stays pending for the caller
	value = (*env)->GetObjectField(env, settings, id);
	if (value == NULL)
		return NULL_SERIAL_NUMBER;
	chars = (*env)->GetStringUTFChars(env, value, NULL);
	if (chars == NULL)
		return NULL_SERIAL_NUMBER;
	strncpy(scanner_id, chars, sizeof scanner_id - 1);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_lantero_license_client_ActivationApi_checkLicense(JNIEnv *env,
		jobject self)
{
	return refusal();
}

JNIEXPORT jint JNICALL Java_com_lantero_license_client_ActivationApi_acquireLicense(JNIEnv *env,
		jobject self)
{
	return refusal();
}

JNIEXPORT jint JNICALL Java_com_lantero_license_client_ActivationApi_cancelActivation(JNIEnv *env,
		jclass cls)
{
	return SUCCESS;
}
