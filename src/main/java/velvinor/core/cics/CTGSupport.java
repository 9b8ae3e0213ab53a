/*
 * Runs one CICS program call through a JavaGateway and maps plain Java objects to and from the
 * byte area that the call sends and receives. executeTrade drives each call in a fixed order: load
 * TradeObjectConfig.xml, find the request class's entry (checkValid), write its fields as
 * fixed-width byte fields (getTradeByte), open the gateway, flow the request, optionally decode
 * the reply into a result object (byteToResultObject), then close the gateway. The steps pass data
 * through instance fields such as config, tradeObjectListIndex, the streams and cicsTradeResult.
 * Fields are read and written through get/set methods found by name.
 */
package velvinor.core.cics;

import com.ibm.ctg.client.ECIRequest;
import com.ibm.ctg.client.JavaGateway;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

import velvinor.core.cics.exception.ECIRequestException;
import velvinor.core.configuration.apache.impl.ApacheConfigurationImpl;

/**
 * Every per-call value lives in instance fields, so two calls running at once on one instance
 * would overwrite each other's config index, streams and result object.
 */
public class CTGSupport {
	/**
	 * 写日志。
	 */
	private Log log = LogFactory.getLog(CTGSupport.class);
	
	/**
	 * JavaGateway对象。
	 */
	private JavaGateway javaGatewayObject ;
	
	/**
	 * JavaGateway属性(服务名，用户名，密码，程序名，事务ID，主机名，端口等。)
	 */
	private CTGProperties ctgProperties ;
	
	/**
	 * 出参。
	 */
	private byte[] inCommarea ;
	
	/**
	 * 返回参数。
	 */
	private byte[] outCommarea ;
	
	/**
	 * 内存输出流。
	 */
	private ByteArrayOutputStream byteArrayOutputStream ;
	
	/**
	 * 数据输出流。
	 */
	private DataOutputStream dataOutputStream ;
	
	/**
	 * 内存输入流。
	 */
	private ByteArrayInputStream byteArrayInputStream ;
	
	/**
	 * 数据输入流。
	 */
	private DataInputStream dataInputStream ;
	
	/**
	 * 编码格式。
	 */
	private final String encoding = "935";
	
	/**
	 * 是否需要返回对象。
	 */
	private boolean needResultObject = true;
	
	/**
	 * TradeObjectConfig.xml配置文件。
	 */
	private ApacheConfigurationImpl config ;
	
	/**
	 * 本次交易的序号（依据xml配置文件的个数而定）。
	 */
	private int tradeObjectListIndex;
	
	/**
	 * 交易返回类。
	 */
	private CICSTradeResult cicsTradeResult = null;
	
	/**
	 * 交易返回字符串。
	 */
	private String resultString;

	/**
	 * @return the resultString
	 */
	public String getResultString() {
		return resultString;
	}

	/**
	 * @param resultString the resultString to set
	 */
	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	/**
	 * @return the needResultObject
	 */
	public boolean isNeedResultObject() {
		return needResultObject;
	}

	/**
	 * @param needResultObject the needResultObject to set
	 */
	public void setNeedResultObject(boolean needResultObject) {
		this.needResultObject = needResultObject;
	}

