/*
 * Button feedback helpers that hand the animation to AppUtils.clickAnimation; btnClickAnimate
 * first plays the system click sound, and the other plays none.
 */
package elsavia.brain.game.com.piccraft;

import android.app.Activity;
import android.view.SoundEffectConstants;
import android.view.View;

public class StaticUtils {

    public static void btnClickAnimate(View view, Activity activity) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        AppUtils.clickAnimation(view, activity);
    }

    public static void btnClickAnimateNoSound(View view, Activity activity) {
        AppUtils.clickAnimation(view, activity);
    }
}
