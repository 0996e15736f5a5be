/*
 * Worker loop for one lane of TaskScheduler: it takes the first worker of queues[index], stores it
 * in runningWorkers[index], submits it to the pool and waits up to 60 seconds before taking the
 * next.
 */
package app.io;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

final class WorkerQueueThread extends Thread {
	
	private TaskScheduler owner;
	private int index;
	
	WorkerQueueThread(TaskScheduler owner, int index){
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public final void run(){
		while (true) {
			if (!owner.queues[index].isEmpty()) {
				owner.runningWorkers[index] = (SwingWorker) owner.queues[index].pollFirst();
				WorkerPool.getInstance().submit(owner.runningWorkers[index]);
				try {
					// Interruption, failure, timeout or cancellation each cancel without
					// interrupting, so a worker past 60 seconds may keep running while the next
					// one starts.
					owner.runningWorkers[index].get(60, TimeUnit.SECONDS);
				}
				catch (InterruptedException e) {
					owner.runningWorkers[index].cancel(false);
				}
				catch (ExecutionException e) {
					owner.runningWorkers[index].cancel(false);
				}
				catch (TimeoutException e) {
					owner.runningWorkers[index].cancel(false);
				}
				catch (CancellationException e) {
					owner.runningWorkers[index].cancel(false);
				}
			}
			else {
				try {
					// Checks the lane again every 10 ms while it is empty.
					Thread.sleep(10);
				}
				catch (InterruptedException e1) {}
			}
		}
	}

}
