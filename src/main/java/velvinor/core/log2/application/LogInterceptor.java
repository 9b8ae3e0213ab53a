/*
 * Aspect that wraps intercepted method calls with configurable logging. For each call, doLog looks
 * up a LogControl keyed by target class and method name; with no control it simply proceeds.
 * Otherwise getLog gathers begin, user-defined, end or exception records around the real call.
 * outputLog then groups those records by output target and writes them through each output's
 * adapter. Failures while building begin and end records become WARN records, outputLog handles
 * its own errors, and the intercepted method's exception is rethrown after its records are
 * written. setConfigLocation and then initLogConfig must run before the first intercepted call,
 * because doLog relies on the manager they build.
 */
package velvinor.core.log2.application;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.io.Resource;

import velvinor.core.context.ThreadContext;
import velvinor.core.log2.VelvinorLog;
import velvinor.core.log2.get.LogContext;
import velvinor.core.log2.get.LogControl;
import velvinor.core.log2.get.LogLevel;
import velvinor.core.log2.get.LogResult;
import velvinor.core.log2.get.LogSeat;
import velvinor.core.log2.output.LogOutput;
import velvinor.core.log2.output.OutputAdapter;

/**
 * <p>LogInterceptor
 * 描述：日志外挂逻辑
 */
@Aspect
public class LogInterceptor {
    private final static Log log = LogFactory.getLog(LogInterceptor.class);

    /**
     * Built by initLogConfig and null until then.
     */
    private LogLogicMgmt logLogicMgmt;

    /**
     * Passed to LogLogicMgmt in initLogConfig; changing it later has no effect until initLogConfig
     * runs again.
     */
    private Resource configLocation = null;

    /**
     * 设置配置文件位置
     *
     * @param configLocation Resource
     */
    public void setConfigLocation(Resource configLocation) {
        this.configLocation = configLocation;
    }

    /**
     * 初始化
     */
    public void initLogConfig() {
        // Each call replaces the manager with a new one built from the current configLocation.
        logLogicMgmt = new LogLogicMgmt(configLocation);
        logLogicMgmt.init();
    }

    /**
     * 定义切入点
     */
    @Pointcut
    public void logPointcut() {
    }

    /**
     * 执行切入点
     *
     * @param pjp ProceedingJoinPoint
     * @return l.get(0)  执行返回的结果
     * @throws Throwable 任何异常
     */
    @Around("logPointcut()")
    public final Object doLog(ProceedingJoinPoint pjp) throws Throwable {


        // 获取类路径和方法
        String mapKey = pjp.getTarget().getClass().getName() + "." + pjp.getSignature().getName();
        // 日志上下文
        LogContext logContext = new LogContext();
        // mapKey is the runtime target class name plus the method name, e.g.
        // "a.b.OrderService.save", so overloaded methods share one key.
        logContext.setArgs(pjp.getArgs());
        logContext.setClassPath(mapKey);
        // 日志记录结果集合
        List<LogResult> logResultList = new ArrayList<LogResult>();
        // 获取实际的日志控制
        LogControl logControl = null;
        try {
            // A lookup failure produces a WARN SYS_AUTO record that is written at once with a null
            // control; because logControl stays null, the call then runs without further logging.
            logControl = logLogicMgmt.getRealLogControl(logContext);
        } catch (Throwable t) {
            LogResult lr = new LogResult();
            lr.setId(LogLogicMgmt.getLogNumber());
            lr.setLevel(LogLevel.WARN);
            lr.setSeat(LogSeat.SYS_AUTO);
            lr.setLogDate(new Date());
            lr.setServerSeat(LogLogicMgmt.getServerSeat());
            lr.setOptMethodPath(mapKey);
            lr.setPathDescription(LogLogicMgmt.getPathDescription(pjp));
            lr.setArgs(logContext.getArgs());
            lr.setExceptionMessage("在获取日志控制对象时出现异常，如下： \n" + LogLogicMgmt.exceptionToString(t));
            logResultList.add(lr);
            outputLog(logResultList, logControl);
        }
        Object result;
        // A null control means no logging rule applies, so the method only proceeds.
        if (null != logControl) {
            // getLog returns a two-element list: index 0 holds the method's return value and index
            // 1 the records. When the method throws, getLog writes its records and rethrows
            // itself, so the output below runs only on a normal return.
            List l = getLog(mapKey, logResultList, logControl, logContext, pjp);
            logResultList = (List<LogResult>) l.get(1);
            result = l.get(0);
            outputLog(logResultList, logControl);
        } else {
            result = pjp.proceed();
        }
        return result;
    }

