/*
 * Named timestamp paired with a moving average over 30 samples; toString returns the name, so the
 * entry prints as its name.
 */
package app.io;

public final class TimedEntry {

	private final MovingAverage recent = new MovingAverage(30);

	private long		timestamp = 0;

	private String		name;

	public TimedEntry(String name, long timestamp) {
		this.timestamp = timestamp;
		this.name = name;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final MovingAverage getRecent() {
		return this.recent;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String toString() {
		return this.name;
	}

}
