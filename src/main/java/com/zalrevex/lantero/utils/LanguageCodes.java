/*
 * Converts language display names between four code systems: the app's names, the numeric engine
 * constants in Consts, Google-style language tags (and the Locale built from them), and Tesseract
 * language names. A singleton, created on first use, fills two HashMaps and a public list in its
 * constructor. These are static fields, so getInstance must run before GoogleLanguages or any
 * instance method is used. A typical path turns a name into an int with getInternalLanguageCode,
 * then into a Tesseract name with GetTesseractLanguage. getGoogleLanguageCode and
 * getLanguageCodeForLocalTTS turn the same name into a tag or a Locale. isLanguageOkForLocal is a
 * separate check against a fixed list of names.
 */
package com.zalrevex.lantero.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the conversion tables for languages.
 */

public class LanguageCodes {

    private static final String TAG = "com.zalrevex.lantero.utils.LanguageCodes";
    /**
     * The single shared instance. It stays null until the first getInstance call, and that call
     * also fills the three static tables below.
     */
    private static LanguageCodes mInstance = null;
    /**
     * Maps the app's display names to Consts engine codes. Keys are matched exactly and
     * case-sensitively, e.g. "Chinese simplified" but not "Chinese Simplified". Several names here
     * differ from their Google-side spelling, e.g. "Scottish gaelic" versus "Scots Gaelic", which
     * is why getGoogleLanguageCode has carve-outs.
     */
    private static HashMap<String, Integer> mLanguageCodesInternal;
    /**
     * Maps display names to Google-style tags: two- or three-letter codes, some with a region such
     * as "zh-CN". It holds extra alias keys, e.g. "Chinese Tra V" or "Japanese V", so that other
     * spellings resolve without any special handling in getGoogleLanguageCode.
     */
    private static HashMap<String, String> mLanguageCodesGoogle;
    /**
     * Public, mutable list of Google-side display names, and null until getInstance has run once.
     * Every entry is also a key of mLanguageCodesGoogle, so passing any entry to
     * getGoogleLanguageCode yields a non-null tag.
     */
    public static ArrayList<String> GoogleLanguages;

