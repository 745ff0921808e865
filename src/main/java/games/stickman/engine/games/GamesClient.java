/*
 * Wraps one GoogleApiClient for Play Games sign-in. beginUserSignIn, which connect and reconnect
 * also reach, asks the client to connect and then tells every registered listener whether it is
 * connected right after that call. signOut and a RESULT_RECONNECT_REQUIRED result only disconnect
 * and tell nobody.
 */
package games.stickman.engine.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Play Games API client: signs the player in and out and tells the listeners how a
 * sign-in went.
 */
public class GamesClient {
    /** What a Play Games screen returns when the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface SignInListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private final List<SignInListener> listeners = new ArrayList<SignInListener>();
    private boolean showPopups = true;
    private boolean autoSignIn = true;

    public GamesClient(Activity activity, int clients) {
    }

    public void setShowPopups(boolean showPopups) {
        this.showPopups = showPopups;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }

    public void addSignInListener(SignInListener listener) {
        listeners.add(listener);
    }

    public void connect(Activity activity) {
        beginUserSignIn();
    }

    public void beginUserSignIn() {
        // While a connection is up or under way, nothing happens and no listener hears anything.
        if (apiClient.isConnected() || apiClient.isConnecting()) return;
        apiClient.connect();
        for (SignInListener listener : listeners) {
            // Each listener's outcome depends on the client's state right after connect returns.
            if (apiClient.isConnected()) listener.onSignInSucceeded();
            else listener.onSignInFailed();
        }
    }

    /**
     * Drops any connection and signs in again.
     */
    public void reconnect() {
        apiClient.disconnect();
        beginUserSignIn();
    }

    public void signOut() {
        apiClient.disconnect();
    }

    public boolean isConnected() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_RECONNECT_REQUIRED) {
            apiClient.disconnect();
        }
    }
}
