// Stand-in for the in-app message SDK's manager (its message feed and server are not in the
// tree): it keeps only whether in-app messages are switched on.
package app.welbevia;

public final class WelbeViaManager {
    private static final WelbeViaManager INSTANCE = new WelbeViaManager();

    private boolean state;

    private WelbeViaManager() {
    }

    public static WelbeViaManager getInstance() {
        return INSTANCE;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
