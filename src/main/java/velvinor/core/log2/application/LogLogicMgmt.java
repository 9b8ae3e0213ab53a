/*
 * Loads a properties file into three structures and then answers per-call questions against them:
 * a global context map, log-control entries keyed by a dotted path prefix, and named output
 * entries. init must run first; it creates the maps and calls createLogConfigure, which parses
 * every key and then validates outputs in checkLogOutputMap. At call time getRealLogControl finds
 * the longest configured prefix of the caller's path through getLogControl, fills that entry's
 * empty fields from ancestor entries via replenishLogControl, and evaluates its expression.
 * getBizList and getLogOutput then run the control's script and select the outputs whose
 * expressions hold. A LogEvalError from any expression is caught and becomes a WARN LogResult
 * appended to a per-thread pool held in ThreadContext.
 */
package velvinor.core.log2.application;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.BeansException;
import org.springframework.core.io.Resource;

import velvinor.core.context.ThreadContext;
import velvinor.core.log2.VelvinorLog;
import velvinor.core.log2.annotation.ClassDescription;
import velvinor.core.log2.annotation.MethodDescription;
import velvinor.core.log2.exception.LogException;
import velvinor.core.log2.get.CommonLogNumber;
import velvinor.core.log2.get.LogContext;
import velvinor.core.log2.get.LogControl;
import velvinor.core.log2.get.LogLevel;
import velvinor.core.log2.get.LogNumber;
import velvinor.core.log2.get.LogResult;
import velvinor.core.log2.get.LogSeat;
import velvinor.core.log2.output.LogOutput;
import velvinor.core.spring.suport.factory.BeanFactoryUtils;

/**
 * 
 * <p>
 * ClassName: LogLogicMgmt
 * </p>
 * <p>
 * 功能描述：日志系统逻辑管理类，主要负责载入配置信息，匹配日志输出对象与日志控制对象
 * </p>
 */
public class LogLogicMgmt {
	
	/**
	 * 传入配置文件 location 路径
	 * @param configLocation
	 */
	public LogLogicMgmt(Resource configLocation){
		// Only stores the resource; nothing is read until init is called, and until then the three
		// maps stay null.
		this.configLocation = configLocation;
	}

    /**
	 * Commons Logging instance.
	 */
    private final static Log log = LogFactory.getLog(LogLogicMgmt.class);
    
    /**
     * 内部版本号
     */
    public static final String VERSION = "V1.7(0.1)";
    
    /**
     * 从剖面切面中传递过来对应的前缀
     */
    
    public static final String PREFIX = ".VelvinorLog.";
    
    /**
     * 域分隔符
     */
    public static String FIELD_TERM = "][";
    
    /**
     * 记录分隔符
     */
    public static String ROW_TERM = "<<<";
    
    /**
     * 配置Key的前缀
     */
    private static final String STRING_VELVINOR_LOG = "velvinorLog.";
    
    /**
     * 配置日志控制的的类对象
     */
    private static final String STRING_LOG_CONTROL = "LogControl.";
    
    /**
     * 配置输出适配器类对象
     */
    private static final String STRING_LOG_OUTPUT = "LogOutput.";
    
    /**
     * 字符串定义，全局上下文
     */
    private static final String STRING_GLOBAL_CONTEXT = "globalContext";
    
    /**
     * 字符串定义，域分隔符
     */
    private static final String STRING_FIELD_TERM = "fieldTerm";
    
    /**
     * 字符串定义，行分隔符
     */
    private static final String STRING_ROW_TERM = "rowTerm";
    
    

    /**
     * 配置文件Resource
     */
    private  Resource configLocation;
    
    /**
     * 全局上下文
     */
    private  Map<String,String> globalContext;
    

    /**
     * 日志控制配置列表
     */
    private  Map<String,LogControl> logControlMap;
    
    /**
     * 日志记录输出配置列表
     */
    private  Map<String,LogOutput> logOutputMap;

