/*
 * Handles the buttons of the retry dialog that TryAgainRunnable shows, reading the request details
 * from that runnable.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.TryAgain_Dialog;

class TryAgainListener implements TryAgain_Dialog.PublicNoticeListener {
    final TryAgainRunnable parent;

    TryAgainListener(TryAgainRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onYesClicked() {
        // Resetting the shared counter first gives the repeated request a full round of silent
        // retries before the dialog can return.
        MainActivity.tryCounter = 0;
        // Only an exact "get" or "post" resends the request, and any other method does nothing
        // here.
        if (this.parent.method.equals("get")) {
            this.parent.fragment.getData(this.parent.url, this.parent.callback, this.parent.showProgress, this.parent.cache);
        } else if (this.parent.method.equals("post")) {
            this.parent.fragment.postData(this.parent.url, this.parent.body, this.parent.callback, this.parent.showProgress, this.parent.cache);
        }
    }

    @Override
    public void onNoClicked() {
        MainActivity.tryCounter = 0;
        // Dismissal is skipped when the fragment has no context, meaning it is already detached.
        if (this.parent.fragment.getContext() != null) {
            this.parent.fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onOkClicked() {
    }
}
