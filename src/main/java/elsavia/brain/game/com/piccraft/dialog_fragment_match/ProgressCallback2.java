/*
 * Same flow as ProgressCallback but for Froshgah_DF0 and its PostCallback: success resets the
 * shared retry counter and reports onSuccess, and an error queues RetryPostRunnable2 on the UI
 * thread.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.Progress_Dialog.DataReceiveListener;

class ProgressCallback2 implements DataReceiveListener {
    final Froshgah_DF0 fragment;
    final Froshgah_DF0.PostCallback callback;
    final String url;
    final boolean showProgress;
    final boolean cache;

    ProgressCallback2(Froshgah_DF0 fragment, Froshgah_DF0.PostCallback callback, String url, boolean showProgress, boolean cache) {
        this.fragment = fragment;
        this.callback = callback;
        this.url = url;
        this.showProgress = showProgress;
        this.cache = cache;
    }

    @Override
    public void onDataReceived() {
        MainActivity.tryCounter = 0;
        this.callback.onSuccess();
    }

    @Override
    public void onDataError() {
        // If the fragment is no longer attached to an activity, the error is dropped, so no retry
        // runs and the callback hears nothing.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new RetryPostRunnable2(this));
        }
    }
}