    /**
     * 获取日志
     *
     * @param mapKey        String
     * @param logResultList List<LogResult>
     * @param logControl    LogControl
     * @param logContext    LogContext
     * @param pjp           ProceedingJoinPoint
     * @return 列表，l.get(0)为执行结果，l.get(1)为日志结果列表
     * @throws Throwable 任何异常
     */
    private List<Object> getLog(String mapKey,
                                List<LogResult> logResultList,
                                LogControl logControl,
                                LogContext logContext,
                                ProceedingJoinPoint pjp) throws Throwable {
        if (log.isDebugEnabled()) {
            log.debug("匹配日志控制对象成功,LogControl为：" + logControl.toString());
        }
        /**
         * 1、获取begin位置日志。
         * 如果配置中level为设置为debug级别以上才会执行。
         */
        try {
            // A begin record is made only when the configured level's number is at least DEBUG's.
            // At this point returnObj has not yet been set on the context for getBizList.
            if (LogLevel.parse(logControl.getLevel()).getLevel().intValue() >= LogLevel.DEBUG.getLevel().intValue()) {
                LogResult logResult = new LogResult();
                logResult.setId(LogLogicMgmt.getLogNumber());
                logResult.setLevel(LogLevel.DEBUG);
                logResult.setSeat(LogSeat.BEGIN);
                logResult.setLogDate(new Date());
                logResult.setServerSeat(LogLogicMgmt.getServerSeat());
                logResult.setArgs(logContext.getArgs());
                logResult.setBizList(logLogicMgmt.getBizList(logControl, logContext));
                logResult.setOptMethodPath(mapKey);
                logResult.setPathDescription(LogLogicMgmt.getPathDescription(pjp));
                logResultList.add(logResult);
            }
        } catch (Throwable t) {
            // A failure here builds a WARN record that carries only the exception's toString and
            // no path description, and the call continues.
            LogResult lr = new LogResult();
            lr.setId(LogLogicMgmt.getLogNumber());
            lr.setLevel(LogLevel.WARN);
            lr.setSeat(LogSeat.SYS_AUTO);
            lr.setLogDate(new Date());
            lr.setServerSeat(LogLogicMgmt.getServerSeat());
            lr.setOptMethodPath(mapKey);
            lr.setArgs(logContext.getArgs());
            lr.setExceptionMessage("在获取begin位置日志时出现异常，如下：" + " \n" + t.toString());
            logResultList.add(lr);
        }
        /**
         * 2、执行真实的代码方法
         */
        long beginTime = System.currentTimeMillis();
        Object returnObj;
        try {
            returnObj = pjp.proceed();
        } catch (Throwable t) {
            /**
             * 5、如果在执行过程中出现了异常。记录exception位置的日志，并且执行输出操作。
             * 同时重新将异常抛出
             */
            LogResult lr = new LogResult();
            lr.setId(LogLogicMgmt.getLogNumber());
            lr.setLevel(LogLevel.ERROR);
            lr.setSeat(LogSeat.EXCEPTION);
            lr.setLogDate(new Date());
            lr.setServerSeat(LogLogicMgmt.getServerSeat());
            lr.setOptMethodPath(mapKey);
            lr.setPathDescription(LogLogicMgmt.getPathDescription(pjp));
            lr.setArgs(logContext.getArgs());
            lr.setExceptionMessage(LogLogicMgmt.exceptionToString(t));
            logResultList.add(lr);
            // Clears records queued in the thread context during the failed call, so a later read
            // of this attribute on the thread does not see them.
            ThreadContext.getContext().removeAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
            // Records gathered so far, including any begin record, are written here because doLog
            // never reaches its own output when this rethrows.
            outputLog(logResultList, logControl);
            throw t;
        }
        /**
         *  3、从线程上下文中取日志列表。
         */
        List<LogResult> temp = (List<LogResult>) ThreadContext.getContext().getAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
        // Removed right after reading, so each call consumes only its own queue; a missing or
        // empty list adds nothing.
        ThreadContext.getContext().removeAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
        if (null != temp && temp.size() > 0) {
            Iterator<LogResult> i = temp.iterator();
            while (i.hasNext()) {
                LogResult lr = i.next();
                // A queued record is kept only if the configured level's number is at least the
                // record's level number; records with a higher number are dropped.
                if (LogLevel.parse(logControl.getLevel()).getLevel().intValue() >= lr.getLevel().getLevel().intValue()) {
                    logResultList.add(lr);
                }
            }
        }
        /**
         * 4、获取end位置日志。
         * 如果配置中level为设置为INFO级别以上才会执行。
         */
        logContext.setReturnObj(returnObj);
        try {
            // returnObj was set on the context just before this check, so end-position expressions
            // can use it. An end record needs the configured level's number to be at least INFO's.
            if (LogLevel.parse(logControl.getLevel()).getLevel().intValue() >= LogLevel.INFO.getLevel().intValue()) {
                LogResult logResult = new LogResult();
                logResult.setId(LogLogicMgmt.getLogNumber());
                logResult.setLevel(LogLevel.INFO);
                logResult.setSeat(LogSeat.END);
                logResult.setLogDate(new Date());
                // Elapsed milliseconds since beginTime, e.g. a start at 1000 and arrival here at
                // 1250 give 250.
                logResult.setUseUpTime(System.currentTimeMillis() - beginTime);
                logResult.setServerSeat(LogLogicMgmt.getServerSeat());
                logResult.setArgs(logContext.getArgs());
                logResult.setReturnObject(returnObj);
                logResult.setBizList(logLogicMgmt.getBizList(logControl, logContext));
                logResult.setOptMethodPath(mapKey);
                logResult.setPathDescription(LogLogicMgmt.getPathDescription(pjp));
                logResultList.add(logResult);
            }
        } catch (Throwable t) {
            // Unlike the begin-failure record, this WARN record also keeps the return value.
            LogResult lr = new LogResult();
            lr.setId(LogLogicMgmt.getLogNumber());
            lr.setLevel(LogLevel.WARN);
            lr.setSeat(LogSeat.SYS_AUTO);
            lr.setLogDate(new Date());
            lr.setServerSeat(LogLogicMgmt.getServerSeat());
            lr.setOptMethodPath(mapKey);
            lr.setArgs(logContext.getArgs());
            lr.setReturnObject(returnObj);
            lr.setExceptionMessage("在获取end位置日志时出现异常，如下：" + " \n" + t.toString());
            logResultList.add(lr);
        }
        /**
         * 6、结束，输出结果logResultList
         */
        if (log.isDebugEnabled()) {
            log.debug("获取日志完成！日志结果列表(LogControl)为：" + logResultList.toString());
        }
        // Position matters: doLog reads the result at index 0 and the records at index 1.
        List<Object> l = new ArrayList<Object>();
        l.add(returnObj);
        l.add(logResultList);
        return l;
    }

