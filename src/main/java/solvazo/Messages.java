/*
 * Looks up localized UI strings in a resource bundle chosen by SolvaZoMain.language. The bundle is
 * loaded on the first lookup, and loadBundle can be called again to switch languages.
 */
package solvazo;

import java.util.ResourceBundle;

/**
 * @desc Lookup of localized strings
 * @class solvazo.Messages.java
 */
public final class Messages {
    private static ResourceBundle bundle;

    static {
        bundle = null;
    }

    public static void loadBundle() {
        // Only these five language codes pick their own bundle; any other value falls through to
        // en_US.
        if (SolvaZoMain.language.equals("de_DE")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_de_DE");
        } else if (SolvaZoMain.language.equals("es_ES")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_es_ES");
        } else if (SolvaZoMain.language.equals("fr_FR")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_fr_FR");
        } else if (SolvaZoMain.language.equals("it_IT")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_it_IT");
        } else if (SolvaZoMain.language.equals("pt_BR")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_pt_BR");
        } else {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_en_US");
        }
    }

    /**
     * Returns the localized text for the key, or the key itself if it cannot be found.
     */
    public static String getString(final String key) {
        // The key is the fallback: for a missing key the exception is caught, its message printed,
        // and the key itself returned, so getString("ERROR") yields "ERROR" when it is absent.
        String text = key;
        try {
            // The bundle is loaded lazily on the first lookup.
            if (bundle == null) {
                loadBundle();
            }
            text = bundle.getString(key);
        } catch (final Exception e) {
            System.out.println(e.getMessage());
        }
        return text;
    }
}
