/*
 * Carries the data of one log entry: id, level, seat, time, elapsed time, server, called method
 * path and description, exception text, call arguments, return value and business values. toString
 * flattens it into one row with LogLogicMgmt.FIELD_TERM between fields and LogLogicMgmt.ROW_TERM
 * at the end. getBiz and argsToString render the list and array fields for that row.
 */
package velvinor.core.log2.get;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import velvinor.core.log2.application.LogLogicMgmt;

/**
 * 日志结果
 *
 */
public class LogResult {
    //~ Instance fields ===============================================================================================

    private String id;

    private LogLevel level;

    private LogSeat seat;

    private Date logDate;

    private Long useUpTime;

    private String serverSeat;

    private String optMethodPath;

    private String pathDescription;

    private String exceptionMessage;

    private Object[] args;

    private Object returnObject;

    private List<Object> bizList;

    //~ Public methods ================================================================================================

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LogSeat getSeat() {
        return seat;
    }

    public void setSeat(LogSeat seat) {
        this.seat = seat;
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public Date getLogDate() {
        return logDate;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public Long getUseUpTime() {
        return useUpTime;
    }

    public void setUseUpTime(Long useUpTime) {
        this.useUpTime = useUpTime;
    }

    public String getServerSeat() {
        return serverSeat;
    }

    public void setServerSeat(String serverSeat) {
        this.serverSeat = serverSeat;
    }

    /**
     * Joins bizList in order with FIELD_TERM and no trailing delimiter, e.g. [a, b] gives "a",
     * FIELD_TERM, "b"; an empty list gives "".
     */
    public String getBiz() {
        StringBuffer sb = new StringBuffer();

        // A null list makes toString print "null" in the biz field rather than an empty field.
        if (bizList == null) {
            return null;
        }

        for (int i = 0; i < bizList.size(); i++) {
            if (i == 0) {
                sb.append(bizList.get(i));
            } else {
                sb.append(LogLogicMgmt.FIELD_TERM).append(bizList.get(i));
            }
        }

        return sb.toString();
    }

    public List<Object> getBizList() {
        return bizList;
    }

    public void setBizList(List<Object> bizList) {
        this.bizList = bizList;
    }

    public String getOptMethodPath() {
        return optMethodPath;
    }

    public void setOptMethodPath(String optMethodPath) {
        this.optMethodPath = optMethodPath;
    }

    public String getPathDescription() {
        return pathDescription;
    }

    public void setPathDescription(String pathDescription) {
        this.pathDescription = pathDescription;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Object getReturnObject() {
        return returnObject;
    }

    public void setReturnObject(Object returnObject) {
        this.returnObject = returnObject;
    }

    /**
     * Field order is id, level, seat, time, used time, server seat, method path, path description,
     * exception message, arguments, return value, biz. Level, seat and log date must be set,
     * because toString on a null level or seat and formatting a null date throw
     * NullPointerException; other null fields print as "null".
     */
    public String toString() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls; "SS" prints milliseconds with at least two digits, e.g. 5 ms as "05".
        return new StringBuffer().append(getId()).append(LogLogicMgmt.FIELD_TERM)
                .append(getLevel().toString()).append(LogLogicMgmt.FIELD_TERM).append(getSeat().toString())
                .append(LogLogicMgmt.FIELD_TERM).append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").format(getLogDate()))
                .append(LogLogicMgmt.FIELD_TERM).append(getUseUpTime()).append(LogLogicMgmt.FIELD_TERM)
                .append(getServerSeat()).append(LogLogicMgmt.FIELD_TERM).append(getOptMethodPath())
                .append(LogLogicMgmt.FIELD_TERM).append(getPathDescription()).append(LogLogicMgmt.FIELD_TERM)
                .append(getExceptionMessage()).append(LogLogicMgmt.FIELD_TERM).append(argsToString())
                .append(LogLogicMgmt.FIELD_TERM).append(getReturnObject()).append(LogLogicMgmt.FIELD_TERM)
                .append(getBiz()).append(LogLogicMgmt.ROW_TERM).toString();
    }

    /**
     * Each argument is followed by four spaces, including the last, e.g. {1, "a"} gives "1    a
     * "; a null element prints "null", an empty array gives "" and a null array gives null.
     */
    public String argsToString() {
        if (args != null) {
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < args.length; i++) {
                sb.append(args[i] + "    ");
            }

            return sb.toString();
        }

        return null;
    }
}
