/*
 * Declares Locale constants for 41 languages given by code alone and for 61 language-country
 * pairs, and getAllLocales gathers all 102 into one array. In that array the language-only entries
 * come first and the regional ones follow, each group in declaration order. Locale objects are
 * immutable, so these shared constants cannot be altered by their users. A constant declared here
 * reaches getAllLocales only if it is also written into that array literal.
 */
package com.zendetra.supers.booster.locale;

import java.util.Locale;

public class Locales {
    /**
     * These carry only a language, so country and variant are empty; Locale.equals compares every
     * field, so ENGLISH equals new Locale("en") but not ENGLISH_US.
     */
    public static final Locale AFRIKAANS         = new Locale("af");
    /**
     * The Locale constructor may turn this code into its legacy form depending on the runtime, so
     * compare against this constant rather than the literal string.
     */
    public static final Locale INDONESIAN        = new Locale("id");
    public static final Locale CATALAN           = new Locale("ca");
    public static final Locale CZECH             = new Locale("cs");
    public static final Locale DANISH            = new Locale("da");
    public static final Locale GERMAN            = new Locale("de");
    public static final Locale ENGLISH           = new Locale("en");
    public static final Locale SPANISH           = new Locale("es");
    public static final Locale FRENCH            = new Locale("fr");
    public static final Locale CROATIAN          = new Locale("hr");
    public static final Locale ITALIAN           = new Locale("it");
    public static final Locale LATVIAN           = new Locale("lv");
    public static final Locale LITHUANIAN        = new Locale("lt");
    public static final Locale HUNGARIAN         = new Locale("hu");
    public static final Locale DUTCH             = new Locale("nl");
    /**
     * nb is the Bokmål code; a Locale built from the code no has a different language field and
     * does not equal this constant.
     */
    public static final Locale NORWEGIAN_BOKMAL  = new Locale("nb");
    public static final Locale POLISH            = new Locale("pl");
    public static final Locale PORTUGUESE        = new Locale("pt");
    public static final Locale ROMANIAN          = new Locale("ro");
    public static final Locale SLOVAK            = new Locale("sk");
    public static final Locale SLOVENIAN         = new Locale("sl");
    public static final Locale FINNISH           = new Locale("fi");
    public static final Locale SWEDISH           = new Locale("sv");
    public static final Locale VIETNAMESE        = new Locale("vi");
    public static final Locale TURKISH           = new Locale("tr");
    public static final Locale GREEK             = new Locale("el");
    public static final Locale BULGARIAN         = new Locale("bg");
    public static final Locale RUSSIAN           = new Locale("ru");
    public static final Locale SERBIAN           = new Locale("sr");
    /**
     * Like INDONESIAN, this code may be stored in its legacy form by the Locale constructor, so
     * test with the constant, not the string.
     */
    public static final Locale HEBREW            = new Locale("he");
    public static final Locale PERSIAN           = new Locale("fa");
    public static final Locale THAI              = new Locale("th");
    public static final Locale KOREAN            = new Locale("ko");
    /**
     * CHINESE has no region, so it equals neither CHINESE_CN nor CHINESE_TW; code needing a
     * specific region must use one of those.
     */
    public static final Locale CHINESE           = new Locale("zh");
    public static final Locale JAPANESE          = new Locale("ja");

    /**
     * TAGALOG follows JAPANESE here and in getAllLocales, where its index is 35.
     */
    public static final Locale TAGALOG           = new Locale("tl");


    /**
     * These five complete the 41 language-only constants; IRISH, the last, sits at index 40 of
     * getAllLocales.
     */
    public static final Locale UKRAINIAN         = new Locale("uk");
    public static final Locale ARABIC            = new Locale("ar");
    public static final Locale HINDI             = new Locale("hi");
    public static final Locale ICELANDIC         = new Locale("is");
    public static final Locale IRISH             = new Locale("ga");

