/*
 * Filters log messages by severity and by topic. The static debug, info, warning and error
 * overloads differ only in whether a tag and a topic are given, defaulting to a null tag and
 * LogTopicAllTopics. All of them pass through _log to the single Logger.shared instance. A message
 * passes when its level is at or below logLevel and its topic shares at least one bit with the
 * logTopics mask.
 */
package com.dorvomex.sdk.configuration;

public class Logger {

    /**
     * Lower values are more severe. A logger whose logLevel is LogLevelUnknown (-1) lets no
     * message through, because every message level is at least 1.
     */
    public final static long LogLevelUnknown = -1;
    public final static long LogLevelError = 1;
    public final static long LogLevelWarn  = 2;
    public final static long LogLevelInfo  = 3;
    public final static long LogLevelDebug = 4;

    /**
     * Topics are single bits so they can be combined. -1 has all bits set, so as a mask it accepts
     * any topic, and as a message topic it matches any non-zero mask.
     */
    public final static long LogTopicAllTopics    = -1;
    public final static long LogTopicNoSpecificTopic = 1;
    public final static long LogTopicPositioning     = 2;
    public final static long LogTopicLoading         = 4;
    public final static long LogTopicJavaScript      = 8;

    public static Logger shared = null;

    private long logLevel = LogLevelWarn;
    private long logTopics = LogTopicAllTopics; // Initialized as "AllTopics" but can be set "NoTopics" ...
    // and any set of topics using binary "OR", as in:
    // Logger.shared.setLogTopics(LogTopicPositioning | LogTopicLoading);

    public final static String ERROR_TAG   = "dorvomex-sdk:   ERROR";
    public final static String WARNING_TAG = "dorvomex-sdk: WARNING";
    public final static String INFO_TAG    = "dorvomex-sdk:    INFO";
    public final static String DEBUG_TAG   = "dorvomex-sdk:   DEBUG";


    /**
     * Only the first call creates the logger; later calls keep the existing instance and its
     * settings.
     */
    public static void initialize() {
        if (shared == null) {
            shared = new Logger();
        }
    }

    private Logger() { }

    @SuppressWarnings("UnusedDeclaration")
    public long getLogLevel() { return logLevel; }

    @SuppressWarnings("UnusedDeclaration")
    public long getLogTopics() { return logTopics; }

    @SuppressWarnings("UnusedDeclaration")
    public void setLogLevel(long logLevel) { this.logLevel = logLevel; }

    public void setLogTopics(long logTopics) { this.logTopics = logTopics; }

    private void log(String tag, long level, long topic, String message) {
        // Example: with logLevel LogLevelWarn (2) and logTopics LogTopicPositioning |
        // LogTopicLoading (6), a warning on LogTopicLoading (4) passes, since 2 <= 2 and 6 & 4 =
        // 4. An info message (3) is filtered out, and so is a message on LogTopicJavaScript (8),
        // since 6 & 8 = 0.
        if (level <= logLevel && (logTopics & topic) != 0) {
            // A null tag marks a message from Java; otherwise the tag is formatted left-aligned in
            // six columns as a JS-side message.
            if (tag == null) {
                new StringBuilder("Java log      | ").append(message);
            } else {
                String.format("JS log %-6s | %s", tag, message);
            }
        }
    }

    /**
     * Messages sent before initialize are silently dropped, because shared is still null.
     */
    private static void _log(String tag, long level, long topic, String message) {
        if (shared != null) {
            shared.log(tag, level, topic, message);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void debug(String message) {
        _log(null, LogLevelDebug, LogTopicAllTopics, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void info(String message) {
        _log(null, LogLevelInfo, LogTopicAllTopics, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void warning(String message) {
        _log(null, LogLevelWarn, LogTopicAllTopics, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void error(String message) {
        _log(null, LogLevelError, LogTopicAllTopics, message);
    }

    public static void debug(long topic, String message) {
        _log(null, LogLevelDebug, topic, message);
    }

    public static void info(long topic, String message) {
        _log(null, LogLevelInfo, topic, message);
    }

    public static void warning(long topic, String message) {
        _log(null, LogLevelWarn, topic, message);
    }

    public static void error(long topic, String message) {
        _log(null, LogLevelError, topic, message);
    }

    public static void debug(String tag, String message) {
        _log(tag, LogLevelDebug, LogTopicAllTopics, message);
    }

    public static void info(String tag, String message) {
        _log(tag, LogLevelInfo, LogTopicAllTopics, message);
    }

    public static void warning(String tag, String message) {
        _log(tag, LogLevelWarn, LogTopicAllTopics, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void error(String tag, String message) {
        _log(tag, LogLevelError, LogTopicAllTopics, message);
    }

    public static void debug(String tag, long topic, String message) {
        _log(tag, LogLevelDebug, topic, message);
    }

    public static void info(String tag, long topic, String message) {
        _log(tag, LogLevelInfo, topic, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void warning(String tag, long topic, String message) {
        _log(tag, LogLevelWarn, topic, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void error(String tag,long topic, String message) {
        _log(tag, LogLevelError, topic, message);
    }

}
