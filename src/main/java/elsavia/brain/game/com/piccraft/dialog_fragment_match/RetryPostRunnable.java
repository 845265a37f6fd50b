package elsavia.brain.game.com.piccraft.dialog_fragment_match;

/**
 * Runs on the UI thread after a failed request and hands it to tryAgainMethod as a "post".
 */
class RetryPostRunnable implements Runnable {
    final ProgressCallback parent;

    RetryPostRunnable(ProgressCallback parentCallback) {
        this.parent = parentCallback;
    }

    @Override
    public void run() {
        ProgressCallback progressCallback = this.parent;
        progressCallback.fragment.tryAgainMethod("post", progressCallback.url, new Object(), progressCallback.callback, progressCallback.showProgress, progressCallback.cache);
    }
}