    /**
     * 
     * <p>
     * MethodName: init
     * </p>
     * <p>
     * 功能描述：载入配置文件velvinor-log.properties至内部数据结构。
     * </p>
     */
    public void init() {
    	log.info("VelvinorLog "+VERSION);
    	Properties props = new Properties();
    	try{
	    	URL configUrl = configLocation.getURL();
	    	if(configUrl!=null){
	    		log.info("载入配置文件：velvinor-log.properties");
	    		InputStream in = configUrl.openStream();
	    		try{
	    			// The stream is closed in the finally block, so it is released even when load
	    			// throws.
	    			props.load(in);
	    		}finally{
	    			in.close();
	    		}
	    		// The maps are created before createLogConfigure because it writes into them
	    		// directly; a second init starts from fresh maps, but the static separators keep
	    		// any earlier values.
	    		globalContext = new HashMap<String,String>();
	    		logControlMap = new HashMap<String,LogControl>();
	    		logOutputMap = new HashMap<String,LogOutput>();
	    		createLogConfigure(props);
	    	}else{
	        	// When the resource yields no URL, the maps are never created and stay null.
	        	log.info("未找到 velvinor-log.properties 配置文件，关闭日志功能。");
	    	}
    	}catch(IOException ioe){
        	log.info("未找到 velvinor-log.properties 配置文件，异常为："+ioe.getLocalizedMessage());
    		// Any IOException from resolving, opening or reading the file is rethrown as an
    		// unchecked LogException, which aborts startup.
    		throw new LogException("载入 velvinor-log.properties 文件时出错: "+ioe.getMessage(),ioe);
    	}
    }
 
 
    /**
     * 
     * <p>
     * MethodName: createLogConfigure
     * </p>
     * <p>
     * 功能描述：根据Properties配置数据初始化VelvinorLog系统所使用的数据结构。
     * </p>
     */
    @SuppressWarnings("rawtypes")
	private void createLogConfigure(Properties  props){
    	// Properties enumerates keys in no fixed order, so the attributes of one control or output
    	// can arrive in any sequence; the branches below therefore fetch an existing entry or
    	// create a new one.
    	Enumeration keys = props.propertyNames();
    	//遍历所有配置项，并进行解析
    	while (keys.hasMoreElements()) {
    		String key = (String) keys.nextElement();
    		key  = key.trim();
    		// The prefix must sit at position 0; any other key, including one that contains the
    		// prefix further along, reaches the final else and aborts loading.
    		int index  = key.indexOf(STRING_VELVINOR_LOG);
    		if(index==0){
    			// For example, "velvinorLog.com.foo.LogControl.level" leaves temp =
    			// "com.foo.LogControl.level".
    			String temp = key.substring(index + STRING_VELVINOR_LOG.length());
    			//如果是域分隔符
    			if(STRING_FIELD_TERM.equals(temp)){
    				// These assign static fields, so the separators are shared by every instance
    				// and the last file loaded wins.
    				FIELD_TERM = props.getProperty(key);
    			//如果是行分隔符
    			}else if(STRING_ROW_TERM.equals(temp)){
    				ROW_TERM = props.getProperty(key);
    			//如果是全局上下文的配置
    			}else if(STRING_GLOBAL_CONTEXT.equals(temp)){
    				// Example: "user,admin;env,prod" yields two pairs. "a,b,c" or a lone "a"
    				// throws, and so does "a,1;;b,2" because its empty middle entry splits into
    				// one part. A trailing ";" is harmless, since split drops trailing empty
    				// strings.
    				String[] globalContextArray = props.getProperty(key).split(";");
    				for (int i = 0; i < globalContextArray.length; i++) {
    					String[] globalContextPair = globalContextArray[i].split(",");
    					if(globalContextPair.length!=2){
    						throw new LogException("全局上下文配置错误，请检查。"+key+" = "+props.getProperty(key));
    					}
    					globalContext.put(globalContextPair[0].trim(), globalContextPair[1].trim());
    				}
    			//如果是日志控制配置
    			}else if((index=temp.indexOf(".LogControl."))>0){
    				String mapKey = temp.substring(0, index);
    				LogControl mapValue;
    				if(logControlMap.containsKey(mapKey)){
    					mapValue = logControlMap.get(mapKey);
    				}else{
    					mapValue = new LogControl();
    				}
    				// The +1 skips the leading dot of ".LogControl.". With temp
    				// "com.foo.LogControl.level", index is 7 and mapKey is "com.foo", so the
    				// substring starts at 7+11+1 = 19 and leaves the attribute name "level".
    				temp = temp.substring(index+STRING_LOG_CONTROL.length()+1);
	    			// The attribute name must equal one of the LogControl name constants; any
	    			// other name aborts loading.
	    			if(LogControl.STRING_LEVEL.equals(temp)){
	    				mapValue.setLevel(props.getProperty(key));
	    			}else if(LogControl.STRING_EXPRESSION.equals(temp)){
	    				mapValue.setExpression(props.getProperty(key));
	    			}else if(LogControl.STRING_BIZ_SCRIPT.equals(temp)){
	    				mapValue.setBizScript(props.getProperty(key));
	    			}else if(LogControl.STRING_OUTPUT_ADAPTERS.equals(temp)){
	    				// Comma-separated adapter names are trimmed and added one by one, so "db,
	    				// mail" gives "db" and "mail".
	    				String[] outputAdaptersArray = props.getProperty(key).split(",");
	    				for (int i = 0; i < outputAdaptersArray.length; i++) {
	    					mapValue.addOutputAdapters(outputAdaptersArray[i].trim());
	    				}
	    			}else{
	    				throw new LogException("VelvinorLog组件配置了非法的参数，请检查配置文件。 "+key+" = "+props.getProperty(key));
	    			}
	    			// The entry records its own path, which getReplenishLogControl later shortens
	    			// to find the parent entry.
	    			mapValue.setClassPath(mapKey);
	    			logControlMap.put(mapKey, mapValue);
    			//如果是输出适配器配置
    			}else if(temp.indexOf(STRING_LOG_OUTPUT)==0){
    				temp = temp.substring(STRING_LOG_OUTPUT.length());
    				String mapKey = temp.substring(0,temp.indexOf("."));
    				temp = temp.substring(temp.indexOf(".")+1);
    				LogOutput mapValue;
    				if(logOutputMap.containsKey(mapKey)){
    					mapValue = logOutputMap.get(mapKey);
    				}else{
    					mapValue = new LogOutput();
    					mapValue.setName(mapKey);
    				}
	    			if("adapter".equals(temp)){
	    				mapValue.setAdapter(props.getProperty(key));
	    			}else if("expression".equals(temp)){
	    				mapValue.setExpression(props.getProperty(key));
	    			}else if("extendStr".equals(temp)){
	    				// Uses the same "k,v;k,v" format as the global context, and each part must
	    				// have exactly two elements.
	    				String[] extendStrArray = props.getProperty(key).split(";");
	    				for (int i = 0; i < extendStrArray.length; i++) {
	    					String[] extendStrPair = extendStrArray[i].split(",");
	    					if(extendStrPair.length!=2){
	    						throw new LogException("输出适配器扩展字符串配置错误，请检查。"+key+" = "+props.getProperty(key));
	    					}
	    					mapValue.addExtendStr(extendStrPair[0].trim(), extendStrPair[1].trim());
	    				}
	    			}else{
	    				throw new LogException("VelvinorLog组件配置了非法的参数，请检查配置文件。 "+key+" = "+props.getProperty(key));
	    			}
	    			logOutputMap.put(mapKey, mapValue);
    			//如果为非法参数
    			}else{
	    			throw new LogException("VelvinorLog组件配置错误，请检查配置文件。key = "+key);
    			}
    		}else {
    			throw new LogException("VelvinorLog组件配置错误，请检查配置文件。 "+key+" = "+props.getProperty(key));
    		}
    	}
    	
    	
    	log.info("VelvinorLog 使用的域分隔符为："+FIELD_TERM+" , 行分隔符为："+ROW_TERM);
    	
    	log.info("日志控制配置信息(LogControlMap)加载成功！共加载"+logControlMap.size()+"条。");
    	if(log.isDebugEnabled()){
    		log.debug("日志控制配置信息(LogControlMap)详细情况为："+logControlMap);
    	}
    	log.info("输出适配器配置信息(LogOutputMap)加载成功！共加载"+logOutputMap.size()+"条。");
    	if(log.isDebugEnabled()){
    		log.debug("输出适配器配置信息(LogOutputMap)详细情况为："+logOutputMap);
    	}
    	// Validation runs only after every key is parsed, because the adapter and expression of
    	// one output may come from separate keys in any order.
    	checkLogOutputMap();
    	
    }
    
