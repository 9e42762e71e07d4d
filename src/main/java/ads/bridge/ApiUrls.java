/*
 * Holds the ad service endpoint URLs, building the derived ones once during static initialisation
 * from baseUrl and path fragments through UrlBuilder.
 */
package ads.bridge;

import app.util.strings.builder.UrlBuilder;

public class ApiUrls {
    public static String baseUrl = "https://ads.provider.example/api/v1.0/";
    public static String advertisePath = "provider/advertise/";
    public static String bannerPath = "provider/advertise/banner";

    /**
     * Derived URLs are fixed at class load, so later changes to baseUrl or advertisePath do not
     * reach them; only fetchBannerData reads baseUrl at call time.
     */
    public static String notificationUrl = UrlBuilder.build(new StringBuilder().append(ApiUrls.baseUrl), ApiUrls.advertisePath, "notification");
    public static String eventsUrl = UrlBuilder.build(new StringBuilder(), ApiUrls.baseUrl, "events/");
    public static String dialogUrl = UrlBuilder.build(new StringBuilder().append(ApiUrls.baseUrl), ApiUrls.advertisePath, "dialog");
    public static final String conditionUrl = UrlBuilder.build(new StringBuilder().append(ApiUrls.baseUrl), ApiUrls.advertisePath, "condition");

    /**
     * Depends on dialogUrl, which is declared above, so it is already set when this initialiser
     * runs.
     */
    public static String dialogEventsUrl = UrlBuilder.build(new StringBuilder(), ApiUrls.dialogUrl, "/events/");

}
