/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): a data set
 * of a report.
 */
package com.runqian.report4.dataset;

/**
 * Stand-in data set.
 */
public class DataSet {
}
