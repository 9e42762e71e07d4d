/*
 * Holds the endpoint addresses used by the network code. Most are built by appending a path to the
 * request address, which is read once from NetworkConfiguration when the class loads.
 */
package app.push.network;

public class ApiUrls {

    /**
     * server configuration
     */
    public static final String serverUrl = NetworkConfiguration.getInstance().getRequestAddress();
    public static final String initiateUrl = serverUrl + "initiate";
    public static final String configUrl = serverUrl + "config";


    public static final String availabilityUrl = serverUrl + "availability";

    public static String statisticsUrl = serverUrl + "statistics";
    public static String defaultBaseUrl = "https://api.example/";
    /**
     * Built when the class initialises, so assigning defaultBaseUrl later does not change dataUrl.
     * Likewise, the serverUrl-based fields keep the address read at load time.
     */
    public static String dataUrl = defaultBaseUrl + "data";

    public static String cheshmakIdUrl = serverUrl + "getCheshmakID";
    public static String saveEventsUrl = serverUrl + "saveEvents";

    /**
     * Web service names
     */
    public static String availabilityWsName = "WS_CHECK_AVALIBILITY_NAME";


    public static String pushDialogUrl = "https://203.0.113.49:7040/pushdialog";
}
