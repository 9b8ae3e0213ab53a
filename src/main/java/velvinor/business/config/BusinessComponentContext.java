/*
 * Lazily built singleton that holds business component configurations read from the classpath file
 * BCContext.xml. On the first getInstance the XML is deserialized through XStreamDataConvertorImpl
 * into a new instance, bypassing the private constructor, and later lookups search that instance's
 * configs list by name.
 */
package velvinor.business.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.util.FileCopyUtils;

import velvinor.core.convertor.DataConvertor;
import velvinor.core.convertor.XStreamDataConvertorImpl;

/**
 * 
 * 业务组件环境
 * <p>
 * 
 * 该类用于存取各种业务组件的配置信息， 这些配置信息以logic的名字为键值进行索引
 * 
 */
public class BusinessComponentContext {

	public static final String CONFIGFILE="BCContext.xml";
	// 配置信息列表
	private List<BusinessComponentConfig> configs = new ArrayList<BusinessComponentConfig>();

	// 唯一实例
	private static BusinessComponentContext instance;

	/**
	 * 私有构造函数
	 */
	private BusinessComponentContext() {
		
	}

	/**
	 * 
	 * 初始化该类 读取文件中的配置信息， 并转换到configs列表中
	 * 
	 */
	private static void init() {
		// When the file is absent nothing is assigned, so getInstance returns null and retries the
		// load on every call.
		Resource resource=new ClassPathResource(CONFIGFILE);
		if(resource.exists())
		{
			DataConvertor convertor = new XStreamDataConvertorImpl();
			try{
				byte data[]=FileCopyUtils.copyToByteArray(resource.getInputStream());
				// Decodes the bytes with the platform default charset.
				String source=new String(data);
				instance=(BusinessComponentContext)convertor.xml2O(source, new Class[]{BusinessComponentContext.class,BusinessComponentConfig.class});
			}catch(IOException e)
			{
				throw new IllegalStateException("can not read "+CONFIGFILE, e);
			}
		}
	}

	/**
	 * 
	 * 应用单类模式，返回唯一实例
	 * 
	 * @return 返回唯一实例
	 */
	public static synchronized BusinessComponentContext getInstance() {
		// Because this method is synchronized, only one thread at a time can run init.
		if (instance == null)
			init();
		return instance;
	}

	/**
	 * 依据name返回业务逻辑的配置信息， 如果在列表中没有找到则返回 null
	 * 
	 * @param name
	 *            业务逻辑的名字
	 * @return 业务逻辑的配置信息或 null
	 */
	public BusinessComponentConfig getBusinessComponentConfig(String name) {
		BusinessComponentConfig result = null;
		if (configs != null) {
			// indexOf compares entries with BusinessComponentConfig.equals, so a probe that
			// carries only the name finds an entry only if that equality is based on name.
			BusinessComponentConfig tmp = new BusinessComponentConfig();
			tmp.setName(name);
			int index = configs.indexOf(tmp);
			if (index != -1)
				result = configs.get(index);
		}
		return result;
	}

	/**
	 * 
	 * 添加一个业务逻辑组件配置信息到该Context中
	 * 
	 * @param config
	 *            业务逻辑组件配置
	 */
	protected void addBusinessComponentConfig(BusinessComponentConfig config) {
		if (!configs.contains(config))
			configs.add(config);
	}

}
