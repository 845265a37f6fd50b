/*
 * Shows a full-screen dialog where the user picks one of thirteen avatar numbers, 0 to 12, and
 * saves it on the first entry of Main.clients2. Tapping a checkbox or its image writes the number
 * into that shared client object, makes that checkbox the only checked one, highlights its layout,
 * and then fires the send button at once. Sending goes through postData, which adds a
 * Progress_Dialog for the "updateClient2" call. On success, two package-scoped broadcasts announce
 * the change and the dialog closes. On error, tryAgainMethod retries while MainActivity's static
 * tryCounter is below tryCounterLimit, then offers a retry-or-leave dialog.
 */
package elsavia.brain.game.com.piccraft.dialog_fragment_match;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import elsavia.brain.game.com.piccraft.R;
import elsavia.brain.game.com.piccraft.StaticUtils;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import elsavia.brain.game.com.piccraft.activity_match.Main;
import elsavia.brain.game.com.piccraft.dialog.Progress_Dialog;
import elsavia.brain.game.com.piccraft.dialog.TryAgain_Dialog;

/**
 * One listener, onClick, serves all thirteen checkboxes and twelve images; the close and send
 * buttons get their own anonymous listeners in onCreateView.
 */
public class Avatar_DF extends DialogFragment implements View.OnClickListener {
    private ImageView iv_close;
    private TextView tv_send;
    /**
     * Checkbox n stands for avatar number n, from 0 to 12; it is the checked state of these boxes
     * that the send button tests before posting.
     */
    private CheckBox ch0, ch1, ch2, ch3, ch4, ch5, ch6, ch7, ch8, ch9, ch10, ch11, ch12;
    /**
     * Image n exists only for avatars 1 to 12, and tapping it runs the same path as tapping
     * checkbox n.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    /**
     * Layout n marks avatar n as selected by its background: switch_back_right11 when chosen,
     * switch_back_right1 otherwise. There is no layout for avatar 0, so choosing 0 never
     * highlights anything.
     */
    private RelativeLayout lay1,lay2,lay3,lay4,lay5,lay6,lay7,lay8,lay9,lay10,lay11,lay12;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the DialogFragment itself places the returned
        // view in its dialog.
        View rootView = inflater.inflate(R.layout.layout_avatar_df, container, false);
        iv_close = rootView.findViewById(R.id.iv_close);
        tv_send = rootView.findViewById(R.id.tv_send);

        ch0 = rootView.findViewById(R.id.ch0);
        ch1 = rootView.findViewById(R.id.ch1);
        ch2 = rootView.findViewById(R.id.ch2);
        ch3 = rootView.findViewById(R.id.ch3);
        ch4 = rootView.findViewById(R.id.ch4);
        ch5 = rootView.findViewById(R.id.ch5);
        ch6 = rootView.findViewById(R.id.ch6);
        ch7 = rootView.findViewById(R.id.ch7);
        ch8 = rootView.findViewById(R.id.ch8);
        ch9 = rootView.findViewById(R.id.ch9);
        ch10 = rootView.findViewById(R.id.ch10);
        ch11 = rootView.findViewById(R.id.ch11);
        ch12 = rootView.findViewById(R.id.ch12);

        iv1 = rootView.findViewById(R.id.iv1);
        iv2 = rootView.findViewById(R.id.iv2);
        iv3 = rootView.findViewById(R.id.iv3);
        iv4 = rootView.findViewById(R.id.iv4);
        iv5 = rootView.findViewById(R.id.iv5);
        iv6 = rootView.findViewById(R.id.iv6);
        iv7 = rootView.findViewById(R.id.iv7);
        iv8 = rootView.findViewById(R.id.iv8);
        iv9 = rootView.findViewById(R.id.iv9);
        iv10 = rootView.findViewById(R.id.iv10);
        iv11 = rootView.findViewById(R.id.iv11);
        iv12 = rootView.findViewById(R.id.iv12);

