package elsavia.brain.game.com.piccraft.dialog_fragment_match;

/**
 * Runs on the UI thread after a failed request and hands it to tryAgainMethod as a "post".
 */
class RetryPostRunnable2 implements Runnable {
    final ProgressCallback2 parent;

    RetryPostRunnable2(ProgressCallback2 progressCallback) {
        this.parent = progressCallback;
    }

    @Override
    public void run() {
        ProgressCallback2 progressCallback = this.parent;
        progressCallback.fragment.tryAgainMethod("post", progressCallback.url, new Object(), progressCallback.callback, progressCallback.showProgress, progressCallback.cache);
    }
}
