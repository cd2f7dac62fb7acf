/*
 * Maps language display names to the numeric ids, language tags, locales and Tesseract model codes
 * the OCR code needs. A lazily built single instance fills three static tables: names to numeric
 * ids, names to language tags, and an ordered list of names. A name goes through getLanguageId to
 * an id and then through getTesseractCode to a model code, while getLanguageTag and getLocale turn
 * names into a tag and a Locale. getInstance must run before any lookup or any read of
 * languageNames, because all three tables stay null until the constructor fills them.
 */
package app.ocr2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Instances hold no fields of their own; each method reads the static tables that the private
 * constructor fills, so all callers share one data set.
 */
public class OcrLanguages {

    /**
     * Set on the first getInstance call and returned by every later call; the private constructor
     * leaves getInstance as the only way to obtain one.
     */
    private static OcrLanguages instance = null;
    /**
     * Keys are exact, case-sensitive spellings such as "Azeri latin" or "Luxemb", which often
     * differ from the keys of languageCodes and the entries of languageNames.
     */
    private static HashMap<String, Integer> languageIds = null;
    /**
     * Holds several spellings of one language so names from different sources resolve, e.g.
     * "Chinese Tra", "Chinese traditional" and "Chinese Traditional" all give zh-TW.
     */
    private static HashMap<String, String> languageCodes = null;

    /**
     * Public and static so callers read it directly; it is null until getInstance has run once,
     * and its order is the order of the add calls below.
     */
    public static ArrayList<String> languageNames = null;

