/*
 * Checked exception for certificate path or revocation failures, raised by CRLVerifier and handled
 * in CryptoHandler.
 */
package com.lantero.license.client;

public class CertificateVerificationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CertificateVerificationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CertificateVerificationException(String message)
	{
		super(message);
	}
}