        lay1=rootView.findViewById(R.id.lay1);
        lay2=rootView.findViewById(R.id.lay2);
        lay3=rootView.findViewById(R.id.lay3);
        lay4=rootView.findViewById(R.id.lay4);
        lay5=rootView.findViewById(R.id.lay5);
        lay6=rootView.findViewById(R.id.lay6);
        lay7=rootView.findViewById(R.id.lay7);
        lay8=rootView.findViewById(R.id.lay8);
        lay9=rootView.findViewById(R.id.lay9);
        lay10=rootView.findViewById(R.id.lay10);
        lay11=rootView.findViewById(R.id.lay11);
        lay12=rootView.findViewById(R.id.lay12);

        // Every checkbox and image routes to this class's onClick, which tells them apart by view
        // id.
        ch0.setOnClickListener(this);
        ch1.setOnClickListener(this);
        ch2.setOnClickListener(this);
        ch3.setOnClickListener(this);
        ch4.setOnClickListener(this);
        ch5.setOnClickListener(this);
        ch6.setOnClickListener(this);
        ch7.setOnClickListener(this);
        ch8.setOnClickListener(this);
        ch9.setOnClickListener(this);
        ch10.setOnClickListener(this);
        ch11.setOnClickListener(this);
        ch12.setOnClickListener(this);

        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv9.setOnClickListener(this);
        iv10.setOnClickListener(this);
        iv11.setOnClickListener(this);
        iv12.setOnClickListener(this);


