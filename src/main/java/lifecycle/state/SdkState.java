package lifecycle.state;

/**
 * Process-wide flags: the statuses the server answers with, whether update dialogs may show, and
 * whether an activity has resumed since the last start event.
 */
public class SdkState {
    public static final String STATE_DISABLED = "disabled";
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_PENDING = "pending";

    public static boolean updateEnabled = true;
    /**
     * AlarmReceiver sends the start event only while this is true.
     */
    public static boolean resumed;
}
