/*
 * Mutable bundle of the values an expression or business script can read while a log record is
 * built: the call arguments, the class path, the return object, the business list, the LogResult
 * and a global string map. Every field starts null. Setters store references as given, so a script
 * that changes the list or map changes the caller's objects.
 */
package velvinor.core.log2.get;

import java.util.List;
import java.util.Map;

/**
 * <b>日志上下文</b>类
 * <p/>
 * 表达式和业务脚本求值时可用的数据：方法参数、类路径、返回对象、业务字段列表、日志记录对象和全局上下文。
 * </p>
 */
public class LogContext {

    private Object[] args;
    private String classPath;
    private Object returnObj;
    private List<Object> bizList;
    private LogResult logResult;
    /**
     * Holds string values only, so other value types must be converted to text before they are put
     * here.
     */
    private Map<String, String> globalContext;

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public Object getReturnObj() {
        return returnObj;
    }

    public void setReturnObj(Object returnObj) {
        this.returnObj = returnObj;
    }

    public List<Object> getBizList() {
        return bizList;
    }

    public void setBizList(List<Object> bizList) {
        this.bizList = bizList;
    }

    public LogResult getLogResult() {
        return logResult;
    }

    public void setLogResult(LogResult logResult) {
        this.logResult = logResult;
    }

    public Map<String, String> getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Map<String, String> globalContext) {
        this.globalContext = globalContext;
    }
}
