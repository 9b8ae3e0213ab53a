/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): a report
 * group, the report definitions listed in a group file (.rpg).
 */
package com.runqian.report4.usermodel;

import com.runqian.report4.model.ReportDefine;

import java.util.List;

/**
 * Stand-in report group.
 */
public class ReportGroup {

	private List<ReportDefine> items;

	/**
	 * @param items the report definitions of the group, in order
	 */
	public ReportGroup(List<ReportDefine> items) {
		this.items = items;
	}

	/**
	 * @return the number of reports in the group
	 */
	public int getItemCount() {
		return items.size();
	}

	/**
	 * @param index item index
	 * @return the report definition of the item (used by the stand-in GroupEngine)
	 */
	public ReportDefine getItem(int index) {
		return items.get(index);
	}

	/**
	 * @return parameter meta data if a report of the group takes parameters, else null
	 */
	public ParamMetaData getParamMetaData() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getParamMetaData() != null) {
				return new ParamMetaData();
			}
		}
		return null;
	}
}
