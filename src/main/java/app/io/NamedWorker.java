/*
 * SwingWorker base that carries a name and a boolean, both set at construction; the boolean holds
 * the constructor's silent argument.
 */
package app.io;

import javax.swing.SwingWorker;

public abstract class NamedWorker extends SwingWorker {
	String name;
	private boolean flag;
	
	public NamedWorker(String name, boolean silent) {
		this.name = name;
		this.flag = silent;
	}
	
	public final String getWorkerName() {
		return name;
	}
	
	public final boolean isFlag() {
		return flag;
	}
}
