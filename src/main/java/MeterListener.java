/**
 * Listener for the ProgressBar
 */
public interface MeterListener {

    /**
     * Called from ProgressBar.paint when the bar reaches a target different from its last reported
     * state.
     */
    public void onFull();

    public void onEmpty();
}