    /**
     * Fills all three static tables in sequence; getInstance calls it only while instance is null,
     * so the tables are normally built once.
     */
    private OcrLanguages() {
        languageIds = new HashMap<>();

        // Ids are looked up only by getLanguageId and passed on to getTesseractCode; e.g.
        // "Afrikaans" gives 271, which returns afr.
        languageIds.put("Afrikaans", 271);
        languageIds.put("Albanian", 265);
        languageIds.put("Arabic", 351);
        languageIds.put("Armenian", 363);
        languageIds.put("Aymara", 280);
        // Two Azeri entries give two ids and so two models in getTesseractCode: 368 returns
        // aze_cyrl and 345 returns aze.
        languageIds.put("Azeri cyrilic", 368);
        languageIds.put("Azeri latin", 345);
        languageIds.put("Barcode", 370);
        languageIds.put("Basque", 269);
        languageIds.put("Belarusian", 259);
        languageIds.put("Bemba", 289);
        languageIds.put("Bengali", 381);
        // Brasilian (237) and Portuguese (236) are separate ids that getTesseractCode sends to the
        // same por code by fall-through.
        languageIds.put("Brasilian", 237);
        languageIds.put("Breton", 270);
        languageIds.put("Bulgarian", 261);
        languageIds.put("Chinese simplified", 222);
        // Vertical variants get their own ids so getTesseractCode can return the _vert models,
        // e.g. "Japanese vertical" gives 366 and jpn_vert, "Chinese simplified vertical" gives 365
        // and chi_sim_vert.
        languageIds.put("Chinese simplified vertical", 365);
        languageIds.put("Chinese traditional", 221);
        languageIds.put("Chinese traditional vertical", 364);
        languageIds.put("Corsican", 264);
        languageIds.put("CMC7", 332);
        languageIds.put("Croatian", 255);
        languageIds.put("Czech", 252);
        languageIds.put("Danish", 223);
        languageIds.put("Dutch", 224);
        languageIds.put("English", 225);
        languageIds.put("Esperanto", 340);
        languageIds.put("Estonian", 262);
        languageIds.put("Faroese", 281);
        languageIds.put("Fijian", 291);
        languageIds.put("Finnish", 226);
        languageIds.put("French", 227);
        languageIds.put("Frisian", 272);
        languageIds.put("Friulian", 282);
        languageIds.put("Galician", 250);
        languageIds.put("German", 228);
        languageIds.put("Greek", 229);
        languageIds.put("Gujarati", 380);
        // Hebrew gives 230, which returns heb, while its tag in languageCodes is iw.
        languageIds.put("Hebrew", 230);
        languageIds.put("Hindi", 378);
        languageIds.put("Hungarian", 253);
        languageIds.put("Icelandic", 251);
        languageIds.put("Irish", 267);
        languageIds.put("Italian", 231);
        languageIds.put("Japanese", 278);
        languageIds.put("Japanese vertical", 366);
        languageIds.put("Kazakh", 359);
        languageIds.put("Korean", 232);
        languageIds.put("Korean vertical", 367);
        languageIds.put("Latin", 331);
        languageIds.put("Latvian", 233);
        languageIds.put("Lithuanian", 263);
        languageIds.put("Luba", 346);
        // The key is the short form "Luxemb"; getLanguageTag maps it to the "Luxembourgish" code
        // through a substring test.
        languageIds.put("Luxemb", 258);
        languageIds.put("Macedonian", 260);
        languageIds.put("Maltese", 341);
        // Moldavian's 356 returns ron in getTesseractCode, the same model as Romanian's 238.
        languageIds.put("Moldavian", 356);
        languageIds.put("Mongolian cyrillic", 360);
        languageIds.put("Norwegian", 234);
        languageIds.put("Papamiento", 347);
        languageIds.put("Polish", 235);
        languageIds.put("Portuguese", 236);
        // The key spelling "Quecha" is what getLanguageId matches; it gives 279 and que.
        languageIds.put("Quecha", 279);
        languageIds.put("Rhaeto roman", 285);
        languageIds.put("Romanian", 238);
        languageIds.put("Russian", 239);
        languageIds.put("Scottish gaelic", 268);
        languageIds.put("Serbian", 256);
        languageIds.put("Sepedi", 374);
        languageIds.put("Slovak", 254);
        languageIds.put("Slovenian", 257);
        languageIds.put("Spanish", 240);
        languageIds.put("Swahili", 276);
        languageIds.put("Swedish", 241);
        languageIds.put("Tagalog", 277);
        languageIds.put("Tamil", 379);
        languageIds.put("Telugu", 382);
        languageIds.put("Tatar", 348);
        languageIds.put("Turkish", 242);
        // Turkmen gives 349, which has a case of its own in getTesseractCode that returns eng.
        languageIds.put("Turkmen", 349);
        languageIds.put("Tshivenda", 375);
        languageIds.put("Tsonga", 376);
        // Tswana (312), Xhosa (314) and Zulu (342) all fall into grouped cases of getTesseractCode
        // that return eng.
        languageIds.put("Tswana", 312);
        languageIds.put("Ukrainian", 243);
        languageIds.put("Uzbek latin", 361);
        languageIds.put("Vietnamese", 373);
        languageIds.put("Welsh", 350);
        languageIds.put("Xhosa", 314);
        languageIds.put("Zulu", 342);

        // getLanguageTag's final lookup matches keys exactly, so this table carries short forms
        // and capitalized spellings next to the names used in languageNames and languageIds.
        languageCodes = new HashMap<>();
        languageCodes.put("Afrikaans", "af");
        languageCodes.put("Albanian", "sq");
        languageCodes.put("Amharic", "am");
        languageCodes.put("Arabic", "ar");
        languageCodes.put("Armenian", "hy");
        // Spelled "Azeerbaijani"; getLanguageTag uses this exact key for both Azeri names, so both
        // give az.
        languageCodes.put("Azeerbaijani", "az");
        languageCodes.put("Basque", "eu");
        languageCodes.put("Belarusian", "be");
        languageCodes.put("Bengali", "bn");
        languageCodes.put("Bosnian", "bs");
        languageCodes.put("Bulgarian", "bg");
        languageCodes.put("Catalan", "ca");
        languageCodes.put("Cebuano", "ceb");
        // Short forms such as "Chinese Simple V" and capitalized forms sit beside the lowercase
        // keys used in languageIds, so a name from either source gets zh-CN or zh-TW.
        languageCodes.put("Chinese Simplified", "zh-CN");
        languageCodes.put("Chinese Simple", "zh-CN");
        languageCodes.put("Chinese Simple V", "zh-CN");
        languageCodes.put("Chinese Traditional", "zh-TW");
        languageCodes.put("Chinese Tra", "zh-TW");
        languageCodes.put("Chinese Tra V", "zh-TW");
        languageCodes.put("Chinese simplified", "zh-CN");
        languageCodes.put("Chinese simplified vertical", "zh-CN");
        languageCodes.put("Chinese traditional", "zh-TW");
        languageCodes.put("Chinese traditional vertical", "zh-TW");
        languageCodes.put("Corsican", "co");
        languageCodes.put("Croatian", "hr");
        languageCodes.put("Czech", "cs");
        languageCodes.put("Danish", "da");
        languageCodes.put("Dutch", "nl");
        languageCodes.put("English", "en");
        // Both English variants give en; neither is a key of languageIds, so getLanguageId sends
        // them to 225 and getTesseractCode to eng.
        languageCodes.put("English (UK)", "en");
        languageCodes.put("English (US)", "en");
        languageCodes.put("Esperanto", "eo");
        languageCodes.put("Estonian", "et");
        languageCodes.put("Finnish", "fi");
        languageCodes.put("French", "fr");
        languageCodes.put("Frisian", "fy");
        languageCodes.put("Galician", "gl");
        languageCodes.put("Georgian", "ka");
        languageCodes.put("German", "de");
        languageCodes.put("Greek", "el");
        languageCodes.put("Gujarati", "gu");
        languageCodes.put("Haitian Creole", "ht");
        languageCodes.put("Hausa", "ha");
        languageCodes.put("Hawaiian", "haw");
        languageCodes.put("Hebrew", "iw"); // yes iw, not he
        languageCodes.put("Hindi", "hi");
        languageCodes.put("Hmong", "hmn");
        languageCodes.put("Hungarian", "hu");
        languageCodes.put("Icelandic", "is");
        languageCodes.put("Igbo", "ig");
        languageCodes.put("Indonesian", "id");
        languageCodes.put("Irish", "ga");
        languageCodes.put("Italian", "it");
        languageCodes.put("Japanese", "ja");
        // The V and vertical forms share ja with plain Japanese, so getLocale returns the same
        // Locale for "Japanese" and "Japanese vertical" although getTesseractCode gives jpn and
        // jpn_vert for their ids.
        languageCodes.put("Japanese V", "ja");
        languageCodes.put("Japanese vertical", "ja");
        languageCodes.put("Javanese", "jw");
        languageCodes.put("Kannada", "kn");
        languageCodes.put("Kazakh", "kk");
        languageCodes.put("Khmer", "km");
        languageCodes.put("Korean", "ko");
        languageCodes.put("Korean V", "ko");
        languageCodes.put("Korean vertical", "ko");
        languageCodes.put("Kurdish", "ku");
        languageCodes.put("Kyrgyz", "ky");
        languageCodes.put("Lao", "lo");
        languageCodes.put("Latin", "la");
        languageCodes.put("Latvian", "lv");
        languageCodes.put("Lithuanian", "lt");
        languageCodes.put("Luxembourgish", "lb");
        languageCodes.put("Macedonian", "mk");
        languageCodes.put("Malagasy", "mg");
        languageCodes.put("Malay", "ms");
        languageCodes.put("Malayalam", "ml");
        languageCodes.put("Maltese", "mt");
        languageCodes.put("Maori", "mi");
        languageCodes.put("Marathi", "mr");
        languageCodes.put("Mongolian", "mn");
        languageCodes.put("Myanmar Burmese", "my");
        languageCodes.put("Nepali", "ne");
        languageCodes.put("Norwegian", "no");
        languageCodes.put("Nyanja Chichewa", "ny");
        languageCodes.put("Pashto", "ps");
        languageCodes.put("Persian", "fa");
        languageCodes.put("Polish", "pl");
        languageCodes.put("Portuguese", "pt");
        languageCodes.put("Punjabi", "pa");
        languageCodes.put("Romanian", "ro");
        languageCodes.put("Russian", "ru");
        languageCodes.put("Samoan", "sm");
        languageCodes.put("Scots Gaelic", "gd");
        languageCodes.put("Serbian", "sr");
        languageCodes.put("Sesotho", "st");
        languageCodes.put("Shona", "sn");
        languageCodes.put("Sindhi", "sd");
        languageCodes.put("Sinhala Sinhalese", "si");
        languageCodes.put("Slovak", "sk");
        languageCodes.put("Slovenian", "sl");
        languageCodes.put("Somali", "so");
        languageCodes.put("Spanish", "es");
        languageCodes.put("Sundanese", "su");
        languageCodes.put("Swahili", "sw");
        languageCodes.put("Swedish", "sv");
        languageCodes.put("Tagalog Filipino", "tl");
        languageCodes.put("Tajik", "tg");
        languageCodes.put("Tamil", "ta");
        languageCodes.put("Telugu", "te");
        languageCodes.put("Thai", "th");
        languageCodes.put("Turkish", "tr");
        languageCodes.put("Ukrainian", "uk");
        languageCodes.put("Urdu", "ur");
        languageCodes.put("Uzbek", "uz");
        languageCodes.put("Vietnamese", "vi");
        languageCodes.put("Welsh", "cy");
        languageCodes.put("Xhosa", "xh");
        languageCodes.put("Yiddish", "yi");
        languageCodes.put("Yoruba", "yo");
        languageCodes.put("Zulu", "zu");

        // Region-specific tags override the plain codes above
        languageCodes.put("Hindi", "hi-IN");
        // HashMap.put replaced the earlier value, so getLocale("Tamil") now builds its Locale from
        // ta-IN, giving language ta and region IN.
        languageCodes.put("Tamil", "ta-IN");
        languageCodes.put("Gujarati", "gu-IN");
        languageCodes.put("Bengali", "bn-IN");
        languageCodes.put("Telugu", "te-IN");

        // These four keys appear only here; tsn, tso and nso are three-letter language subtags,
        // which Locale.forLanguageTag accepts as the language part.
        languageCodes.put("Tswana", "tsn");
        languageCodes.put("Tsonga", "tso");
        languageCodes.put("Tshivenda", "ve");
        languageCodes.put("Sepedi", "nso");

        // Each name added here is a key of languageCodes, so getLanguageTag returns a tag for it,
        // but many, such as "Amharic" or "Catalan", are not keys of languageIds and get English
        // from getLanguageId.
        languageNames = new ArrayList<>();
        languageNames.add("Afrikaans");
        languageNames.add("Albanian");
        languageNames.add("Amharic");
        languageNames.add("Arabic");
        languageNames.add("Armenian");
        languageNames.add("Azeerbaijani");
        languageNames.add("Basque");
        languageNames.add("Belarusian");
        languageNames.add("Bengali");
        languageNames.add("Bosnian");
        languageNames.add("Bulgarian");
        languageNames.add("Catalan");
        languageNames.add("Cebuano");
        // This lowercase spelling matches the languageIds key, giving 222 and chi_sim; "Chinese
        // Simplified" would miss it and fall back to 225.
        languageNames.add("Chinese simplified");
        languageNames.add("Chinese traditional");
        languageNames.add("Corsican");
        languageNames.add("Croatian");
        languageNames.add("Czech");
        languageNames.add("Danish");
        languageNames.add("Dutch");
        languageNames.add("English");
        languageNames.add("English (UK)");
        languageNames.add("English (US)");
        languageNames.add("Esperanto");
        languageNames.add("Estonian");
        languageNames.add("Finnish");
        languageNames.add("French");
        languageNames.add("Frisian");
        languageNames.add("Galician");
        languageNames.add("Georgian");
        languageNames.add("German");
        languageNames.add("Greek");
        languageNames.add("Gujarati");
        languageNames.add("Haitian Creole");
        languageNames.add("Hausa");
        languageNames.add("Hawaiian");
        languageNames.add("Hebrew");
        languageNames.add("Hindi");
        languageNames.add("Hmong");
        languageNames.add("Hungarian");
        languageNames.add("Icelandic");
        languageNames.add("Igbo");
        languageNames.add("Indonesian");
        languageNames.add("Irish");
        languageNames.add("Italian");
        languageNames.add("Japanese");
        languageNames.add("Javanese");
        languageNames.add("Kannada");
        languageNames.add("Kazakh");
        languageNames.add("Khmer");
        languageNames.add("Korean");
        languageNames.add("Kurdish");
        languageNames.add("Kyrgyz");
        languageNames.add("Lao");
        languageNames.add("Latin");
        languageNames.add("Latvian");
        languageNames.add("Lithuanian");
        languageNames.add("Luxembourgish");
        languageNames.add("Macedonian");
        languageNames.add("Malagasy");
        languageNames.add("Malay");
        languageNames.add("Malayalam");
        languageNames.add("Maltese");
        languageNames.add("Maori");
        languageNames.add("Marathi");
        languageNames.add("Mongolian");
        languageNames.add("Myanmar Burmese");
        languageNames.add("Nepali");
        languageNames.add("Norwegian");
        languageNames.add("Nyanja Chichewa");
        languageNames.add("Pashto");
        languageNames.add("Persian");
        languageNames.add("Polish");
        languageNames.add("Portuguese");
        languageNames.add("Punjabi");
        languageNames.add("Romanian");
        languageNames.add("Russian");
        languageNames.add("Samoan");
        languageNames.add("Scots Gaelic");
        languageNames.add("Serbian");
        languageNames.add("Sesotho");
        languageNames.add("Shona");
        languageNames.add("Sindhi");
        languageNames.add("Sinhala Sinhalese");
        languageNames.add("Slovak");
        languageNames.add("Slovenian");
        languageNames.add("Somali");
        languageNames.add("Spanish");
        languageNames.add("Sundanese");
        languageNames.add("Swahili");
        languageNames.add("Swedish");
        languageNames.add("Tagalog Filipino");
        languageNames.add("Tajik");
        languageNames.add("Tamil");
        languageNames.add("Telugu");
        languageNames.add("Thai");
        languageNames.add("Turkish");
        languageNames.add("Ukrainian");
        languageNames.add("Urdu");
        languageNames.add("Uzbek");
        languageNames.add("Vietnamese");
        languageNames.add("Welsh");
        languageNames.add("Xhosa");
        languageNames.add("Yiddish");
        languageNames.add("Yoruba");
        languageNames.add("Zulu");
        // These four follow Zulu, so the list is alphabetical only up to that point; positions in
        // it are the add order.
        languageNames.add("Tswana");
        languageNames.add("Tsonga");
        languageNames.add("Tshivenda");
        languageNames.add("Sepedi");
    }

