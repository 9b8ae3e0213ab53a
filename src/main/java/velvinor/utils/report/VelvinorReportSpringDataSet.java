/*
 * Lets a report's custom data set be served by a Spring bean. It reads the bean name from the
 * custom data set arguments and forwards the request, unchanged, to that bean's own
 * IDataSetFactory.
 */
package velvinor.utils.report;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.IDataSetFactory;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.CustomDataSetConfig;
import com.runqian.report4.usermodel.DataSetConfig;

import velvinor.core.spring.suport.factory.BeanFactoryUtils;

public class VelvinorReportSpringDataSet implements IDataSetFactory {

	/**
	 * 根据参数 "bean" 取得 Spring 中的数据集工厂，并由其创建数据集。
	 * 未配置 "bean" 参数时返回 null。
	 */
	public DataSet createDataSet(Context context, DataSetConfig config, boolean isinput) {

		CustomDataSetConfig cdsc = (CustomDataSetConfig) config; // 获得配置对象

		String[] args = cdsc.getArgNames(); // 参数名
		String[] vals = cdsc.getArgValue(); // 对应参数的值

		String bean = null; // 数据集工厂 bean 名称

		DataSet result = null;

		if (args != null) {
			// Argument names and values are parallel arrays; if bean appears more than once, the
			// last value wins.
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("bean")) {
					bean = vals[i];
				}
			}
		}

		if (bean != null && !bean.equals("")) {

			// The named bean must be an IDataSetFactory, and it receives the same context, config
			// and input flag.
			IDataSetFactory iFactory = BeanFactoryUtils.getBean(bean);

			result = iFactory.createDataSet(context, config, isinput);
		}

		return result;
	}
}