    // Private constructor prevents instantiation
    private LanguageCodes() {

        // These maps are static but are assigned in the constructor, so they exist only after an
        // instance is built. Putting a key that is already present silently replaces its earlier
        // value, so each name should appear once in this table.
        mLanguageCodesInternal = new HashMap<String, Integer>();
        mLanguageCodesInternal.put("Afrikaans", Consts.APP_ENGINE_LNG_AFRIKAANS);
        mLanguageCodesInternal.put("Albanian", Consts.APP_ENGINE_LNG_ALBANIAN);
        mLanguageCodesInternal.put("Arabic", Consts.APP_ENGINE_LNG_ARABIC);
        mLanguageCodesInternal.put("Armenian", Consts.APP_ENGINE_LNG_ARMENIAN);
        mLanguageCodesInternal.put("Aymara", Consts.APP_ENGINE_LNG_AYMARA);
        // Neither Azeri spelling is a Google key. getGoogleLanguageCode matches both by substring
        // and returns the tag stored under "Azeerbaijani".
        mLanguageCodesInternal.put("Azeri cyrilic", Consts.APP_ENGINE_LNG_AZERI_CYRILIC);
        mLanguageCodesInternal.put("Azeri latin", Consts.APP_ENGINE_LNG_AZERI_LATIN);
        // "Barcode" and "CMC7" are not languages but still resolve to engine codes;
        // GetTesseractLanguage turns both codes into "eng".
        mLanguageCodesInternal.put("Barcode", Consts.APP_ENGINE_LNG_DEMO_BCODE);
        mLanguageCodesInternal.put("Basque", Consts.APP_ENGINE_LNG_BASQUE);
        mLanguageCodesInternal.put("Belarusian", Consts.APP_ENGINE_LNG_BYELORUSSIAN);
        mLanguageCodesInternal.put("Bemba", Consts.APP_ENGINE_LNG_BEMBA);
        mLanguageCodesInternal.put("Bengali", Consts.APP_ENGINE_LNG_BENGALI);
        // "Brasilian" has its own engine code, which GetTesseractLanguage maps to "por", the same
        // as "Portuguese". It has no key in mLanguageCodesGoogle, so its Google lookup returns
        // null.
        mLanguageCodesInternal.put("Brasilian", Consts.APP_ENGINE_LNG_PORTUGUESE_BRASILIAN);
        mLanguageCodesInternal.put("Breton", Consts.APP_ENGINE_LNG_BRETON);
        mLanguageCodesInternal.put("Bulgarian", Consts.APP_ENGINE_LNG_BULGARIAN);
        mLanguageCodesInternal.put("Chinese simplified", Consts.APP_ENGINE_LNG_CHINESE_SIMPLIFIED);
        // Each vertical Chinese, Japanese and Korean entry has its own engine code, and
        // GetTesseractLanguage maps those codes to the matching _vert model names.
        mLanguageCodesInternal.put("Chinese simplified vertical", Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_SIMPLIFIED);
        mLanguageCodesInternal.put("Chinese traditional", Consts.APP_ENGINE_LNG_CHINESE_TRADITIONAL);
        mLanguageCodesInternal.put("Chinese traditional vertical", Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_TRADITIONAL);
        mLanguageCodesInternal.put("Corsican", Consts.APP_ENGINE_LNG_CORSICAN);
        mLanguageCodesInternal.put("CMC7", Consts.APP_ENGINE_LNG_CMC7);
        mLanguageCodesInternal.put("Croatian", Consts.APP_ENGINE_LNG_CROATIAN);
        mLanguageCodesInternal.put("Czech", Consts.APP_ENGINE_LNG_CZECH);
        mLanguageCodesInternal.put("Danish", Consts.APP_ENGINE_LNG_DANISH);
        mLanguageCodesInternal.put("Dutch", Consts.APP_ENGINE_LNG_DUTCH);
        // "English" resolves to the UK constant. This entry is also the fallback that
        // getInternalLanguageCode returns for null or unknown names. Without it, that fallback's
        // get would return null, and unboxing the null into the int return would throw
        // NullPointerException.
        mLanguageCodesInternal.put("English", Consts.APP_ENGINE_LNG_ENGLISH_UK);
        mLanguageCodesInternal.put("Esperanto", Consts.APP_ENGINE_LNG_ESPERANTO);
        mLanguageCodesInternal.put("Estonian", Consts.APP_ENGINE_LNG_ESTONIAN);
        mLanguageCodesInternal.put("Faroese", Consts.APP_ENGINE_LNG_FAROESE);
        mLanguageCodesInternal.put("Fijian", Consts.APP_ENGINE_LNG_FIJAN);
        mLanguageCodesInternal.put("Finnish", Consts.APP_ENGINE_LNG_FINNISH);
        mLanguageCodesInternal.put("French", Consts.APP_ENGINE_LNG_FRENCH);
        mLanguageCodesInternal.put("Frisian", Consts.APP_ENGINE_LNG_FRISIAN);
        mLanguageCodesInternal.put("Friulian", Consts.APP_ENGINE_LNG_FRIULIAN);
        mLanguageCodesInternal.put("Galician", Consts.APP_ENGINE_LNG_GALICIAN);
        mLanguageCodesInternal.put("German", Consts.APP_ENGINE_LNG_GERMAN);
        mLanguageCodesInternal.put("Greek", Consts.APP_ENGINE_LNG_GREEK);
        mLanguageCodesInternal.put("Gujarati", Consts.APP_ENGINE_LNG_GUJARATI);
        mLanguageCodesInternal.put("Hebrew", Consts.APP_ENGINE_LNG_HEBREW);
        mLanguageCodesInternal.put("Hindi", Consts.APP_ENGINE_LNG_HINDI);
        mLanguageCodesInternal.put("Hungarian", Consts.APP_ENGINE_LNG_HUNGARIAN);
        mLanguageCodesInternal.put("Icelandic", Consts.APP_ENGINE_LNG_ICELANDIC);
        // "Irish" maps to the IRISH_GAELIC constant, which GetTesseractLanguage turns into "gle".
        mLanguageCodesInternal.put("Irish", Consts.APP_ENGINE_LNG_IRISH_GAELIC);
        mLanguageCodesInternal.put("Italian", Consts.APP_ENGINE_LNG_ITALIAN);
        mLanguageCodesInternal.put("Japanese", Consts.APP_ENGINE_LNG_JAPANESE);
        mLanguageCodesInternal.put("Japanese vertical", Consts.APP_ENGINE_LNG_VERTICAL_JAPANESE);
        mLanguageCodesInternal.put("Kazakh", Consts.APP_ENGINE_LNG_KAZAKH);
        mLanguageCodesInternal.put("Korean", Consts.APP_ENGINE_LNG_KOREAN);
        mLanguageCodesInternal.put("Korean vertical", Consts.APP_ENGINE_LNG_VERTICAL_KOREAN);
        mLanguageCodesInternal.put("Latin", Consts.APP_ENGINE_LNG_LATIN);
        mLanguageCodesInternal.put("Latvian", Consts.APP_ENGINE_LNG_LATVIAN);
        mLanguageCodesInternal.put("Lithuanian", Consts.APP_ENGINE_LNG_LITHUANIAN);
        mLanguageCodesInternal.put("Luba", Consts.APP_ENGINE_LNG_LUBA);
        // "Luxemb" is a shortened key. getGoogleLanguageCode matches it by substring and returns
        // the tag stored under "Luxembourgish".
        mLanguageCodesInternal.put("Luxemb", Consts.APP_ENGINE_LNG_LUXEMB);
        mLanguageCodesInternal.put("Macedonian", Consts.APP_ENGINE_LNG_MACEDONIAN);
        mLanguageCodesInternal.put("Maltese", Consts.APP_ENGINE_LNG_MALTESE);
        // "Moldavian" maps to the MOLDOVAN constant, which GetTesseractLanguage turns into the
        // Romanian name "ron". There is no Google key for it, so getLanguageCodeForLocalTTS
        // returns null for this name.
        mLanguageCodesInternal.put("Moldavian", Consts.APP_ENGINE_LNG_MOLDOVAN);
        mLanguageCodesInternal.put("Mongolian cyrillic", Consts.APP_ENGINE_LNG_MONGOLIAN_CYRILLIC);
        mLanguageCodesInternal.put("Norwegian", Consts.APP_ENGINE_LNG_NORWEGIAN);
        mLanguageCodesInternal.put("Papamiento", Consts.APP_ENGINE_LNG_PAPAMIENTO);
        mLanguageCodesInternal.put("Polish", Consts.APP_ENGINE_LNG_POLISH);
        mLanguageCodesInternal.put("Portuguese", Consts.APP_ENGINE_LNG_PORTUGUESE);
        mLanguageCodesInternal.put("Quecha", Consts.APP_ENGINE_LNG_QUECHA);
        mLanguageCodesInternal.put("Rhaeto roman", Consts.APP_ENGINE_LNG_RHAETO_ROMAN);
        mLanguageCodesInternal.put("Romanian", Consts.APP_ENGINE_LNG_ROMANIAN);
        mLanguageCodesInternal.put("Russian", Consts.APP_ENGINE_LNG_RUSSIAN);
        // Spelled differently from the Google key "Scots Gaelic"; getGoogleLanguageCode bridges
        // the two spellings with a substring carve-out.
        mLanguageCodesInternal.put("Scottish gaelic", Consts.APP_ENGINE_LNG_SCOTTISH_GAELIC);
        mLanguageCodesInternal.put("Serbian", Consts.APP_ENGINE_LNG_SERBIAN);
        mLanguageCodesInternal.put("Sepedi", Consts.APP_ENGINE_LNG_SEPEDI);
        mLanguageCodesInternal.put("Slovak", Consts.APP_ENGINE_LNG_SLOVAK);
        mLanguageCodesInternal.put("Slovenian", Consts.APP_ENGINE_LNG_SLOVENIAN);
        mLanguageCodesInternal.put("Spanish", Consts.APP_ENGINE_LNG_SPANISH);
        mLanguageCodesInternal.put("Swahili", Consts.APP_ENGINE_LNG_SWAHILI);
        mLanguageCodesInternal.put("Swedish", Consts.APP_ENGINE_LNG_SWEDISH);
        mLanguageCodesInternal.put("Tagalog", Consts.APP_ENGINE_LNG_TAGALOG);
        mLanguageCodesInternal.put("Tamil", Consts.APP_ENGINE_LNG_TAMIL);
        mLanguageCodesInternal.put("Telugu", Consts.APP_ENGINE_LNG_TELUGU);
        mLanguageCodesInternal.put("Tatar", Consts.APP_ENGINE_LNG_TATAR);
        mLanguageCodesInternal.put("Turkish", Consts.APP_ENGINE_LNG_TURKISH);
        mLanguageCodesInternal.put("Turkmen", Consts.APP_ENGINE_LNG_TURKMEN);
        // Tshivenda, Tsonga and Tswana use identical names here and in the Google table, so
        // getGoogleLanguageCode resolves them by exact lookup with no carve-out.
        mLanguageCodesInternal.put("Tshivenda", Consts.APP_ENGINE_LNG_TSHIVENDA);
        mLanguageCodesInternal.put("Tsonga", Consts.APP_ENGINE_LNG_TSONGA);
        mLanguageCodesInternal.put("Tswana", Consts.APP_ENGINE_LNG_TSWANA);
        mLanguageCodesInternal.put("Ukrainian", Consts.APP_ENGINE_LNG_UKRAINIAN);
        mLanguageCodesInternal.put("Uzbek latin", Consts.APP_ENGINE_LNG_UZBEK_LATIN);
        mLanguageCodesInternal.put("Vietnamese", Consts.APP_ENGINE_LNG_VIETNAMESE);
        mLanguageCodesInternal.put("Welsh", Consts.APP_ENGINE_LNG_WELSH);
        mLanguageCodesInternal.put("Xhosa", Consts.APP_ENGINE_LNG_XHOSA);
        // Zulu has an engine code, but GetTesseractLanguage turns it into "eng".
        mLanguageCodesInternal.put("Zulu", Consts.APP_ENGINE_LNG_ZULU);

        // HashMap.get matches keys exactly and case-sensitively, which is why several spellings of
        // the same language are stored side by side below.
        mLanguageCodesGoogle = new HashMap<String, String>();

        mLanguageCodesGoogle.put("Afrikaans", "af");
        mLanguageCodesGoogle.put("Albanian", "sq");
        mLanguageCodesGoogle.put("Amharic", "am");
        mLanguageCodesGoogle.put("Arabic", "ar");
        mLanguageCodesGoogle.put("Armenian", "hy");
        mLanguageCodesGoogle.put("Azeerbaijani", "az");
        mLanguageCodesGoogle.put("Basque", "eu");
        mLanguageCodesGoogle.put("Belarusian", "be");
        mLanguageCodesGoogle.put("Bengali", "bn");
        mLanguageCodesGoogle.put("Bosnian", "bs");
        mLanguageCodesGoogle.put("Bulgarian", "bg");
        mLanguageCodesGoogle.put("Catalan", "ca");
        mLanguageCodesGoogle.put("Cebuano", "ceb");
        // Ten keys cover Chinese in capitalised, shortened, vertical and lower-case spellings.
        // Every simplified form gives "zh-CN" and every traditional form gives "zh-TW", so
        // horizontal and vertical text share one tag.
        mLanguageCodesGoogle.put("Chinese Simplified", "zh-CN");
        mLanguageCodesGoogle.put("Chinese Simple", "zh-CN");
        mLanguageCodesGoogle.put("Chinese Simple V", "zh-CN");
        mLanguageCodesGoogle.put("Chinese Traditional", "zh-TW");
        mLanguageCodesGoogle.put("Chinese Tra", "zh-TW");
        mLanguageCodesGoogle.put("Chinese Tra V", "zh-TW");
        mLanguageCodesGoogle.put("Chinese simplified", "zh-CN");
        mLanguageCodesGoogle.put("Chinese simplified vertical", "zh-CN");
        mLanguageCodesGoogle.put("Chinese traditional", "zh-TW");
        mLanguageCodesGoogle.put("Chinese traditional vertical", "zh-TW");
        mLanguageCodesGoogle.put("Corsican", "co");
        mLanguageCodesGoogle.put("Croatian", "hr");
        mLanguageCodesGoogle.put("Czech", "cs");
        mLanguageCodesGoogle.put("Danish", "da");
        mLanguageCodesGoogle.put("Dutch", "nl");
        mLanguageCodesGoogle.put("English", "en");
        // Both English variants give the bare "en" tag, so the UK/US distinction does not survive
        // on this side.
        mLanguageCodesGoogle.put("English (UK)", "en");
        mLanguageCodesGoogle.put("English (US)", "en");
        mLanguageCodesGoogle.put("Esperanto", "eo");
        mLanguageCodesGoogle.put("Estonian", "et");
        mLanguageCodesGoogle.put("Finnish", "fi");
        mLanguageCodesGoogle.put("French", "fr");
        mLanguageCodesGoogle.put("Frisian", "fy");
        mLanguageCodesGoogle.put("Galician", "gl");
        mLanguageCodesGoogle.put("Georgian", "ka");
        mLanguageCodesGoogle.put("German", "de");
        mLanguageCodesGoogle.put("Greek", "el");
        mLanguageCodesGoogle.put("Gujarati", "gu");
        mLanguageCodesGoogle.put("Haitian Creole", "ht");
        mLanguageCodesGoogle.put("Hausa", "ha");
        mLanguageCodesGoogle.put("Hawaiian", "haw");
        // "iw" is the older ISO code for Hebrew. It is still a well-formed tag, so
        // getLanguageCodeForLocalTTS can build a Locale from it.
        mLanguageCodesGoogle.put("Hebrew", "iw");
        mLanguageCodesGoogle.put("Hindi", "hi");
        mLanguageCodesGoogle.put("Hmong", "hmn");
        mLanguageCodesGoogle.put("Hungarian", "hu");
        mLanguageCodesGoogle.put("Icelandic", "is");
        mLanguageCodesGoogle.put("Igbo", "ig");
        mLanguageCodesGoogle.put("Indonesian", "id");
        mLanguageCodesGoogle.put("Irish", "ga");
        mLanguageCodesGoogle.put("Italian", "it");
        mLanguageCodesGoogle.put("Japanese", "ja");
        // The short "V" and the "vertical" aliases for Japanese and Korean resolve to the same
        // tags as horizontal text.
        mLanguageCodesGoogle.put("Japanese V", "ja");
        mLanguageCodesGoogle.put("Japanese vertical", "ja");
        mLanguageCodesGoogle.put("Javanese", "jw");
        mLanguageCodesGoogle.put("Kannada", "kn");
        mLanguageCodesGoogle.put("Kazakh", "kk");
        mLanguageCodesGoogle.put("Khmer", "km");
        mLanguageCodesGoogle.put("Korean", "ko");
        mLanguageCodesGoogle.put("Korean V", "ko");
        mLanguageCodesGoogle.put("Korean vertical", "ko");
        mLanguageCodesGoogle.put("Kurdish", "ku");
        mLanguageCodesGoogle.put("Kyrgyz", "ky");
        mLanguageCodesGoogle.put("Lao", "lo");
        mLanguageCodesGoogle.put("Latin", "la");
        mLanguageCodesGoogle.put("Latvian", "lv");
        mLanguageCodesGoogle.put("Lithuanian", "lt");
        mLanguageCodesGoogle.put("Luxembourgish", "lb");
        mLanguageCodesGoogle.put("Macedonian", "mk");
        mLanguageCodesGoogle.put("Malagasy", "mg");
        mLanguageCodesGoogle.put("Malay", "ms");
        mLanguageCodesGoogle.put("Malayalam", "ml");
        mLanguageCodesGoogle.put("Maltese", "mt");
        mLanguageCodesGoogle.put("Maori", "mi");
        mLanguageCodesGoogle.put("Marathi", "mr");
        mLanguageCodesGoogle.put("Mongolian", "mn");
        mLanguageCodesGoogle.put("Myanmar Burmese", "my");
        mLanguageCodesGoogle.put("Nepali", "ne");
        mLanguageCodesGoogle.put("Norwegian", "no");
        mLanguageCodesGoogle.put("Nyanja Chichewa", "ny");
        mLanguageCodesGoogle.put("Pashto", "ps");
        mLanguageCodesGoogle.put("Persian", "fa");
        mLanguageCodesGoogle.put("Polish", "pl");
        mLanguageCodesGoogle.put("Portuguese", "pt");
        mLanguageCodesGoogle.put("Punjabi", "pa");
        mLanguageCodesGoogle.put("Romanian", "ro");
        mLanguageCodesGoogle.put("Russian", "ru");
        mLanguageCodesGoogle.put("Samoan", "sm");

        mLanguageCodesGoogle.put("Scots Gaelic", "gd");
        mLanguageCodesGoogle.put("Serbian", "sr");
        mLanguageCodesGoogle.put("Sesotho", "st");
        mLanguageCodesGoogle.put("Shona", "sn");
        mLanguageCodesGoogle.put("Sindhi", "sd");
        mLanguageCodesGoogle.put("Sinhala Sinhalese", "si");
        mLanguageCodesGoogle.put("Slovak", "sk");
        mLanguageCodesGoogle.put("Slovenian", "sl");
        mLanguageCodesGoogle.put("Somali", "so");
        mLanguageCodesGoogle.put("Spanish", "es");
        mLanguageCodesGoogle.put("Sundanese", "su");
        mLanguageCodesGoogle.put("Swahili", "sw");
        mLanguageCodesGoogle.put("Swedish", "sv");
        mLanguageCodesGoogle.put("Tagalog Filipino", "tl");
        mLanguageCodesGoogle.put("Tajik", "tg");
        mLanguageCodesGoogle.put("Tamil", "ta");
        mLanguageCodesGoogle.put("Telugu", "te");
        mLanguageCodesGoogle.put("Thai", "th");
        mLanguageCodesGoogle.put("Turkish", "tr");
        mLanguageCodesGoogle.put("Ukrainian", "uk");
        mLanguageCodesGoogle.put("Urdu", "ur");
        mLanguageCodesGoogle.put("Uzbek", "uz");
        mLanguageCodesGoogle.put("Vietnamese", "vi");
        mLanguageCodesGoogle.put("Welsh", "cy");
        mLanguageCodesGoogle.put("Xhosa", "xh");
        mLanguageCodesGoogle.put("Yiddish", "yi");
        mLanguageCodesGoogle.put("Yoruba", "yo");
        mLanguageCodesGoogle.put("Zulu", "zu");
        // These five keys were already put above with bare codes. HashMap.put replaces a value, so
        // these later region-qualified tags win: get("Hindi") returns "hi-IN", not "hi". Moving
        // these lines above the earlier entries would reverse that, so their position matters.
        mLanguageCodesGoogle.put("Hindi", "hi-IN");
        mLanguageCodesGoogle.put("Tamil", "ta-IN");
        mLanguageCodesGoogle.put("Gujarati", "gu-IN");
        mLanguageCodesGoogle.put("Bengali", "bn-IN");
        mLanguageCodesGoogle.put("Telugu", "te-IN");
        // Tswana and Tsonga get three-letter codes, Tshivenda the two-letter "ve", and Sepedi
        // "nso".
        mLanguageCodesGoogle.put("Tswana", "tsn");
        mLanguageCodesGoogle.put("Tsonga", "tso");
        mLanguageCodesGoogle.put("Tshivenda", "ve");
        mLanguageCodesGoogle.put("Sepedi", "nso");

        // The list keeps insertion order, which is the order seen by anyone iterating it. It uses
        // the lower-case Chinese spellings, which are also keys of mLanguageCodesGoogle. It omits
        // the alias and vertical keys, so each language appears once, except English, which is
        // listed in three forms.
        GoogleLanguages = new ArrayList<>();
        GoogleLanguages.add("Afrikaans");
        GoogleLanguages.add("Albanian");
        GoogleLanguages.add("Amharic");
        GoogleLanguages.add("Arabic");
        GoogleLanguages.add("Armenian");
        GoogleLanguages.add("Azeerbaijani");
        GoogleLanguages.add("Basque");
        GoogleLanguages.add("Belarusian");
        GoogleLanguages.add("Bengali");
        GoogleLanguages.add("Bosnian");
        GoogleLanguages.add("Bulgarian");
        GoogleLanguages.add("Catalan");
        GoogleLanguages.add("Cebuano");
        GoogleLanguages.add("Chinese simplified");
        GoogleLanguages.add("Chinese traditional");
        GoogleLanguages.add("Corsican");
        GoogleLanguages.add("Croatian");
        GoogleLanguages.add("Czech");
        GoogleLanguages.add("Danish");
        GoogleLanguages.add("Dutch");
        GoogleLanguages.add("English");
        GoogleLanguages.add("English (UK)");
        GoogleLanguages.add("English (US)");
        GoogleLanguages.add("Esperanto");
        GoogleLanguages.add("Estonian");
        GoogleLanguages.add("Finnish");
        GoogleLanguages.add("French");
        GoogleLanguages.add("Frisian");
        GoogleLanguages.add("Galician");
        GoogleLanguages.add("Georgian");
        GoogleLanguages.add("German");
        GoogleLanguages.add("Greek");
        GoogleLanguages.add("Gujarati");
        GoogleLanguages.add("Haitian Creole");
        GoogleLanguages.add("Hausa");
        GoogleLanguages.add("Hawaiian");
        GoogleLanguages.add("Hebrew");
        GoogleLanguages.add("Hindi");
        GoogleLanguages.add("Hmong");
        GoogleLanguages.add("Hungarian");
        GoogleLanguages.add("Icelandic");
        GoogleLanguages.add("Igbo");
        GoogleLanguages.add("Indonesian");
        GoogleLanguages.add("Irish");
        GoogleLanguages.add("Italian");
        GoogleLanguages.add("Japanese");
        GoogleLanguages.add("Javanese");
        GoogleLanguages.add("Kannada");
        GoogleLanguages.add("Kazakh");
        GoogleLanguages.add("Khmer");
        GoogleLanguages.add("Korean");
        GoogleLanguages.add("Kurdish");
        GoogleLanguages.add("Kyrgyz");
        GoogleLanguages.add("Lao");
        GoogleLanguages.add("Latin");
        GoogleLanguages.add("Latvian");
        GoogleLanguages.add("Lithuanian");
        GoogleLanguages.add("Luxembourgish");
        GoogleLanguages.add("Macedonian");
        GoogleLanguages.add("Malagasy");
        GoogleLanguages.add("Malay");
        GoogleLanguages.add("Malayalam");
        GoogleLanguages.add("Maltese");
        GoogleLanguages.add("Maori");
        GoogleLanguages.add("Marathi");
        GoogleLanguages.add("Mongolian");
        GoogleLanguages.add("Myanmar Burmese");
        GoogleLanguages.add("Nepali");
        GoogleLanguages.add("Norwegian");
        GoogleLanguages.add("Nyanja Chichewa");
        GoogleLanguages.add("Pashto");
        GoogleLanguages.add("Persian");
        GoogleLanguages.add("Polish");
        GoogleLanguages.add("Portuguese");
        GoogleLanguages.add("Punjabi");
        GoogleLanguages.add("Romanian");
        GoogleLanguages.add("Russian");
        GoogleLanguages.add("Samoan");

        GoogleLanguages.add("Scots Gaelic");
        GoogleLanguages.add("Serbian");
        GoogleLanguages.add("Sesotho");
        GoogleLanguages.add("Shona");
        GoogleLanguages.add("Sindhi");
        GoogleLanguages.add("Sinhala Sinhalese");
        GoogleLanguages.add("Slovak");
        GoogleLanguages.add("Slovenian");
        GoogleLanguages.add("Somali");
        GoogleLanguages.add("Spanish");
        GoogleLanguages.add("Sundanese");
        GoogleLanguages.add("Swahili");
        GoogleLanguages.add("Swedish");
        GoogleLanguages.add("Tagalog Filipino");
        GoogleLanguages.add("Tajik");
        GoogleLanguages.add("Tamil");
        GoogleLanguages.add("Telugu");
        GoogleLanguages.add("Thai");
        GoogleLanguages.add("Turkish");
        GoogleLanguages.add("Ukrainian");
        GoogleLanguages.add("Urdu");
        GoogleLanguages.add("Uzbek");
        GoogleLanguages.add("Vietnamese");
        GoogleLanguages.add("Welsh");
        GoogleLanguages.add("Xhosa");
        GoogleLanguages.add("Yiddish");
        GoogleLanguages.add("Yoruba");
        GoogleLanguages.add("Zulu");
        GoogleLanguages.add("Tswana");
        GoogleLanguages.add("Tsonga");
        GoogleLanguages.add("Tshivenda");
        GoogleLanguages.add("Sepedi");
    }

