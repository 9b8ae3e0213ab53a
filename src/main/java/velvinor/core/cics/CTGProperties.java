/*
 * Plain holder for the settings of a CICS Transaction Gateway call: the gateway address and port,
 * the server, the user credentials, and the program and transaction ids to run. Nothing is checked
 * or defaulted, so port stays 0 and the strings stay null until set.
 */
package velvinor.core.cics;

/**
 * CICS Transaction Gateway的连接和交易参数
 */
public class CTGProperties {

	/**
	 * Gateway address only; the port is held separately in the next field.
	 */
	private String url;

	private int port;

	private String serverName;

	private String userId;

	private String password;

	private String programName;

	private String tranId;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getTranId() {
		return tranId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}
}
