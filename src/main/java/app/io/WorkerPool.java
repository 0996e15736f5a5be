/*
 * One shared thread pool for SwingWorkers, with 32 core threads, at most 1024 threads and a
 * 256-slot queue; threads above the core count are dropped after 60 idle seconds.
 */
package app.io;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public final class WorkerPool {
	private static final WorkerPool instance = new WorkerPool();
	private ThreadPoolExecutor executor;
	
	private WorkerPool() {
		// Threads beyond 32 start only once the queue is full, and a task submitted when 1024
		// threads are busy and the queue is full makes the default abort policy throw
		// RejectedExecutionException.
		executor = new ThreadPoolExecutor(32, 1024, 60L, TimeUnit.SECONDS, 
				new ArrayBlockingQueue(256));
	}
	
	public static WorkerPool getInstance() {
		return instance;
	}
	
	public final void shutdown() {
		// Interrupts running tasks and discards the queued ones.
		executor.shutdownNow();
	}
	
	public final boolean isTerminating() {
		return executor.isTerminating();
	}
	
	public final void submit(SwingWorker task) {
		// After shutdown, tasks are dropped without an error instead of being rejected.
		if (!executor.isShutdown()) {
			executor.submit(task);
		}
	}
}