    // For full country language support
    public static final Locale AFRIKAANS_ZA       = new Locale("af", "ZA");
    /**
     * The regional constants start with AFRIKAANS_ZA, which getAllLocales places at index 41; each
     * pairs a two-letter language with a two-letter country.
     */
    public static final Locale INDONESIAN_ID      = new Locale("id", "ID");
    public static final Locale CATALAN_ES         = new Locale("ca", "ES");
    public static final Locale CZECH_CZ           = new Locale("cs", "CZ");
    public static final Locale DANISH_DK          = new Locale("da", "DK");
    /**
     * Four German regions share the language de; toString joins language and country with an
     * underscore, so GERMAN_DE prints as de_DE.
     */
    public static final Locale GERMAN_AT          = new Locale("de", "AT");
    public static final Locale GERMAN_DE          = new Locale("de", "DE");
    public static final Locale GERMAN_LI          = new Locale("de", "LI");
    public static final Locale GERMAN_CH          = new Locale("de", "CH");
    /**
     * English has nine regional constants, ENGLISH_AU through ENGLISH_ZA, the most of any language
     * in this class.
     */
    public static final Locale ENGLISH_AU         = new Locale("en", "AU");
    public static final Locale ENGLISH_GB         = new Locale("en", "GB");
    public static final Locale ENGLISH_CA         = new Locale("en", "CA");
    public static final Locale ENGLISH_IN         = new Locale("en", "IN");
    public static final Locale ENGLISH_IE         = new Locale("en", "IE");
    public static final Locale ENGLISH_NZ         = new Locale("en", "NZ");
    public static final Locale ENGLISH_SG         = new Locale("en", "SG");
    public static final Locale ENGLISH_US         = new Locale("en", "US");
    public static final Locale ENGLISH_ZA         = new Locale("en", "ZA");
    public static final Locale SPANISH_ES         = new Locale("es", "ES");
    /**
     * Differs from SPANISH_ES only in its country field, US instead of ES.
     */
    public static final Locale SPANISH_US         = new Locale("es", "US");
    public static final Locale FRENCH_BE          = new Locale("fr", "BE");
    public static final Locale FRENCH_CA          = new Locale("fr", "CA");
    public static final Locale FRENCH_FR          = new Locale("fr", "FR");
    public static final Locale FRENCH_CH          = new Locale("fr", "CH");
    public static final Locale CROATIAN_HR        = new Locale("hr", "HR");
    public static final Locale ITALIAN_IT         = new Locale("it", "IT");
    public static final Locale ITALIAN_CH         = new Locale("it", "CH");
    public static final Locale LATVIAN_LV         = new Locale("lv", "LV");
    public static final Locale LITHUANIAN_LT      = new Locale("lt", "LT");
    public static final Locale HUNGARIAN_HU       = new Locale("hu", "HU");
    public static final Locale DUTCH_BE           = new Locale("nl", "BE");
    public static final Locale DUTCH_NL           = new Locale("nl", "NL");
    public static final Locale NORWEGIAN_BOKMAL_NO= new Locale("nb", "NO");
    public static final Locale POLISH_PL          = new Locale("pl", "PL");
    public static final Locale PORTUGUESE_BR      = new Locale("pt", "BR");
    public static final Locale PORTUGUESE_PT      = new Locale("pt", "PT");
    public static final Locale ROMANIAN_RO        = new Locale("ro", "RO");
    public static final Locale SLOVAK_SK          = new Locale("sk", "SK");
    public static final Locale SLOVENIAN_SI       = new Locale("sl", "SI");
    public static final Locale FINNISH_FI         = new Locale("fi", "FI");
    public static final Locale SWEDISH_SE         = new Locale("sv", "SE");
    public static final Locale VIETNAMESE_VN      = new Locale("vi", "VN");
    public static final Locale TURKISH_TR         = new Locale("tr", "TR");
    public static final Locale GREEK_GR           = new Locale("el", "GR");
    public static final Locale BULGARIAN_BG       = new Locale("bg", "BG");
    public static final Locale RUSSIAN_RU         = new Locale("ru", "RU");
    public static final Locale SERBIAN_RS         = new Locale("sr", "RS");
    public static final Locale HEBREW_IL          = new Locale("he", "IL");
    public static final Locale PERSIAN_IR         = new Locale("fa", "IR");
    public static final Locale THAI_TH            = new Locale("th", "TH");
    public static final Locale KOREAN_KR          = new Locale("ko", "KR");
    public static final Locale CHINESE_CN         = new Locale("zh", "CN");
    /**
     * CHINESE_TW and CHINESE_CN share the language zh and differ only by country, so a check on
     * getLanguage() alone treats them as the same.
     */
    public static final Locale CHINESE_TW         = new Locale("zh", "TW");
    public static final Locale JAPANESE_JP        = new Locale("ja", "JP");

