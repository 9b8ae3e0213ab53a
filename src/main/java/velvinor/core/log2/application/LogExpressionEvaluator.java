/*
 * Evaluates log-control expressions, using a fresh BeanShell interpreter for every call. evaluate
 * strips the expression's wrapper characters and binds variables into the interpreter. In output
 * mode it binds the log result. Otherwise it binds the call's arguments, the return value, a new
 * business list and each global-context entry that resolves. It then runs the text either as one
 * expression or as semicolon-separated script statements. convertGlobalContext resolves
 * global-context entries by their args, threadContext or session prefix. Interpreter failures
 * surface as LogEvalError, and malformed global-context entries raise LogException.
 */
package velvinor.core.log2.application;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import velvinor.core.log2.exception.LogException;
import velvinor.core.log2.get.LogContext;

/**
 * <p>LogExpressionEvaluator
 * 描述：日志控制表达式生成器。
 */
public class LogExpressionEvaluator {
    private final static Log log = LogFactory.getLog(LogExpressionEvaluator.class);

    /**
     * 常量，表示args中的参数
     */
    public static final String KEY_ARGUMENTS = "args";

    /**
     * 常量，表示在ThreadContext中的ThreadContext
     */
    public static final String KEY_THREAD_CONTEXT = "threadContext.";

    /**
     * 常量，表示在ThreadContext中的Session
     */
    public static final String KEY_SESSION = "session.";

    /**
     * 对于脚本形式的表达式遇到没有变量时执行的语句
     */
    public static final String SCRIPT_FOR_EXCEPTION = "bizList.add(null)";

    /**
     * 调用方法
     *
     * @param expression   String
     * @param logContext   LogContext
     * @param isScript     是否是脚本
     * @param use4Output   如果为true，表示当前正在进行Output的获取中
     * @return Object
     * @throws velvinor.core.log2.application.LogEvalError 表达式执行错误
     */
    public static Object evaluate(String expression,
                                  LogContext logContext,
                                  boolean isScript,
                                  boolean use4Output) {
        // Drops the first two characters and the last one, e.g. "${args[0]}" becomes "args[0]".
        // Input shorter than three characters throws StringIndexOutOfBoundsException.
        expression = expression.substring(2, expression.length() - 1);
        if (log.isDebugEnabled()) {
            log.debug("开始执行日志控制表达式...表达式为：" + expression);
        }
        Interpreter ip = new Interpreter();
        try {
            if (use4Output) {
                // Output mode binds only logResult; args, returnObj, bizList and the global
                // entries stay undefined in this interpreter.
                ip.set("logResult", logContext.getLogResult());
            } else {
                // Replaces any earlier bizList on the context, so each evaluation starts with an
                // empty list that script statements fill through the bizList variable.
                logContext.setBizList(new ArrayList<Object>());
                ip.set("bizList", logContext.getBizList());
                ip.set("args", logContext.getArgs());
                ip.set("returnObj", logContext.getReturnObj());
                Iterator<String> iterator4GlobalContext = logContext.getGlobalContext().keySet().iterator();
                while (iterator4GlobalContext.hasNext()) {
                    String key = iterator4GlobalContext.next();
                    // An entry that fails with LogEvalError is skipped, and its variable stays
                    // unbound for the expression.
                    try {
                        ip.set(key, convertGlobalContext((String) logContext.getGlobalContext().get(key), logContext.getArgs(), logContext.getReturnObj())); // 加入全局上下文
                    } catch (LogEvalError lee) {
                        if (log.isDebugEnabled()) {
                            log.debug("加载全局上下文失败，将跳过此表达式。");
                            log.debug(LogLogicMgmt.exceptionToString(lee));
                        }
                    }
                }
            }
            // Script mode returns TRUE as soon as at least one statement succeeds, and FALSE only
            // if every statement failed.
            Object o = Boolean.FALSE;
            if (isScript) {
                // Splits on every semicolon, e.g. "bizList.add(a);bizList.add(b)" runs as two
                // statements, each with its own error handling.
                String[] scriptArray = expression.split(";");
                for (int i = 0; i < scriptArray.length; i++) {
                    try {
                        ip.eval(scriptArray[i]);
                        o = Boolean.TRUE;
                    } catch (EvalError e) {
                        if (log.isDebugEnabled()) {
                            log.debug("执行业务脚本(" + expression + ")的(" + scriptArray[i] + ")失败，将跳过此表达式。执行结果为："
                                    + LogLogicMgmt.exceptionToString(e));
                        }
                        // If this fallback itself fails, the EvalError reaches the outer catch and
                        // is rethrown as LogEvalError.
                        ip.eval(SCRIPT_FOR_EXCEPTION);
                    }
                }
            } else {
                // Non-script mode returns whatever value the interpreter gives for the whole
                // expression, which may be null.
                o = ip.eval(expression);
            }
            if (log.isDebugEnabled()) {
                log.debug("执行日志控制表达式(" + expression + ")成功，结果为：" + o);
            }
            return o;
        } catch (EvalError e) {
            if (log.isDebugEnabled()) {
                log.debug("执行日志控制表达式(" + expression + ")失败，结果为：" + LogLogicMgmt.exceptionToString(e));
            }
            throw new LogEvalError("表达式执行错误！expression = " + expression, e);
        }
    }