    /**
     * Creates the instance on the first call only; that call also fills the static tables and
     * languageNames, so it must come before any lookup.
     */
    public static OcrLanguages getInstance() {
        if (instance == null) {
            instance = new OcrLanguages();
        }
        return instance;
    }

    /**
     * Maps an id from getLanguageId to a Tesseract model code such as chi_sim. Ids without their
     * own model share eng through grouped cases or the default, so the result is never null, e.g.
     * 0 or 999 give eng.
     */
    public String getTesseractCode(int languageId) {
        // Several ids share one code, so the mapping cannot be inverted to recover an id from a
        // code; e.g. eng comes from 220, 225, 273 and many grouped ids.
        switch (languageId) {
            // 220 shares the English model with 225.
            case 220: return "eng";
            // Traditional (221) and simplified (222) Chinese have separate models; their vertical
            // ids 364 and 365 have their own cases further down.
            case 221: return "chi_tra";
            case 222: return "chi_sim";
            case 223: return "dan";
            case 224: return "nld";
            case 225: return "eng";
            case 226: return "fin";
            case 227: return "fra";
            case 228: return "deu";
            case 229: return "ell";
            case 230: return "heb";
            case 231: return "ita";
            case 232: return "kor";
            case 233: return "lav";
            case 234: return "nor";
            case 235: return "pol";
            case 236:
            case 237: return "por";

            case 238: return "ron";
            case 239: return "rus";
            case 240: return "spa";
            case 241: return "swe";
            case 242: return "tur";
            case 243: return "ukr";

            case 250: return "glg";
            case 251: return "isl";
            case 252: return "ces";
            case 253: return "hun";
            case 254: return "slk";
            case 255: return "hrv";
            case 256: return "srp";
            case 257: return "slv";
            case 258: return "ltz";
            case 259: return "bel";
            case 260: return "mkd";
            case 261: return "bul";
            case 262: return "est";
            case 263: return "lit";
            case 264: return "cos";
            case 265: return "sqi";
            case 266: return "cat";
            case 267: return "gle";
            case 268: return "gla";
            case 269: return "eus";
            case 270: return "bre";
            case 271: return "afr";
            case 272: return "fry";
            case 273: return "eng";
            case 274: return "ind";
            case 275: return "msa";
            case 276: return "swa";
            // 277 is Tagalog in languageIds and returns fil.
            case 277: return "fil";
            case 278: return "jpn";
            case 279: return "que";
            case 280: return "eng";
            case 281: return "fao";
            // Grouped cases share the English model; Friulian (282) from languageIds lands here,
            // Rhaeto roman (285) in the next group.
            case 282:
            case 283:
                return "eng";
            case 284: return "hat";
            case 285:
            case 286:
            case 287:
                return "eng";
            case 288: return "ceb";
            // Bemba (289) and Fijian (291) from languageIds fall in this block and return eng.
            case 289:
            case 290:
            case 291:
            case 292:
            case 293:
            case 294:
            case 295:
            case 296:
            case 297:
            case 298:
                return "eng";
            case 299: return "mri";
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
                return "eng";
            case 309: return "sun";
            case 310:
                return "eng";
            case 311: return "ton";
            case 312:
            case 313:
            case 314:
            case 315:
                return "eng";
            case 316: return "jav";
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
            case 327:
            case 328:
            case 329:
                return "eng";
            // 330 returns the Latin-script Serbian model; "Serbian" in languageIds is 256, which
            // gives srp.
            case 330: return "srp_latn";
            case 331: return "lat";
            case 332:
            case 333:
            case 334:
            case 335:
            case 336:
            case 337:
            case 338:
            case 339:
                return "eng";
            case 340: return "epo";
            case 341: return "mlt";
            case 342:
            case 343:
            case 344:
                return "eng";
            case 345: return "aze";
            // Luba (346) and Papamiento (347) from languageIds share eng.
            case 346:
            case 347:
                return "eng";
            case 348: return "tat";
            case 349:
                return "eng";
            case 350: return "cym";
            case 351: return "ara";
            case 352: return "fas";
            case 353:
                return "eng";
            case 354:
            // 354 falls through to 355, so both return bos.
            case 355: return "bos";
            case 356: return "ron";
            case 357: return "deu_frak";
            case 358:
                return "eng";
            case 359: return "kaz";
            case 360: return "mon";
            // Uzbek latin is 361 in languageIds and returns uzb here.
            case 361: return "uzb";
            case 362: return "yid";
            case 363: return "hye";
            case 364: return "chi_tra_vert"; // chinese-traditional-vertical
            case 365: return "chi_sim_vert"; // chinese-simplified-vertical
            case 366: return "jpn_vert"; // japanese-vertical
            case 367: return "kor_vert"; // korean-vertical
            case 368: return "aze_cyrl";
            // 370 is Barcode in languageIds and returns eng like the default; 369 and 371 have no
            // case and reach the default.
            case 370: return "eng";
            case 372: return "tha";
            case 373: return "vie";
            // Catches every id without a case, including negative ones, so callers always get a
            // model code.
            default:
                return "eng";
        }
    }

