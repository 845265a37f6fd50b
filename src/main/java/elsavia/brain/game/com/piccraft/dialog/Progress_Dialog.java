/*
 * Starts its request once the view exists and reads MainActivity.serverUrl at that moment, so
 * changing the URL affects only dialogs not yet shown. Retrofit's callback executor posts results
 * to the main looper, where the listener and the dismissal run. The dialog only displays the
 * attempt count; callers pass it in and decide what to do on an error.
 */
package elsavia.brain.game.com.piccraft.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import api.ApiClient;
import api.ApiService;
import elsavia.brain.game.com.piccraft.R;
import elsavia.brain.game.com.piccraft.activity.MainActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the attempt while one request to the game server runs: GET method, or POST method with
 * the body as JSON. The listener hears of a 2xx reply or of anything else, then the dialog closes.
 */
public class Progress_Dialog extends DialogFragment {
    private final String method;
    private final Object body;
    private final int tryCounter;
    private DataReceiveListener dataReceiveListener;

    /**
     * The GET form: it has no body, and the caller chooses whether back or an outside touch may
     * close it.
     */
    public Progress_Dialog(String method, int tryCounter, boolean cancelable) {
        this(method, null, tryCounter);
        setCancelable(cancelable);
    }

    /**
     * A non-null body makes the request a POST; this form leaves the dialog at DialogFragment's
     * default of cancelable.
     */
    public Progress_Dialog(String method, Object body, int tryCounter) {
        this.method = method;
        this.body = body;
        this.tryCounter = tryCounter;
    }

    /**
     * Must be called before the dialog is shown, since both callbacks use the listener without a
     * check.
     */
    public void setDataReceiveListener(DataReceiveListener dataReceiveListener) {
        this.dataReceiveListener = dataReceiveListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_progress, container, false);
        TextView tv_message = rootView.findViewById(R.id.tv_message);
        // tryCounter counts from zero, so a first attempt passed as 0 reads as attempt 1.
        tv_message.setText("در حال ارتباط با سرور، تلاش " + (tryCounter + 1));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiService apiService = ApiClient.getClient(MainActivity.serverUrl).create(ApiService.class);
        Call<ResponseBody> call = body == null ? apiService.get(method) : apiService.post(method, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any non-2xx status counts as an error, the same as a network failure; the reply
                // body is not read.
                if (response.isSuccessful()) {
                    dataReceiveListener.onDataReceived();
                } else {
                    dataReceiveListener.onDataError();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dataReceiveListener.onDataError();
                dismissAllowingStateLoss();
            }
        });
    }

    public interface DataReceiveListener {
        void onDataReceived();

        void onDataError();
    }
}
