/*
 * Extends the license record with a product id and a software version, both plain strings that the
 * accessors store and return unchanged.
 */
package com.lantero.license.client;

public class ActivateLicenseData extends LicenseData{
	private String m_productId;
	private String m_swVersion;
	public String getProductId() {
		return m_productId;
	}
	public void setProductId(String m_productId) {
		this.m_productId = m_productId;
	}
	public String getSwVersion() {
		return m_swVersion;
	}
	public void setSwVersion(String m_swVersion) {
		this.m_swVersion = m_swVersion;
	}
}
