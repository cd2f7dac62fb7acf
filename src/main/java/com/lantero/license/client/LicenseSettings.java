/*
 * Holds the license client's settings as seven strings given once to the constructor and read back
 * through getters. Only the app version and scanner name can be replaced afterwards, through their
 * setters; the activation and deactivation URLs, machine id, scanner id and license folder path
 * stay as constructed.
 */
package com.lantero.license.client;

public class LicenseSettings
{
	private String m_activationUrl;
	private String m_deactivationUrl;
	private String m_uniqueMachineId;
	private String m_ScannerId;
	private String m_licenceFolderPath;
	private String m_appVersion;
	private String m_scannerName;

	/**
	 * The parameters are ordered differently from the fields: scannerName comes before appVersion,
	 * so callers passing them positionally must follow this order and not the field order.
	 */
	public LicenseSettings(String activationUrl, String deactivationUrl, String uniqueMachineId, String ScannerId, String licenceFolderPath, String scannerName, String appVersion)
	{
		m_activationUrl = activationUrl;
		m_deactivationUrl = deactivationUrl;
		m_uniqueMachineId = uniqueMachineId;
		m_ScannerId = ScannerId;
		m_licenceFolderPath = licenceFolderPath;
		m_scannerName = scannerName;
		m_appVersion = appVersion;
	}

	public String getActivationUrl()
	{
		return m_activationUrl;
	}

	public String getDeactivationUrl()
	{
		return m_deactivationUrl;
	}

	public String getMachineUniqueId()
	{
		return m_uniqueMachineId;
	}

	public String getScannerId()
	{
		return m_ScannerId;
	}

	public String getLicenseFolderPath()
	{
		return m_licenceFolderPath;
	}

	public String getAppVersion()
	{
		return m_appVersion;
	}

	public void setAppVersion(String appVersion) {
		m_appVersion = appVersion;
	}

	public String getScannerName() {
		return m_scannerName; 
	}

	public void setScannerName(String scannerName) {
		this.m_scannerName = scannerName;
	}
}
