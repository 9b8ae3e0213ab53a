/*
 * Holds the logging settings for one class path: a level, an expression, a business script and any
 * number of output adapter names. The STRING_* constants name those setting keys and the DEFAULT*
 * constants give fallback values, while instances are plain mutable holders filled through the
 * setters or addOutputAdapters.
 */
package velvinor.core.log2.get;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>日志控制</b>类
 * <p/>
 * 保存某个类路径对应的日志级别、表达式、业务脚本以及日志输出方式（可多个）。
 * </p>
 *
 */
public class LogControl {
    //~ Static fields/initializers ====================================================================================

    public static final String STRING_LEVEL = "level";

    public static final String STRING_EXPRESSION = "expression";

    public static final String STRING_BIZ_SCRIPT = "bizScript";

    public static final String STRING_OUTPUT_ADAPTERS = "outputAdapters";

    public static final String DEFAULT = "default";

    /**
     * Text form of the fallback level, which LogLevel.parse(String) turns into LogLevel.OFF.
     */
    public static final String DEFAULT_LEVEL = "OFF";

    public static final String DEFAULT_EXPRESSION = "${}";

    public static final String DEFAULT_BIZ_SCRIPT = "${}";

    /**
     * A single static list instance, so every user of this constant sees the same contents,
     * including any elements added to it.
     */
    public static final List<String> DEFAULT_OUTPUT_ADAPTERS = new ArrayList<String>();

    //~ Instance fields ===============================================================================================

    private String classPath;
    private String level;
    private String expression;
    private String bizScript;
    /**
     * Stays null until set or until the first addOutputAdapters call creates it.
     */
    private List<String> outputAdapters;

    //~ Public methods ================================================================================================

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getBizScript() {
        return bizScript;
    }

    public void setBizScript(String bizScript) {
        this.bizScript = bizScript;
    }

    public List<String> getOutputAdapters() {
        return outputAdapters;
    }

    /**
     * Stores the given list itself, so later addOutputAdapters calls append to the caller's list.
     */
    public void setOutputAdapters(List<String> outputAdapters) {
        this.outputAdapters = outputAdapters;
    }

    /**
     * Appends one adapter name, creating an empty list first when none is held; duplicates and
     * null are added as given.
     */
    public void addOutputAdapters(String outputAdapter) {
        if (this.outputAdapters == null) {
            this.outputAdapters = new ArrayList<String>();
        }

        this.outputAdapters.add(outputAdapter);
    }

    //~ Methods from Object ===========================================================================================

    public String toString() {
        // Null fields print as "null", e.g. "[classPath : a.B , level : OFF , expression : ${} ,
        // bizScript : null , outputAdapters : [x]]".
        return new StringBuffer().append("[classPath : ").append(classPath)
                .append(" , level : ").append(level).append(" , expression : ").append(expression).append(" , bizScript : ")
                .append(bizScript).append(" , outputAdapters : ").append(outputAdapters).append("]").toString();
    }
}
