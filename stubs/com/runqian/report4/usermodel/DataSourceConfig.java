/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the
 * configuration of a named data source.
 */
package com.runqian.report4.usermodel;

/**
 * Stand-in data source configuration.
 */
public class DataSourceConfig {
}
