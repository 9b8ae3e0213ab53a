/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): gives the
 * engine the connections of a data source.
 */
package com.runqian.report4.usermodel;

import java.sql.Connection;

/**
 * Stand-in connection factory.
 */
public interface IConnectionFactory {

	/**
	 * @return a connection of the data source
	 * @throws Exception if none can be had
	 */
	Connection getConnection() throws Exception;
}