    /**
     * In getAllLocales this regional Tagalog entry lands at index 95.
     */
    public static final Locale TAGALOG_PH         = new Locale("tl", "PH");

    public static final Locale UKRAINIAN_UA       = new Locale("uk", "UA");
    /**
     * Two Arabic regions follow, EG and IL, both with the language ar.
     */
    public static final Locale ARABIC_EG          = new Locale("ar", "EG");
    public static final Locale ARABIC_IL          = new Locale("ar", "IL");
    public static final Locale HINDI_IN           = new Locale("hi", "IN");
    public static final Locale ICELANDIC_IS       = new Locale("is", "IS");
    /**
     * Built with language ga and country IE, so toString gives ga_IE; it is the final element of
     * getAllLocales, at index 101.
     */
    public static final Locale IRISH_IR           = new Locale("ga", "IE");

    /**
     * Builds a new 102-element array on every call, so changing the returned array never alters
     * the constants or later results; the trailing comma in the literal adds no element.
     */
    public static Locale[] getAllLocales() {
        return new Locale[] {AFRIKAANS, INDONESIAN, CATALAN, CZECH, DANISH, GERMAN, ENGLISH, SPANISH, FRENCH, CROATIAN, ITALIAN, LATVIAN,
                LITHUANIAN, HUNGARIAN, DUTCH, NORWEGIAN_BOKMAL, POLISH, PORTUGUESE, ROMANIAN, SLOVAK, SLOVENIAN, FINNISH, SWEDISH, VIETNAMESE,
                TURKISH, GREEK, BULGARIAN, RUSSIAN, SERBIAN, HEBREW, PERSIAN, THAI, KOREAN, CHINESE, JAPANESE, TAGALOG, UKRAINIAN, ARABIC, HINDI,
                ICELANDIC, IRISH, AFRIKAANS_ZA, INDONESIAN_ID, CATALAN_ES, CZECH_CZ, DANISH_DK, GERMAN_AT, GERMAN_DE, GERMAN_LI, GERMAN_CH,
                ENGLISH_AU, ENGLISH_GB, ENGLISH_CA, ENGLISH_IN, ENGLISH_IE, ENGLISH_NZ, ENGLISH_SG, ENGLISH_US, ENGLISH_ZA, SPANISH_ES, SPANISH_US,
                FRENCH_BE, FRENCH_CA, FRENCH_FR, FRENCH_CH, CROATIAN_HR, ITALIAN_IT, ITALIAN_CH, LATVIAN_LV, LITHUANIAN_LT, HUNGARIAN_HU, DUTCH_BE,
                DUTCH_NL, NORWEGIAN_BOKMAL_NO, POLISH_PL, PORTUGUESE_BR, PORTUGUESE_PT, ROMANIAN_RO, SLOVAK_SK, SLOVENIAN_SI, FINNISH_FI, SWEDISH_SE,
                VIETNAMESE_VN, TURKISH_TR, GREEK_GR, BULGARIAN_BG, RUSSIAN_RU, SERBIAN_RS, HEBREW_IL, PERSIAN_IR, THAI_TH, KOREAN_KR, CHINESE_CN,
                CHINESE_TW, JAPANESE_JP, TAGALOG_PH, UKRAINIAN_UA, ARABIC_EG, ARABIC_IL, HINDI_IN, ICELANDIC_IS, IRISH_IR,};
    }
}
