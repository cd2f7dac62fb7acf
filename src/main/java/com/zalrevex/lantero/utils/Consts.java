/*
 * Holds compile-time constants shared across the app: web addresses, debug flags, result codes
 * sent from the processing service to an activity, storage paths, integer language and font ids
 * for the OCR engine, and English language names. The only values built at run time are the path
 * strings, made once when the class initializes from Environment.DIRECTORY_DOCUMENTS. Primitives
 * and string literals declared static final are inlined into the classes that use them, so
 * changing a value here means recompiling every class that reads it.
 */
package com.zalrevex.lantero.utils;

import android.os.Environment;

// central class for all essential consts
public class Consts {

    // log-in web page addresses
    public static final String LOGIN_WEB_ADDRESS = "";
    /**
     * The success addresses are three separate constants rather than one array. Code that tests a
     * page against all of them has to name each one.
     */
    public static final String LOGIN_WEB_ADDRESS_SUCCESS_TYPE_1 = "";
    public static final String LOGIN_WEB_ADDRESS_SUCCESS_TYPE_2 = "";
    public static final String LOGIN_WEB_ADDRESS_SUCCESS_TYPE_3 = "";
    /**
     * These are absolute addresses that include the scheme, so no base address has to be joined to
     * them before use.
     */
    public static final String WEBSITE_LINK = "http://lantero.com";
    public static final String SUPPORT_LINK = "http://help.lantero.com";

    // APPLICATION FLAGS
    public static final int __DEBUG__ = 0;
    /**
     * An int count of 200 that sits among the debug flags but is not a switch like its neighbours.
     * Code that reads it decides what it counts.
     */
    public static final int NUMBER_OF_BYTES_FOR_CLICK = 200;
    /**
     * The debug switches are ints rather than booleans, so they are read through comparisons such
     * as __DEBUG__ == 1. With the value 0 and static final, that comparison is a constant
     * expression, and javac can leave out the branch it guards.
     */
    public static final int __DEBUG_DINA__ = 0;

    // communication between processing service and activity
    public static final int RESULT_LOCAL_PROCESSING = 1000;
    /**
     * The result codes run from 1000 to 1003, one per outcome. A ProcessingServiceReceiver
     * listener gets one of them as resultCode and can branch on it before it reads the Bundle. The
     * values must stay distinct, or two outcomes become impossible to tell apart.
     */
    public static final int RESULT_CLOUD_PROCESSING = 1001;
    /**
     * Having its own code, separate from 1000, lets a receiver tell this case from plain local
     * processing by the code alone.
     */
    public static final int RESULT_LOCAL_PROCESSING_SENDING_RAW_IMAGE = 1002;
    /**
     * A new code added after this one would take 1004, which keeps the block contiguous and clear
     * of every language id in this class.
     */
    public static final int RESULT_TEXT_TRANSLATED = 1003;

    // working directories
    public static final String WORKING_DIRECTORY_TEMPORARY_FILES = Environment.DIRECTORY_DOCUMENTS + "/Lantero";
    /**
     * Both paths are relative. Environment.DIRECTORY_DOCUMENTS is the folder name "Documents", so
     * this gives "Documents/Lantero/tessdata", which needs a storage root before use. The last
     * segment is tessdata, the folder Tesseract looks for under its data path.
     */
    public static final String TESSERACT_SD_DIRECTORY_PATH = WORKING_DIRECTORY_TEMPORARY_FILES + "/tessdata";

