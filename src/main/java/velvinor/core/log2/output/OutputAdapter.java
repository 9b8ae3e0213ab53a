package velvinor.core.log2.output;

import java.util.List;
import java.util.Map;

import velvinor.core.log2.get.LogResult;

/**
 * <b>输出适配器</b>接口
 * <p/>
 * 把日志记录输出到某处。先调用 beforeWrite 准备输出内容，再把其返回值交给 write 输出。
 * </p>
 */
public interface OutputAdapter {

    /**
     * 准备输出内容
     *
     * @param extendStr  输出适配器配置的扩展字符串（名称 - 值）
     * @param logResults 本次输出的日志记录
     * @return 交给 write 输出的内容
     */
    Object beforeWrite(Map<String, String> extendStr, List<LogResult> logResults);

    /**
     * 输出日志内容
     *
     * @param content beforeWrite 的返回值
     */
    void write(Object content);
}
