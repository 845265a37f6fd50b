/*
 * Handles a failed Froshgah_DF0 request. Below MainActivity.tryCounterLimit it reissues the
 * request with the saved url, callback, flags and body. At or above the limit it reports onFailure
 * and shows a non-cancelable retry dialog answered by TryAgainListener2. The fragment manager is
 * cached lazily in the fragment's fm field.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import elsavia.brain.game.com.piccraft.R;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.dialog.TryAgain_Dialog;

class TryAgainRunnable2 implements Runnable {
    final Froshgah_DF0 fragment;
    final String url;
    final Froshgah_DF0.PostCallback callback;
    final boolean showProgress;
    final boolean cache;
    final String method;
    final Object body;

    TryAgainRunnable2(Froshgah_DF0 fragment, String url, Froshgah_DF0.PostCallback callback, boolean showProgress, boolean cache, String method, Object body) {
        this.fragment = fragment;
        this.url = url;
        this.callback = callback;
        this.showProgress = showProgress;
        this.cache = cache;
        this.method = method;
        this.body = body;
    }

    // Retries silently until the try limit is reached, then asks the user with a retry dialog.
    @Override
    public void run() {
        // With a limit of 3, counters 0 to 2 retry at once and a counter of 3 shows the dialog.
        if (MainActivity.tryCounter < MainActivity.tryCounterLimit) {
            // Any method other than "get" is sent as a post.
            if (this.method.equals("get")) {
                this.fragment.getData(this.url, this.callback, this.showProgress, this.cache);
            } else {
                this.fragment.postData(this.url, this.body, this.callback, this.showProgress, this.cache);
            }
        } else {
            this.callback.onFailure();
            // Errors while showing the dialog are swallowed, leaving the caller with only
            // onFailure.
            try {
                if (this.fragment.fm == null) {
                    this.fragment.fm = this.fragment.getFragmentManager();
                }
                TryAgain_Dialog tryAgainDialog = new TryAgain_Dialog("", "ظاهراً به اینترنت وصل نیستید\nلطفا تنظیمات اینترنت را چک کنید", R.drawable.ic_no_internet, false, 0, false, true, "تلاش مجدد", "خروج", "", new TryAgainListener2(this));
                tryAgainDialog.show(this.fragment.fm, "");
                tryAgainDialog.setCancelable(false);
            } catch (Exception e) {
            }
        }
    }
}
