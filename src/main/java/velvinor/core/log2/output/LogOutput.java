/*
 * Configuration of one log output — its name, adapter class name, expression and extend strings —
 * that can also create the adapter by reflection. instantOutputAdapter loads the named class
 * through its accessible no-argument constructor and keeps the instance in outputAdapter. With
 * reuse true the kept instance is returned once it exists; otherwise a new instance replaces it.
 */
package velvinor.core.log2.output;

import java.util.HashMap;
import java.util.Map;

import velvinor.core.log2.exception.LogException;

/**
 * <b>日志输出</b>类
 * <p/>
 * 保存一个输出适配器的配置：名称、适配器类名、表达式以及扩展字符串。
 * </p>
 */
public class LogOutput {

    private String name;
    private String adapter;
    private String expression;
    /**
     * Starts as an empty map and is never reassigned, so lookups need no null check. addExtendStr
     * overwrites the value for an existing key.
     */
    private Map<String, String> extendStr = new HashMap<String, String>();
    private OutputAdapter outputAdapter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String adapter) {
        this.adapter = adapter;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public Map<String, String> getExtendStr() {
        return extendStr;
    }

    public void addExtendStr(String key, String value) {
        this.extendStr.put(key, value);
    }

    /**
     * 按适配器类名创建输出适配器实例
     *
     * @param reuse 为 true 时复用已创建的实例，否则每次创建新实例
     * @return 输出适配器
     */
    public OutputAdapter instantOutputAdapter(boolean reuse) {
        // The first call always creates an instance, even with reuse true, because nothing is kept
        // yet.
        if (reuse && outputAdapter != null) {
            return outputAdapter;
        }
        try {
            // Any failure here becomes a LogException that names the output and the class: a
            // missing class, a class with no usable constructor, a class that is not an
            // OutputAdapter, or a null adapter name.
            outputAdapter = (OutputAdapter) Class.forName(adapter).newInstance();
        } catch (Exception e) {
            throw new LogException("无法创建输出适配器(" + name + ")：" + adapter, e);
        }
        return outputAdapter;
    }

    /**
     * The created adapter instance is left out; only the configuration is shown.
     */
    public String toString() {
        return new StringBuffer().append("[name : ").append(name).append(" , adapter : ").append(adapter)
                .append(" , expression : ").append(expression).append(" , extendStr : ").append(extendStr).append("]")
                .toString();
    }
}
