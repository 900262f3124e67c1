/**
 * Told once when a screen such as the splash has finished.
 */
public interface Callback {

    public void onFinished();
}