    // language ids used by the OCR engine
    public final static int APP_ENGINE_LNG_VERTICAL_JAPANESE = 366;
    /**
     * English (US) at 220 through Ukrainian at 243 form one contiguous block with one id per
     * language. The group comments in this class do not follow numeric order, as the later groups
     * show.
     */
    public final static int APP_ENGINE_LNG_ENGLISH_US	=	220	;
    public final static int APP_ENGINE_LNG_CHINESE_TRADITIONAL	=	221	;
    public final static int APP_ENGINE_LNG_CHINESE_SIMPLIFIED	=	222	;
    public final static int APP_ENGINE_LNG_DANISH	=	223	;
    public final static int APP_ENGINE_LNG_DUTCH	=	224	;
    public final static int APP_ENGINE_LNG_ENGLISH_UK	=	225	;
    public final static int APP_ENGINE_LNG_FINNISH	=	226	;
    public final static int APP_ENGINE_LNG_FRENCH	=	227	;
    public final static int APP_ENGINE_LNG_GERMAN	=	228	;
    public final static int APP_ENGINE_LNG_GREEK	=	229	;
    public final static int APP_ENGINE_LNG_HEBREW	=	230	;
    public final static int APP_ENGINE_LNG_ITALIAN	=	231	;
    public final static int APP_ENGINE_LNG_KOREAN	=	232	;
    public final static int APP_ENGINE_LNG_LATVIAN	=	233	;
    public final static int APP_ENGINE_LNG_NORWEGIAN	=	234	;
    public final static int APP_ENGINE_LNG_POLISH	=	235	;
    public final static int APP_ENGINE_LNG_PORTUGUESE	=	236	;
    public final static int APP_ENGINE_LNG_PORTUGUESE_BRASILIAN	=	237	;
    public final static int APP_ENGINE_LNG_ROMANIAN	=	238	;
    public final static int APP_ENGINE_LNG_RUSSIAN	=	239	;
    public final static int APP_ENGINE_LNG_SPANISH	=	240	;
    public final static int APP_ENGINE_LNG_SWEDISH	=	241	;
    public final static int APP_ENGINE_LNG_TURKISH	=	242	;
    public final static int APP_ENGINE_LNG_UKRAINIAN	=	243	;

    public final static int APP_ENGINE_LNG_BASQUE	=	269	;
    public final static int APP_ENGINE_LNG_BRETON	=	270	;
    /**
     * DIGITS, at 200, is the lowest id in the class and stands apart from the language blocks. Ids
     * 201 to 219 and 244 to 249 are unused.
     */
    public final static int APP_ENGINE_LNG_DIGITS	=	200	;

    public final static int APP_ENGINE_LNG_CEBUANO	=	288	;
    public final static int APP_ENGINE_LNG_INDONESIAN	=	274	;
    public final static int APP_ENGINE_LNG_YIDDISH	=	362	;
    public final static int APP_ENGINE_LNG_TAGALOG	=	277	;
    public final static int APP_ENGINE_LNG_JAPANESE	=	278	;
    public final static int APP_ENGINE_LNG_CATALAN	=	266	;
    public final static int APP_ENGINE_LNG_CROATIAN	=	255	;
    public final static int APP_ENGINE_LNG_ESPERANTO	=	340	;
    public final static int APP_ENGINE_LNG_ESTONIAN	=	262	;
    public final static int APP_ENGINE_LNG_IRISH_GAELIC	=	267	;
    public final static int APP_ENGINE_LNG_SCOTTISH_GAELIC	=	268	;
    public final static int APP_ENGINE_LNG_GALICIAN	=	250	;
    public final static int APP_ENGINE_LNG_HUNGARIAN	=	253	;
    public final static int APP_ENGINE_LNG_ICELANDIC	=	251	;
    public final static int APP_ENGINE_LNG_LITHUANIAN	=	263	;
    /**
     * Written as 256 + 2, a constant expression the compiler folds to 258. That puts it between
     * SLOVENIAN at 257 and BYELORUSSIAN at 259, with SERBIAN at 256 just below.
     */
    public final static int APP_ENGINE_LNG_LUXEMB	=	(256	 + 2);
    public final static int APP_ENGINE_LNG_SERBIAN	=	256	;
    /**
     * Serbian and its Latin form have ids far apart, 256 and 330. Within this class, the script is
     * told apart by the id alone.
     */
    public final static int APP_ENGINE_LNG_SERBIAN_LATIN	=	330	;
    public final static int APP_ENGINE_LNG_SLOVAK	=	254	;
    public final static int APP_ENGINE_LNG_SLOVENIAN	=	257	;
    public final static int APP_ENGINE_LNG_BULGARIAN	=	261	;
    public final static int APP_ENGINE_LNG_MACEDONIAN	=	260	;
    public final static int APP_ENGINE_LNG_TATAR	=	348	;
    public final static int APP_ENGINE_LNG_MONGOLIAN_CYRILLIC	=	360	;
    public final static int APP_ENGINE_LNG_AFRIKAANS	=	271	;
    public final static int APP_ENGINE_LNG_ALBANIAN	=	265	;
    public final static int APP_ENGINE_LNG_NYNORSK	=	273	;
    public final static int APP_ENGINE_LNG_RHAETO_ROMAN	=	285	;
    public final static int APP_ENGINE_LNG_MANX	=	319	;

