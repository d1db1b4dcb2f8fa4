package com.cynetix.shoppingguide.model;

import java.util.Map;

/**
 * The app config: latest version, share text, title bar hint, float ad, effect page, the
 * every-rush banner, and the addresses of the personal (2000x) and trade (3000x) pages.
 */
public class AppConfig {
    private String latest_version;
    private String download_url;
    private String share_text;
    private String search_hint;
    private FloatAd float_ad;
    private String effect_url;
    private String every_banner;
    private Map<String, String> pages;

    public String getLatest_version() {
        return latest_version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getSearch_hint() {
        return search_hint;
    }

    public FloatAd getFloat_ad() {
        return float_ad;
    }

    public String getEffect_url() {
        return effect_url;
    }

    public String getEvery_banner() {
        return every_banner;
    }

    public Map<String, String> getPages() {
        return pages;
    }

    public static class FloatAd {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
