// Stand-in for the game-services sign-in and leaderboard helper: state in memory, answers posted to MyListener on the main thread.
package ir.prisalix.gameservices;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LeaderBoard {
    public static final int SIGN_IN_REQUIRED = 4, NETWORK_ERROR = 7, SIGN_IN_CANCELLED = 12501;
    /** Test switch: whether the user accepts an interactive sign-in. */
    public static boolean acceptSignIn = true;
    /** Whether the user has allowed the game (a silent sign-in then succeeds); SignOut clears it. */
    public static boolean authorised;
    public static boolean signedIn;
    /** The best score submitted per leaderboard id. */
    public static final Map<String, Long> scores = new HashMap<>();
    /** The id of the board last shown ("*" for all of them), or null. */
    public static String shown;

    public interface MyListener {
        void onSilentSignInFailed(int code, String message);

        void onSilentSignInDone(String account);

        void onSignOutDone(boolean done);

        void onLBSubmitFailed(int code, String message);

        void onLBSubmitDone(String leaderboardId);

        void onLBShowFailed(int code, String message);

        void onLBAllFailed(int code, String message);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MyListener listener;

    public LeaderBoard(Context context, Activity activity, boolean debug) {
        this.context = context;
    }

    public void setMyListener(MyListener listener) {
        this.listener = listener;
    }

    public boolean isSignedIn2() {
        return signedIn;
    }

    /** Silent sign-in succeeds once the user has allowed the game; interactive asks the user. */
    public void SignIn(boolean interactive) {
        int error = !online() ? NETWORK_ERROR : authorised || interactive && acceptSignIn ? 0
                : interactive ? SIGN_IN_CANCELLED : SIGN_IN_REQUIRED;
        if (error == 0) {
            authorised = true;
            signedIn = true;
            answer(l -> l.onSilentSignInDone("Player"));
        } else {
            answer(l -> l.onSilentSignInFailed(error, "Sign-in failed"));
        }
    }

    public void SignOut() {
        signedIn = false;
        authorised = false;
        answer(l -> l.onSignOutDone(true));
    }

    public void SubmitScore(String leaderboardId, long score) {
        int error = failure();
        if (error == 0) {
            scores.merge(leaderboardId, score, Math::max);
            answer(l -> l.onLBSubmitDone(leaderboardId));
        } else {
            answer(l -> l.onLBSubmitFailed(error, "Not submitted"));
        }
    }

    public void ShowLeaderBoard(String leaderboardId) {
        int error = failure();
        if (error == 0) {
            shown = leaderboardId;
        } else {
            answer(l -> l.onLBShowFailed(error, "Cannot show the leaderboard"));
        }
    }

    public void ShowAllLeaderBoards() {
        int error = failure();
        if (error == 0) {
            shown = "*";
        } else {
            answer(l -> l.onLBAllFailed(error, "Cannot show the leaderboards"));
        }
    }

    private int failure() {
        return !signedIn ? SIGN_IN_REQUIRED : !online() ? NETWORK_ERROR : 0;
    }

    private boolean online() {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return net != null && net.isConnected();
    }

    private interface Call {
        void on(MyListener l);
    }

    private void answer(Call call) {
        main.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
