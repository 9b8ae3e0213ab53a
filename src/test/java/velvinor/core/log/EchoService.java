package velvinor.core.log;

/** A user's service advised by the log aspects in the tests. */
public interface EchoService {

	String echo(String text);

	/**
	 * shout carries a method description and hush has none; both are otherwise plain.
	 */
	String shout(String text);

	String hush(String text);
}
