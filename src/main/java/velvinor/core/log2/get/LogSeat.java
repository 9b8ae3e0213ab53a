/*
 * Fixed set of five log positions, each a shared instance holding its lower-case name: begin, end,
 * exception, user_defined and sys_auto. parse maps a name to its instance, and the is* checks
 * compare by identity, so they hold only for these constants.
 */
package velvinor.core.log2.get;

/**
 * 日志位置，即当前打印的是日志之前，执行的方法位置。
 *
 */
public class LogSeat {
    //~ Instance fields ===============================================================================================

    private String seat;

    //~ Constructors ==================================================================================================

    protected LogSeat(String seat) {
        this.seat = seat;
    }

    //~ Static fields/initializers ====================================================================================

    public static final LogSeat BEGIN = new LogSeat("begin");

    public static final LogSeat END = new LogSeat("end");

    public static final LogSeat EXCEPTION = new LogSeat("exception");

    public static final LogSeat USER_DEFINED = new LogSeat("user_defined");

    public static final LogSeat SYS_AUTO = new LogSeat("sys_auto");

    //~ Public methods ================================================================================================

    public static LogSeat parse(String seat) {
        if (seat == null) {
            throw new IllegalArgumentException("seat不能为空.");
        }

        if ("begin".equals(seat.toLowerCase())) {
            return BEGIN;
        }

        if ("end".equals(seat.toLowerCase())) {
            return END;
        }

        if ("exception".equals(seat.toLowerCase())) {
            return EXCEPTION;
        }

        if ("user_defined".equals(seat.toLowerCase())) {
            return USER_DEFINED;
        }

        if ("sys_auto".equals(seat.toLowerCase())) {
            return SYS_AUTO;
        }

        throw new IllegalArgumentException("参数不正确(" + seat + ")，必须为begin、end、exception、user_defined或者sys_auto");
    }

    public String getSeat() {
        return seat;
    }

    /**
     * Returns the bare name, e.g. "end", which is the form LogResult.toString writes in its seat
     * field.
     */
    public String toString() {
        return getSeat();
    }

    public boolean isBegin() {
        return this == BEGIN;
    }

    public boolean isEnd() {
        return this == END;
    }

    public boolean isException() {
        return this == EXCEPTION;
    }

    public boolean isUserDefined() {
        return this == USER_DEFINED;
    }

    public boolean isSysAuto() {
        return this == SYS_AUTO;
    }
}
