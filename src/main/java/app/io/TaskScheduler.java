/*
 * Spreads NamedWorker tasks across threadCount deques, choosing the deque as order modulo
 * threadCount. startWorkers starts one WorkerQueueThread per index and passes it this scheduler.
 * cancelAll empties every deque, cancelling each task, and cancels the worker recorded in
 * runningWorkers.
 */
package app.io;

import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.SwingWorker;

import solvazo.SolvaZoMain;

/**
 * Keeps one task queue per worker thread. The thread count is read from SolvaZoMain.dngThreads
 * when the instance is created and is fixed afterwards.
 */
public final class TaskScheduler  {
	
	
	/**
	 * Field initialisers run in declaration order, so this has to stay above the arrays that are
	 * sized by it.
	 */
	private int threadCount = SolvaZoMain.dngThreads;
	
	public ConcurrentLinkedDeque[] queues = new ConcurrentLinkedDeque[threadCount];
	
	SwingWorker[] runningWorkers = new SwingWorker[threadCount];
	
	
	public TaskScheduler() {
		SolvaZoMain.log.debug("Using "+threadCount+" threads");
		for(int i = 0; i < threadCount;i++) {
			queues[i] = new ConcurrentLinkedDeque();
			
		}
	
	}
		
	public final int getPendingCount() {
		int count = 0;
		for(int i = 0; i < threadCount;i++) {
			// The sum is only a snapshot, because other threads may add or take tasks while it is
			// counted.
			count+=queues[i].size();
		}
		return count;
	}
	
	public final void addTaskFirst(NamedWorker task, int order) {
			
		// For example, with 4 threads an order of 9 goes to queue 1. A negative order gives a
		// negative index and throws, and a threadCount of 0 throws ArithmeticException.
		int threadId = (order % threadCount);
		
		// Places the task at the head of its deque, ahead of tasks already waiting there.
		queues[threadId].addFirst(task);
		
	}
	
	
	public final void addTask(NamedWorker task, int order) {
			
		int threadId = (order % threadCount);
		
		queues[threadId].addLast(task);
		
	}
	
	
	
	public final void cancelAll() {
		
		for(int i = 0; i < threadCount;i++) {
			while(!queues[i].isEmpty()) {
				((SwingWorker)queues[i].poll()).cancel(false);
			}
		
				if(runningWorkers != null && runningWorkers[i] != null)
					runningWorkers[i].cancel(false);
				
			}
		
	
		
	}
	
	
	public final void startWorkers() {
		
		
		for(int i = 0; i < threadCount;i++) {
			Thread workerThread =  new WorkerQueueThread(this, i);
			workerThread.setPriority(Thread.NORM_PRIORITY);
			workerThread.start();
			
		}
	
	}
	
 
}
