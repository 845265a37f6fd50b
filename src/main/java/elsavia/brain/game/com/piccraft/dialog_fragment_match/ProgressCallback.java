package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.Progress_Dialog.DataReceiveListener;

class ProgressCallback implements DataReceiveListener {
    final Froshgah_DF fragment;
    final Froshgah_DF.ResultCallback callback;
    final String url;
    final boolean showProgress;
    final boolean cache;

    ProgressCallback(Froshgah_DF df, Froshgah_DF.ResultCallback postCallback, String str, boolean z, boolean z2) {
        this.fragment = df;
        this.callback = postCallback;
        this.url = str;
        this.showProgress = z;
        this.cache = z2;
    }

    @Override
    public void onReceived() {
        // A success resets the shared try counter, so the next failure starts a fresh round of
        // silent retries.
        MainActivity.tryCounter = 0;
        this.callback.onSuccess();
    }

    @Override
    public void onFailed() {
        // With no activity the fragment is detached, so the failure is dropped without a retry.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new RetryPostRunnable(this));
        }
    }
}