    /**
     * 
     * <p>
     * MethodName: checkLogOutputMap
     * </p>
     * <p>
     * 功能描述：检查输出适配器的配置信息，如果未配置适配器则抛出异常；如果未配置匹配表达式则默认为任意条件。
     * </p>
     */
    private void checkLogOutputMap(){
    	Iterator<String> iterator = logOutputMap.keySet().iterator();
    	while(iterator.hasNext()){
    		String key = iterator.next();
    		LogOutput logOutput = logOutputMap.get(key);
    		// An output with no adapter, or an empty one, aborts loading.
    		if(logOutput.getAdapter()==null||"".equals(logOutput.getAdapter())){
    			throw new LogException(new StringBuilder().append("日志控制配置信息(LogOutputMap)配置错误，缺少适配器参数！请检查：")
    						.append(key).append(".").append("adapter").toString());
    		}
    		if(logOutput.getExpression()==null||"".equals(logOutput.getExpression())){
    			// Stores the "${}" literal as the match-anything marker; getLogOutput recognises
    			// it by reference identity (==) with this literal, not by equals.
    			logOutput.setExpression("${}");
    		}
    	}
    }
    
    /**
     * 
     * <p>
     * MethodName: getLogOutput
     * </p>
     * <p>
     * 功能描述：注意，此函数获取的是真正需要输出的对象，已经经过表达式匹配过。
     * </p>
     */
    public List<LogOutput> getLogOutput(List<String> outputAdapters,LogResult logResult){
    	if(log.isDebugEnabled()){
    		log.debug("开始匹配日志输出对象...");
    		log.debug("匹配键为："+outputAdapters);
    	}
    	// Stays null when there are no candidate outputs. Callers therefore get null when nothing
    	// is configured or named, but an empty list when candidates exist and every expression
    	// fails.
    	List<LogOutput> logOutputList = null;
    	Map<String,LogOutput> temp;		//注意，此对象用于存放使用的输出对象列表，Key == 输出适配器名称
    	//如果指定了输出适配器，则只取其中已配置的输出对象
    	if(outputAdapters!=null&&outputAdapters.size()!=0){
    		temp = new HashMap<String,LogOutput>();
    		for(int i=0;i<outputAdapters.size();i++){
    			if(logOutputMap.containsKey(outputAdapters.get(i))){
    				temp.put(outputAdapters.get(i), logOutputMap.get(outputAdapters.get(i)));
    			}
    		}
    	}else{
    		//否则为默认输出，直接使用系统中所有的输出对象
    		temp = logOutputMap;
    	}
    	// temp is null when init never created the maps, and empty when no requested name matched;
    	// both cases take the warning branch.
    	if(temp!=null&&temp.size()!=0){
	    	Iterator<String> iterator = temp.keySet().iterator();		//初始化迭代器
	    	logOutputList = new ArrayList<LogOutput>();		//初始化列表
	    	//对输出适配器列表进行遍历，检查Expression是否为真，只返回Expression为true或null的Key
	    	while(iterator.hasNext()){
	    		String key = iterator.next();
	    		LogOutput logOutput = temp.get(key);
	    		//如果没有设置表达式，说明为任意条件
	    		if(logOutput.getExpression()=="${}"){
	    			logOutputList.add(logOutput);
	    		//否则根据表达式结果判断是否加入到记录队列中
	    		}else{
	    			Boolean expressionResult;
		    		// A fresh context holds only the log record, so output expressions are judged
		    		// on the LogResult rather than on the method's own arguments or return value.
		    		LogContext lc = new LogContext();
		    		lc.setLogResult(logResult);			//注意，此处设置的ResultObject为此类日志记录对象，而不是方法的返回对象
		    		try{
		    			expressionResult = (Boolean)LogExpressionEvaluator.evaluate(logOutput.getExpression(), lc, false, true);
		    			// A null evaluation result counts as a match.
		    			if(expressionResult==null){
		    				expressionResult = true;
		    			}
		    		}catch(LogEvalError lee){
		    			//如果匹配日志输出对象的表达式出现错误，则此次不进行匹配处理，等价于不成立。
		    			expressionResult = false;
		    			LogResult lr = new LogResult();
		    			lr.setId(getLogNumber());
		    			lr.setLevel(LogLevel.WARN);
		    			lr.setSeat(LogSeat.SYS_AUTO);
		    			lr.setLogDate(new Date());
		    			lr.setServerSeat(getServerSeat());
		    			lr.setExceptionMessage("匹配输出适配器时表达式出现异常，如下： \n" +exceptionToString(lee));
		    			@SuppressWarnings("unchecked")
						List<LogResult> pool = (List<LogResult>) ThreadContext.getContext().getAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
		    			// The pool is read, created if absent, appended to and written back, so
		    			// warnings raised on one thread collect in the same list.
		    			if(pool==null){
		    				pool = new ArrayList<LogResult>();
		    			}
		    			pool.add(lr);
		    			ThreadContext.getContext().setAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL, pool);
		    		}
		    		//如果表达式成立，才将此输出对象加入列表
		    		if(expressionResult){
		    			logOutputList.add(logOutput);
		    		}
	    		}
	    		
	    	}
    	}else{
    		// The message includes the requested names, which is null when no names were given.
    		LogResult lr = new LogResult();
			lr.setId(getLogNumber());
			lr.setLevel(LogLevel.WARN);
			lr.setSeat(LogSeat.SYS_AUTO);
			lr.setLogDate(new Date());
			lr.setServerSeat(getServerSeat());
			lr.setExceptionMessage("未找到配置的输出适配器，请检查："+outputAdapters);
			@SuppressWarnings("unchecked")
			List<LogResult> pool = (List<LogResult>) ThreadContext.getContext().getAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
			if(pool==null){
				pool = new ArrayList<LogResult>();
			}
			pool.add(lr);
			ThreadContext.getContext().setAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL, pool);
    	}
    	

    	if(log.isDebugEnabled()){
    		log.debug("匹配日志输出对象完成。结果为："+logOutputList);
    	}
    	return logOutputList;
    }
    
    /**
     * 
     * <p>
     * MethodName: getRealLogControl
     * </p>
     * <p>
     * 功能描述：注意，此函数获取的是真正需要输出的对象，已经经过表达式匹配过。
     * </p>
     */
    public LogControl getRealLogControl(LogContext logContext){
    	// The lookup also fills the found entry's empty fields in place, so the expression checked
    	// below may be an inherited one.
    	LogControl lc = getLogControl(logContext.getClassPath());
    	
    	if(lc==null){
    		return null;
    	}else{
    		if(log.isDebugEnabled()){
        		log.debug("匹配日志控制对象成功,LogControl为："+lc.toString());
        		log.debug("开始执行日志控制表达式...");
        	}
    		
    		// The global context is attached before evaluation so the expression can refer to it.
    		logContext.setGlobalContext(this.globalContext);
    		Boolean expressionResult;
    		// This is an identity check against DEFAULT_EXPRESSION, the object replenishLogControl
    		// assigns when no expression is configured, so such entries skip evaluation and always
    		// match.
    		if(lc.getExpression()==LogControl.DEFAULT_EXPRESSION){
	    		expressionResult = true;
    		}else{
	    		try{
	    			expressionResult = (Boolean)LogExpressionEvaluator.evaluate(lc.getExpression(), logContext, false, false);
	    			// A null result counts as true, as in getLogOutput.
	    			if(expressionResult==null){
		    			expressionResult = true;
	    			}
	    		}catch(LogEvalError lee){
	    			//如果日志控制表达式出现错误，则此次不进行日志输出，等价于不成立。
	    			expressionResult = false;
	    			// Unlike the output warning, this record carries the call's path, arguments,
	    			// return object and biz list, so the failing call can be traced.
	    			LogResult lr = new LogResult();
	    			lr.setId(getLogNumber());
	    			lr.setLevel(LogLevel.WARN);
	    			lr.setSeat(LogSeat.SYS_AUTO);
	    			lr.setLogDate(new Date());
		    		lr.setServerSeat(getServerSeat());
	    			lr.setOptMethodPath(logContext.getClassPath());
	    			lr.setArgs(logContext.getArgs());
	    			lr.setReturnObject(logContext.getReturnObj());
	    			lr.setBizList(logContext.getBizList());
	    			lr.setExceptionMessage("匹配日志控制时表达式出现异常，如下： \n" +exceptionToString(lee));
	    			@SuppressWarnings("unchecked")
					List<LogResult> pool = (List<LogResult>) ThreadContext.getContext().getAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
	    			if(pool==null){
	    				pool = new ArrayList<LogResult>();
	    			}
	    			pool.add(lr);
	    			ThreadContext.getContext().setAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL, pool);
	    		}
    		}
    		if(expressionResult){
    			if(log.isDebugEnabled()){
    				log.debug("日志控制表达式为真！classPath = "+lc.getClassPath()+" , expression = "+lc.getExpression());
    			}
    			return lc;
    		}else{
    			if(log.isDebugEnabled()){
    				log.debug("日志控制表达式为假！classPath = "+lc.getClassPath()+" , expression = "+lc.getExpression());
    			}
    			return null;
    		}
    	}
    }
    
    /**
     * 
     * <p>
     * MethodName: getLogControl
     * </p>
     * <p>
     * 功能描述：根据一个Key(传入VelvinorLog.的对象全路径)，继续找到日志控制Map中匹配的最大的日志控制对象。
     * </p>
     */
    private LogControl getLogControl(String mapKey){
    	if(log.isDebugEnabled()){
	    	log.debug("开始匹配日志控制对象...");
	    	log.debug("匹配键为："+mapKey);
    	}
    	LogControl temp = null;
    	//由于完整路径不一定存在对应配置，所以查询时，需要一直向前匹配直到有对象
    	String tempMapKey = mapKey;
    	// Walks from the full path toward shorter prefixes and stops at the first configured one.
    	// For "com.foo.Bar.save" it tries "com.foo.Bar", then "com.foo", then "com", and ends with
    	// null once the key becomes "".
    	while(tempMapKey.length()>0){
    		if(logControlMap.containsKey(tempMapKey)){
        		temp = logControlMap.get(tempMapKey);
        		// replenishLogControl mutates the stored entry, so filled-in values stay in
        		// logControlMap for later calls.
        		replenishLogControl(temp);
        		break;
        	}
    		// When no dot remains, lastIndexOf returns -1, which max clamps to 0; substring(0,0)
    		// gives "", and that ends the loop.
    		tempMapKey = tempMapKey.substring(0, Math.max(tempMapKey.lastIndexOf("."), 0));	//获取剩余部分，最前一段之后为空串。
    	}
    	
    	return temp;
    }
    
    /**
     * 
     * <p>
     * MethodName: replenishLogControl
     * </p>
     * <p>
     * 功能描述：根据Path配置关系结构补充样式对象信息，如果该字段为空，则向上层父Key获取。
     * </p>
     */
    private void replenishLogControl(LogControl logControl){
    	if(log.isDebugEnabled()){
    		log.debug("开始补充日志控制对象..."+logControl.getClassPath());
    	}
    	
    	Map<String,LogControl> replenishLogControlMap = new HashMap<String,LogControl>();
    	LogControl temp;

    	// A missing or blank level is taken from the nearest configured ancestor, or from
    	// DEFAULT_LEVEL when there is none. The ancestor is found through getLogControl, which
    	// fills that ancestor first. So with entries "com" (level set) and "com.foo.Bar" (no
    	// level), Bar inherits com's level.
    	if(logControl.getLevel()==null||"".equals(logControl.getLevel().trim())){
    		temp = getReplenishLogControl(replenishLogControlMap,logControl);
    		if(temp!=null&&temp.getLevel()!=null&&!"".equals(temp.getLevel().trim())){
	    		logControl.setLevel(temp.getLevel());
    		}else{
    			logControl.setLevel(LogControl.DEFAULT_LEVEL);
    		}
    		
    		if(temp!=null){
    			replenishLogControlMap.put(temp.getClassPath(), temp);
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的Level补充为("+temp.getClassPath()+")的Level，值为："+logControl.getLevel());
    			}
    		}else{
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的Level补充为默认值为："+logControl.getLevel());
    			}
    		}
    	}
    	
    	// Assigning the DEFAULT_EXPRESSION object itself is what lets getRealLogControl's identity
    	// check skip evaluation.
    	if(logControl.getExpression()==null||"".equals(logControl.getExpression().trim())){
    		temp = getReplenishLogControl(replenishLogControlMap,logControl);
    		if(temp!=null&&temp.getExpression()!=null&&!"".equals(temp.getExpression().trim())){
	    		logControl.setExpression(temp.getExpression());
    		}else{
    			logControl.setExpression(LogControl.DEFAULT_EXPRESSION);
    		}
    		
    		if(temp!=null){
    			replenishLogControlMap.put(temp.getClassPath(), temp);
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的Expression补充为("+temp.getClassPath()+")的Expression，值为："+logControl.getExpression());
    			}
    		}else{
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的Expression补充为默认值为："+logControl.getExpression());
    			}
    		}
    	}

    	// Unlike level and expression, the script is not trimmed here, so a whitespace-only script
    	// counts as set.
    	if(logControl.getBizScript()==null||"".equals(logControl.getBizScript())){
    		temp = getReplenishLogControl(replenishLogControlMap,logControl);
    		if(temp!=null&&temp.getBizScript()!=null&&!"".equals(temp.getBizScript().trim())){
	    		logControl.setBizScript(temp.getBizScript());
    		}else{
    			logControl.setBizScript(LogControl.DEFAULT_BIZ_SCRIPT);
    		}
    		
    		if(temp!=null){
    			replenishLogControlMap.put(temp.getClassPath(), temp);
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的BizScript补充为("+temp.getClassPath()+")的BizScript，值为："+logControl.getBizScript());
    			}
    		}else{
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的BizScript补充为默认值为："+logControl.getBizScript());
    			}
    		}
    	}
    	
    	// A list equal to DEFAULT_OUTPUT_ADAPTERS counts as resolved. Only null, or an empty list
    	// that differs from the default, is filled from the ancestor.
    	if(logControl.getOutputAdapters()==null||(!LogControl.DEFAULT_OUTPUT_ADAPTERS.equals(logControl.getOutputAdapters())&&logControl.getOutputAdapters().size()==0)){
    		temp = getReplenishLogControl(replenishLogControlMap,logControl);
    		if(temp!=null&&temp.getOutputAdapters()!=null&&temp.getOutputAdapters().size()!=0){
    			logControl.setOutputAdapters(temp.getOutputAdapters());
    		}else{
    			logControl.setOutputAdapters(LogControl.DEFAULT_OUTPUT_ADAPTERS);
    		}
    		
    		if(temp!=null){
    			replenishLogControlMap.put(temp.getClassPath(), temp);
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的OutputAdapters补充为("+temp.getClassPath()+")的OutputAdapters，值为："+logControl.getOutputAdapters());
    			}
    		}else{
    			if(log.isDebugEnabled()){
    				log.debug("将("+logControl.getClassPath()+")的OutputAdapters补充为默认值为："+logControl.getOutputAdapters());
    			}
    		}
    	}
    }
    
    /**
     * 
     * <p>
     * MethodName: getReplenishLogControl
     * </p>
     * <p>
     * 功能描述：根据情况，返回指定的日志控制对象，如果找不到，则向上重新获取
     * </p>
     */
    private LogControl getReplenishLogControl(Map<String,LogControl> replenishLogControlMap,LogControl logControl){
    	// The parent path drops the last segment, so "com.foo.Bar" becomes "com.foo". A single
    	// segment such as "com" becomes "", for which getLogControl returns null and the caller
    	// applies defaults. The path shrinks at each level, so the recursion ends.
    	if(replenishLogControlMap.containsKey(logControl.getClassPath())){
			return replenishLogControlMap.get(logControl.getClassPath());
		}else{
			return getLogControl(logControl.getClassPath().substring(0, Math.max(logControl.getClassPath().lastIndexOf("."), 0)));
		}
    }

    /**
     * 
     * <p>
     * MethodName: getBizList
     * </p>
     * <p>
     * 功能描述：执行日志记录控制器中的业务脚本，返回脚本生成的业务列表，列表为空时返回null。
     * </p>
     */
    public List<Object> getBizList(LogControl logControl,LogContext logContext){
    	
    	// An identity check against DEFAULT_BIZ_SCRIPT, the value replenishLogControl assigns when
    	// no script is configured, returns null without any evaluation.
    	if(logControl.getBizScript()==LogControl.DEFAULT_BIZ_SCRIPT){
    		return null;
    	}else{
    		logContext.setGlobalContext(this.globalContext);
    		try{
    			// The evaluator's return value is discarded; the result is read back from
    			// logContext's biz list afterwards.
    			LogExpressionEvaluator.evaluate(logControl.getBizScript(), logContext,true,false);
    		}catch(LogEvalError lee){
    			//如果业务脚本出现错误，则记录一条警告日志。
    			LogResult lr = new LogResult();
    			lr.setId(getLogNumber());
    			lr.setLevel(LogLevel.WARN);
    			lr.setSeat(LogSeat.SYS_AUTO);
    			lr.setLogDate(new Date());
    			lr.setServerSeat(getServerSeat());
    			lr.setOptMethodPath(logContext.getClassPath());
    			lr.setArgs(logContext.getArgs());
    			lr.setReturnObject(logContext.getReturnObj());
    			// After this warning, control still falls through to the list check, so whatever
    			// logContext's biz list holds is returned.
    			lr.setExceptionMessage("执行业务脚本时表达式出现异常，如下： \n" +exceptionToString(lee));
    			@SuppressWarnings("unchecked")
    			List<LogResult> pool = (List<LogResult>) ThreadContext.getContext().getAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL);
    			if(pool==null){
    				pool = new ArrayList<LogResult>();
    			}
    			pool.add(lr);
    			ThreadContext.getContext().setAttribute(VelvinorLog.THREAD_USER_DEFINED_POOL, pool);
    		}
    		// An empty list is reported as null, so callers see null both for no script and for a
    		// script that added nothing.
    		if(logContext.getBizList().size()==0){
    			return null;
    		}else{
    			return logContext.getBizList();
    		}
    	}
    }
    

    
    public static String exceptionToString(Throwable throwable){
    	StackTraceElement[] stackTraceElement = throwable.getStackTrace();
    	// Output starts with a space and the throwable's toString, then adds one frame per line
    	// indented by eight spaces.
    	StringBuffer stringBuffer = new StringBuffer(" ").append(throwable.toString());
    	for(int i=0;i<stackTraceElement.length;i++){
    		stringBuffer.append("\n        "+stackTraceElement[i].toString());
    	}
    	Throwable cause = throwable.getCause();
        if(cause != null) {
        	// Each cause is appended after "cause by :" by recursing, one level per link of the
        	// cause chain.
        	stringBuffer.append("\n  cause by : ").append(exceptionToString(cause));
        }
        return stringBuffer.toString();
    }
    
    public static String getServerSeat(){
    	try {
    		StringBuffer serverSeat = new StringBuffer(InetAddress.getLocalHost().getHostName()).append("/");
			InetAddress[] inetAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
			for(int i=0;i<inetAddresses.length;i++){
				serverSeat.append(inetAddresses[i].getHostAddress());
				serverSeat.append(",");
			}
			String ss = serverSeat.toString();
			if(log.isDebugEnabled()){
				log.debug("获取服务器地址为 ："+ss);
			}
			
			// The buffer ends with a comma after the last address, so its final character is cut
			// off.
			return ss.substring(0, serverSeat.length()-1);
		} catch (UnknownHostException e) {
			if(log.isErrorEnabled()){
				log.error("获取服务器地址错误！", e);
			}
			// On lookup failure the error is logged and null is returned, so records built by this
			// class then carry a null server seat.
			return null;
		}
    	
    }
    
    /**
     * 
     * <p>
     * MethodName: getPathDescription
     * </p>
     * <p>
     * 功能描述：获取对应的方法注解，返回对应的描述文字，如果无注解则为Null
     * </p>
     */
    public static String getPathDescription(ProceedingJoinPoint pjp){
    	// The annotation is read from the target's runtime class, not from the declared type of
    	// the join point.
    	ClassDescription cd = pjp.getTarget().getClass().getAnnotation(ClassDescription.class);
    	String descriptionStr;
    	if(cd==null){
    		descriptionStr = null;
    	}else{
    		descriptionStr = cd.value();
    	}
    	// getMethods returns public methods, including inherited ones.
    	Method[] methods = pjp.getTarget().getClass().getMethods();
		for(Method m : methods){
			// Methods are matched by name only; with overloads, the first one getMethods returns
			// decides, and that order is not specified.
			if (!m.getName().equals(pjp.getSignature().getName())){
				continue;
			}
			MethodDescription md = m.getAnnotation(MethodDescription.class);
			if (md != null){
				if(descriptionStr!=null){
					descriptionStr = descriptionStr+".";
				}
				// This gives "Order.Create" when both annotations are present, "Create" when only
				// the method has one, and the class text alone or null otherwise.
				descriptionStr = (descriptionStr==null ? "" : descriptionStr)+ md.value();
			}
			// The loop stops at the first method with that name, whether or not it is annotated.
			break;
		}
		return descriptionStr;
    }
    
    public static String getLogNumber(){
    	LogNumber logNumber;
    	try {
    		// The bean is looked up by LogNumber's class name on every call.
    		logNumber =(LogNumber) BeanFactoryUtils.getBean(LogNumber.class.getName());
		} catch (BeansException e) {
			if(log.isDebugEnabled()){
				log.debug("获取配置LogNumber的bean失败，改用CommonLogNumber对象。错误信息："+e.getLocalizedMessage());
			}
			// Any BeansException from the lookup falls back to a new CommonLogNumber instance on
			// each failed call.
			logNumber = new CommonLogNumber();
		}
    	return logNumber.getLogNumber();
    }
}