    /**
     * The Cyrillic form is 368, while AZERI_LATIN further down is 345. As with Serbian, each
     * script has its own id.
     */
    public final static int APP_ENGINE_LNG_AZERI_CYRILIC	=	368	;

    // OCR fonts and codes
    public final static int APP_ENGINE_LNG_OCR_A1_ALPHANUM	=	334	;
    public final static int APP_ENGINE_LNG_OCR_A1_EUROBANK	=	335	;
    public final static int APP_ENGINE_LNG_OCR_A1_NUMERIC	=	336	;
    public final static int APP_ENGINE_LNG_OCR_B1_ALPHANUM	=	337	;
    public final static int APP_ENGINE_LNG_OCR_B1_EUROBANK	=	338	;
    public final static int APP_ENGINE_LNG_OCR_B1_NUMERIC	=	339	;
    public final static int APP_ENGINE_LNG_E13B_OPTICAL	=	333	;
    public final static int APP_ENGINE_LNG_CMC7	            =	332	;

    /**
     * The ids next to this one, 369 and 371, are unused, so it sits alone between AZERI_CYRILIC at
     * 368 and THAI at 372.
     */
    public final static int APP_ENGINE_LNG_DEMO_BCODE	=	370	;

    // Additional languages

    public final static int APP_ENGINE_LNG_AFAAN	=	343	;
    public final static int APP_ENGINE_LNG_ASTURIAN	=	344	;
    public final static int APP_ENGINE_LNG_AZERI_LATIN	=	345	;
    public final static int APP_ENGINE_LNG_BOSNIAN_LATIN	=	354	;
    public final static int APP_ENGINE_LNG_BOSNIAN_CYRILLIC	=	355	;
    public final static int APP_ENGINE_LNG_KURDISH	=	287	;
    public final static int APP_ENGINE_LNG_LATIN	=	331	;
    public final static int APP_ENGINE_LNG_LUBA	=	346	;
    public final static int APP_ENGINE_LNG_MALTESE	=	341	;
    public final static int APP_ENGINE_LNG_MEXICAN	=	353	;
    public final static int APP_ENGINE_LNG_MOLDOVAN	=	356	;
    public final static int APP_ENGINE_LNG_PAPAMIENTO	=	347	;
    public final static int APP_ENGINE_LNG_WELSH	=	350	;
    public final static int APP_ENGINE_LNG_SWISS_GERMAN	=	357	;
    public final static int APP_ENGINE_LNG_TETUM	=	358	;
    public final static int APP_ENGINE_LNG_TURKMEN	=	349	;
    public final static int APP_ENGINE_LNG_ZULU	=	342	;

    // Vertical
    public final static int APP_ENGINE_LNG_VERTICAL_CHINESE_TRADITIONAL	=	364	;
    public final static int APP_ENGINE_LNG_VERTICAL_CHINESE_SIMPLIFIED	=	365	;

    public final static int APP_ENGINE_LNG_VERTICAL_KOREAN	=	367	;

    /**
     * Ids 279 to 288 continue the run after TAGALOG at 277 and JAPANESE at 278, but their
     * declarations are spread across several groups.
     */
    public final static int APP_ENGINE_LNG_AYMARA	=	280	;
    public final static int APP_ENGINE_LNG_FAROESE	=	281	;
    public final static int APP_ENGINE_LNG_FRIULIAN	=	282	;
    public final static int APP_ENGINE_LNG_GREENLANDIC	=	283	;
    public final static int APP_ENGINE_LNG_HAITIAN_CREOLE	=	284	;
    public final static int APP_ENGINE_LNG_PIDGIN_NIGERIA	=	317	;
    public final static int APP_ENGINE_LNG_QUECHA	=	279	;
    public final static int APP_ENGINE_LNG_SARDINIAN	=	286	;
    public final static int APP_ENGINE_LNG_CORSICAN	=	264	;
    public final static int APP_ENGINE_LNG_OCCITAN	=	318	;
    public final static int APP_ENGINE_LNG_TOK_PISIN	=	320	;
    public final static int APP_ENGINE_LNG_BISLAMA	=	321	;
    public final static int APP_ENGINE_LNG_FRISIAN	=	272	;

