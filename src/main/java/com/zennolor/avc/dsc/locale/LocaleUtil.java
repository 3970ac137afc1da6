package com.zennolor.avc.dsc.locale;

public class LocaleUtil {

	public static String getLanguageTag() {
		java.util.Locale locale = java.util.Locale.getDefault();
		return locale.getCountry().length() > 0 ? locale.getLanguage() + "-" + locale.getCountry() : locale.getLanguage();
	}

	/**
	 * Maps the default locale's language, with its region when it has one, to a code; a language
	 * shorter than 2 characters falls back to "en".
	 */
	public static String getLocaleCode() {
		String tag = getLanguageTag();
		String lang = tag;
		String target = "";

		if (lang.length() >= 2) {
			lang = tag.substring(0, 2);
		} else {
			lang = "en";
		}
		if (tag.equals("zh")) {
			target = "zh-TW";
		} else if (tag.equals("en-AU") || tag.equals("en-GB") || tag.equals("pt-BR")
				|| tag.equals("pt-PT") || tag.equals("zh-CN") || tag.equals("zh-TW")) {
			target = tag;
		} else if (tag.equals("en-AU") || tag.equals("en-GB")) {
			target = tag;
		} else if (lang.equals("eu") || lang.equals("fa") || lang.equals("tl")) {
			target = lang;
		} else if (lang.equals("nn") || lang.equals("or") || lang.equals("rm")) {
			target = "en";
		} else {
			target = lang;
		}

		return target;
	}

}
