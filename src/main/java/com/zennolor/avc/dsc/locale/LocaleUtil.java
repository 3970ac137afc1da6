package com.zennolor.avc.dsc.locale;

public class LocaleUtil {

	public static String getLanguage2() {
		return java.util.Locale.getDefault().getLanguage();
	}

	/**
	 * Maps the default locale's language to a code; a language shorter than 2 characters falls
	 * back to "en".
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
		// These are reference comparisons with ==, so the outcome depends on string identity, not
		// on the text.
		if (lang2 == "zh") {
			target = "zh-TW";
		} else if (lang2 == "en-AU" || lang2 == "en-GB" || lang2 == "pt-BR"
				|| lang2 == "pt-PT" || lang2 == "zh-CN" || lang2 == "zh-TW") {
			target = lang2;
		} else if (lang2 == "en-AU" || lang2 == "en-GB") {
			target = lang2;
		} else if (lang == "eu" || lang == "fa" || lang == "tl") {
			target = lang;
		} else if (lang == "nn" || lang == "or" || lang == "rm") {
			target = "en";
		} else {
			target = lang;
		}

		return target;
	}

}