    // African
    public final static int APP_ENGINE_LNG_BEMBA	=	289	;
    public final static int APP_ENGINE_LNG_WOLOF	=	313	;
    public final static int APP_ENGINE_LNG_XHOSA	=	314	;
    public final static int APP_ENGINE_LNG_TSONGA	=	376	;
    public final static int APP_ENGINE_LNG_TSWANA	=	312	;

    // Mexican
    public final static int APP_ENGINE_LNG_MAYAN	=	300	;
    public final static int APP_ENGINE_LNG_ZAPOTEC	=	315	;
    public final static int APP_ENGINE_LNG_NAHUATL	=	302	;

    /**
     * CHAMORRO through TONGA fill 290 to 311, except 300 and 302, which belong to MAYAN and
     * NAHUATL above.
     */
    public final static int APP_ENGINE_LNG_CHAMORRO	=	290	;
    public final static int APP_ENGINE_LNG_FIJAN	=	291	;
    public final static int APP_ENGINE_LNG_GANDA	=	292	;
    public final static int APP_ENGINE_LNG_HANI	=	293	;
    public final static int APP_ENGINE_LNG_IDO	=	294	;
    public final static int APP_ENGINE_LNG_INTERLINGUA	=	295	;
    public final static int APP_ENGINE_LNG_KICONGO	=	296	;
    public final static int APP_ENGINE_LNG_KINYARWANDA	=	297	;
    public final static int APP_ENGINE_LNG_MALAGASY	=	298	;
    public final static int APP_ENGINE_LNG_MAORI	=	299	;
    public final static int APP_ENGINE_LNG_MINANGKABAU	=	301	;
    public final static int APP_ENGINE_LNG_NYANJA	=	303	;
    public final static int APP_ENGINE_LNG_RUNDI	=	304	;
    public final static int APP_ENGINE_LNG_SAMOAN	=	305	;
    public final static int APP_ENGINE_LNG_SHONA	=	306	;
    public final static int APP_ENGINE_LNG_SOMALI	=	307	;
    public final static int APP_ENGINE_LNG_SOTHO	=	308	;
    public final static int APP_ENGINE_LNG_SUNDANESE	=	309	;
    public final static int APP_ENGINE_LNG_TAHITIAN	=	310	;
    public final static int APP_ENGINE_LNG_TONGA	=	311	;

    // Philippine
    public final static int APP_ENGINE_LNG_BIKOL	=	325	;
    public final static int APP_ENGINE_LNG_HILIGAYNON	=	322	;
    public final static int APP_ENGINE_LNG_ILOCANO	=	326	;
    public final static int APP_ENGINE_LNG_KAPAMPANGAN	=	323	;
    public final static int APP_ENGINE_LNG_WARAY	=	328	;

    // Additional Indonesian
    public final static int APP_ENGINE_LNG_BALINESE	=	324	;
    public final static int APP_ENGINE_LNG_JAVANESE	=	316	;
    public final static int APP_ENGINE_LNG_MADURESE	=	327	;

    public final static int APP_ENGINE_LNG_ARMENIAN	=	363	;
    /**
     * The Indic ids, from HINDI at 378 to TELUGU at 382, are the top of the id range; 382 is the
     * highest language id in the class, and 377 is unused.
     */
    public final static int APP_ENGINE_LNG_BENGALI	=	381	;
    public final static int APP_ENGINE_LNG_GUJARATI	=	380	;
    public final static int APP_ENGINE_LNG_HINDI	=	378	;
    public final static int APP_ENGINE_LNG_KAZAKH	=	359	;
    public final static int APP_ENGINE_LNG_MALAY	=	275	;
    public final static int APP_ENGINE_LNG_SWAHILI	=	276	;
    /**
     * NONE is an ordinary value, 329, inside the same range as the real languages, not zero or a
     * negative. Code that checks for no language has to compare against this constant, not against
     * a sentinel.
     */
    public final static int APP_ENGINE_LNG_NONE	=	329	;
    public final static int APP_ENGINE_LNG_SEPEDI	=	374	;
    public final static int APP_ENGINE_LNG_TAMIL	=	379	;
    public final static int APP_ENGINE_LNG_TELUGU	=	382	;
    public final static int APP_ENGINE_LNG_THAI	=	372	;
    public final static int APP_ENGINE_LNG_VIETNAMESE	=	373	;

