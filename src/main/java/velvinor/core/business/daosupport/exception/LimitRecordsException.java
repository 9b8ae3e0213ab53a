/*
 * An unchecked Spring data-access exception meant to signal that a query exceeded a record limit;
 * it adds no state or behaviour to its parent.
 */
package velvinor.core.business.daosupport.exception;

import org.springframework.dao.DataAccessException;

/**
 * 
 * 查询记录超过限制时抛出的异常
 * 
 */
public class LimitRecordsException extends DataAccessException {

	private static final long serialVersionUID = -824619551036167323L;

	public LimitRecordsException() {
		// This passes an empty message, not null, to the parent.
		super("");
	}

	public LimitRecordsException(String msg) {
		super(msg);
	}

	public LimitRecordsException(Throwable cause) {
		super("", cause);
	}

	public LimitRecordsException(String msg, Throwable cause) {
		super(msg,cause);
	}
	
}
