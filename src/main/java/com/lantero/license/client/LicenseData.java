/*
 * Holds one license record: device and owner details, the license number and its signature, an
 * expiration date kept as a string, a license JSON file string and a validity flag. Each field is
 * read and written through plain accessors that do no checking. The license type starts as
 * ACTIVATION_CODE until setLicenseType changes it.
 */
package com.lantero.license.client;

public class LicenseData {

	/**
	 * Type codes for m_licenseType. setLicenseType accepts any int, not only these three.
	 */
	public final static int ACTIVATION_CODE = 254;
	public final static int TEMPORARY = 255;
	public final static int DEVICE_SERIAL_NUM = 253;
	
	/**
	 * Package-private, so classes in this package can set it directly as well as through setValid.
	 */
	boolean m_valid;

	private String m_deviceId;
	private String m_ownerName;
	private String m_email;
	private String m_phoneNumber;
	private int m_licenseType = ACTIVATION_CODE;
	private String m_licenseJsonFile;
	private String m_machineUniquieId;
	private String m_licenseNumber;
	private String m_signature;
	/**
	 * Stored unparsed; nothing here checks its format.
	 */
	private String m_expirationDateString;
	
	public String getDeviceId() {
		return m_deviceId;
	}
	public void setDeviceId(String m_deviceId) {
		this.m_deviceId = m_deviceId;
	}
	public int getLicenseType() {
		return m_licenseType;
	}
	public void setLicenseType(int m_licenseType) {
		this.m_licenseType = m_licenseType;
	}
	public String getOwnerName() {
		return m_ownerName;
	}
	public void setOwnerName(String m_ownerName) {
		this.m_ownerName = m_ownerName;
	}
	public String getEmail() {
		return m_email;
	}
	public void setEmail(String m_email) {
		this.m_email = m_email;
	}
	public String getPhoneNumber() {
		return m_phoneNumber;
	}
	public void setPhoneNumber(String m_phoneNumber) {
		this.m_phoneNumber = m_phoneNumber;
	}
	public String getLicenseJsonFile() {
		return m_licenseJsonFile;
	}
	public void setLicenseJsonFile(String m_licenseJsonFile) {
		this.m_licenseJsonFile = m_licenseJsonFile;
	}
	public String getMachineUniquieId() {
		return m_machineUniquieId;
	}
	public void setMachineUniquieId(String m_machineUniquieId) {
		this.m_machineUniquieId = m_machineUniquieId;
	}
	public String getLicenseNumber() {
		return m_licenseNumber;
	}
	public void setLicenseNumber(String m_licenseNumber) {
		this.m_licenseNumber = m_licenseNumber;
	}
	public String getSignature() {
		return m_signature;
	}
	public void setSignature(String m_signature) {
		this.m_signature = m_signature;
	}
	public String getExpirationDateString() {
		return m_expirationDateString;
	}
	public void setExpirationDateString(String m_expirationDateString) {
		this.m_expirationDateString = m_expirationDateString;
	}
	public boolean isValid() {
		return m_valid;
	}
	public void setValid(boolean m_valid) {
		this.m_valid = m_valid;
	}
}
