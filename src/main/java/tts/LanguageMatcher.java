package tts;

import app.ocr2.OcrLanguages;

import java.util.Iterator;
import java.util.List;

/**
 * Contains static methods to help match languages received by service, from OCR languages
 * received internally.
 */
abstract public class LanguageMatcher {
    /**
     * Finds the language tag from the language name using the OcrLanguages class.
     * Then searches the languages list for an entry containing that tag.
     * Returns the first match, mapped to a full locale for some languages.
     *
     * @param language                    The language as set by internal OCR code
     * @param speechServiceLanguagesList  The list of languages supported by the speech service
     * @return                            The matching speech service language, or an empty string
     */
    static public String resolveLanguage(String language, List speechServiceLanguagesList) {
        // Maps the OCR language name to the tag searched for in the service list.
        String lang3 = OcrLanguages.getInstance().getLanguageTag(language);

        // Translate to languages that have non-standard tags
        if (language.equals("Hebrew")) {
            // Only when the name is exactly "Hebrew", a tag containing "iw" is replaced by "he"
            // before matching.
            if (lang3.contains("iw")) {
                lang3 = "he";
            }
        }

        if (lang3 != null && speechServiceLanguagesList != null && !speechServiceLanguagesList.isEmpty()) {
            Iterator it = speechServiceLanguagesList.iterator();
            while (it.hasNext()) {
                String item = (String)it.next();

                // Substring match on each entry: the first entry in list order that contains the
                // tag wins.
                if (item.contains(lang3)) {
                    // The matched entry is tested against these codes in this order, and the first
                    // code it contains picks a fixed locale. For example, tag "pt" matching
                    // "pt-BR" returns "pt-PT".
                    if (item.contains("en"))      // English
                        return "en-US";
                    if (item.contains("es"))      // Spanish
                        return "es-ES";
                    if (item.contains("fr"))      // French
                        return "fr-FR";
                    if (item.contains("pt"))      // Portuguese
                        return "pt-PT";
                    if (item.contains("es"))      // Spanish
                        return "es-ES";
                    if (item.contains("zh"))      // Chinese
                        return "zh-TW";

                    // Entries containing none of the codes above are returned unchanged.
                    return item;
                }
            }
        }

        // An empty string means no match. It is also returned when the tag or the list is null, or
        // the list is empty.
        return "";
    }

}
