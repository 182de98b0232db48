/*
 * Lists the app's language codes and turns one code into a name written in that language.
 */
package vs;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public final class LocaleNames {
    public static final String[] SUPPORTED_LANGUAGES = new String[]{"en", "ar", "be", "bg", "cs", "da", "de", "el", "es", "fr", "fi", "he", "hi", "hu", "in", "it", "ja", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tr", "uk", "ur", "vi", "zh", "zh_HK", "zh_TW"};

    @NonNull
    public static String getLanguageDisplayName(@Nullable String languageCode) {
        // Null or empty gives "", and the three Chinese variants use fixed names, with "zh-Hant"
        // treated like "zh_TW".
        if (TextUtils.isEmpty(languageCode)) {
            return "";
        }
        if ("zh".equals(languageCode)) {
            return "简体中文";
        }
        if ("zh_TW".equals(languageCode) || "zh-Hant".equals(languageCode)) {
            return "繁體中文（臺灣）";
        }
        if ("zh_HK".equals(languageCode)) {
            return "繁體中文（香港）";
        }
        try {
            // Splits on "-" or "_" and uses at most the first two parts: "pt_BR" becomes
            // Locale("pt", "BR"), whose own-language name "português" is returned as "Português";
            // an empty name or any exception returns the code itself.
            String[] parts = languageCode.split("[-_]");
            Locale tempLocale = (parts.length >= 2) ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            String displayName = tempLocale.getDisplayLanguage(tempLocale);
            if (!TextUtils.isEmpty(displayName)) {
                return Character.toUpperCase(displayName.charAt(0)) + displayName.substring(1);
            }
        } catch (Exception ignored) {
        }
        return languageCode;
    }
}