    /**
     * ARABIC and FARSI take 351 and 352, right after WELSH at 350 and before MEXICAN at 353.
     */
    public final static int APP_ENGINE_LNG_ARABIC=	351;
    public final static int APP_ENGINE_LNG_FARSI=	352;
    /**
     * CZECH at 252 fills the gap between ICELANDIC at 251 and HUNGARIAN at 253. BYELORUSSIAN at
     * 259 likewise sits between LUXEMB at 258 and MACEDONIAN at 260.
     */
    public final static int APP_ENGINE_LNG_CZECH=	252;
    public final static int APP_ENGINE_LNG_BYELORUSSIAN	=	259;
    public final static int APP_ENGINE_LNG_TSHIVENDA= 375;
    /**
     * UZBEK_LATIN at 361 sits between MONGOLIAN_CYRILLIC at 360 and YIDDISH at 362. Checked across
     * the whole list, no two language or font ids share a value, so they can serve as switch cases
     * or map keys; any new id must avoid every value used above.
     */
    public final static int APP_ENGINE_LNG_UZBEK_LATIN = 361;

    // language name map
    public final static String LANGUAGE_INTERNAL_OCR_English = "English";
    public final static String LANGUAGE_INTERNAL_OCR_French = "French";
    public final static String LANGUAGE_INTERNAL_OCR_German = "German";
    /**
     * Code that compares against these strings must match them exactly, including forms with no
     * space before the parenthesis, such as German(new spelling) and Dutch(Belgium).
     */
    public final static String LANGUAGE_INTERNAL_OCR_German_new_spelling = "German(new spelling)";
    public final static String LANGUAGE_INTERNAL_OCR_Italian = "Italian";
    public final static String LANGUAGE_INTERNAL_OCR_Spanish = "Spanish";
    public final static String LANGUAGE_INTERNAL_OCR_Dutch = "Dutch";
    public final static String LANGUAGE_INTERNAL_OCR_Portuguese = "Portuguese";

    public final static String LANGUAGE_INTERNAL_OCR_ALBANIAN = "Albanian";
    public final static String LANGUAGE_INTERNAL_OCR_AFRIKAANS = "Afrikaans";

    public final static String LANGUAGE_INTERNAL_OCR_BASQUE = "Basque";
    public final static String LANGUAGE_INTERNAL_OCR_Dutch_Belgium = "Dutch(Belgium)";
    public final static String LANGUAGE_INTERNAL_OCR_Portuguese_Brazil = "Portuguese(Brazil)";
    public final static String LANGUAGE_INTERNAL_OCR_Welsh = "Welsh";
    public final static String LANGUAGE_INTERNAL_OCR_BRETON = "Breton";
    /**
     * Hangul, Hanja and Korean (further down) are three separate entries, so a lookup by any one
     * of them will not find the others.
     */
    public final static String LANGUAGE_INTERNAL_OCR_Hangul = "Hangul";
    public final static String LANGUAGE_INTERNAL_OCR_Hanja = "Hanja";
    public final static String LANGUAGE_INTERNAL_OCR_CATALAN = "Catalan";
    public final static String LANGUAGE_INTERNAL_OCR_CROATIAN = "Croatian";

    public final static String LANGUAGE_INTERNAL_OCR_Latin = "Latin";
    public final static String LANGUAGE_INTERNAL_OCR_Estonian = "Estonian";
    public final static String LANGUAGE_INTERNAL_OCR_Icelandic = "Icelandic";
    public final static String LANGUAGE_INTERNAL_OCR_Polish = "Polish";
    public final static String LANGUAGE_INTERNAL_OCR_Turkish = "Turkish";
    public final static String LANGUAGE_INTERNAL_OCR_CHINESE_TRADITIONAL = "Chinese Traditional";
    public final static String LANGUAGE_INTERNAL_OCR_Japanese = "Japanese";
    public final static String LANGUAGE_INTERNAL_OCR_CHINESE_SIMPLIFIED = "Chinese Simplified";

