/*
 * Caller-filled details for one log entry: the uesUpTime value, a path description, an exception
 * message, the call's arguments and return object, and a list of business objects. Every field
 * starts null, and nothing is checked or copied.
 */
package velvinor.core.log2;

import java.util.List;

/**
 * <b>用户自定义日志信息</b>类
 * <p/>
 * 用户通过 VelvinorLog 记录日志时填写的信息，VelvinorLog 据此生成 LogResult。
 * </p>
 */
public class LogResultUpdateInfo {

    /**
     * A boxed Long, so null can stand for no value; the getter and setter names follow this
     * spelling.
     */
    private Long uesUpTime;
    private String pathDescription;
    private String exceptionMessage;
    /**
     * Stored by reference, so later changes to the array show through the getter.
     */
    private Object[] args;
    private Object returnObject;
    /**
     * The caller's own list, not a copy; it is null until set.
     */
    private List<Object> bizList;

    public Long getUesUpTime() {
        return uesUpTime;
    }

    public void setUesUpTime(Long uesUpTime) {
        this.uesUpTime = uesUpTime;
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

    public List<Object> getBizList() {
        return bizList;
    }

    public void setBizList(List<Object> bizList) {
        this.bizList = bizList;
    }
}