    /**
     * 执行日志输出
     *
     * @param logResultList List<LogResult>
     * @param logControl    LogControl
     */
    private void outputLog(List<LogResult> logResultList, LogControl logControl) {
        // Measures only the output work, which is reported at debug level at the end.
        long beginTime = System.currentTimeMillis();
        try {
            /**
             * 1、获取每个输出对象的参数，地址等简单信息。
             * 用于将LogResult使用每个输出适配器进行信息输出
             * -- 注：这样做的好处是使用输出适配器的时候，可以再合并每个LogResult的信息，缩减输出过程中所产生的IO操作
             * 具体实现为：Map<LogOutput, List<LogResult>> logResultMap，将每个输出对象与对应的logResult拼成list.
             */
            if (null != logResultList && logResultList.size() > 0) {
                /**
                 * 1、获取每个LogResult对应的logResultMap的相应信息
                 */
                Map<LogOutput, List<LogResult>> logResultMap = new HashMap<LogOutput, List<LogResult>>();
                Iterator<LogResult> iteratorLogResult = logResultList.iterator();
                while (iteratorLogResult.hasNext()) {
                    LogResult tmpLogResult = iteratorLogResult.next();
                    // logControl is null when this is called from doLog's lookup-failure path, so
                    // getLogOutput receives null adapters in that case.
                    List<LogOutput> logOutputList = logLogicMgmt.getLogOutput(null == logControl ? null : logControl.getOutputAdapters(), tmpLogResult);
                    Iterator<LogOutput> iteratorLogOutput = logOutputList.iterator();
                    while (iteratorLogOutput.hasNext()) {
                        LogOutput tmpLogOutput = iteratorLogOutput.next();
                        // Groups records by LogOutput key equality, e.g. record A for outputs o1
                        // and o2 plus record B for o1 give o1:[A,B] and o2:[A]. Each list keeps
                        // the order of logResultList.
                        if (logResultMap.containsKey(tmpLogOutput)) {
                            List<LogResult> tmpLogResultList = logResultMap.get(tmpLogOutput);
                            tmpLogResultList.add(tmpLogResult);
                            logResultMap.put(tmpLogOutput, tmpLogResultList);
                        } else {
                            List<LogResult> tmpLogResultList = new ArrayList<LogResult>();
                            tmpLogResultList.add(tmpLogResult);
                            logResultMap.put(tmpLogOutput, tmpLogResultList);
                        }
                    }
                }
                /**
                 * 2、根据每个输出适配器对象，和其输出的日志信息集合列表，输出日志
                 */
                Iterator<LogOutput> iteratorLogOutput2 = logResultMap.keySet().iterator();
                while (iteratorLogOutput2.hasNext()) {
                    LogOutput tmpLogOutput = iteratorLogOutput2.next();
                    try {
                        OutputAdapter outputAdapter = tmpLogOutput.instantOutputAdapter(false);
                        outputAdapter.write(outputAdapter.beforeWrite(tmpLogOutput.getExtendStr(), logResultMap.get(tmpLogOutput)));
                        if (log.isDebugEnabled()) {
                            log.debug("通过(" + tmpLogOutput.getName() + ")输出适配器输出日志信息如下：" + logResultMap.get(tmpLogOutput));
                        }
                    } catch (Throwable t) {
                        if (log.isErrorEnabled()) {
                            log.error("执行输出适配器(" + tmpLogOutput.getName() + ")时出现错误。", t);
                        }
                    }
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("未获得日志记录，不输出日志结果。");
                }
            }
        } catch (Throwable t) {
            // Errors during grouping are logged here, so failures while grouping or writing stay
            // inside this method.
            if (log.isErrorEnabled()) {
                log.error("输出日志时出现错误。", t);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("输出日志消耗时间：" + (System.currentTimeMillis() - beginTime));
        }
    }


}