    /**
     * Getting Singleton instance of class, created on first use
     */
    public static LanguageCodes getInstance() {

        // The null check means every later call returns the same object, and the static tables
        // filled by the first call remain in place.
        if (mInstance == null) {
            mInstance = new LanguageCodes();
        }
        return mInstance;
    }

    /**
     * Returns the internal language code for the supplied language
     *
     * @param language
     * @return the internal language code; English's code if language is null or not in the table
     */
    public int getInternalLanguageCode(String language) {

        // TODO Do we need this, or should we just give an error?
        if (language != null && mLanguageCodesInternal.containsKey(language))
            return mLanguageCodesInternal.get(language);
        else
            return mLanguageCodesInternal.get("English");

    }

    /**
     * Turns a display name into a Google-style tag. It checks six substring carve-outs in order,
     * then falls back to an exact lookup. It returns null when the name matches no carve-out and
     * no key, e.g. "Breton". A null name throws NullPointerException at the first contains call.
     * Because contains is a substring test, longer names also match, e.g. "Tagalog Filipino"
     * contains "Tagalog" and "Luxembourgish" contains "Luxemb"; both still end at their own keys.
     */
    public String getGoogleLanguageCode(String language) {

        // Some internal language names differ from the Google names,
        // so we have to carve them out
        if (language.contains("Azeri cyrilic") || language.contains("Azeri latin")) {
            // Azeri in either script gives "az", so the script distinction kept in the internal
            // table is dropped here.
            return mLanguageCodesGoogle.get("Azeerbaijani");
        } else if (language.contains("Mongolian cyrillic")) {
            // "Mongolian cyrillic" gives "mn", the tag stored under the Google key "Mongolian".
            return mLanguageCodesGoogle.get("Mongolian");
        } else if (language.contains("Luxemb")) {
            // Any name containing "Luxemb", whether the short internal key or the full Google
            // name, gives "lb".
            return mLanguageCodesGoogle.get("Luxembourgish");
        } else if (language.contains("Scottish gaelic")) {
            // The internal spelling "Scottish gaelic" gives "gd" through the Google key "Scots
            // Gaelic".
            return mLanguageCodesGoogle.get("Scots Gaelic");
        } else if (language.contains("Tagalog")) {
            // Both the internal "Tagalog" and the Google "Tagalog Filipino" land here and give
            // "tl".
            return mLanguageCodesGoogle.get("Tagalog Filipino");
        } else if (language.contains("Uzbek latin")) {
            // "Uzbek latin" gives "uz". A plain "Uzbek" does not contain this substring, so it
            // skips the carve-outs and gets the same tag from the exact lookup below.
            return mLanguageCodesGoogle.get("Uzbek");
        } else {
            // Exact, case-sensitive lookup. For example, "Hindi" gives "hi-IN" because of the
            // later put, while "hindi" gives null.
            return mLanguageCodesGoogle.get(language);
        }
    }


