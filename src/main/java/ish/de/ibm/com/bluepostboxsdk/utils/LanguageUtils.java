package ish.de.ibm.com.bluepostboxsdk.utils;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.backend.BackendConstants;
import ish.de.ibm.com.bluepostboxsdk.database.LanguageTable;
import ish.de.ibm.com.bluepostboxsdk.model.Language;

import java.io.File;

/**
 * Language utility class.
 *
 */
public class LanguageUtils {

    public static final String TAG = LanguageUtils.class.getName();

    /**
     * Compute the expected name of the translation file for a Language.
     *
     * @param iosCode the code to create the name from.
     * @return the file name for the Language.
     */
    public static String getLanguageFileName(String iosCode) {
        // Example: API key "k" and code "de" give "k_1_de". The 1 is a fixed segment.
        return StrUtils.getString(AppContext.getApiKey(), Constants.UNDERSCORE, 1, Constants.UNDERSCORE, iosCode);
    }

    /**
     * Compute the {@link String} URL to retrieve the corresponding Language resource file for a
     * language ios code.
     *
     * @param languageIsoCode the ISO code of the corresponding language.
     * @return the {@link String} URL corresponding to the Language resource file.
     */
    public static String getLanguageFileUrl(String languageIsoCode) {

        // Returns null for an empty code or a code unknown to LanguageTable. The remote file name
        // is built from the language name, not the ISO code. BASE_URL must end with a slash, as
        // the values set in DeviceUtils do.
        if (!StrUtils.isNullOrEmpty(languageIsoCode) && LanguageTable.getInstance().getLanguageByLanguageISO(languageIsoCode) != null) {
            StringBuilder languageBundleFilePath = new StringBuilder();
            languageBundleFilePath.append(StrUtils.getString(BackendConstants.BASE_URL, "resources/languages/",
                    getLanguageFileName(LanguageTable.getInstance().getLanguageByLanguageISO(languageIsoCode).getLanguageName()), ".xml"));

            LoggingUtil.debug(TAG, String.format("Language bundle file static URL:<<%s>>", languageBundleFilePath.toString()));
            return languageBundleFilePath.toString();
        } else {
            return null;
        }
    }

    /**
     * Saves the content of the received file for a specific language to a file on the phone's internal storage.
     * Once saved, the file path is also saved into the languages database.
     *
     * @param languageIsoCode the ISO code of the corresponding language.
     * @param languageContent the content of the language file as received from the received JSON.
     * @return the path where the language file is saved.
     */
    public static String saveLanguageFileContent(String languageIsoCode, String languageContent) {
        // The local file is named by ISO code, so "de" becomes <filesDir>/language/strings-de.xml.
        // Returns null if the directory cannot be created. A null languageContent throws. getBytes
        // uses the platform default charset, which is UTF-8 on Android.
        String languagesFolder = StrUtils.getString(AppContext.getContext().getFilesDir().getAbsolutePath(), File.separator, Constants.LOCAL_DIRECTORY_LANGUAGE_FILES);
        String languageFilePath;

        boolean isDirectoryCreated = FileUtils.createDirectory(languagesFolder);

        if (isDirectoryCreated) {
            languageFilePath = StrUtils.getString(languagesFolder, File.separator, Constants.LANGUAGE_FILE_PREFIX + languageIsoCode, Constants.LANGUAGE_FILE_EXTENSION);
            FileUtils.writeContentToFile(languageFilePath, languageContent.getBytes());
            LanguageTable.getInstance().setLanguageFilePath(languageIsoCode, languageFilePath);
        } else {
            languageFilePath = null;
        }

        return languageFilePath;
    }

    /**
     * Returns null when the language is unknown or has no saved file path.
     */
    public static String getLanguageFilePath(String languageISO) {
        String languageFilePath = null;

        Language language = LanguageTable.getInstance().getLanguageByLanguageISO(languageISO);
        if (language != null) {
            languageFilePath = language.getLanguageFilePath();
        }

        return languageFilePath;
    }

}
