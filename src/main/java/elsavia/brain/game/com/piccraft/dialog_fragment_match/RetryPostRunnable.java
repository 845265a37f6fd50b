/*
 * Reissues a failed request through the fragment's tryAgainMethod as a post, reusing the url,
 * callback and flags saved in ProgressCallback.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

class RetryPostRunnable implements Runnable {
    final ProgressCallback parent;

    RetryPostRunnable(ProgressCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.tryAgainMethod("post", this.parent.url, new Object(), this.parent.callback, this.parent.showProgress, this.parent.cache);
    }
}
