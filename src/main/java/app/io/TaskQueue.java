/*
 * Holds named workers waiting to run one at a time; startWorker launches a low-priority
 * TaskQueueThread that polls this queue, sets current and waits on it. The queue is concurrent, so
 * other threads can add, inspect and cancel tasks while that thread runs.
 */
package app.io;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskQueue {

	public ConcurrentLinkedQueue queue;
	NamedWorker current;
	long idleDelay;

	public TaskQueue(){
		this.queue = new ConcurrentLinkedQueue();
		current = null;
		// Milliseconds the worker thread sleeps between checks while the queue is empty.
		idleDelay = 1000L;
	}
	
	/**
	 * Returns whether the queue has a task with the specified name
	 * @param name	- task name
	 * @return boolean result	- true, if queue has task with this name
	 */
	public final boolean hasTaskNamed(String name) {
		Object[] tasks = queue.toArray();
		for (int n = 0; n < tasks.length; n++) {
			if (((NamedWorker) tasks[n]).name.equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Call only once a task has been taken by the worker thread, since current is null before
	 * that.
	 */
	public final boolean isCurrentCancelled() {
		return current.isCancelled();
	}
	
	public final void cancelCurrent(){
		if (current != null)
			current.cancel(true);
	}

	public final void cancelAll(){
		while (!queue.isEmpty()) {
			NamedWorker task = (NamedWorker) queue.poll();
			task.cancel(true);
		}
		cancelCurrent();
	}
	
	public final void cancelExceptLast(){
		// Drops tasks from the head, leaving only the newest queued task; the running task is not
		// touched.
		while (queue.size() > 1) {
			NamedWorker task = (NamedWorker) queue.poll();
			task.cancel(true);
		}
	}
	
	public final Object[] getPendingTasks(){
		// Returns null rather than an empty array when nothing is queued.
		if (queue.size() > 0)
			return queue.toArray();
		else			
			return null;
	}
	
	public final boolean hasPendingWork(){
		if (queue.size() > 0)
			return true;
		if (current == null)
			return false;
		if (current.isCancelled())
			return false;
		if (current.isDone())
			return false;
		return true;
	}
	
	public final void startWorker() {
		Thread thread = new TaskQueueThread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
}
