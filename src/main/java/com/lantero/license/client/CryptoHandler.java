/*
 * Verifies signed license data. checkSignature decodes a Base64 certificate and requires two
 * things: a PKIX path from it to the second bundled root, and a passing CRL check. It then
 * verifies a SHA256withRSA signature over the UTF-8 data with that certificate's public key.
 * initCryptoHandler must run first; it loads both root certificates from raw resources and opens
 * the shared preferences that CRLVerifier also uses. Results are integer codes, 0 for a valid
 * signature and negative values for each kind of failure.
 */
package com.lantero.license.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

public class CryptoHandler
{

	private static Certificate root1cf;
	private static Certificate root2cf;
	/**
	 * Candidate certificates for path building. The set starts with both roots, and each
	 * certificate passed to checkCertificate is added to it and stays there.
	 */
	private static HashSet<X509Certificate> s_additionalCerts;
	/**
	 * Opened by initCryptoHandler. CRLVerifier reads and writes the last CRL download time here.
	 */
	public static SharedPreferences s_preferences;

	/**
	 * Reads raw resources named root1 and root2 from the app's own package. A CertificateException
	 * is logged and not rethrown, so any field assigned after the failing step stays unset.
	 */
	public static void initCryptoHandler(Context context)
	{
		try
		{
			s_preferences = context.getSharedPreferences("com.lantero.settings.Prefs", Context.MODE_PRIVATE);
			Resources resources = context.getResources();
			int root1CertResourceId = resources.getIdentifier("root1", "raw", context.getPackageName());

			InputStream root1Stream = resources.openRawResource(root1CertResourceId);
			s_additionalCerts = new HashSet<X509Certificate>();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			root1cf = cf.generateCertificate(root1Stream);
			s_additionalCerts.add((X509Certificate) root1cf);
			int root2CertResourceId = resources.getIdentifier("root2", "raw", context.getPackageName());
			InputStream root2Stream = resources.openRawResource(root2CertResourceId);
			root2cf = cf.generateCertificate(root2Stream);
			s_additionalCerts.add((X509Certificate) root2cf);
		} catch (CertificateException e)
		{
			Log.e("license-client", "checkSignature got CertificateException: " + e.getMessage());
		}

	}

	/**
	 * Returns true only when a path is built and the CRL check passes. Any exception, including a
	 * revocation, is logged and gives false. Returns false at once if initCryptoHandler has not
	 * run.
	 */
	private static boolean checkCertificate(X509Certificate checkThisCert) throws Resources.NotFoundException, CertificateException,
			CertificateVerificationException
	{
		boolean ret = false;

		if (s_additionalCerts == null)
		{
			return ret;
		}
		try
		{
			X509CertSelector selector = new X509CertSelector();
			selector.setCertificate(checkThisCert);
			Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
			// Only root2 is a trust anchor. root1 sits in the cert store, where the builder can
			// use it as an intermediate.
			trustAnchors.add(new TrustAnchor((X509Certificate) root2cf, null));
			PKIXBuilderParameters pkixBuilderParams = new PKIXBuilderParameters(trustAnchors, selector);
			// Revocation checking is turned off inside the builder; CRLVerifier checks revocation
			// after the path is built.
			pkixBuilderParams.setRevocationEnabled(false);
			HashSet<X509Certificate> tempAdditional = s_additionalCerts;
			tempAdditional.add(checkThisCert);
			CollectionCertStoreParameters ccsp = new CollectionCertStoreParameters(tempAdditional);
			CertStore certStore = CertStore.getInstance("Collection", ccsp);
			pkixBuilderParams.addCertStore(certStore);
			// Requires the BC provider to be registered. Without it, getInstance throws and the
			// catch below returns false.
			CertPathBuilder builder = CertPathBuilder.getInstance("PKIX", "BC");

			PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) builder.build(pkixBuilderParams);
			// Only the leaf certificate's CRLs are checked here, not those of any intermediate.
			CRLVerifier.verifyCertificateCRLs(checkThisCert);
			if (result != null && result.getCertPath() != null)
			{
				ret = true;
			}
			return ret;
		} catch (Exception e)
		{
			Log.e("licence-client", "Exception occurred: " + e);
		}
		return ret;
	}

	/**
	 * Codes: -1080 certificate not accepted, -1030 signature mismatch, -1081 bad Base64 or another
	 * IllegalArgumentException, -1031 missing algorithm, -1082 unusable key, -1032 signature
	 * processing error, -1033 encoding error, -1083 certificate parse error.
	 */
	public static int checkSignature(String signature, String data, String cert)
	{
		try
		{
			byte[] arrcert = Base64.decode(cert, 0);
			X509Certificate cf = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(arrcert));

			if (!checkCertificate(cf))
			{
				Log.e("license-client", "certificate validation failed");
				return -1080;
			}
			PublicKey publicKey = cf.getPublicKey();
			byte[] arrsignature = Base64.decode(signature, 0);
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(publicKey);
			// The signature covers the UTF-8 bytes of data, so the signer must have encoded the
			// text the same way.
			sig.update(data.getBytes("UTF-8"));
			if (sig.verify(arrsignature))
			{
				Log.d("license-client", "signature check succeeded");
				return 0;
			}
			Log.d("license-client", "signature check failed");
			return -1030;
		} catch (IllegalArgumentException e)
		{
			Log.e("license-client", "checkSignature got IllegalArgumentException: " + e.getMessage());
			return -1081;
		} catch (NoSuchAlgorithmException e)
		{
			Log.e("license-client", "checkSignature got NoSuchAlgorithmException: " + e.getMessage());
			return -1031;
		} catch (InvalidKeyException e)
		{
			Log.e("license-client", "checkSignature got InvalidKeyException: " + e.getMessage());
			return -1082;
		} catch (SignatureException e)
		{
			e.printStackTrace();
			return -1032;
		} catch (UnsupportedEncodingException e)
		{
			Log.e("license-client", "checkSignature got UnsupportedEncodingException: " + e.getMessage());
			return -1033;
		} catch (CertificateVerificationException e)
		{
			Log.e("license-client", "checkSignature got CertificateVerificationException: " + e.getMessage());
			return -1034;
		} catch (CertificateException e)
		{
			Log.e("license-client", "checkSignature got CertificateException: " + e.getMessage());
			return -1083;
		}
	}

}
