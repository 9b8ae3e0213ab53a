/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): present
 * when a report takes parameters.
 */
package com.runqian.report4.usermodel;

/**
 * Stand-in parameter meta data.
 */
public class ParamMetaData {
}
