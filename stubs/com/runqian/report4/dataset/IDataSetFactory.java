/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): creates the
 * data set of a custom data set configuration.
 */
package com.runqian.report4.dataset;

import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.DataSetConfig;

/**
 * Stand-in data set factory.
 */
public interface IDataSetFactory {

	/**
	 * @param context report context
	 * @param config data set configuration
	 * @param isInput whether the data set is for input
	 * @return the data set
	 */
	DataSet createDataSet(Context context, DataSetConfig config, boolean isInput);
}
