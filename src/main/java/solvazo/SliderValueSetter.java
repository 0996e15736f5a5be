/*
 * Runnable that moves the playback host's slider to the value stored at the given position of the
 * worker's indices array.
 */
package solvazo;

final class SliderValueSetter implements Runnable {

    private int index;
    private PlaybackWorker owner;

    SliderValueSetter(PlaybackWorker worker, int index) {
        this.owner = worker;
        this.index = index;
    }

    @Override
    public final void run() {
        owner.host.frame.slider.setValue(owner.indices[this.index]);
    }
}
