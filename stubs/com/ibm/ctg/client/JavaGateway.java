/*
 * Stand-in for the IBM CICS Transaction Gateway client (not distributed here):
 * a gateway to a CICS region on another machine. This stand-in holds the
 * region in the same process. The region runs one program, ECHO_PROGRAM
 * ("ECHO"): it answers with the request's commarea as it came, CICS return
 * code 0. A request for any other program is refused with the CICS return code
 * PROGRAM_NOT_AVAILABLE and the rc string "program not available".
 */
package com.ibm.ctg.client;

import java.io.IOException;

/**
 * Stand-in gateway: open/close and flow of ECI requests to the stand-in region.
 */
public class JavaGateway {

	/**
	 * Name of the one program the stand-in region runs (an echo of the commarea).
	 */
	public static final String ECHO_PROGRAM = "ECHO";

	/**
	 * CICS return code of a request for a program the stand-in region does not run.
	 */
	public static final int PROGRAM_NOT_AVAILABLE = -30;

	private String url;

	private int port;

	private boolean open = false;

	/**
	 * Creates a gateway to the given address; it is opened by {@link #open()}.
	 * @param url gateway url
	 * @param port gateway port
	 */
	public JavaGateway(String url, int port) {
		this.url = url;
		this.port = port;
	}

	/**
	 * Opens the gateway.
	 * @throws IOException never in this stand-in
	 */
	public void open() throws IOException {
		// This stub only sets a flag, unlike the CICS Transaction Gateway client, which connects
		// to the gateway at the given address.
		open = true;
	}

	/**
	 * @return true if the gateway is open
	 */
	public boolean isOpen() {
		return open;
	}

	/**
	 * Closes the gateway.
	 * @throws IOException never in this stand-in
	 */
	public void close() throws IOException {
		open = false;
	}

	/**
	 * Flows a request to the region and sets its reply in the request.
	 * @param request the ECI request
	 * @return the request's return code (0 when the program ran)
	 * @throws IOException if the gateway is not open
	 */
	public int flow(ECIRequest request) throws IOException {
		if (!open) {
			throw new IOException("gateway " + url + ":" + port + " is not open");
		}
		if (ECHO_PROGRAM.equals(request.program)) {
			// the echo program answers with the commarea as it came
			request.setReturnCode(0, "ECI_NO_ERROR");
		} else {
			request.setReturnCode(PROGRAM_NOT_AVAILABLE, "program not available");
		}
		return request.getCicsRc();
	}
}
