/*
 * Stand-in for the IBM CICS Transaction Gateway client (not distributed here):
 * an ECI program call request. Its reply is set by the stand-in JavaGateway.
 */
package com.ibm.ctg.client;

/**
 * Stand-in ECI request: program call data and, after the flow, the reply.
 */
public class ECIRequest {

	/**
	 * Commarea sent and, after the flow, the commarea of the reply.
	 */
	public byte[] Commarea;

	/**
	 * Abend code of the program, null when it did not abend.
	 */
	public String Abend_Code;

	int callType;

	String server;

	String userId;

	String password;

	String program;

	String tranId;

	int commareaLength;

	int extendMode;

	int luwToken;

	private int cicsRc;

	private String rcString;

	/**
	 * Creates a program call request.
	 * @param callType call type
	 * @param server CICS server name
	 * @param userId user id
	 * @param password password
	 * @param program program name
	 * @param tranId transaction id
	 * @param commarea commarea
	 * @param commareaLength commarea length
	 * @param extendMode extend mode
	 * @param luwToken LUW token
	 */
	public ECIRequest(int callType, String server, String userId, String password, String program, String tranId,
			byte[] commarea, int commareaLength, int extendMode, int luwToken) {
		this.callType = callType;
		this.server = server;
		this.userId = userId;
		this.password = password;
		this.program = program;
		this.tranId = tranId;
		this.Commarea = commarea;
		this.commareaLength = commareaLength;
		this.extendMode = extendMode;
		this.luwToken = luwToken;
	}

	void setReturnCode(int rc, String rcString) {
		this.cicsRc = rc;
		this.rcString = rcString;
	}

	/**
	 * @return the CICS return code of the last flow
	 */
	public int getCicsRc() {
		return cicsRc;
	}

	/**
	 * @return the return code of the last flow as text
	 */
	public String getRcString() {
		return rcString;
	}

	/**
	 * @return the CICS return code of the last flow as text
	 */
	public String getCicsRcString() {
		return rcString;
	}
}
