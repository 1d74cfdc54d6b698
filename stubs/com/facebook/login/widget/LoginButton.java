// Stand-in for the Facebook SDK (com.facebook, facebook-core/facebook-login 4.x). The served SDK
// loads here, but sign-in and every event call need Facebook's servers, which this host cannot
// reach: a plain sign-in that keeps the success, cancel and error paths reachable.
// A tap asks in a dialog whether to continue as the Facebook user: Continue signs in (onSuccess),
// Cancel or dismissing cancels (onCancel); without a network connection sign-in fails (onError).
package com.facebook.login.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;
    private List<String> readPermissions = new ArrayList<>();
    private Fragment fragment;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) setText("Continue with Facebook");
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The permissions the sign-in asks for; the dialog names them.
     */
    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    /**
     * The fragment the sign-in runs for; its activity shows the dialog.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private void signIn() {
        if (callback == null) return;
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            callback.onError(new FacebookException("net::ERR_INTERNET_DISCONNECTED"));
            return;
        }
        final boolean[] answered = {false};
        Context context = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : getContext();
        new AlertDialog.Builder(context)
                .setMessage(readPermissions.isEmpty() ? "Continue with Facebook?"
                        : "Continue with Facebook? It will share: " + TextUtils.join(", ", readPermissions))
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        byte[] random = new byte[32];
                        new SecureRandom().nextBytes(random);
                        AccessToken token = new AccessToken(Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP));
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0]) callback.onCancel();
                    }
                })
                .show();
    }
}
