/*
 * Fixed set of five log levels, each a shared instance holding a number: DEBUG 7, INFO 6, WARN 4,
 * ERROR 3 and OFF 0. The two parse methods map a number or a name to one of these instances. The
 * is* checks and toString compare by identity, so they give the expected answers only for these
 * five constants.
 */
package velvinor.core.log2.get;

/**
 * 日志级别
 *
 */
public class LogLevel {
    //~ Instance fields ===============================================================================================

    private Integer level;

    //~ Constructors ==================================================================================================

    protected LogLevel(Integer level) {
        this.level = level;
    }

    //~ Static fields/initializers ====================================================================================

    public static final LogLevel DEBUG = new LogLevel(7);

    public static final LogLevel INFO = new LogLevel(6);

    public static final LogLevel WARN = new LogLevel(4);

    public static final LogLevel ERROR = new LogLevel(3);

    public final static LogLevel OFF = new LogLevel(0);

    //~ Public methods ================================================================================================

    public static LogLevel parse(Integer level) {
        // Checked first because the comparisons below unbox the Integer and would otherwise throw
        // NullPointerException.
        if (level == null) {
            throw new IllegalArgumentException("level不能为空.");
        }

        if (level == 7) {
            return DEBUG;
        }

        if (level == 6) {
            return INFO;
        }

        if (level == 4) {
            return WARN;
        }

        if (level == 3) {
            return ERROR;
        }

        if (level == 0) {
            return OFF;
        }

        throw new IllegalArgumentException("参数不正确(" + level + ")，必须为0、3、4、6或者7");
    }

    /**
     * Case-insensitive by upper-casing the input with the default locale, so "warn" and "Warn"
     * both give WARN; any other name throws IllegalArgumentException.
     */
    public static LogLevel parse(String level) {
        if (level == null) {
            throw new IllegalArgumentException("level不能为空.");
        }

        if ("DEBUG".equals(level.toUpperCase())) {
            return DEBUG;
        }

        if ("INFO".equals(level.toUpperCase())) {
            return INFO;
        }

        if ("WARN".equals(level.toUpperCase())) {
            return WARN;
        }

        if ("ERROR".equals(level.toUpperCase())) {
            return ERROR;
        }

        if ("OFF".equals(level.toUpperCase())) {
            return OFF;
        }

        throw new IllegalArgumentException("参数不正确(" + level + ")，必须为DEBUG、INFO、WARN、ERROR或者OFF");
    }

    public Integer getLevel() {
        return level;
    }

    /**
     * Number plus name for the four named levels, e.g. WARN gives "4-WARN"; OFF has no branch here
     * and gives just "0".
     */
    public String toString() {
        if (isDebug()) {
            return getLevel().toString() + "-DEBUG";
        }

        if (isInfo()) {
            return getLevel().toString() + "-INFO";
        }

        if (isWarn()) {
            return getLevel().toString() + "-WARN";
        }

        if (isError()) {
            return getLevel().toString() + "-ERROR";
        }

        return getLevel().toString();
    }

    public boolean isDebug() {
        return this == DEBUG;
    }

    public boolean isInfo() {
        return this == INFO;
    }

    public boolean isWarn() {
        return this == WARN;
    }

    public boolean isError() {
        return this == ERROR;
    }

    public boolean isOff() {
        return this == OFF;
    }
}
