package hamb.learn.english1.ulti;

/**
 * The languages offered by the translator, each with the name shown in the spinners and the code
 * that the translation and speech services take.
 */
public class Language {

    /**
     * The long names must stay distinct, because getShortName returns the code of the first equal
     * name in declaration order.
     */
    public enum Languages {
        ARABIC("Arabic", "ar"),
        ENGLISH("English", "en"),
        FRENCH("French", "fr"),
        BULGARIAN("Bulgarian", "bg"),
        CATALAN("Catalan", "ca"),
        /**
         * This is the only code here with a region part; it is passed to the services as written.
         */
        CHINESE("Chinese", "zh-CN"),
        CROATIAN("Croatian", "hr"),
        CZECH("Czech", "cs"),
        DANISH("Danish", "da"),
        DUTCH("Dutch", "nl"),
        FINNISH("Finnish", "fi"),
        FILIPINO("Filipino", "tl"),
        GERMAN("German", "de"),
        GREEK("Greek", "el"),
        INDONESIAN("Indonesian", "id"),
        ITALIAN("Italian", "it"),
        JAPANESE("Japanese", "ja"),
        KOREAN("Korean", "ko"),
        LITHUANIAN("Lithuanian", "lt"),
        NORWEGIAN("Norwegian", "no"),
        POLISH("Polish", "pl"),
        PORTUGUESE("Portuguese", "pt"),
        SERBIAN("Serbian", "sr"),
        SWEDISH("Swedish", "sv"),
        RUSSIAN("Russian", "ru"),
        UKRAINIAN("Ukrainian", "uk"),
        SPANISH("Spanish", "es"),
        SLOVENIAN("Slovenian", "sl"),
        VIETNAMESE("Vietnamese", "vi");

        private final String longName;
        private final String shortName;

        Languages(String longName, String shortName) {
            this.longName = longName;
            this.shortName = shortName;
        }

        public String getLongName() {
            return longName;
        }
    }

    /**
     * The service code for a long name as the spinners show it, or null for a name not listed.
     */
    public static String getShortName(String longName) {
        for (Languages language : Languages.values()) {
            // Exact, case-sensitive match; a null longName matches nothing, so it gives null
            // rather than throwing.
            if (language.longName.equals(longName)) {
                return language.shortName;
            }
        }
        return null;
    }
}
