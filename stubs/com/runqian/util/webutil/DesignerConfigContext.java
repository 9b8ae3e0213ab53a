/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the context
 * used in the report designer.
 */
package com.runqian.util.webutil;

import com.runqian.report4.usermodel.Context;

/**
 * Stand-in designer context.
 */
public class DesignerConfigContext extends Context {
}
