/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the
 * configuration of a report data set.
 */
package com.runqian.report4.usermodel;

/**
 * Stand-in data set configuration.
 */
public class DataSetConfig {
}
