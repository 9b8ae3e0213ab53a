/*
 * Checks that AbstractAsynchronousTask.execute hands its Pojo to run on another thread and returns
 * before run finishes. Each test's run waits on a go latch, so the test can look at state before
 * the work starts. The test then releases the latch and waits on a done latch for at most five
 * seconds, so a hung worker fails the test instead of blocking it.
 */
package velvinor.core.application.asynchronous;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import velvinor.core.pojo.Pojo;

public class AbstractAsynchronousTaskTest {

	/**
	 * Records the thread that ran it and the param it saw; go holds run back until the test counts
	 * it down.
	 */
	static class Job extends AbstractAsynchronousTask {
		final CountDownLatch go = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		Thread thread;
		Pojo seen;

		public void run() {
			try {
				go.await();
			} catch (InterruptedException e) {
				return;
			}
			thread = Thread.currentThread();
			seen = getParam();
			done.countDown();
		}
	}

	@Test
	public void executeReturnsWhileRunWorksInAnotherThread() throws Exception {
		Job job = new Job();
		Pojo vo = new Pojo() {
		};
		// run is still waiting on go, so seen must still be null; a run on the caller's thread
		// would have made this call wait forever.
		assertNull(job.execute(vo));
		assertNull("run has not finished yet", job.seen);
		job.go.countDown();
		assertTrue(job.done.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), job.thread);
		assertSame(vo, job.seen);
	}

	@Test
	public void eachExecuteRunsWithItsOwnParam() throws Exception {
		final CountDownLatch go = new CountDownLatch(1), done = new CountDownLatch(2);
		final List<Pojo> seen = Collections.synchronizedList(new ArrayList<Pojo>());
		AbstractAsynchronousTask task = new AbstractAsynchronousTask() {
			public void run() {
				try {
					go.await();
				} catch (InterruptedException e) {
					return;
				}
				seen.add(getParam());
				done.countDown();
			}
		};
		Pojo a = new Pojo() {
		}, b = new Pojo() {
		};
		// Both executes go to one task object, and seen must end up holding a and b, so each run
		// reads the param of its own execute.
		task.execute(a);
		task.execute(b);
		go.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(seen.contains(a) && seen.contains(b));
	}
}
