package app.presenter.contract;

/**
 * Adds a retry action on top of the full screen contract.
 */
public interface RetryView extends FragmentContract {

    void onRetry();
}
