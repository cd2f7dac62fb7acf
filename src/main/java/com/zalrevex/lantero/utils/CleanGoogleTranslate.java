/*
 * Rewrites escaped markup in translated text back to plain characters. A lazily created singleton
 * fills a static map of pattern to replacement, and cleanString runs a fixed chain of regex
 * replaceAll calls. Each call looks up its replacement under the same key string as its pattern,
 * so the map must hold every key the chain uses. Null input comes back as null.
 */
package com.zalrevex.lantero.utils;

import java.util.HashMap;

public class CleanGoogleTranslate {
	private CleanGoogleTranslate() {
		mReplaceChars = new HashMap<String, String>();
		mReplaceChars.put("\\u0026quot;", "\"");
		mReplaceChars.put("&39;", "''");
		mReplaceChars.put("'", "''");
		mReplaceChars.put("\\u0026#39;", "''");
		mReplaceChars.put("\\u0026lt;", "<");
		mReplaceChars.put("\\u0026gt;", ">");
		mReplaceChars.put("\\u003c", "<");
		mReplaceChars.put("\\u003e", ">");
		mReplaceChars.put("&lt", "<");
		mReplaceChars.put("&gt", ">");
		mReplaceChars.put("\\u0026amp;", "&");

		mReplaceChars.put("u200b", "");
		mReplaceChars.put("u200c", "");

	}

	private static CleanGoogleTranslate mInstance = null;
	/**
	 * Static but filled only in the private constructor, so it stays null until getInstance has
	 * run once; cleanString can only be reached through that instance, which keeps the order
	 * right.
	 */
	private static HashMap<String, String> mReplaceChars;

	public static CleanGoogleTranslate getInstance() {
		if (mInstance == null) {
			mInstance = new CleanGoogleTranslate();
		}
		return mInstance;
	}

	public String cleanString(String text) {
		if (text != null) {
			text = text.replaceAll("\\u0026quot;",
					mReplaceChars.get("\\u0026quot;"))
					.replaceAll("&39;", mReplaceChars.get("&39;"))
					.replaceAll("'", mReplaceChars.get("'"))
					.replaceAll("\\u0026#39;", mReplaceChars.get("\\u0026#39;"))
					.replaceAll("\\u0026lt;", mReplaceChars.get("\\u0026lt;"))
					.replaceAll("\\u0026gt;", mReplaceChars.get("\\u0026gt;"))
					.replaceAll("\\u003c", mReplaceChars.get("\\u003c"))
					.replaceAll("\\u003e", mReplaceChars.get("\\u003e"))
					.replaceAll("&lt", mReplaceChars.get("&lt"))
					.replaceAll("&gt", mReplaceChars.get("&gt"))
					.replaceAll("\\u0026amp;", mReplaceChars.get("\\u0026amp;"))
					.replaceAll("u200b", mReplaceChars.get("u200b"))
					.replaceAll("u200c", mReplaceChars.get("u200c"));
		}
		return text;
	}
}
