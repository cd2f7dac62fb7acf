/*
 * Reads and writes app preferences through static helpers, mainly to decide which OCR recognition
 * languages to use. Boolean flags come straight from the default SharedPreferences. The language
 * set starts from the single language name held in Prefs. A string switch maps that display name
 * to a RecognitionLanguage constant, and Chinese, Japanese and Korean then gain English as a
 * second language. Saving goes the other way: StringUtils.join flattens a set into one
 * separator-joined string stored under the given key.
 */
package com.mitavik.mobile.ocr4.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.miderex.lantero.settings.Prefs;

import java.util.EnumSet;
import java.util.Set;

public class PreferenceUtils {

    /**
     * Placed between language entries when a set is saved as one string, so any code that splits
     * the stored value must use the same character.
     */
    private static final String RECOGNITION_LANGUAGES_SEPARATOR = ";";

    /**
     * Private so the class is never instantiated and only its static methods are used.
     */
    private PreferenceUtils() {
    }

    /**
     * Returns defaultValue when the key has never been written; SharedPreferences throws
     * ClassCastException if the key holds a non-boolean value.
     */
    public static boolean getBooleanFlag(Context appContext, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns an EnumSet with one or two entries and never an empty one: the mapped language, plus
     * English for the four Chinese, Japanese and Korean names.
     */
    public static Set<RecognitionLanguage> getRecognitionLanguages(Context
                                                                           appContext, String key) {
        // EnumSet keeps entries unique and iterates in the enum's declaration order, so adding
        // English a second time has no effect.
        Set<RecognitionLanguage> languages = EnumSet.noneOf(RecognitionLanguage.class);
        // The language comes from a single display name held in Prefs, such as "Chinese
        // simplified".
        String selectedLanguage =  Prefs.getPrefs(appContext).getSelectedLang();
        RecognitionLanguage lang;

        // Matching is exact and case-sensitive on the display name, and a null name throws
        // NullPointerException at this switch. Each valueOf throws IllegalArgumentException if its
        // constant name is not declared in RecognitionLanguage.
        switch (selectedLanguage){
            case "Afrikaans":
                lang = RecognitionLanguage.valueOf("Afrikaans");
                break;

            case "Albanian":
                lang = RecognitionLanguage.valueOf("Albanian");
                break;

            case "Basque":
                lang = RecognitionLanguage.valueOf("Basque");
                break;

            case "Belarusian":
                // Display names and constant names differ in places; here Belarusian resolves to
                // the Byelorussian constant.
                lang = RecognitionLanguage.valueOf("Byelorussian");
                break;

            case "Breton":
                lang = RecognitionLanguage.valueOf("Breton");
                break;

            case "Bulgarian":
                lang = RecognitionLanguage.valueOf("Bulgarian");
                break;

            case "Catalan":
                lang = RecognitionLanguage.valueOf("Catalan");
                break;

            case "Chechen":
                lang = RecognitionLanguage.valueOf("Chechen");
                break;

            case "Chinese simplified":
                lang = RecognitionLanguage.valueOf("ChineseSimplified");
                break;

            case "Chinese traditional":
                lang = RecognitionLanguage.valueOf("ChineseTraditional");
                break;

            case "Crimean Tatar":
                lang = RecognitionLanguage.valueOf("CrimeanTatar");
                break;

            case "Croatian":
                lang = RecognitionLanguage.valueOf("Croatian");
                break;

            case "Czech":
                lang = RecognitionLanguage.valueOf("Czech");
                break;

            case "Danish":
                lang = RecognitionLanguage.valueOf("Danish");
                break;

            case "Dutch":
                lang = RecognitionLanguage.valueOf("Dutch");
                break;

            case "Dutch(Belgium)":
                lang = RecognitionLanguage.valueOf("DutchBelgian");
                break;

            case "English":
                lang = RecognitionLanguage.valueOf("English");
                break;

            case "Estonian":
                lang = RecognitionLanguage.valueOf("Estonian");
                break;

            case "Fijian":
                lang = RecognitionLanguage.valueOf("Fijian");
                break;

            case "Finnish":
                lang = RecognitionLanguage.valueOf("Finnish");
                break;

            case "French":
                lang = RecognitionLanguage.valueOf("French");
                break;

            case "German":
                lang = RecognitionLanguage.valueOf("German");
                break;

            case "German(new spelling)":
                lang = RecognitionLanguage.valueOf("GermanNewSpelling");
                break;

            case "Greek":
                lang = RecognitionLanguage.valueOf("Greek");
                break;

            // Hanja and Hangul map to their own Korean constants, but the English-pairing checks
            // below do not include them, so they yield a one-element set.
            case "Hanja":
                lang = RecognitionLanguage.valueOf("KoreanHanja");
                break;

            case "Hangul":
                lang = RecognitionLanguage.valueOf("KoreanHangul");
                break;

            case "Hawaiian":
                lang = RecognitionLanguage.valueOf("Hawaiian");
                break;

            case "Hungarian":
                lang = RecognitionLanguage.valueOf("Hungarian");
                break;

            case "Icelandic":
                lang = RecognitionLanguage.valueOf("Icelandic");
                break;

            case "Indonesian":
                lang = RecognitionLanguage.valueOf("Indonesian");
                break;

            case "Irish":
                lang = RecognitionLanguage.valueOf("Irish");
                break;

            case "Italian":
                lang = RecognitionLanguage.valueOf("Italian");
                break;

            case "Japanese":
                lang = RecognitionLanguage.valueOf("Japanese");
                break;

            case "Kabardian":
                lang = RecognitionLanguage.valueOf("Kabardian");
                break;

            case "Korean":
                lang = RecognitionLanguage.valueOf("Korean");
                break;

            case "Latin":
                lang = RecognitionLanguage.valueOf("Latin");
                break;

            case "Latvian":
                lang = RecognitionLanguage.valueOf("Latvian");
                break;

            case "Lithuanian":
                lang = RecognitionLanguage.valueOf("Lithuanian");
                break;

            case "Macedonian":
                lang = RecognitionLanguage.valueOf("Macedonian");
                break;

            case "Malay":
                lang = RecognitionLanguage.valueOf("Malay");
                break;

            case "Maori":
                lang = RecognitionLanguage.valueOf("Maori");
                break;

            case "Moldavian":
                lang = RecognitionLanguage.valueOf("Moldavian");
                break;

            case "Mongol":
                lang = RecognitionLanguage.valueOf("Mongol");
                break;

            case "Norwegian":
                lang = RecognitionLanguage.valueOf("Norwegian");
                break;

            case "Norwegian(Bokmal)":
                lang = RecognitionLanguage.valueOf("NorwegianBokmal");
                break;

            case "Norwegian(Nynorsk)":
                lang = RecognitionLanguage.valueOf("NorwegianNynorsk");
                break;

            case "Ossetic":
                lang = RecognitionLanguage.valueOf("Ossetic");
                break;

            case "Polish":
                lang = RecognitionLanguage.valueOf("Polish");
                break;

            case "Portuguese":
                lang = RecognitionLanguage.valueOf("Portuguese");
                break;

            // Two display spellings, Brasilian and Portuguese(Brazil), both resolve to
            // PortugueseBrazilian.
            case "Brasilian":
                lang = RecognitionLanguage.valueOf("PortugueseBrazilian");
                break;

            case "Portuguese(Brazil)":
                lang = RecognitionLanguage.valueOf("PortugueseBrazilian");
                break;

            case "Provencal":
                lang = RecognitionLanguage.valueOf("Provencal");
                break;

            // Rhaeto-Romanic and Rhaeto roman likewise share one constant.
            case "Rhaeto-Romanic":
                lang = RecognitionLanguage.valueOf("RhaetoRomanic");
                break;

            case "Rhaeto roman":
                lang = RecognitionLanguage.valueOf("RhaetoRomanic");
                break;

            case "Romanian":
                lang = RecognitionLanguage.valueOf("Romanian");
                break;

            case "Russian":
                lang = RecognitionLanguage.valueOf("Russian");
                break;

            case "Samoan":
                lang = RecognitionLanguage.valueOf("Samoan");
                break;

            case "Serbian":
                lang = RecognitionLanguage.valueOf("Serbian");
                break;

            case "Slovak":
                lang = RecognitionLanguage.valueOf("Slovak");
                break;

            case "Slovenian":
                lang = RecognitionLanguage.valueOf("Slovenian");
                break;

            case "Spanish":
                lang = RecognitionLanguage.valueOf("Spanish");
                break;

            case "Swahili":
                lang = RecognitionLanguage.valueOf("Swahili");
                break;

            case "Swedish":
                lang = RecognitionLanguage.valueOf("Swedish");
                break;

            case "Tagalog":
                lang = RecognitionLanguage.valueOf("Tagalog");
                break;

            case "Tatar":
                lang = RecognitionLanguage.valueOf("Tatar");
                break;

            case "Turkish":
                lang = RecognitionLanguage.valueOf("Turkish");
                break;

            case "Ukrainian":
                lang = RecognitionLanguage.valueOf("Ukrainian");
                break;

            case "Welsh":
                lang = RecognitionLanguage.valueOf("Welsh");
                break;

            // Any unlisted or differently cased name, e.g. "english" or "Esperanto", falls back to
            // English instead of failing.
            default:
                lang = RecognitionLanguage.valueOf("English");
                break;
        }

        // Added before the group checks so the selected language is always in the result; English
        // may join it as a second entry.
        languages.add(lang);

        // -1 marks a language that needs no companion; 0 to 3 tag Chinese simplified, Chinese
        // traditional, Japanese and Korean respectively.
        int group = -1;
        if (selectedLanguage.equals("Korean")) {
            group = 3;
        }
        if (selectedLanguage.equals("Japanese")) {
            group = 2;
        }

        if (selectedLanguage.equals("Chinese simplified")) {
            group = 0;
        }

        if (selectedLanguage.equals("Chinese traditional")) {
            group = 1;
        }

        // Chinese, Japanese and Korean are recognized together with English
        switch (group) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Worked case: "Japanese" sets group 2, so the result is {Japanese, English},
                // while "Russian" keeps group -1 and gives {Russian}.
                languages.add(RecognitionLanguage.valueOf("English"));
                break;
            default:
                break;
        }
        return languages;
    }

    /**
     * Overwrites the string stored under key; a null or empty set stores an empty string because
     * join returns "" for both.
     */
    public static void setRecognitionLanguages(Context appContext, String key, Set<RecognitionLanguage> recognitionLanguages) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure. The string lists each element's String.valueOf text in the
        // set's iteration order.
        sharedPreferences.edit().putString(key, StringUtils.join(recognitionLanguages, RECOGNITION_LANGUAGES_SEPARATOR)).apply();
    }
}
