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
     * getInstance() creates this lazily. The static tables below are populated only when it is
     * first set.
     */
    private static LanguageCodes mInstance = null;
    /**
     * Keys are the internal display names and are case-sensitive. Values are the numeric codes
     * that GetTesseractLanguage switches on. For example, "German" gives 228, which
     * GetTesseractLanguage turns into "deu".
     */
    private static HashMap<String, Integer> mLanguageCodesInternal;
    /**
     * Keys mix the internal names, such as "Chinese simplified vertical", with Google-style names,
     * such as "Chinese Simplified", so either spelling finds a tag. getLanguageCodeForLocalTTS
     * hands the values to Locale.forLanguageTag.
     */
    private static HashMap<String, String> mLanguageCodesGoogle;
    /**
     * This list is public and static but is filled only by the private constructor. It stays null
     * until getInstance() has run once.
     */
    public static ArrayList<String> GoogleLanguages;

    // Private constructor prevents instantiation
    private LanguageCodes() {

        // The three static tables are assigned in the constructor rather than in static
        // initializers. They exist only after the first getInstance() call, and reading them
        // before that sees null.
        mLanguageCodesInternal = new HashMap<String, Integer>();
        mLanguageCodesInternal.put("Afrikaans", 271);
        mLanguageCodesInternal.put("Albanian", 265);
        mLanguageCodesInternal.put("Arabic", 351);
        mLanguageCodesInternal.put("Armenian", 363);
        mLanguageCodesInternal.put("Aymara", 280);
        // "Azeri cyrilic" and "Azeri latin" must keep this exact spelling. getGoogleLanguageCode
        // matches these substrings to route them to "Azeerbaijani".
        mLanguageCodesInternal.put("Azeri cyrilic", 368);
        mLanguageCodesInternal.put("Azeri latin", 345);
        // "Barcode" (370) and "CMC7" (332) both give "eng" in GetTesseractLanguage. Neither has an
        // entry in mLanguageCodesGoogle, so getLanguageCodeForLocalTTS returns null for them.
        mLanguageCodesInternal.put("Barcode", 370);
        mLanguageCodesInternal.put("Basque", 269);
        mLanguageCodesInternal.put("Belarusian", 259);
        mLanguageCodesInternal.put("Bemba", 289);
        mLanguageCodesInternal.put("Bengali", 381);
        mLanguageCodesInternal.put("Brasilian", 237);
        mLanguageCodesInternal.put("Breton", 270);
        mLanguageCodesInternal.put("Bulgarian", 261);
        mLanguageCodesInternal.put("Chinese simplified", 222);
        // The vertical variants have their own codes, 364 to 367, so GetTesseractLanguage can pick
        // the "_vert" models. mLanguageCodesGoogle maps each of them to the same tag as its
        // horizontal form.
        mLanguageCodesInternal.put("Chinese simplified vertical", 365);
        mLanguageCodesInternal.put("Chinese traditional", 221);
        mLanguageCodesInternal.put("Chinese traditional vertical", 364);
        mLanguageCodesInternal.put("Corsican", 264);
        mLanguageCodesInternal.put("CMC7", 332);
        mLanguageCodesInternal.put("Croatian", 255);
        mLanguageCodesInternal.put("Czech", 252);
        mLanguageCodesInternal.put("Danish", 223);
        mLanguageCodesInternal.put("Dutch", 224);
        mLanguageCodesInternal.put("English", 225);
        mLanguageCodesInternal.put("Esperanto", 340);
        mLanguageCodesInternal.put("Estonian", 262);
        mLanguageCodesInternal.put("Faroese", 281);
        mLanguageCodesInternal.put("Fijian", 291);
        mLanguageCodesInternal.put("Finnish", 226);
        mLanguageCodesInternal.put("French", 227);
        mLanguageCodesInternal.put("Frisian", 272);
        mLanguageCodesInternal.put("Friulian", 282);
        mLanguageCodesInternal.put("Galician", 250);
        mLanguageCodesInternal.put("German", 228);
        mLanguageCodesInternal.put("Greek", 229);
        mLanguageCodesInternal.put("Gujarati", 380);
        mLanguageCodesInternal.put("Hebrew", 230);
        mLanguageCodesInternal.put("Hindi", 378);
        mLanguageCodesInternal.put("Hungarian", 253);
        mLanguageCodesInternal.put("Icelandic", 251);
        mLanguageCodesInternal.put("Irish", 267);
        mLanguageCodesInternal.put("Italian", 231);
        mLanguageCodesInternal.put("Japanese", 278);
        mLanguageCodesInternal.put("Japanese vertical", 366);
        mLanguageCodesInternal.put("Kazakh", 359);
        mLanguageCodesInternal.put("Korean", 232);
        mLanguageCodesInternal.put("Korean vertical", 367);
        mLanguageCodesInternal.put("Latin", 331);
        mLanguageCodesInternal.put("Latvian", 233);
        mLanguageCodesInternal.put("Lithuanian", 263);
        mLanguageCodesInternal.put("Luba", 346);
        // This key is shortened. getGoogleLanguageCode sends any name containing "Luxemb" to
        // "Luxembourgish", giving "lb".
        mLanguageCodesInternal.put("Luxemb", 258);
        mLanguageCodesInternal.put("Macedonian", 260);
        mLanguageCodesInternal.put("Maltese", 341);
        // Moldavian (356) and Romanian (238) both resolve to "ron" in GetTesseractLanguage.
        mLanguageCodesInternal.put("Moldavian", 356);
        mLanguageCodesInternal.put("Mongolian cyrillic", 360);
        mLanguageCodesInternal.put("Norwegian", 234);
        mLanguageCodesInternal.put("Papamiento", 347);
        mLanguageCodesInternal.put("Polish", 235);
        mLanguageCodesInternal.put("Portuguese", 236);
        mLanguageCodesInternal.put("Quecha", 279);
        mLanguageCodesInternal.put("Rhaeto roman", 285);
        mLanguageCodesInternal.put("Romanian", 238);
        mLanguageCodesInternal.put("Russian", 239);
        mLanguageCodesInternal.put("Scottish gaelic", 268);
        mLanguageCodesInternal.put("Serbian", 256);
        mLanguageCodesInternal.put("Sepedi", 374);
        mLanguageCodesInternal.put("Slovak", 254);
        mLanguageCodesInternal.put("Slovenian", 257);
        mLanguageCodesInternal.put("Spanish", 240);
        mLanguageCodesInternal.put("Swahili", 276);
        mLanguageCodesInternal.put("Swedish", 241);
        mLanguageCodesInternal.put("Tagalog", 277);
        mLanguageCodesInternal.put("Tamil", 379);
        mLanguageCodesInternal.put("Telugu", 382);
        mLanguageCodesInternal.put("Tatar", 348);
        mLanguageCodesInternal.put("Turkish", 242);
        mLanguageCodesInternal.put("Turkmen", 349);
        mLanguageCodesInternal.put("Tshivenda", 375);
        mLanguageCodesInternal.put("Tsonga", 376);
        mLanguageCodesInternal.put("Tswana", 312);
        mLanguageCodesInternal.put("Ukrainian", 243);
        mLanguageCodesInternal.put("Uzbek latin", 361);
        mLanguageCodesInternal.put("Vietnamese", 373);
        mLanguageCodesInternal.put("Welsh", 350);
        mLanguageCodesInternal.put("Xhosa", 314);
        mLanguageCodesInternal.put("Zulu", 342);

        mLanguageCodesGoogle = new HashMap<String, String>();

        mLanguageCodesGoogle.put("Afrikaans", "af");
        mLanguageCodesGoogle.put("Albanian", "sq");
        mLanguageCodesGoogle.put("Amharic", "am");
        mLanguageCodesGoogle.put("Arabic", "ar");
        mLanguageCodesGoogle.put("Armenian", "hy");
        // getGoogleLanguageCode looks up "Azeerbaijani" by this exact spelling, and
        // GoogleLanguages lists it the same way. Renaming it means changing all three places
        // together.
        mLanguageCodesGoogle.put("Azeerbaijani", "az");
        mLanguageCodesGoogle.put("Basque", "eu");
        mLanguageCodesGoogle.put("Belarusian", "be");
        mLanguageCodesGoogle.put("Bengali", "bn");
        mLanguageCodesGoogle.put("Bosnian", "bs");
        mLanguageCodesGoogle.put("Bulgarian", "bg");
        mLanguageCodesGoogle.put("Catalan", "ca");
        mLanguageCodesGoogle.put("Cebuano", "ceb");
        // Several aliases, including the abbreviated "Simple V" and "Tra V" forms, resolve to one
        // tag. Any of these names yields "zh-CN" or "zh-TW".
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
        // Both English variants resolve to plain "en", so no region reaches the Locale.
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
        // These five keys were already put above with two-letter codes. HashMap.put replaces the
        // earlier value, so these region-tagged values are what lookups return. For example,
        // "Hindi" yields "hi-IN", and getLanguageCodeForLocalTTS builds a Locale with language
        // "hi" and country "IN". Moving these lines above the first puts would bring back the
        // plain "hi".
        mLanguageCodesGoogle.put("Hindi", "hi-IN");
        mLanguageCodesGoogle.put("Tamil", "ta-IN");
        mLanguageCodesGoogle.put("Gujarati", "gu-IN");
        mLanguageCodesGoogle.put("Bengali", "bn-IN");
        mLanguageCodesGoogle.put("Telugu", "te-IN");
        // Tswana, Tsonga and Sepedi use three-letter tags ("tsn", "tso", "nso").
        // Locale.forLanguageTag accepts three-letter language subtags as well as two-letter ones.
        mLanguageCodesGoogle.put("Tswana", "tsn");
        mLanguageCodesGoogle.put("Tsonga", "tso");
        mLanguageCodesGoogle.put("Tshivenda", "ve");
        mLanguageCodesGoogle.put("Sepedi", "nso");

        // ArrayList keeps insertion order, so entries come back in the order added. Every entry is
        // a key of mLanguageCodesGoogle, so getGoogleLanguageCode returns a non-null code for each
        // one.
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
        // Only the lowercase internal spellings of Chinese are listed here. The other aliases are
        // reachable only through mLanguageCodesGoogle.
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

        // The first call builds the instance, and with it the tables. Later calls return the same
        // object.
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
     * Maps a language name, internal or Google-style, to the tag stored in mLanguageCodesGoogle.
     * language must not be null, since contains is called on it. Returns null when no key matches,
     * for example "Barcode" or "Aymara".
     */
    public String getGoogleLanguageCode(String language) {

        // Some internal language names differ from the Google names,
        // so we have to carve them out
        if (language.contains("Azeri cyrilic") || language.contains("Azeri latin")) {
            // Matching uses contains, not equals, so any name containing one of these substrings
            // is redirected. The internal names differ from the Google keys, and a direct lookup
            // of "Azeri latin" would return null.
            return mLanguageCodesGoogle.get("Azeerbaijani");
        } else if (language.contains("Mongolian cyrillic")) {
            return mLanguageCodesGoogle.get("Mongolian");
        } else if (language.contains("Luxemb")) {
            // This also matches "Luxembourgish" itself, which resolves to the same "lb".
            return mLanguageCodesGoogle.get("Luxembourgish");
        } else if (language.contains("Scottish gaelic")) {
            return mLanguageCodesGoogle.get("Scots Gaelic");
        } else if (language.contains("Tagalog")) {
            // This matches both the internal "Tagalog" and the Google name "Tagalog Filipino", and
            // both resolve to "tl".
            return mLanguageCodesGoogle.get("Tagalog Filipino");
        } else if (language.contains("Uzbek latin")) {
            // Only "Uzbek latin" is redirected. Plain "Uzbek" falls through to the direct lookup
            // and also yields "uz".
            return mLanguageCodesGoogle.get("Uzbek");
        } else {
            // This lookup is exact and case-sensitive, and a name with no key returns null.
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
        // This is null for names without a tag, such as "Barcode".
        String langCode = getGoogleLanguageCode(language);
        Locale locale = null;
        // Locale.forLanguageTag throws NullPointerException on a null tag. The check makes unknown
        // languages return null instead of throwing. For "Tamil", the tag "ta-IN" gives language
        // "ta" with country "IN".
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

        // Compares exactly and case-sensitively against internal names. Any other spelling,
        // including the Google-style "Tagalog Filipino", returns false. A null language throws
        // NullPointerException.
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

        String tessLanguage = "eng";

        // The order of case labels has no effect, so 372 and 373 can come before 370 without
        // changing anything. Every label that assigns "eng" matches the default, so removing any
        // of them leaves the result unchanged. For example, 222 returns "chi_sim" and 365 returns
        // "chi_sim_vert".
        switch (internalLanguage) {

            case 220:
                tessLanguage = "eng";
                break;
            case 221:
                tessLanguage = "chi_tra";
                break;
            case 222:
                tessLanguage = "chi_sim";
                break;
            case 223:
                tessLanguage = "dan";
                break;
            case 224:
                tessLanguage = "nld";
                break;
            case 225:
                tessLanguage = "eng";
                break;
            case 226:
                tessLanguage = "fin";
                break;
            case 227:
                tessLanguage = "fra";
                break;
            case 228:
                tessLanguage = "deu";
                break;
            case 229:
                tessLanguage = "ell";
                break;
            case 230:
                tessLanguage = "heb";
                break;
            case 231:
                tessLanguage = "ita";
                break;
            case 232:
                tessLanguage = "kor";
                break;
            case 233:
                tessLanguage = "lav";
                break;
            case 234:
                tessLanguage = "nor";
                break;
            case 235:
                tessLanguage = "pol";
                break;
            case 236:
                tessLanguage = "por";
                break;
            case 237:
                tessLanguage = "por";
                break;
            case 238:
                tessLanguage = "ron";
                break;
            case 239:
                tessLanguage = "rus";
                break;
            case 240:
                tessLanguage = "spa";
                break;
            case 241:
                tessLanguage = "swe";
                break;
            case 242:
                tessLanguage = "tur";
                break;
            case 243:
                tessLanguage = "ukr";
                break;
            case 250:
                tessLanguage = "glg";
                break;
            case 251:
                tessLanguage = "isl";
                break;
            case 252:
                tessLanguage = "ces";
                break;
            case 253:
                tessLanguage = "hun";
                break;
            case 254:
                tessLanguage = "slk";
                break;
            case 255:
                tessLanguage = "hrv";
                break;
            case 256:
                tessLanguage = "srp";
                break;
            case 257:
                tessLanguage = "slv";
                break;
            case 258:
                tessLanguage = "ltz";
                break;
            case 259:
                tessLanguage = "bel";
                break;
            case 260:
                tessLanguage = "mkd";
                break;
            case 261:
                tessLanguage = "bul";
                break;
            case 262:
                tessLanguage = "est";
                break;
            case 263:
                tessLanguage = "lit";
                break;
            case 264:
                tessLanguage = "cos";
                break;
            case 265:
                tessLanguage = "sqi";
                break;
            case 266:
                tessLanguage = "cat";
                break;
            case 267:
                tessLanguage = "gle";
                break;
            case 268:
                tessLanguage = "gla";
                break;
            case 269:
                tessLanguage = "eus";
                break;
            case 270:
                tessLanguage = "bre";
                break;
            case 271:
                tessLanguage = "afr";
                break;
            case 272:
                tessLanguage = "fry";
                break;
            case 273:
                tessLanguage = "eng";
                break;
            case 274:
                tessLanguage = "ind";
                break;
            case 275:
                tessLanguage = "msa";
                break;
            case 276:
                tessLanguage = "swa";
                break;
            case 277:
                tessLanguage = "fil";
                break;
            case 278:
                tessLanguage = "jpn";
                break;
            case 279:
                tessLanguage = "que";
                break;
            case 280:
                tessLanguage = "eng";
                break;
            case 281:
                tessLanguage = "fao";
                break;
            case 282:
                tessLanguage = "eng";
                break;
            case 283:
                tessLanguage = "eng";
                break;
            case 284:
                tessLanguage = "hat";
                break;
            case 285:
                tessLanguage = "eng";
                break;
            case 286:
                tessLanguage = "eng";
                break;
            case 287:
                tessLanguage = "eng";
                break;
            case 288:
                tessLanguage = "ceb";
                break;
            case 289:
                tessLanguage = "eng";
                break;
            case 290:
                tessLanguage = "eng";
                break;
            case 291:
                tessLanguage = "eng";
                break;
            case 292:
                tessLanguage = "eng";
                break;
            case 293:
                tessLanguage = "eng";
                break;
            case 294:
                tessLanguage = "eng";
                break;
            case 295:
                tessLanguage = "eng";
                break;
            case 296:
                tessLanguage = "eng";
                break;
            case 297:
                tessLanguage = "eng";
                break;
            case 298:
                tessLanguage = "eng";
                break;
            case 299:
                tessLanguage = "mri";
                break;
            case 300:
                tessLanguage = "eng";
                break;
            case 301:
                tessLanguage = "eng";
                break;
            case 302:
                tessLanguage = "eng";
                break;
            case 303:
                tessLanguage = "eng";
                break;
            case 304:
                tessLanguage = "eng";
                break;
            case 305:
                tessLanguage = "eng";
                break;
            case 306:
                tessLanguage = "eng";
                break;
            case 307:
                tessLanguage = "eng";
                break;
            case 308:
                tessLanguage = "eng";
                break;
            case 309:
                tessLanguage = "sun";
                break;
            case 310:
                tessLanguage = "eng";
                break;
            case 311:
                tessLanguage = "ton";
                break;
            case 312:
                tessLanguage = "eng";
                break;
            case 313:
                tessLanguage = "eng";
                break;
            case 314:
                tessLanguage = "eng";
                break;
            case 315:
                tessLanguage = "eng";
                break;
            case 316:
                tessLanguage = "jav";
                break;
            case 317:
                tessLanguage = "eng";
                break;
            case 318:
                tessLanguage = "eng";
                break;
            case 319:
                tessLanguage = "eng";
                break;
            case 320:
                tessLanguage = "eng";
                break;
            case 321:
                tessLanguage = "eng";
                break;
            case 322:
                tessLanguage = "eng";
                break;
            case 323:
                tessLanguage = "eng";
                break;
            case 324:
                tessLanguage = "eng";
                break;
            case 325:
                tessLanguage = "eng";
                break;
            case 326:
                tessLanguage = "eng";
                break;
            case 327:
                tessLanguage = "eng";
                break;
            case 328:
                tessLanguage = "eng";
                break;
            case 329:
                tessLanguage = "eng";
                break;
            case 330:
                tessLanguage = "srp_latn";
                break;
            case 331:
                tessLanguage = "lat";
                break;
            case 332:
                tessLanguage = "eng";
                break;
            case 333:
                tessLanguage = "eng";
                break;
            case 334:
                tessLanguage = "eng";
                break;
            case 335:
                tessLanguage = "eng";
                break;
            case 336:
                tessLanguage = "eng";
                break;
            case 337:
                tessLanguage = "eng";
                break;
            case 338:
                tessLanguage = "eng";
                break;
            case 339:
                tessLanguage = "eng";
                break;
            case 340:
                tessLanguage = "epo";
                break;
            case 341:
                tessLanguage = "mlt";
                break;
            case 342:
                tessLanguage = "eng";
                break;
            case 343:
                tessLanguage = "eng";
                break;
            case 344:
                tessLanguage = "eng";
                break;
            case 345:
                tessLanguage = "aze";
                break;
            case 346:
                tessLanguage = "eng";
                break;
            case 347:
                tessLanguage = "eng";
                break;
            case 348:
                tessLanguage = "tat";
                break;
            case 349:
                tessLanguage = "eng";
                break;
            case 350:
                tessLanguage = "cym";
                break;
            case 351:
                tessLanguage = "ara";
                break;
            case 352:
                tessLanguage = "fas";
                break;
            case 353:
                tessLanguage = "eng";
                break;
            case 354:
                tessLanguage = "bos";
                break;
            case 355:
                tessLanguage = "bos";
                break;
            case 356:
                tessLanguage = "ron";
                break;
            case 357:
                tessLanguage = "deu_frak";
                break;
            case 358:
                tessLanguage = "eng";
                break;
            case 359:
                tessLanguage = "kaz";
                break;
            case 360:
                tessLanguage = "mon";
                break;
            case 361:
                tessLanguage = "uzb";
                break;
            case 362:
                tessLanguage = "yid";
                break;
            case 363:
                tessLanguage = "hye";
                break;
            // Codes 364 to 367 select the vertical-text variants. They pair with the "vertical"
            // entries in mLanguageCodesInternal.
            case 364:
                tessLanguage = "chi_tra_vert";
                break;
            case 365:
                tessLanguage = "chi_sim_vert";
                break;
            case 366:
                tessLanguage = "jpn_vert";
                break;
            case 367:
                tessLanguage = "kor_vert";
                break;
            case 368:
                tessLanguage = "aze_cyrl";
                break;
            case 372:
                tessLanguage = "tha";
                break;
            case 373:
                tessLanguage = "vie";
                break;
            case 370:
                tessLanguage = "eng";
                break;
            // Any code without a label, such as 369, 371 or 0, lands here, so the method never
            // returns null.
            default:
                tessLanguage = "eng";
        }

        return tessLanguage;

    }


}