        // Mirrors the stored avatar onto the views, so Main.clients2 must already hold an element
        // at index 0. Example: a stored 5 checks ch5 and gives lay5 the selected background. A
        // stored 0 only checks ch0, and a value outside 0..12 leaves every box unchecked, so a
        // later send tap reaches the toast branch.
        if (Main.clients2.get(0).getAvatar() == 0) {
            ch0.setChecked(true);
        } else if (Main.clients2.get(0).getAvatar() == 1) {
            ch1.setChecked(true);
            lay1.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 2) {
            ch2.setChecked(true);
            lay2.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (Main.clients2.get(0).getAvatar() == 3) {
            ch3.setChecked(true);
            lay3.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 4) {
            ch4.setChecked(true);
            lay4.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (Main.clients2.get(0).getAvatar() == 5) {
            ch5.setChecked(true);
            lay5.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 6) {
            ch6.setChecked(true);
            lay6.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (Main.clients2.get(0).getAvatar() == 7) {
            ch7.setChecked(true);
            lay7.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 8) {
            ch8.setChecked(true);
            lay8.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (Main.clients2.get(0).getAvatar() == 9) {
            ch9.setChecked(true);
            lay9.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 10) {
            ch10.setChecked(true);
            lay10.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (Main.clients2.get(0).getAvatar() == 11) {
            ch11.setChecked(true);
            lay11.setBackgroundResource(R.drawable.switch_back_right11);
        } else if (Main.clients2.get(0).getAvatar() == 12) {
            ch12.setChecked(true);
            lay12.setBackgroundResource(R.drawable.switch_back_right11);

        }

        // Closing does not undo setAvatar calls that onClick has already made on the shared client
        // object; it only skips any further post.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Avatar_DF.this.dismissAllowingStateLoss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticUtils.btnClickAnimate(tv_send, getActivity());

                // Nothing is posted unless at least one of the thirteen boxes is checked;
                // otherwise a short toast appears and the dialog stays open.
                if (!ch0.isChecked() && !ch1.isChecked() && !ch2.isChecked() && !ch3.isChecked() &&
                        !ch4.isChecked() && !ch5.isChecked() && !ch6.isChecked() && !ch7.isChecked()
                && !ch8.isChecked() && !ch9.isChecked() && !ch10.isChecked() && !ch11.isChecked() && !ch12.isChecked()) {
                    Toast.makeText(getContext(), "لطفا یکی از آواتار ها را انتخاب کنید", Toast.LENGTH_SHORT).show();

                } else {

                    // Posts the whole first client object, whose avatar onClick has already set,
                    // so the server receives the new number. The two true flags are only forwarded
                    // by postData to tryAgainMethod for retries.
                    postData("updateClient2", Main.clients2.get(0), new MethodFinished() {
                        @Override
                        public void onMethodFinished() {

                            // The "Sign" broadcast is limited to this app's own package when a
                            // context is available; it is sent through the activity, so it is
                            // dropped if the fragment is detached.
                            Intent intent = new Intent("Sign");
                            if (getContext() != null) {

                                intent.setPackage(getContext().getPackageName());
                            }
                            if (getActivity() != null) {

                                getActivity().sendBroadcast(intent);
                            }
                            if (getContext() != null)
                                Toast.makeText(getContext(), "آواتار با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();


                            // The "Avatar" broadcast carries the avatar number as it stands after
                            // the post, for example 7 after tapping ch7 or iv7.
                            Intent intent1 = new Intent("Avatar");
                            intent1.putExtra("Avatar", Main.clients2.get(0).getAvatar());
                            if (getContext() != null) {
                                intent1.setPackage(getContext().getPackageName());
                            }
                            if (getContext() != null) {
                                getContext().sendBroadcast(intent1);
                            }


                            // Dismissal comes last so the toast and both broadcasts still see an
                            // attached context.
                            Avatar_DF.this.dismissAllowingStateLoss();
                        }

                        // Left empty here: when automatic retries run out, the try-again dialog
                        // built in tryAgainMethod alone handles what happens next.
                        @Override
                        public void onTryFinished() {

                        }
                    }, true, true);


                }
            }
        });


            return rootView;
        }


    /**
     * Callback pair for a request: onMethodFinished runs once the data call succeeds,
     * onTryFinished runs just before the try-again dialog when automatic retries are used up.
     */
    interface MethodFinished {
        void onMethodFinished();

        void onTryFinished();
    }

    /**
     * Cached on the first request and reused by every retry and by the try-again dialog, so all of
     * them attach to the same parent manager.
     */
    private FragmentManager fm;

    /**
     * Starts one post attempt by adding a Progress_Dialog that carries the method name, the
     * payload and the attempt number, and routes its success or error back through the given
     * callbacks. Any exception while building or adding the dialog is caught and nothing is shown.
     */
    private void postData(String method, Object objectSent, MethodFinished methodFinished, boolean autoDismissProgressDialog,
                          boolean showEmptyProgressDialog) {
        try {
            if (fm == null)
                fm = getParentFragmentManager();
            // The post-increment hands the current count to the dialog and then bumps the static
            // counter. Example with a limit of 3 and a counter at 0: attempts get 0, 1 and 2, the
            // counter ends at 3, and the next error fails the check in tryAgainMethod, so the
            // try-again dialog appears.
            Progress_Dialog progress_dialog = new Progress_Dialog(method, objectSent, MainActivity.tryCounter++);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    // Resetting on success gives the next request a full round of automatic
                    // attempts.
                    MainActivity.tryCounter = 0;
                    methodFinished.onMethodFinished();
                }

                @Override
                public void onDataError() {
                    // Errors are handled only while an activity is attached; if the fragment has
                    // left, no retry and no dialog follow.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tryAgainMethod("post", method, objectSent, methodFinished, autoDismissProgressDialog, showEmptyProgressDialog);
                            }
                        });
                }
            });
            // Added through a transaction committed with commitAllowingStateLoss, so adding it
            // after the activity has saved its state does not throw.
            fm.beginTransaction().add(progress_dialog, "DIALOG FRAGMENT").commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    // Retries automatically until the try limit is reached, then asks the user whether to retry or leave.
    private void tryAgainMethod(String method_request, String method, Object objectSent,
                                MethodFinished methodFinished, boolean autoDismissProgressDialog, boolean showEmptyProgressDialog) {
        // The whole retry decision runs on the UI thread, because it adds or shows dialogs, and it
        // does nothing when no activity is attached.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While the shared counter is under the limit, the same request is simply
                    // issued again, and that call bumps the counter once more.
                    if (MainActivity.tryCounter < MainActivity.tryCounterLimit) {
                        // Only the exact string "get" routes to getData; any other value posts
                        // again.
                        if (method_request.equals("get")) {
                            getData(method, methodFinished, autoDismissProgressDialog, showEmptyProgressDialog);
                        } else {
                            postData(method, objectSent, methodFinished, autoDismissProgressDialog, showEmptyProgressDialog);
                        }
                    } else {

                        // The caller is told first; the dialog below then waits for the user to
                        // choose.
                        methodFinished.onTryFinished();

                        try {
                            // May still be null if this is reached without a prior postData or
                            // getData call, so it is fetched here the same way.
                            if (fm == null) {
                                fm = getParentFragmentManager();
                            }
                            TryAgain_Dialog tryAgain_dialog = new TryAgain_Dialog("", "ظاهراً به اینترنت وصل نیستید\nلطفا تنظیمات اینترنت را چک کنید",
                                    R.mipmap.wifi, false, 0, false, true, "تلاش مجدد", "خروج", "", new TryAgain_Dialog.PublicNoticeListener() {
                                @Override
                                public void onYesClicked() {
                                    // Resetting before the retry gives the user-started attempt a
                                    // fresh round of automatic retries.
                                    MainActivity.tryCounter = 0;
                                    // Unlike the automatic path above, a method_request other than
                                    // "get" or "post" does nothing here.
                                    if (method_request.equals("get")) {
                                        getData(method, methodFinished, autoDismissProgressDialog, showEmptyProgressDialog);
                                    } else if (method_request.equals("post")) {
                                        postData(method, objectSent, methodFinished, autoDismissProgressDialog, showEmptyProgressDialog);
                                    }
                                }

                                @Override
                                public void onNoClicked() {
                                    // Leaving resets the counter and closes the avatar dialog; the
                                    // avatar already set on the shared client object stays as it
                                    // is locally.
                                    MainActivity.tryCounter = 0;
                                    if (getContext() != null)
                                        dismissAllowingStateLoss();
                                }

                                @Override
                                public void onOkClicked() {

                                }
                            });


                            tryAgain_dialog.show(fm, "");

                            // Not cancelable, so the back key or a tap outside cannot close it;
                            // the user has to pick one of its buttons.
                            tryAgain_dialog.setCancelable(false);

                        } catch (Exception e) {
                        }
                    }
                }
            });
    }

    /**
     * Starts one get attempt the same way postData does, but without a payload and with the
     * progress dialog shown only when showDialog is true. tryAgainMethod passes its
     * autoDismissProgressDialog flag into showDialog.
     */
    private void getData(String method, MethodFinished methodFinished, boolean showDialog, boolean showEmptyProgressDialog) {


        try {
            if (fm == null)
                fm = getParentFragmentManager();

            // Same post-increment of the shared counter as in postData, so get and post attempts
            // count against the same limit.
            Progress_Dialog progress_dialog = new Progress_Dialog(method, MainActivity.tryCounter++, showEmptyProgressDialog);
            progress_dialog.setDataReceiveListener(new Progress_Dialog.DataReceiveListener() {
                @Override
                public void onDataReceived() {
                    Log.i("data00", "onDataReceived: receive Data successfully");
                    MainActivity.tryCounter = 0;
                    methodFinished.onMethodFinished();

                }

                @Override
                public void onDataError() {
                    // Called directly because tryAgainMethod already switches to the UI thread.
                    // The Object passed is not used on the "get" path of tryAgainMethod.
                    tryAgainMethod("get", method, new Object(), methodFinished, showDialog, showEmptyProgressDialog);

                }
            });
            // When showDialog is false, the progress dialog is built with its listener but never
            // shown.
            if (showDialog) {

                // Shown with show rather than a state-loss-tolerant commit; if this happens after
                // the activity has saved its state, the exception that follows is caught below.
                progress_dialog.show(fm, "Open");
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog is built from it, to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);


    }


    @Override
    public void onClick(View v) {
        // Each checkbox branch writes the number into the model, makes its box the only checked
        // one, highlights its layout (except 0), then sends. Each image branch hands off to its
        // checkbox.
        int id = v.getId();
        if (id == R.id.ch0) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }

            // The model is updated first because the send listener posts Main.clients2.get(0) as
            // it stands.
            Main.clients2.get(0).setAvatar(0);

            // By the time this listener runs, the CheckBox has already toggled itself. Tapping an
            // already checked ch0 would leave it unchecked, so it is forced back on after the
            // others are cleared, which keeps the send check from failing.
            unCheckAll(0);
            ch0.setChecked(true);
            // callOnClick runs the send listener directly, so every pick is saved at once without
            // a separate tap on send.
            tv_send.callOnClick();

        } else if (id == R.id.ch1) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(1);

            unCheckAll(1);
            // The highlight has to follow unCheckAll, which resets all twelve backgrounds.
            lay1.setBackgroundResource(R.drawable.switch_back_right11);
            ch1.setChecked(true);
            tv_send.callOnClick();


        } else if (id == R.id.ch2) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(2);


            unCheckAll(2);
            lay2.setBackgroundResource(R.drawable.switch_back_right11);
            ch2.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch3) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(3);


            unCheckAll(3);
            lay3.setBackgroundResource(R.drawable.switch_back_right11);
            ch3.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch4) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(4);


            unCheckAll(4);
            lay4.setBackgroundResource(R.drawable.switch_back_right11);
            ch4.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch5) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(5);

            unCheckAll(5);
            lay5.setBackgroundResource(R.drawable.switch_back_right11);
            ch5.setChecked(true);
            tv_send.callOnClick();
        } else if (id == R.id.ch6) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(6);

            unCheckAll(6);
            lay6.setBackgroundResource(R.drawable.switch_back_right11);
            ch6.setChecked(true);
            tv_send.callOnClick();


        } else if (id == R.id.ch7) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(7);

            unCheckAll(7);
            lay7.setBackgroundResource(R.drawable.switch_back_right11);
            ch7.setChecked(true);
            tv_send.callOnClick();


        } else if (id == R.id.ch8) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(8);


            unCheckAll(8);
            lay8.setBackgroundResource(R.drawable.switch_back_right11);
            ch8.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch9) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(9);


            unCheckAll(9);
            lay9.setBackgroundResource(R.drawable.switch_back_right11);
            ch9.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch10) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(10);


            unCheckAll(10);
            lay10.setBackgroundResource(R.drawable.switch_back_right11);
            ch10.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch11) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(11);


            unCheckAll(11);
            lay11.setBackgroundResource(R.drawable.switch_back_right11);
            ch11.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.ch12) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimate(v, getActivity());
            }
            Main.clients2.get(0).setAvatar(12);


            unCheckAll(12);
            lay12.setBackgroundResource(R.drawable.switch_back_right11);
            ch12.setChecked(true);
            tv_send.callOnClick();

        } else if (id == R.id.iv1) {
            // Image taps use btnClickAnimateNoSound on the image; the checkbox branch they trigger
            // runs its own btnClickAnimate call on the checkbox.
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv1, getActivity());
            }
            // callOnClick invokes ch1's listener, this onClick, without toggling the box, so the
            // full ch1 branch runs: model update, exclusive check, highlight and send.
            ch1.setChecked(true);
            ch1.callOnClick();
            // Runs after the nested branch has returned and the send has started, and leaves the
            // same single selection in place.
            unCheckAll(1);
            lay1.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv2) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv2, getActivity());
            }
            ch2.setChecked(true);
            ch2.callOnClick();
            unCheckAll(2);
            lay2.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv3) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv3, getActivity());
            }
            ch3.setChecked(true);
            ch3.callOnClick();
            unCheckAll(3);
            lay3.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv4) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv4, getActivity());
            }
            ch4.setChecked(true);
            ch4.callOnClick();
            unCheckAll(4);
            lay4.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv5) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv5, getActivity());
            }
            ch5.setChecked(true);
            ch5.callOnClick();
            unCheckAll(5);
            lay5.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv6) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv6, getActivity());
            }
            ch6.setChecked(true);
            ch6.callOnClick();
            unCheckAll(6);
            lay6.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv7) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv7, getActivity());
            }
            ch7.setChecked(true);
            ch7.callOnClick();
            unCheckAll(7);
            lay7.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv8) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv8, getActivity());
            }
            ch8.setChecked(true);
            ch8.callOnClick();
            unCheckAll(8);
            lay8.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv9) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv9, getActivity());
            }
            ch9.setChecked(true);
            ch9.callOnClick();
            unCheckAll(9);
            lay9.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv10) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv10, getActivity());
            }
            ch10.setChecked(true);
            ch10.callOnClick();
            unCheckAll(10);
            lay10.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv11) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv11, getActivity());
            }
            ch11.setChecked(true);
            ch11.callOnClick();
            unCheckAll(11);
            lay11.setBackgroundResource(R.drawable.switch_back_right11);

        } else if (id == R.id.iv12) {
            if (getActivity() != null) {
                StaticUtils.btnClickAnimateNoSound(iv12, getActivity());
            }
            ch12.setChecked(true);
            ch12.callOnClick();
            unCheckAll(12);
            lay12.setBackgroundResource(R.drawable.switch_back_right11);

        }
    }

    // Resets every avatar background and unchecks every avatar except the given one.
    private void unCheckAll(int numb) {

        // All twelve backgrounds are reset whatever numb is, so each caller must set the selected
        // background again afterwards.
        lay1.setBackgroundResource(R.drawable.switch_back_right1);
        lay2.setBackgroundResource(R.drawable.switch_back_right1);
        lay3.setBackgroundResource(R.drawable.switch_back_right1);
        lay4.setBackgroundResource(R.drawable.switch_back_right1);
        lay5.setBackgroundResource(R.drawable.switch_back_right1);
        lay6.setBackgroundResource(R.drawable.switch_back_right1);
        lay7.setBackgroundResource(R.drawable.switch_back_right1);
        lay8.setBackgroundResource(R.drawable.switch_back_right1);
        lay9.setBackgroundResource(R.drawable.switch_back_right1);
        lay10.setBackgroundResource(R.drawable.switch_back_right1);
        lay11.setBackgroundResource(R.drawable.switch_back_right1);
        lay12.setBackgroundResource(R.drawable.switch_back_right1);


        // Only the box for numb keeps its state. Example: numb 4 clears ch0 to ch3 and ch5 to ch12
        // and leaves ch4 untouched; a numb outside 0..12 clears all thirteen.
        if (numb != 0) {
            ch0.setChecked(false);
        }
        if (numb != 1) {
            ch1.setChecked(false);
        }
        if (numb != 2) {
            ch2.setChecked(false);
        }
        if (numb != 3) {
            ch3.setChecked(false);
        }
        if (numb != 4) {
            ch4.setChecked(false);
        }
        if (numb != 5) {
            ch5.setChecked(false);
        }
        if (numb != 6) {
            ch6.setChecked(false);
        }
        if (numb != 7) {
            ch7.setChecked(false);
        }
        if (numb != 8) {
            ch8.setChecked(false);
        }
        if (numb != 9) {
            ch9.setChecked(false);
        }
        if (numb != 10) {
            ch10.setChecked(false);
        }
        if (numb != 11) {
            ch11.setChecked(false);
        }
        if (numb != 12) {
            ch12.setChecked(false);
        }

    }


}
