package velvinor.core.application.asynchronous;

import velvinor.core.application.asynchronous.exception.AsynchronousException;
import velvinor.core.pojo.Pojo;

public abstract class AbstractAsynchronousTask extends AbstractTask implements
		Runnable {

	private Pojo param;

	public AbstractAsynchronousTask() {

	}

	public Pojo getParam() {
		return param;
	}

	public final Pojo execute(Pojo vo) throws AsynchronousException {
		this.param = vo;
		Thread thread = new Thread(this);
		thread.start();
		return null;
	}

}