	/** 
	 * 初始化，创建JavaGateway。
	 * @param properties
	 * @throws Exception
	 */
	public CTGSupport(CTGProperties properties) throws Exception {	
		//加载配置。
		ctgProperties = properties;
		
		if(javaGatewayObject == null){
			try {
				// Only the gateway object is created here; executeTrade opens it before each flow
				// and closes it afterwards, so one instance reuses this object across calls.
				javaGatewayObject = new JavaGateway(ctgProperties.getUrl(),ctgProperties.getPort());
				log.debug("java gateway url is "+ctgProperties.getUrl()+",port is "+ctgProperties.getPort());
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	public CICSTradeResult executeTrade(CICSTradeParam cicsTradeParam) throws Exception { 	
		
		try {
			
			// New streams are made for each call, so bytes written by an earlier call never end up
			// in front of this request.
			byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			//不需要返回对象时返回null。
			cicsTradeResult = null;
			
			//加载TradeObjectConfig.xml配置。
			this.getTradeConfig();
			
			//检查参数是否合法，需要返回对象是否打开，。
			this.checkValid(cicsTradeParam);
			
			//获取发出byte数组。
			this.getTradeByte(cicsTradeParam);
			
			// The request area is the fields' bytes joined in index order; for example, widths 4
			// and 6 give a 10-byte area, and commareaSize is that 10.
			inCommarea = byteArrayOutputStream.toByteArray();
			int commareaSize = inCommarea.length; 
			
			//创建新的ECIRequest。
			ECIRequest eciRequestObject = new ECIRequest(
					1, 
					ctgProperties.getServerName(), 
					ctgProperties.getUserId(), 
					ctgProperties.getPassword(), 
					ctgProperties.getProgramName(), 
					ctgProperties.getTranId(), 
					inCommarea, 
					commareaSize, 
					0,
					0) ;
			
			// The gateway is closed at the end of every call, so it is normally opened again here
			// on each call.
			if (javaGatewayObject.isOpen() == false){
				javaGatewayObject.open();
			}
					
			//请求解析。
			this.flowRequest(eciRequestObject);	
			
			//返回参数。
			outCommarea = eciRequestObject.Commarea;
			
			// The whole reply is decoded with the same encoding and kept in resultString even when
			// no result object is wanted.
			resultString = new String(outCommarea,encoding);
			log.debug("resultString : "+resultString);
			
			// When this flag is false, checkValid creates no result object and cicsTradeResult
			// stays null, so the method returns null.
			if(this.needResultObject){
				//返回内存数据流。
				byteArrayInputStream = new ByteArrayInputStream(outCommarea);
				
				//返回DataInputStream。
				dataInputStream = new DataInputStream(byteArrayInputStream);
				
				//转换成返回对象。
				this.byteToResultObject(dataInputStream);
			}
			
			if(javaGatewayObject.isOpen() == true){
				javaGatewayObject.close();
			}
		} catch (Exception e) { 
			// The gateway is closed before the exception is rethrown, so a failed call does not
			// leave the connection open.
			if(javaGatewayObject.isOpen() == true){
				javaGatewayObject.close();
			}
			throw e ;
		}finally {
			
			// The input streams are closed only when a result object was wanted and the stream
			// exists.
			try {
				dataOutputStream.close();
				byteArrayOutputStream.close();
				
				if(this.needResultObject && dataInputStream != null){
					dataInputStream.close();
					byteArrayInputStream.close();
				}
			} catch (IOException e) {
				throw e;
			}		
		}
		
		// This is the object checkValid created, filled by byteToResultObject, or null.
		return cicsTradeResult;
	}

	private void flowRequest(ECIRequest eciRequest) throws Exception {
	
		// The request counts as successful only when both the flow return code and the CICS return
		// code are 0.
		int iRc = javaGatewayObject.flow(eciRequest); 
		
		// Each non-zero CICS return code ends in an ECIRequestException; -27 and -7 get their own
		// messages and any other code goes to the default case.
		switch(eciRequest.getCicsRc()) {			
			case 0:
						if (iRc==0)
							break ;
						else {
							// The gateway is closed here; executeTrade's catch block checks isOpen
							// first, so it does not close it a second time.
							if (javaGatewayObject.isOpen()) 
								javaGatewayObject.close(); 
							throw new ECIRequestException("Error from Java Gateway ( "
									+ eciRequest.getRcString()+" )");
						}
			
			case -27: 
						 throw new ECIRequestException("Validation failed. "); 
						 
			case -7:
						  throw new ECIRequestException("You are not authorised to run this transaction."); 
						  
			// The message includes both the CICS return code text and the abend code from the
			// request.
			default:
						throw new ECIRequestException("ECI returned: ( "
						+ eciRequest.getCicsRcString()
						+ " ) Abend code was: ( "
						+ eciRequest.Abend_Code
						+ " )");
			}
		
	}
	
	
	/**
	 * The file is read again from the classpath as UTF-8 on every call.
	 */
	private void getTradeConfig(){
		
		//加载Xml文件。
		Resource resource =  new ClassPathResource("TradeObjectConfig.xml");		
		config = new ApacheConfigurationImpl(resource,"UTF-8");
		log.debug("trade config xml load succeeds ... ...");
	}

	/**
	 * 检查参数是否合法。
	 * @param cicsTradeParam
	 */
	private void checkValid(CICSTradeParam cicsTradeParam){
		
		//加载TradeObject。
		List tradeClassList = config.getConfig().getList("tradeObject[@tradeClass]");
		
		// An empty list of tradeObject entries ends the call at once with "CTG tradeObjectConfig
		// is null".
		if (tradeClassList.size() >0){
			
			boolean paramIsValid = true; 
			tradeObjectListIndex = 0;
			int total = tradeClassList.size();
			// The search compares the request's fully qualified class name with each entry and
			// stops at the first match. tradeObjectListIndex is left at that position and all
			// later config paths use it; for example, a match on the third entry gives index 2 and
			// paths such as "tradeObject(2)...".
			while (tradeObjectListIndex < total){
				if (cicsTradeParam.getClass().getName().equals(tradeClassList.get(tradeObjectListIndex))){
					
					// 该参数存在。
					paramIsValid = true ;  
					log.debug(cicsTradeParam.getClass().getName() + " object load succeeds ... ...");
					break;
					
				}else {
					//该参数不存在。
					paramIsValid = false;
					tradeObjectListIndex ++;
				}	
			}
			
			if (!paramIsValid){
				//trade param class is nonexistent
				throw new ECIRequestException("trade param class is nonexistent in CTG tradeObjectConfig");
			}
			
			// The result class is taken from the matched entry and created with its no-argument
			// constructor; each of the three reflection failures is wrapped with the same message.
			if(this.needResultObject){
				//需要返回对象。
				log.debug("needResultObject is "+needResultObject+"... ...");
				
				// 获得返回对象class名字。
				String resultClass = config.getConfig().getString("tradeObject(" + tradeObjectListIndex + ").tradeResult[@resultClass]");
				
				//获得实例。
				try {
					cicsTradeResult = (CICSTradeResult)Class.forName(resultClass).newInstance() ; 
					log.debug("trade result object got instance ... ...");
				} catch (InstantiationException e) {
					throw new ECIRequestException("trade result class is nonexistent in CTG tradeObjectConfig",e);
				} catch (IllegalAccessException e) {
					throw new ECIRequestException("trade result class is nonexistent in CTG tradeObjectConfig",e);
				} catch (ClassNotFoundException e) {
					throw new ECIRequestException("trade result class is nonexistent in CTG tradeObjectConfig",e);
				}
				
			}
		}else{
			throw new ECIRequestException("CTG tradeObjectConfig is null");
		}
		
	}
	
	
	/**
	 * 将请求参数转换成byte数组。 
	 * @param cicsTradeParam
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private DataOutputStream getTradeByte(CICSTradeParam cicsTradeParam){
		
		Map configMap = this.getTradeConfigContent();
		// getDeclaredFields returns every field declared on the class itself, static fields
		// included, but none inherited from a superclass; that count must equal the number of
		// configured entries.
		Field[] fields = cicsTradeParam.getClass().getDeclaredFields();
		
		//判断参数个数与xml里面的配置个数是否一致。
		if (fields.length != configMap.size()){
			//trade class param is mismatch
			throw new ECIRequestException("trade class param is mismatch in CTG tradeObjectConfig");
		}
		
		//转换成byte数组。
		try {
			//参数顺序存放。
			Field[] tempFields  = new Field[fields.length]; 

			//确保Field属性与xml配置index对应。
			for (int i = 0; i < fields.length; i++) {
				// Each field is put at its configured index. A field name missing from the config
				// causes a NullPointerException, and an index outside the array causes an index
				// error; both are wrapped as "GetTradeByte error".
				tempFields[(Integer)((Map)configMap.get(fields[i].getName())).get("index")] = fields[i];
			}
			log.debug("property in order ... ...");
			//获取属性值。
			for (int j = 0; j < tempFields.length; j++) {
				// The width comes from the field's byteLength entry.
				byte[] dest = new byte[(Integer)((Map)configMap.get(tempFields[j].getName())).get("byteLength")];
				
				// The getter's value is cast to String, so a request field whose getter returns
				// another type fails here with a wrapped ClassCastException.
				dataOutputStream.write(stringToByte(dest,(String)getProperty(cicsTradeParam, tempFields[j])));
				log.debug(tempFields[j].getName() + " : "+getProperty(cicsTradeParam, tempFields[j]));
			} 
		} catch (IOException e) { 
			throw new ECIRequestException("DataOutputStream error",e);
		}catch (Exception e) { 
			throw new ECIRequestException("GetTradeByte error",e);
		}
		
		return dataOutputStream;
	}

	/**
	 * 加载TradeObjectConfig.xml配置文件内容。
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map getTradeConfigContent(){
		//加载参数字段。
		Map map = new HashMap();
		
		//设置byte数组。
		int contentSize = config.getConfig().getList("tradeObject(" + tradeObjectListIndex + ").tradeContent[@name]").size();
		// Builds a map from field name to its byteLength and index. A repeated name replaces the
		// earlier entry, which makes the map smaller than the entry count and fails the size check
		// in getTradeByte.
		for (int i = 0; i < contentSize; i++) {
			
			//字段名称。
			String name = 
				config.getConfig().getString(
						"tradeObject(" + tradeObjectListIndex + ").tradeContent(" + i + ")[@name]");
			
			//字段的长度。
			Integer byteLength =
				config.getConfig().getInt(
						"tradeObject(" + tradeObjectListIndex + ").tradeContent(" + i + ")[@byteLength]");
			
			//字段序号。
			Integer index =
				config.getConfig().getInt(
						"tradeObject(" + tradeObjectListIndex + ").tradeContent(" + i + ")[@index]");

			//将byteLength和index放入新的Map。
			Map submap = new HashMap() ; 
			submap.put("byteLength", byteLength);
			submap.put("index", index);
			map.put(name, submap);
			log.debug("param( name = "+name+" ),(index = "+index +" ),( length = "+ byteLength+" )");
		} 
		
		return map;
	}

	
	
	/**
	 * 区域字段长度不足，但是不为空进行字符填补，否则直接空格填补。
	 * @param dest
	 * @param source
	 * @return
	 */
	private byte[] stringToByte(byte[] dest,String source){
		
		try {
			// A null value is treated as an empty string, so the field is sent as all spaces.
			if (source == null){
				source = "";
			}
			byte[] sourceByte = source.getBytes(encoding);
			
			// The source bytes are copied until the field width is reached, so longer values are
			// cut off and shorter ones are padded with the space byte of the encoding; for
			// example, width 5 with "AB" gives A, B and three spaces.
			for (int i = 0,j = 0; i < dest.length; i++,j++) {
				if (j < sourceByte.length){
					dest[i] = sourceByte[j];
				}else{
					dest[i] = " ".getBytes(encoding)[0] ;
				}
			}
		} catch (Exception e) {
			throw new ECIRequestException("error decoder.   [string to byte]",e);
		}
		return dest;
	} 

	/**
	 * 返回结果转换成result object实体
	 * @param dataInputStream
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private CICSTradeResult byteToResultObject(DataInputStream dataInputStream) {
		
		// Uses the same field and index ordering as getTradeByte, but with the resultContent
		// entries and the result object's fields.
		Map resultMap = this.getTradeResultContent();
		Field[] fields = cicsTradeResult.getClass().getDeclaredFields();
		
		//判断参数个数与xml里面的配置个数是否一致。
		if (fields.length != resultMap.size()){
			//trade class param is mismatch
			throw new ECIRequestException("trade result class param is mismatch in CTG tradeObjectConfig");
		}
	
		//转换成返回对象。
		try {
			//参数顺序存放。
			Field[] tempFields  = new Field[fields.length]; 
	
			//确保Field属性与xml配置index对应。
			for (int i = 0; i < fields.length; i++) {
				// A result field with no configured entry, or an index out of range, is wrapped as
				// a decode error by the general catch below.
				tempFields[(Integer)((Map)resultMap.get(fields[i].getName())).get("index")] = fields[i];
			}
			
			log.debug("property in order ... ...");
			
			//获取属性值。
			for (int j = 0; j < tempFields.length; j++) {
				byte[] dest = new byte[(Integer)((Map)resultMap.get(tempFields[j].getName())).get("byteLength")];
				// Fields are read one after another in index order, so a field's offset is the sum
				// of the widths before it; for example, widths 2 and 3 take bytes 0 to 1, then
				// bytes 2 to 4.
				dataInputStream.read(dest) ;
				// The decoded text is trimmed, which removes padding spaces, and is passed to the
				// setter, so result fields need setters that take a String.
				setProperty(cicsTradeResult, tempFields[j], new String(dest,encoding).trim());
				log.debug(tempFields[j].getName() + " : "+new String(dest,encoding).trim());
				
			} 
		} catch (IOException e) { 
			throw new ECIRequestException("DataInputStream error",e);
		} catch (Exception e) { 
			throw new ECIRequestException("error decoder.   [convert result object]",e);
	
			
		}
		
		return cicsTradeResult ;	
	}
	
	
	/**
	 * Reads the resultContent entries under tradeResult for the matched tradeObject and builds the
	 * same name to index and byteLength map as getTradeConfigContent.
	 */
	@SuppressWarnings("unchecked")
	private Map getTradeResultContent(){
		//加载参数字段。
		Map map = new HashMap();
		
		//设置byte数组。
		int contentSize = config.getConfig().getList("tradeObject(" + tradeObjectListIndex + ").tradeResult.resultContent[@name]").size();
		for (int i = 0; i < contentSize; i++) {
			
			//字段名称。
			String name = 
				config.getConfig().getString(
						"tradeObject(" + tradeObjectListIndex + ").tradeResult.resultContent(" + i + ")[@name]") ;
			
			//字段序号。
			Integer index =
				config.getConfig().getInt(
						"tradeObject(" + tradeObjectListIndex + ").tradeResult.resultContent(" + i + ")[@index]");
			
			//字段的长度。
			Integer byteLength =
				config.getConfig().getInt(
						"tradeObject(" + tradeObjectListIndex + ").tradeResult.resultContent(" + i + ")[@byteLength]");
	
			//将index和byteLength放入新的Map。
			Map submap = new HashMap() ; 
			submap.put("index", index) ; 
			submap.put("byteLength", byteLength);
			map.put(name, submap);
			log.debug("result( name = "+name+" ),(index = "+index +" ),( length = "+ byteLength+" )");
		} 
		
		return map;
	}
	
	/**
	 * 属性描述(相对应属性得到它的set and get 方法)
	 * @param clazz
	 * @param field
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public  PropertyDescriptor getPropertyDescriptor(Class clazz,
			Field field){
		
		// The method names are built by putting "set" or "get" in front of the field name with its
		// first letter in upper case; for example, field acctNo gives setAcctNo and getAcctNo.
		StringBuffer sb = new StringBuffer() ;
		Method setMethod = null ;
		Method getMethod = null ;
		PropertyDescriptor pd = null;
		
		try {
			
		  if (field != null){
			  //第一个字母变成大写。
			  String methodEnd = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
			  
			  sb.append( "set" + methodEnd);
			  // getDeclaredMethod finds only methods declared on this class and not inherited
			  // ones, and the setter must take exactly the field's type.
			  setMethod = clazz.getDeclaredMethod(sb.toString(), field.getType()) ; 
			  // The buffer is emptied so that it can be reused for the getter's name.
			  sb.delete(0, sb.length());
			  sb.append( "get" + methodEnd);
			  getMethod = clazz.getDeclaredMethod(sb.toString()) ; 
			  
			  //设置属性。
			  pd = new PropertyDescriptor(field.getName(), getMethod , setMethod );

			}  
		}catch (Exception e) {
			throw new ECIRequestException("getPropertyDescriptor error",e);
		}
		// When field is null, no descriptor is built and null is returned.
		return pd;
	}

 
	/**
	 * 属性set方法
	 * @param obj
	 * @param field
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public void setProperty(Object obj,Field field,Object value){
		// The runtime class of obj is used, so the setter must be declared on that class.
		Class clazz = obj.getClass();
		PropertyDescriptor pd = getPropertyDescriptor(clazz,field);
		Method setMethod = pd.getWriteMethod();
		try {
			setMethod.invoke(obj, value) ;
		} catch (Exception e) {
			throw new ECIRequestException("setProperty error",e);
		} 
	}	
	
	/**
	 * 属性get方法
	 * @param obj
	 * @param field
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Object getProperty(Object obj ,Field field){
		Class clazz = obj.getClass();
		PropertyDescriptor pd = getPropertyDescriptor(clazz,field);
		Method getMethod = pd.getReadMethod();
		Object value = null ;
		try {
			// The getter is called with no arguments, and any reflection failure is wrapped as
			// "getProperty error".
			value = getMethod.invoke(obj);
		} catch (Exception e) {
			throw new ECIRequestException("getProperty error",e);
		} 
		return value;
	}
}
