/*
 * Checks an X.509 certificate against the revocation lists named in its CRL distribution points
 * extension. verifyCertificateCRLs gets the URLs from getCrlDistributionPoints and downloads each
 * list over http, https or ftp. It stores the time of each download in CryptoHandler's shared
 * preferences, and that stored time lets an offline check pass for up to 30 days. Failures reach
 * the caller as CertificateVerificationException. CryptoHandler.initCryptoHandler must have run
 * first, because the preferences come from there.
 */
package com.lantero.license.client;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class CRLVerifier
{
	/**
	 * Preference key under which the last CRL download time is stored, in milliseconds since the
	 * epoch.
	 */
	public static String LAST_CRL_DOWNLOAD_TIME = "com.lantero.license.client.LAST_CRL_DOWNLOAD_TIME";

	/**
	 * Throws if any listed CRL revokes cert. Lists are checked in order, and the first revocation
	 * ends the loop. A certificate with no distribution points passes without any download.
	 */
	public static void verifyCertificateCRLs(X509Certificate cert) throws CertificateVerificationException
	{

		try
		{
			List<String> crlDistPoints = getCrlDistributionPoints(cert);
			for (String crlDP : crlDistPoints)
			{
				X509CRL crl = downloadCRL(crlDP);
				Date utcNowDate = new Date();
				// The time is recorded before the revocation test, so a download that finds the
				// certificate revoked still counts as recent.
				SharedPreferences.Editor editor = CryptoHandler.s_preferences.edit();
				editor.putLong(LAST_CRL_DOWNLOAD_TIME, utcNowDate.getTime());
				editor.apply();
				if (crl.isRevoked(cert))
				{
					throw new CertificateVerificationException("The certificate is revoked by CRL: " + crlDP);
				}
			}
		} catch (IOException e)
		{
			// offline: accept the certificate as long as the last successful CRL download is recent enough
			long lastDownloadTime = CryptoHandler.s_preferences.getLong(LAST_CRL_DOWNLOAD_TIME, 0);
			LocalDate utcNowDate = LocalDate.now();
			LocalDate lastDownloadDate = new LocalDate(lastDownloadTime);
			// Example: a last download on day 1 and today on day 32 give 31 days, which is over
			// 30, so it throws; exactly 30 days passes. With no stored time, the default 0 maps to
			// the epoch date, so a device that never downloaded fails. Math.abs also rejects a
			// stored date more than 30 days ahead.
			int days = Days.daysBetween(lastDownloadDate, utcNowDate).getDays();
			if (Math.abs(days) > 30)
			{
				throw new CertificateVerificationException("Failed to download CRL for more than 30 days: " + cert.getSubjectX500Principal());
			}
		} catch (Exception e)
		{
			// Revocation and unsupported-scheme exceptions are rethrown unchanged. Other failures,
			// such as parse errors, are replaced by a generic message without their cause.
			if (e instanceof CertificateVerificationException)
			{
				throw (CertificateVerificationException) e;
			} else
			{
				throw new CertificateVerificationException("Can not verify CRL for certificate: " + cert.getSubjectX500Principal());
			}
		}
	}

	/**
	 * Fetches only http, https and ftp URLs. Any other scheme throws
	 * CertificateVerificationException, which verifyCertificateCRLs passes on unchanged.
	 */
	private static X509CRL downloadCRL(String crlUrl) throws IOException, CertificateException, CRLException, CertificateVerificationException
	{
		X509CRL crl = null;
		if (crlUrl.startsWith("http://") || crlUrl.startsWith("https://") || crlUrl.startsWith("ftp://"))
		{
			crl = downloadCRLFromWeb(crlUrl);
		} else
		{
			throw new CertificateVerificationException("Can not download CRL from certificate distribution point: " + crlUrl);
		}

		return crl;
	}

	/**
	 * Opens the URL and parses one CRL from the stream. The finally block closes the stream even
	 * when parsing throws.
	 */
	private static X509CRL downloadCRLFromWeb(String crlURL) throws MalformedURLException, IOException, CertificateException, CRLException
	{
		URL url = new java.net.URL(crlURL);
		InputStream crlStream = url.openStream();
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509CRL crl = (X509CRL) cf.generateCRL(crlStream);
			return crl;
		} finally
		{
			crlStream.close();
		}
	}

	/**
	 * Returns each URI-type name found in full-name distribution points. Relative names and other
	 * name types are skipped, and a certificate without the extension gives an empty list.
	 */
	public static List<String> getCrlDistributionPoints(X509Certificate cert) throws CertificateParsingException, IOException
	{
		// OID of the CRL distribution points extension
		byte[] crldpExt = cert.getExtensionValue("2.5.29.31");
		if (crldpExt == null)
		{
			List<String> emptyList = new ArrayList<String>();
			return emptyList;
		}
		ASN1InputStream oct = new ASN1InputStream(new ByteArrayInputStream(crldpExt));
		// getExtensionValue returns the extension wrapped in an OCTET STRING, so it is unwrapped
		// here before the inner CRLDistPoint structure is parsed.
		DEROctetString dosOct = (DEROctetString) oct.readObject();
		byte[] octets = dosOct.getOctets();

		ASN1InputStream crlDistPointDerObject = new ASN1InputStream(new ByteArrayInputStream(octets));
		CRLDistPoint crlDistPoint = CRLDistPoint.getInstance(crlDistPointDerObject.readObject());
		List<String> crlUrls = new ArrayList<String>();
		DistributionPoint[] dPoints = crlDistPoint.getDistributionPoints();
		for (DistributionPoint dp : dPoints)
		{
			DistributionPointName dpn = dp.getDistributionPoint();
			if (dpn != null && dpn.getType() == DistributionPointName.FULL_NAME)
			{
				GeneralNames generalNames = GeneralNames.getInstance(dpn.getName());

				GeneralName[] names = generalNames.getNames();
				for (int i = 0; i < names.length; i++)
				{
					if (names[i].getTagNo() == GeneralName.uniformResourceIdentifier)
					{
						String url = DERIA5String.getInstance(names[i].getName()).getString();

						crlUrls.add(url);
					}
				}
			}
		}

		return crlUrls;
	}
}
