/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): calculates
 * the reports of a report group with one context.
 */
package com.runqian.report4.ide;

import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.Engine;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.ReportGroup;

/**
 * Stand-in group engine.
 */
public class GroupEngine {

	private ReportGroup group;

	private Context context;

	/**
	 * @param group report group
	 * @param context context with the parameter map
	 */
	public GroupEngine(ReportGroup group, Context context) {
		this.group = group;
		this.context = context;
	}

	/**
	 * @param index item index
	 * @return the calculated report of the item
	 */
	public IReport get(int index) {
		return new Engine(group.getItem(index), context).calc();
	}
}
