/*
 * A DialogFragment on the dialog_notice layout with the close icon and image hidden, so only its
 * buttons reach the listener. The caller supplies the text of all three buttons, even those it
 * hides. Each handler calls the listener first and then dismisses with state loss allowed, which
 * works even after the host saved its state.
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
 * A notice with up to three buttons: yes and no when showYesNo, ok when showOk. Each button
 * calls its listener method, then the dialog closes.
 */
public class TryAgain_Dialog extends DialogFragment {
    private final String title, message, yesText, noText, okText;
    private final int icon, count;
    private final boolean showCount, showOk, showYesNo;
    private final PublicNoticeListener listener;

    /**
     * The listener must be non-null, because all three handlers call it without a check.
     */
    public TryAgain_Dialog(String title, String message, int icon, boolean showCount, int count, boolean showOk,
                           boolean showYesNo, String yesText, String noText, String okText, PublicNoticeListener listener) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.showCount = showCount;
        this.count = count;
        this.showOk = showOk;
        this.showYesNo = showYesNo;
        this.yesText = yesText;
        this.noText = noText;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_notice, container, false);
        // With the close icon gone, back or an outside touch, while the dialog is cancelable, is
        // the only way to close it without a listener call.
        rootView.findViewById(R.id.iv_close).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_image).setVisibility(View.GONE);
        ((ImageView) rootView.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        TextView tv_message = rootView.findViewById(R.id.tv_message);
        tv_message.setText(message);
        // With showCount set, count goes on a new line; for example, message "Attempts" with count
        // 3 shows "Attempts\n3".
        if (showCount)
            tv_message.append("\n" + count);

        Button btn_yes = rootView.findViewById(R.id.btn_yes);
        Button btn_no = rootView.findViewById(R.id.btn_no);
        Button btn_ok = rootView.findViewById(R.id.btn_ok);
        btn_yes.setText(yesText);
        btn_no.setText(noText);
        btn_ok.setText(okText);
        // Yes and no show or hide together; with showOk and showYesNo both false, no button is
        // visible and the listener cannot be reached.
        btn_yes.setVisibility(showYesNo ? View.VISIBLE : View.GONE);
        btn_no.setVisibility(showYesNo ? View.VISIBLE : View.GONE);
        btn_ok.setVisibility(showOk ? View.VISIBLE : View.GONE);

        // Yes, no and ok each map to one listener method; the callback runs while the dialog is
        // still attached, because the dismissal follows it.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClicked();
                dismissAllowingStateLoss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClicked();
                dismissAllowingStateLoss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOkClicked();
                dismissAllowingStateLoss();
            }
        });
        return rootView;
    }

    public interface PublicNoticeListener {
        void onYesClicked();

        void onNoClicked();

        void onOkClicked();
    }
}