    /**
     * 转换全局上下文内容，格式为：
     * [ type ] . [ likeObj ] . formatValue
     *
     * @param context   String
     * @param args      Object[]
     * @param returnObj Object
     * @return Object
     * @throws velvinor.core.log2.application.LogEvalError 表达式执行错误
     */
    private static Object convertGlobalContext(String context, Object[] args, Object returnObj) {
        context = context.trim();
        // A dot must appear after the first character; e.g. "args[0]" has none and falls through
        // to the LogException at the end.
        int index = context.indexOf(".");
        if (index > 0) {
            // 如果是session属性
            if (context.indexOf(KEY_SESSION) == 0) {
                // Session-prefixed entries always resolve to null.
                return null; // session解析，暂不支持
            }
            // 如果是线程上下文
            else if (context.indexOf(KEY_THREAD_CONTEXT) == 0) {
                int begin = KEY_THREAD_CONTEXT.length();
                String script = "";
                // E.g. "threadContext.user.name" gives endStr "user.name", which becomes
                // getAttribute("user") followed by ".name". "threadContext.user" becomes only
                // getAttribute("user").
                String endStr = context.substring(begin);
                if (endStr.indexOf(".") == -1) {
                    String threadStr = context.substring(begin);
                    script = "velvinor.core.context.ThreadContext.getContext().getAttribute(\"" + threadStr + "\")";
                } else {
                    int end = endStr.indexOf(".");
                    String threadStr = endStr.substring(0, end);
                    script = "velvinor.core.context.ThreadContext.getContext().getAttribute(\"" + threadStr + "\")" + endStr.substring(end);
                }
                Interpreter ip = new Interpreter();
                try {
                    return ip.eval(script);
                } catch (EvalError e) {
                    throw new LogEvalError("线程上线文表达式执行错误！script = " + script, e);
                }
            }
            //表达式args
            else if (context.indexOf("args") == 0) {
                Interpreter ip = new Interpreter();
                try {
                    // Evaluates the entry text itself, so "args[0].id" reads the id of the first
                    // argument. returnObj is bound as well but has no value until the context
                    // receives one.
                    ip.set("args", args);
                    ip.set("returnObj", returnObj);
                    return ip.eval(context);
                } catch (EvalError e) {
                    throw new LogEvalError("线程上线文表达式执行错误！script = " + context, e);
                }
            }
            // 其他，抛出异常
            else {
                // Any other prefix, e.g. "request.x", is rejected as misconfiguration.
                throw new LogException("日志上下文配置错误，关键字只能为args、threadContext或者session。请检查：" + context);
            }
        }
        throw new LogException("日志上下文配置错误，请检查：" + context);
    }


}
