/*
 * Checked exception raised by the serial number domain, for example when advancing a sequence
 * would pass its upper limit; each constructor hands its message and cause straight to Exception.
 */
package velvinor.business.commonnumber.exception;

public class CommonNumberException extends Exception {

	private static final long serialVersionUID = -148656796906771433L;
	
	public CommonNumberException()
	{
		
	}
	
	public CommonNumberException(String message)
	{
		super(message);
	}
	
	public CommonNumberException(Throwable cause)
	{
		super(cause);
	}
	
	public CommonNumberException(String message,Throwable cause)
	{
		super(message, cause);
	}
}
