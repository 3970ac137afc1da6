package com.zennolor.avc.dsc.locale;

public class LocaleUtil {

	public static String getLanguage2() {
		java.util.Locale locale = java.util.Locale.getDefault();
		return locale.getCountry().length() > 0 ? locale.getLanguage() + "-" + locale.getCountry() : locale.getLanguage();
	}

	/**
	 * Maps the default locale's language, with its region when it has one, to a code; a language
	 * shorter than 2 characters falls back to "en".
	 */
	public static String getLocaleCode() {
		String lang2 = getLanguage2();
		String lang = lang2;
		String target = "";

		if (lang.length() >= 2) {
			lang = lang2.substring(0, 2);
		} else {
			lang = "en";
		}
		if (lang2.equals("zh")) {
			target = "zh-TW";
		} else if (lang2.equals("en-AU") || lang2.equals("en-GB") || lang2.equals("pt-BR")
				|| lang2.equals("pt-PT") || lang2.equals("zh-CN") || lang2.equals("zh-TW")) {
			target = lang2;
		} else if (lang2.equals("en-AU") || lang2.equals("en-GB")) {
			target = lang2;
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
