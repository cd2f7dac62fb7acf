/*
 * Maps a language name to a code from the supported list. The Google code from LanguageCodes is
 * matched by substring against each entry, and the first hit returns a fixed regional code or the
 * entry itself. A null code, an empty list or no hit returns an empty string.
 */
package com.zalrevex.lantero.utils.tts.lantero_server_tts;

import com.zalrevex.lantero.utils.LanguageCodes;

import java.util.List;

public class LanguagesSupport {

	public static String GetLanguagesCode(String pLanguageName, List<String> pListOfLanguagesSupported) {
		String lng = LanguageCodes.getInstance().getGoogleLanguageCode(pLanguageName);

		if (pLanguageName.equals("Hebrew") && lng.contains("iw")) {
			lng = "he";
		}

		if ((lng != null) && (pListOfLanguagesSupported != null) && !pListOfLanguagesSupported.isEmpty()) {
			for (String language : pListOfLanguagesSupported) {
				// For example, code "de" against ["en-US", "de-DE"] skips the first entry and
				// returns "de-DE", while any hit on an entry containing "en" returns "en-US".
				if (language.contains(lng)) {
					if (language.contains("en")) {
						lng = "en-US";
					} else if (language.contains("es")) {
						lng = "es-ES";
					} else if (language.contains("fr")) {
						lng = "fr-FR";
					} else if (language.contains("pt")) {
						lng = "pt-PT";
					} else if (language.contains("es")) {
						lng = "es-ES";
					} else if (language.contains("zh")) {
						lng = "zh-TW";
					} else {
						lng = language;
					}
					return lng;
				}
			}
		}

		return "";
	}
}