    /**
     * Gets the language code for the supplied language in a format useable by java.util.Locale
     *
     * @param language
     * @return a locale, or null if one could not be found
     */
    public Locale getLanguageCodeForLocalTTS(String language) {
        // Reuses the Google tags, so every carve-out and alias in getGoogleLanguageCode also
        // applies to the Locale. A null language throws NullPointerException inside that call
        // instead of yielding a null Locale.
        String langCode = getGoogleLanguageCode(language);
        Locale locale = null;
        // A missing tag is the only case that yields null. For example, "Brasilian" has no Google
        // key, so the result is null. "Chinese simplified vertical" gives "zh-CN", which
        // forLanguageTag parses into language zh and country CN.
        if (langCode != null)
            locale = Locale.forLanguageTag(langCode);
        return locale;
    }


    /**
     * Checks if a supplied language is okay for using local, offline recognition.
     *
     * @param language
     * @return true if ok, else false
     */
    public boolean isLanguageOkForLocal(String language) {

        // Exact, case-sensitive comparison against a fixed list of names, evaluated left to right
        // until one matches; a null language throws NullPointerException on the first equals. Some
        // names here are not keys of mLanguageCodesInternal, e.g. "Catalan", "Indonesian",
        // "Malay", "Maori", "Samoan" and "Mongol". Such a name passes this check, yet
        // getInternalLanguageCode returns the English code for it. Vertical names such as
        // "Japanese vertical" are not listed, so they return false.
        return language.equals("Afrikaans") || language.equals("Albanian") || language.equals
                ("Basque") || language.equals("Belarusian") || language.equals
                ("Breton") || language.equals("Bulgarian") || language.equals("Catalan") || language.equals
                ("Chinese simplified") || language.equals("Chinese traditional") || language.equals
                ("Croatian") || language.equals("Czech") || language.equals("Danish") || language.equals
                ("Dutch") || language.equals("English") || language.equals("Estonian") || language.equals
                ("Fijian") || language.equals("Finnish") || language.equals("French") || language.equals
                ("German") || language.equals("Greek") || language.equals("Hungarian") || language.equals
                ("Icelandic") || language.equals("Indonesian") || language.equals("Irish")
                || language.equals("Italian") || language.equals("Japanese") || language.equals
                ("Korean") || language.equals("Latin") || language.equals("Latvian") || language.equals
                ("Lithuanian") || language.equals("Macedonian") || language.equals("Malay") || language.equals
                ("Maori") || language.equals("Moldavian") || language.equals("Mongol") || language.equals
                ("Norwegian") || language.equals("Polish") || language.equals("Portuguese") || language.equals
                ("Brasilian") || language.equals("Rhaeto roman") || language.equals("Romanian") || language.equals
                ("Russian") || language.equals("Samoan") || language.equals("Serbian") || language.equals
                ("Slovak") || language.equals("Slovenian") || language.equals("Spanish") || language.equals
                ("Swahili") || language.equals("Swedish") || language.equals("Tagalog") || language.equals
                ("Tatar") || language.equals("Turkish") || language.equals("Ukrainian") || language.equals("Welsh");
    }