    public final static String LANGUAGE_INTERNAL_OCR_Slovenian = "Slovenian";
    public final static String LANGUAGE_INTERNAL_OCR_Hungarian = "Hungarian";
    public final static String LANGUAGE_INTERNAL_OCR_Czech = "Czech";
    public final static String LANGUAGE_INTERNAL_OCR_Norwegian = "Norwegian";
    public final static String LANGUAGE_INTERNAL_OCR_Danish = "Danish";
    public final static String LANGUAGE_INTERNAL_OCR_Swedish = "Swedish";
    public final static String LANGUAGE_INTERNAL_OCR_Greek = "Greek";
    public final static String LANGUAGE_INTERNAL_OCR_Korean = "Korean";
    public final static String LANGUAGE_INTERNAL_OCR_Indonesian = "Indonesian";

    public final static String LANGUAGE_INTERNAL_OCR_Serbian = "Serbian";
    public final static String LANGUAGE_INTERNAL_OCR_Russian = "Russian";

    public final static String LANGUAGE_INTERNAL_OCR_Finnish = "Finnish";
    public final static String LANGUAGE_INTERNAL_OCR_Romanian = "Romanian";
    public final static String LANGUAGE_INTERNAL_OCR_Slovak = "Slovak";
    public final static String LANGUAGE_INTERNAL_OCR_Irish = "Irish";

    public final static String LANGUAGE_INTERNAL_OCR_Macedonian = "Macedonian";
    public final static String LANGUAGE_INTERNAL_OCR_BULGARIAN = "Bulgarian";
    public final static String LANGUAGE_INTERNAL_OCR_Ukrainian = "Ukrainian";
    public final static String LANGUAGE_INTERNAL_OCR_Latvian = "Latvian";
    public final static String LANGUAGE_INTERNAL_OCR_Tagalog = "Tagalog";
    public final static String LANGUAGE_INTERNAL_OCR_Lithuanian = "Lithuanian";

    public final static String LANGUAGE_INTERNAL_OCR_Tatar = "Tatar";
    /**
     * Several names here, such as Chechen, Crimean Tatar, Kabardian, Ossetic, Hawaiian and
     * Provencal, have no APP_ENGINE_LNG id in this class. The two lists cannot be assumed to match
     * one to one.
     */
    public final static String LANGUAGE_INTERNAL_OCR_CHECHEN = "Chechen";
    public final static String LANGUAGE_INTERNAL_OCR_CRIMEAN_TATAR = "Crimean Tatar";
    public final static String LANGUAGE_INTERNAL_OCR_Kabardian = "Kabardian";
    public final static String LANGUAGE_INTERNAL_OCR_BELARUSIAN = "Belarusian";
    public final static String LANGUAGE_INTERNAL_OCR_Ossetic = "Ossetic";

    public final static String LANGUAGE_INTERNAL_OCR_Maori = "Maori";
    public final static String LANGUAGE_INTERNAL_OCR_Fijian = "Fijian";
    public final static String LANGUAGE_INTERNAL_OCR_Hawaiian = "Hawaiian";
    public final static String LANGUAGE_INTERNAL_OCR_Samoan = "Samoan";
    public final static String LANGUAGE_INTERNAL_OCR_Provencal = "Provencal";
    public final static String LANGUAGE_INTERNAL_OCR_Rhaeto_Romanic = "Rhaeto-Romanic";
    public final static String LANGUAGE_INTERNAL_OCR_Swahili = "Swahili";
    /**
     * Norwegian, Norwegian(Nynorsk) and Norwegian(Bokmal) are three distinct strings. Among the
     * ids, only NORWEGIAN and NYNORSK exist.
     */
    public final static String LANGUAGE_INTERNAL_OCR_Norwegian_Nynorsk = "Norwegian(Nynorsk)";
    public final static String LANGUAGE_INTERNAL_OCR_Norwegian_Bokmal = "Norwegian(Bokmal)";
    /**
     * Moldavian is spelled differently from the MOLDOVAN id, and Mongol differs from
     * MONGOLIAN_CYRILLIC, so matching by text between the two sets fails for these.
     */
    public final static String LANGUAGE_INTERNAL_OCR_Moldavian = "Moldavian";
    public final static String LANGUAGE_INTERNAL_OCR_Mongol = "Mongol";
    public final static String LANGUAGE_INTERNAL_OCR_Malay = "Malay";

}
