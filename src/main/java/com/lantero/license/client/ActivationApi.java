/*
 * Loads the native licensing library when the class is initialized and forwards license checks,
 * acquisition and cancellation to it. initLicenseLibrary must run before those calls. It prepares
 * CryptoHandler with the stored context, builds settings that hold the activation and deactivation
 * endpoints, keeps them in a static field shared by every instance, and hands them to native code.
 * The integer constants give names to result codes.
 */
package com.lantero.license.client;

import android.content.Context;

public class ActivationApi
{
	static LicenseSettings s_licenseSettings;
	public final static  int SUCCESS = 0; // operation successful.
	public final static  int SUCCESS_ALREADY_ACTIVATED = 100; // operation successful, license was already activated.
	public final static  int TOO_MANY_LICENSES = -2; // too many license registered
	public final static  int NULL_SERIAL_NUMBER = -198; // Serial number supplied is null.
	public final static  int INVALID_SERIAL_NUMBER = -12; // Serial number supplied is invalid.
	public static  int ACTIVATION_CANCELLED = -199; // activation was cancelled
	public final static  int NETWORK_ERROR = -10; // network error
	private static final String TAG = ActivationApi.class.getName();
	private Context m_context;
	
	public void initLicenseLibrary(String serialNumber, String productId, String swVersion, String machineId, String deviceModel)	{
		// Loads the preferences and the two root certificates that CryptoHandler.checkSignature
		// and CRLVerifier depend on.
		CryptoHandler.initCryptoHandler(m_context);
		s_licenseSettings = new LicenseSettings("https://license.vendor.example/LicenseWeb/ActivateLicense",
				"https://license.vendor.example/LicenseWeb/DeactivateLicense",
				serialNumber, 
				swVersion,
				productId,
				deviceModel,
				machineId);
		initGlobalSettings(s_licenseSettings);
	}
	public ActivationApi(Context context)	{
		m_context = context;
	}
	
	/**
	 * The native methods below resolve only after this library is loaded, so it is loaded once,
	 * when the class is initialized.
	 */
	static
	{
		System.loadLibrary("licensing");
	}

	public native int checkLicense();

	public native int acquireLicense();

	public native int initGlobalSettings(LicenseSettings licenseSettings);
	
	public static native int cancelActivation();
}