    /**
     * Converts the stored internal numeric language code to a Tesseract language code
     *
     * @return the Tesseract language code, "eng" for unknown codes
     */
    public String GetTesseractLanguage(int internalLanguage) {

        // Starts as "eng", so any path yields a usable name. The default branch assigns the same
        // value again.
        String tessLanguage = "eng";

        // Case labels must be distinct compile-time constants, so every Consts value used here
        // must be a constant int that no other label shares, or the class will not compile. Many
        // languages without a model of their own map explicitly to "eng", which gives the same
        // result as the default.
        switch (internalLanguage) {

            // The US and UK English codes both give "eng". The internal table stores only the UK
            // code, under "English".
            case Consts.APP_ENGINE_LNG_ENGLISH_US:
                tessLanguage = "eng";
                break;
            // Horizontal Chinese uses "chi_tra" and "chi_sim"; the vertical constants further down
            // add a "_vert" suffix to these names.
            case Consts.APP_ENGINE_LNG_CHINESE_TRADITIONAL:
                tessLanguage = "chi_tra";
                break;
            case Consts.APP_ENGINE_LNG_CHINESE_SIMPLIFIED:
                tessLanguage = "chi_sim";
                break;
            case Consts.APP_ENGINE_LNG_DANISH:
                tessLanguage = "dan";
                break;
            case Consts.APP_ENGINE_LNG_DUTCH:
                tessLanguage = "nld";
                break;
            case Consts.APP_ENGINE_LNG_ENGLISH_UK:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_FINNISH:
                tessLanguage = "fin";
                break;
            case Consts.APP_ENGINE_LNG_FRENCH:
                tessLanguage = "fra";
                break;
            case Consts.APP_ENGINE_LNG_GERMAN:
                tessLanguage = "deu";
                break;
            case Consts.APP_ENGINE_LNG_GREEK:
                tessLanguage = "ell";
                break;
            case Consts.APP_ENGINE_LNG_HEBREW:
                tessLanguage = "heb";
                break;
            case Consts.APP_ENGINE_LNG_ITALIAN:
                tessLanguage = "ita";
                break;
            case Consts.APP_ENGINE_LNG_KOREAN:
                tessLanguage = "kor";
                break;
            case Consts.APP_ENGINE_LNG_LATVIAN:
                tessLanguage = "lav";
                break;
            case Consts.APP_ENGINE_LNG_NORWEGIAN:
                tessLanguage = "nor";
                break;
            case Consts.APP_ENGINE_LNG_POLISH:
                tessLanguage = "pol";
                break;
            case Consts.APP_ENGINE_LNG_PORTUGUESE:
                tessLanguage = "por";
                break;
            // Brazilian Portuguese shares the "por" model. Traced through:
            // getInternalLanguageCode("Brasilian") gives this constant, and the switch returns
            // "por".
            case Consts.APP_ENGINE_LNG_PORTUGUESE_BRASILIAN:
                tessLanguage = "por";
                break;
            case Consts.APP_ENGINE_LNG_ROMANIAN:
                tessLanguage = "ron";
                break;
            case Consts.APP_ENGINE_LNG_RUSSIAN:
                tessLanguage = "rus";
                break;
            case Consts.APP_ENGINE_LNG_SPANISH:
                tessLanguage = "spa";
                break;
            case Consts.APP_ENGINE_LNG_SWEDISH:
                tessLanguage = "swe";
                break;
            case Consts.APP_ENGINE_LNG_TURKISH:
                tessLanguage = "tur";
                break;
            case Consts.APP_ENGINE_LNG_UKRAINIAN:
                tessLanguage = "ukr";
                break;
            case Consts.APP_ENGINE_LNG_GALICIAN:
                tessLanguage = "glg";
                break;
            case Consts.APP_ENGINE_LNG_ICELANDIC:
                tessLanguage = "isl";
                break;
            case Consts.APP_ENGINE_LNG_CZECH:
                tessLanguage = "ces";
                break;
            case Consts.APP_ENGINE_LNG_HUNGARIAN:
                tessLanguage = "hun";
                break;
            case Consts.APP_ENGINE_LNG_SLOVAK:
                tessLanguage = "slk";
                break;
            case Consts.APP_ENGINE_LNG_CROATIAN:
                tessLanguage = "hrv";
                break;
            case Consts.APP_ENGINE_LNG_SERBIAN:
                tessLanguage = "srp";
                break;
            case Consts.APP_ENGINE_LNG_SLOVENIAN:
                tessLanguage = "slv";
                break;
            case Consts.APP_ENGINE_LNG_LUXEMB:
                tessLanguage = "ltz";
                break;
            case Consts.APP_ENGINE_LNG_BYELORUSSIAN:
                tessLanguage = "bel";
                break;
            case Consts.APP_ENGINE_LNG_MACEDONIAN:
                tessLanguage = "mkd";
                break;
            case Consts.APP_ENGINE_LNG_BULGARIAN:
                tessLanguage = "bul";
                break;
            case Consts.APP_ENGINE_LNG_ESTONIAN:
                tessLanguage = "est";
                break;
            case Consts.APP_ENGINE_LNG_LITHUANIAN:
                tessLanguage = "lit";
                break;
            case Consts.APP_ENGINE_LNG_CORSICAN:
                tessLanguage = "cos";
                break;
            case Consts.APP_ENGINE_LNG_ALBANIAN:
                tessLanguage = "sqi";
                break;
            case Consts.APP_ENGINE_LNG_CATALAN:
                tessLanguage = "cat";
                break;
            case Consts.APP_ENGINE_LNG_IRISH_GAELIC:
                tessLanguage = "gle";
                break;
            case Consts.APP_ENGINE_LNG_SCOTTISH_GAELIC:
                tessLanguage = "gla";
                break;
            case Consts.APP_ENGINE_LNG_BASQUE:
                tessLanguage = "eus";
                break;
            case Consts.APP_ENGINE_LNG_BRETON:
                tessLanguage = "bre";
                break;
            case Consts.APP_ENGINE_LNG_AFRIKAANS:
                tessLanguage = "afr";
                break;
            case Consts.APP_ENGINE_LNG_FRISIAN:
                tessLanguage = "fry";
                break;
            // Nynorsk maps to "eng", not to "nor" like the Norwegian constant above.
            case Consts.APP_ENGINE_LNG_NYNORSK:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_INDONESIAN:
                tessLanguage = "ind";
                break;
            case Consts.APP_ENGINE_LNG_MALAY:
                tessLanguage = "msa";
                break;
            case Consts.APP_ENGINE_LNG_SWAHILI:
                tessLanguage = "swa";
                break;
            // Tagalog maps to the name "fil".
            case Consts.APP_ENGINE_LNG_TAGALOG:
                tessLanguage = "fil";
                break;
            case Consts.APP_ENGINE_LNG_JAPANESE:
                tessLanguage = "jpn";
                break;
            case Consts.APP_ENGINE_LNG_QUECHA:
                tessLanguage = "que";
                break;
            case Consts.APP_ENGINE_LNG_AYMARA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_FAROESE:
                tessLanguage = "fao";
                break;
            case Consts.APP_ENGINE_LNG_FRIULIAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_GREENLANDIC:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_HAITIAN_CREOLE:
                tessLanguage = "hat";
                break;
            case Consts.APP_ENGINE_LNG_RHAETO_ROMAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SARDINIAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_KURDISH:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_CEBUANO:
                tessLanguage = "ceb";
                break;
            case Consts.APP_ENGINE_LNG_BEMBA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_CHAMORRO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_FIJAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_GANDA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_HANI:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_IDO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_INTERLINGUA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_KICONGO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_KINYARWANDA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_MALAGASY:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_MAORI:
                tessLanguage = "mri";
                break;
            case Consts.APP_ENGINE_LNG_MAYAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_MINANGKABAU:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_NAHUATL:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_NYANJA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_RUNDI:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SAMOAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SHONA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SOMALI:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SOTHO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_SUNDANESE:
                tessLanguage = "sun";
                break;
            case Consts.APP_ENGINE_LNG_TAHITIAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_TONGA:
                tessLanguage = "ton";
                break;
            case Consts.APP_ENGINE_LNG_TSWANA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_WOLOF:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_XHOSA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_ZAPOTEC:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_JAVANESE:
                tessLanguage = "jav";
                break;
            case Consts.APP_ENGINE_LNG_PIDGIN_NIGERIA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCCITAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_MANX:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_TOK_PISIN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_BISLAMA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_HILIGAYNON:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_KAPAMPANGAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_BALINESE:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_BIKOL:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_ILOCANO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_MADURESE:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_WARAY:
                tessLanguage = "eng";
                break;
            // APP_ENGINE_LNG_NONE also gives "eng", so the returned name cannot distinguish no
            // language from English.
            case Consts.APP_ENGINE_LNG_NONE:
                tessLanguage = "eng";
                break;
            // Serbian in Latin script gets "srp_latn", while the plain Serbian constant above gets
            // "srp".
            case Consts.APP_ENGINE_LNG_SERBIAN_LATIN:
                tessLanguage = "srp_latn";
                break;
            case Consts.APP_ENGINE_LNG_LATIN:
                tessLanguage = "lat";
                break;
            // The CMC7, E13B, OCR-A and OCR-B constants below all give "eng", as does the demo
            // barcode constant at the end.
            case Consts.APP_ENGINE_LNG_CMC7:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_E13B_OPTICAL:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_A1_ALPHANUM:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_A1_EUROBANK:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_A1_NUMERIC:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_B1_ALPHANUM:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_B1_EUROBANK:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_OCR_B1_NUMERIC:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_ESPERANTO:
                tessLanguage = "epo";
                break;
            case Consts.APP_ENGINE_LNG_MALTESE:
                tessLanguage = "mlt";
                break;
            case Consts.APP_ENGINE_LNG_ZULU:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_AFAAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_ASTURIAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_AZERI_LATIN:
                tessLanguage = "aze";
                break;
            case Consts.APP_ENGINE_LNG_LUBA:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_PAPAMIENTO:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_TATAR:
                tessLanguage = "tat";
                break;
            case Consts.APP_ENGINE_LNG_TURKMEN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_WELSH:
                tessLanguage = "cym";
                break;
            case Consts.APP_ENGINE_LNG_ARABIC:
                tessLanguage = "ara";
                break;
            case Consts.APP_ENGINE_LNG_FARSI:
                tessLanguage = "fas";
                break;
            case Consts.APP_ENGINE_LNG_MEXICAN:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_BOSNIAN_LATIN:
                tessLanguage = "bos";
                break;
            case Consts.APP_ENGINE_LNG_BOSNIAN_CYRILLIC:
                tessLanguage = "bos";
                break;
            // Moldovan reuses the Romanian model: "Moldavian" becomes MOLDOVAN through the
            // internal table, and then "ron" here.
            case Consts.APP_ENGINE_LNG_MOLDOVAN:
                tessLanguage = "ron";
                break;
            // Swiss German gets "deu_frak" rather than the "deu" used for the German constant.
            case Consts.APP_ENGINE_LNG_SWISS_GERMAN:
                tessLanguage = "deu_frak";
                break;
            case Consts.APP_ENGINE_LNG_TETUM:
                tessLanguage = "eng";
                break;
            case Consts.APP_ENGINE_LNG_KAZAKH:
                tessLanguage = "kaz";
                break;
            case Consts.APP_ENGINE_LNG_MONGOLIAN_CYRILLIC:
                tessLanguage = "mon";
                break;
            case Consts.APP_ENGINE_LNG_UZBEK_LATIN:
                tessLanguage = "uzb";
                break;
            case Consts.APP_ENGINE_LNG_YIDDISH:
                tessLanguage = "yid";
                break;
            case Consts.APP_ENGINE_LNG_ARMENIAN:
                tessLanguage = "hye";
                break;
            // The four vertical constants pair with the "... vertical" names in the internal
            // table. For example, "Japanese vertical" becomes VERTICAL_JAPANESE, and then
            // "jpn_vert" here.
            case Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_TRADITIONAL:
                tessLanguage = "chi_tra_vert";
                break;
            case Consts.APP_ENGINE_LNG_VERTICAL_CHINESE_SIMPLIFIED:
                tessLanguage = "chi_sim_vert";
                break;
            case Consts.APP_ENGINE_LNG_VERTICAL_JAPANESE:
                tessLanguage = "jpn_vert";
                break;
            case Consts.APP_ENGINE_LNG_VERTICAL_KOREAN:
                tessLanguage = "kor_vert";
                break;
            // Cyrillic Azeri gets "aze_cyrl", while the Latin Azeri constant above gets plain
            // "aze".
            case Consts.APP_ENGINE_LNG_AZERI_CYRILIC:
                tessLanguage = "aze_cyrl";
                break;
            case Consts.APP_ENGINE_LNG_THAI:
                tessLanguage = "tha";
                break;
            case Consts.APP_ENGINE_LNG_VIETNAMESE:
                tessLanguage = "vie";
                break;
            case Consts.APP_ENGINE_LNG_DEMO_BCODE:
                tessLanguage = "eng";
                break;
            // Every int without a matching label ends here, including unknown, negative or
            // out-of-range values, and gets "eng".
            default:
                tessLanguage = "eng";
        }

        // The result is never null, because every path assigns a string literal.
        return tessLanguage;

    }


}