    /**
     * Turns a display name into a tag string, e.g. "Azeri latin" gives az and "Hindi" gives hi-IN,
     * and returns null for names with no entry, such as "Barcode" or "Aymara".
     */
    public String getLanguageTag(String languageName) {
        String languageTag;

        // Uses contains, so a name only needs to include the fragment: "Tagalog" and "Tagalog
        // Filipino" both reach the Tagalog Filipino key. A null name throws NullPointerException
        // here.
        if (languageName.contains("Azeri cyrilic") || languageName.contains("Azeri latin")) {
            languageTag = languageCodes.get("Azeerbaijani");
        }
        else if (languageName.contains("Mongolian cyrillic")) {
            languageTag = languageCodes.get("Mongolian");
        }
        else if (languageName.contains("Luxemb")) {
            languageTag = languageCodes.get("Luxembourgish");
        }
        else if (languageName.contains("Scottish gaelic")) {
            languageTag = languageCodes.get("Scots Gaelic");
        }
        else if (languageName.contains("Tagalog")) {
            languageTag = languageCodes.get("Tagalog Filipino");
        }
        else if (languageName.contains("Uzbek latin")) {
            languageTag = languageCodes.get("Uzbek");
        }
        else {
            // Exact, case-sensitive lookup: "Chinese Simplified" and "Chinese simplified" both hit
            // because both spellings are keys, while "chinese simplified" gives null.
            languageTag = languageCodes.get(languageName);
        }

        return languageTag;
    }

