/*
 * Reissues a failed Froshgah_DF0 request through tryAgainMethod as a post, reusing the url,
 * callback and flags saved in ProgressCallback2.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

class RetryPostRunnable2 implements Runnable {
    final ProgressCallback2 parent;

    RetryPostRunnable2(ProgressCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.tryAgainMethod("post", this.parent.url, new Object(), this.parent.callback, this.parent.showProgress, this.parent.cache);
    }
}
