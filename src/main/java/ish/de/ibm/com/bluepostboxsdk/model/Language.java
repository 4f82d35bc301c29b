/*
 * Describes one language: its name, ISO code and localization file checksum read from JSON, plus
 * an id and a file path carried through setters. clone gives a field-by-field copy, so a caller
 * can change the copy's fields without touching the original.
 */
package ish.de.ibm.com.bluepostboxsdk.model;

import com.google.gson.annotations.SerializedName;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.io.Serializable;

/**
 * Model class for the Language.
 */
public class Language implements Serializable, Cloneable {

	/**
	 * Static, so it is not part of the serialized state; it only tags the error logged when
	 * cloning fails.
	 */
	private static final String TAG = Language.class.getName();
	private int id;

	@SerializedName("languageName")
	private String languageName;

	@SerializedName("languageISO")
	private String languageISO;

	@SerializedName("localizationFileChecksum")
	private String localizationFileChecksum;

	private String languageFilePath;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(final String languageName) {
		this.languageName = languageName;
	}

	public String getLanguageISO() {
		return languageISO;
	}

	public void setLanguageISO(final String languageISO) {
		this.languageISO = languageISO;
	}

	public String getLocalizationFileChecksum() {
		return localizationFileChecksum;
	}

	public void setLocalizationFileChecksum(final String localizationFileChecksum) {
		this.localizationFileChecksum = localizationFileChecksum;
	}

	public String getLanguageFilePath() {
		return languageFilePath;
	}

	public void setLanguageFilePath(final String languageFilePath) {
		this.languageFilePath = languageFilePath;
	}

	@Override
	public Language clone() {
		// Object.clone copies each field as is; the fields are an int and strings, and strings are
		// immutable, so the copy shares nothing that can be changed in place.
		Language language = null;
		try {
			language = (Language) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggingUtil.error(TAG, " .clone() not supported exception");
		}
		// null here only after a CloneNotSupportedException has been caught and logged.
		return language;
	}
}