    /**
     * Returns the numeric id for a name, and null falls back to English (225), as does any name
     * that is not a key in languageIds, e.g. "Amharic".
     */
    public int getLanguageId(String languageName) {
        // The key test is exact and case-sensitive, so "english" or "Azeri Latin" also fall back
        // to 225.
        if (languageName != null && languageIds.containsKey(languageName))
            return languageIds.get(languageName);
        else
            return languageIds.get("English");
    }

    /**
     * Builds a Locale from getLanguageTag's result; Locale.forLanguageTag splits "zh-TW" into
     * language zh and region TW.
     */
    public Locale getLocale(String languageName) {
        String languageTag = getLanguageTag(languageName);
        
        if (languageTag != null) {
            return Locale.forLanguageTag(languageTag);
        } else {
            // Null marks a name without a tag, e.g. "Barcode", so callers must check before using
            // the Locale.
            return null;
        }
    }

    /**
     * Exact, case-sensitive test against a fixed set of names that mixes languageIds spellings
     * such as "Brasilian", "Moldavian" and "Rhaeto roman" with plain names; anything else, such as
     * "English (UK)" or "Tagalog Filipino", returns false.
     */
    public boolean isLatinScript(String languageName) {

        // A null name throws NullPointerException on the first equals call; since ||
        // short-circuits, the scan stops at the first match.
        return (languageName.equals("Afrikaans") ||
                languageName.equals("Albanian") ||
                languageName.equals("Basque") ||
                languageName.equals("Belarusian") ||
                languageName.equals("Breton") ||
                languageName.equals("Bulgarian") ||
                languageName.equals("Catalan") ||
                languageName.equals("Chinese simplified") ||
                languageName.equals("Chinese traditional") ||
                languageName.equals("Croatian") ||
                languageName.equals("Czech") ||
                languageName.equals("Danish") ||
                languageName.equals("Dutch") ||
                languageName.equals("English") ||
                languageName.equals("Estonian") ||
                languageName.equals("Fijian") ||
                languageName.equals("Finnish") ||
                languageName.equals("French") ||
                languageName.equals("German") ||
                languageName.equals("Greek") ||
                languageName.equals("Hungarian") ||
                languageName.equals("Icelandic") ||
                languageName.equals("Indonesian") ||
                languageName.equals("Irish") ||
                languageName.equals("Italian") ||
                languageName.equals("Japanese") ||
                languageName.equals("Korean") ||
                languageName.equals("Latin") ||
                languageName.equals("Latvian") ||
                languageName.equals("Lithuanian") ||
                languageName.equals("Macedonian") ||
                languageName.equals("Malay") ||
                languageName.equals("Maori") ||
                languageName.equals("Moldavian") ||
                languageName.equals("Mongol") ||
                languageName.equals("Norwegian") ||
                languageName.equals("Polish") ||
                languageName.equals("Portuguese") ||
                languageName.equals("Brasilian") ||
                languageName.equals("Rhaeto roman") ||
                languageName.equals("Romanian") ||
                languageName.equals("Russian") ||
                languageName.equals("Samoan") ||
                languageName.equals("Serbian") ||
                languageName.equals("Slovak") ||
                languageName.equals("Slovenian") ||
                languageName.equals("Spanish") ||
                languageName.equals("Swahili") ||
                languageName.equals("Swedish") ||
                languageName.equals("Tagalog") ||
                languageName.equals("Tatar") ||
                languageName.equals("Turkish") ||
                languageName.equals("Ukrainian") ||
                languageName.equals("Welsh")
                );
    }
}
