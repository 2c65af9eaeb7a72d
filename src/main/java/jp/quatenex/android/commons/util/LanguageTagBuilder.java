package jp.quatenex.android.commons.util;

import java.util.Locale;

import jp.quatenex.android.commons.lang.StringUtils;

/**
 * 언어코드를 조합해줍니다. 
 */
public final class LanguageTagBuilder {

  private LanguageTagBuilder() {

  }

  /**
   * 지정된 locale 로 부터 라이브러리가 사용할 언어 코드를 조합해서 반환합니다.
   * 
   * @param locale A object of {@link java.util.Locale}.
   * @return 로케일을 사용할 수 없으면 empty string return.
   */
  public static String build(Locale locale) {
    if (locale == null) {
      return "";
    }
    String language = locale.getLanguage();
    if (StringUtils.isEmpty(language)) {
      return "";
    }
    // java.util.Locale can report Indonesian as "in", so it is mapped to "id", e.g. in_ID gives
    // "id". Other codes pass through unchanged.
    language = ("in".equals(language) ? "id" : language); // 지역에 따라 "in" 이 나오는 단말이 있다
    
    String script = null;
    // An empty country, CN or SG gives "Hans"; any other country gives "Hant". E.g. zh_CN gives
    // "zh-Hans" and zh_TW gives "zh-Hant".
    if ("zh".equals(language)) {
      String country = locale.getCountry();
      if (StringUtils.isEmpty(country)) {
        script = "Hans";
      } else {
        boolean sc = Locale.SIMPLIFIED_CHINESE.getCountry().equals(country) || "SG".equals(country);
        script = (sc ? "Hans" : "Hant");
      }
    }
    // The country is never passed on, so the result is only a language or language-script, e.g.
    // ko_KR gives "ko".
    return build(language, script, null);
  }

  /**
   * 언어 코드에 script 를 추가합니다. countryCode 는 사용하지 않습니다.
   * 
   * @param language A language code like "ko".
   * @param script A script code. like "Latn" in "en-Latn". if your locale has no script then input null.
   * @param countryCode A country code. like "KR" in "en-KR". 
   * @return LanguageTag params. if language is empty then return "".
   */
  public static String build(String language, String script, String countryCode) {
    // countryCode is ignored, and an empty script adds nothing.
    if (StringUtils.isEmpty(language)) {
      return "";
    }
    
    StringBuilder locale = new StringBuilder(10);
    locale.append(language);
    if (StringUtils.isNotEmpty(script)) {
      locale.append('-').append(script);
    }
    return locale.toString();
  }
}
