/*
 * Sets each device locale in turn and checks the code that LocaleUtil.getLocaleCode returns. The
 * original default is restored afterwards.
 */
package com.zennolor.avc.dsc.locale;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language code the web pages are given for the device locale. */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilTest {
	@Test
	public void regionCodesAndMappedLanguagesFollowTheDeviceLocale() {
		Locale old = Locale.getDefault();
		// Each pair is the device tag, then the expected code. zh alone maps to zh-TW, zh-CN and
		// pt-BR keep their region, en-US drops it, and nn-NO falls back to en.
		String[][] cases = { { "en-US", "en" }, { "zh", "zh-TW" }, { "zh-CN", "zh-CN" }, { "pt-BR", "pt-BR" },
				{ "nn-NO", "en" }, { "eu-ES", "eu" } };
		try {
			for (String[] c : cases) {
				Locale.setDefault(Locale.forLanguageTag(c[0]));
				// The device tag is the assertion message, so a failure names its case.
				assertEquals(c[0], c[1], LocaleUtil.getLocaleCode());
			}
		} finally {
			Locale.setDefault(old);
		}
	}
}
