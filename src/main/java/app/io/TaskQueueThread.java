/*
 * Loop that runs TaskQueue's tasks one after another: it takes the head task, records it as
 * current, submits it to the shared worker pool and blocks until it finishes before taking the
 * next.
 */
package app.io;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class TaskQueueThread extends Thread {
	
	private TaskQueue taskQueue;
	
	TaskQueueThread(TaskQueue taskQueue){
		this.taskQueue = taskQueue;
	}
	
	@Override
	public final void run(){
		while (true) {
			if (!taskQueue.queue.isEmpty()) {
				taskQueue.current = (NamedWorker) taskQueue.queue.poll();
				if (taskQueue.current != null) {
					WorkerPool.getInstance().submit(taskQueue.current);
					try {
						// Interruption, failure, a one-day timeout or cancellation each cancel the
						// task and the loop goes on; the thread never exits.
						taskQueue.current.get(1, TimeUnit.DAYS);
					}
					catch (InterruptedException e) {
						taskQueue.current.cancel(true);
					}
					catch (ExecutionException e) {
						taskQueue.current.cancel(true);
					}
					catch (TimeoutException e) {
						taskQueue.current.cancel(true);
					}
					catch (CancellationException e) {
						taskQueue.current.cancel(true);
					}
				}
			}
			else {
				try {
					Thread.sleep(taskQueue.idleDelay);
				}
				catch (InterruptedException e1) {}
			}
		}
	}

}
