/*
 * A DialogFragment built from constructor arguments on the dialog_notice layout. It uses that
 * layout's ok and yes buttons as accept and cancel, and hides its no button. Each click handler
 * calls the listener before dismissAllowingStateLoss, so the listener sees the dialog still
 * attached. Closing by back or an outside touch calls no listener method.
 */
package elsavia.brain.game.com.piccraft.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import elsavia.brain.game.com.piccraft.R;

/**
 * Shows a prize with its icon and image. The accept button shows when showAccept, the cancel
 * button when showCancel; each calls its listener method, as does the close icon, then the dialog
 * closes.
 */
public class Prize_Dialog extends DialogFragment {
    private final String title, message;
    private final int icon, image, count;
    private final boolean showCount, showAccept, showCancel;
    private final PrizeListener listener;

    /**
     * The listener must be non-null, because every click handler calls it without a check.
     */
    public Prize_Dialog(String title, String message, int icon, int image, boolean showCount, int count,
                        boolean showAccept, boolean showCancel, PrizeListener listener) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.image = image;
        this.showCount = showCount;
        this.count = count;
        this.showAccept = showAccept;
        this.showCancel = showCancel;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_notice, container, false);
        ((ImageView) rootView.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((ImageView) rootView.findViewById(R.id.iv_image)).setImageResource(image);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        TextView tv_message = rootView.findViewById(R.id.tv_message);
        tv_message.setText(message);
        // count gets its own line only when showCount is set; for example, message "Coins" with
        // count 50 shows "Coins\n50".
        if (showCount)
            tv_message.append("\n" + count);

        // btn_no is hidden in every case, so the dialog shows at most two buttons besides the
        // close icon.
        rootView.findViewById(R.id.btn_no).setVisibility(View.GONE);
        Button btn_accept = rootView.findViewById(R.id.btn_ok);
        Button btn_cancel = rootView.findViewById(R.id.btn_yes);
        btn_accept.setText("دریافت");
        btn_cancel.setText("انصراف");
        // With both flags false, the close icon is the only control that reaches the listener.
        btn_accept.setVisibility(showAccept ? View.VISIBLE : View.GONE);
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccept();
                // dismissAllowingStateLoss lets the click close the dialog even after the host
                // saved its state, where dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismissAllowingStateLoss();
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    public interface PrizeListener {
        void onClose();

        void onCancel();

        void onAccept();
    }
}
