/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): a report,
 * defined or calculated; its text is given by toString().
 */
package com.runqian.report4.usermodel;

/**
 * Stand-in report: its text is its toString().
 */
public interface IReport {
}
