package com.cynetix.shoppingguide.model.response;

/**
 * An answer that carries the address of a page to open.
 */
public class ResponseEveryRushIntentData extends BaseResponse<ResponseEveryRushIntentData.IntentData> {

    public static class IntentData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
