package app.browser;

/** Whether the home tab is in front: set when it resumes, cleared when it is destroyed. */
public final class LifecycleHelper {
    public static final LifecycleHelper instance = new LifecycleHelper();
    public boolean homeResumed;

    public static LifecycleHelper getInstance() {
        return instance;
    }

    public final void onFragmentResume() {
        homeResumed = true;
    }

    public final void onDestroy() {
        homeResumed = false;
    }
}
