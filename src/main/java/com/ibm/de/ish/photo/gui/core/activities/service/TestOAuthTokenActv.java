/*
 * A test screen with two independent steps. Get token connects the SDK and, only if that succeeds,
 * requests an access token and writes it into a text field. Send request issues a GET to the URL
 * field in a background task, with the token field as a bearer credential, then shows "OK", "ERROR
 * <code>" or an exception message in an info dialog. The two text fields are the only state
 * linking the steps, so the request uses whatever token text is present, even if it was edited by
 * hand or is empty.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.dialogs.GeneralDialogs;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.client.AccessTokenResponseCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTaskResponse;
import ish.de.ibm.com.bluepostboxsdk.core.IBackgroundExecutor;
import ish.de.ibm.com.bluepostboxsdk.core.IDataReceiver;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.AccessTokenResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class TestOAuthTokenActv extends BaseCompactActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;

    private EditText etAccessToken;
    private EditText etUrl;
    private Button btnGetToken;
    private Button btnSendRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.test_oauth_token_actv);
        setupActionBar();
        initItems();
        setCurentUrlToTest();
        getTokenAction();
        sendRequestAction();
    }

    /**
     * Setup toolbar with "back" button
     */
    private void setupActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.test_oauth_token_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
        }
    }

    /**
     * initialize all items
     */
    private void initItems() {
        etAccessToken = findViewById(R.id.et_token);
        etUrl = findViewById(R.id.et_url_to_access);
        btnGetToken = findViewById(R.id.btn_get_token);
        btnSendRequest = findViewById(R.id.btn_access_url);
    }

    /**
     * set the default test url from the resources
     */
    private void setCurentUrlToTest(){
        // The URL field starts with a default from resources and can be edited before sending.
        etUrl.setText(getResources().getString(R.string.oauth_token_test_url));
    }

    /**
     * handle requesting a valid AccessToken to access web resources
     */
    private void getTokenAction() {
        btnGetToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(TestOAuthTokenActv.this);
                // Every callback path below hides this progress dialog again, whether it ends in
                // success or failure.
                showProgressDialog(getString(R.string.loading));

                // The token request is chained inside the connect success callback, so no token is
                // requested when connecting fails.
                PhotoSDK.getInstance().connect(new MqttConnectCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        PhotoSDK.getInstance().getAccessToken(new AccessTokenResponseCallback() {
                            @Override
                            public void onSuccess(Response<AccessTokenResponse> response) {
                                hideProgressDialog();
                                // The token string is read from the response body's access-token
                                // object and replaces any text already in the field.
                                etAccessToken.setText(response.getBody().getAccessToken().getAccessToken());
                            }

                            @Override
                            public void onFailure(BluePostBoxError bluePostBoxError) {
                                hideProgressDialog();
                                // Token errors and connect errors go to the same error manager,
                                // with this activity as context.
                                AppErrorManager.getInstance().processErrorCode(TestOAuthTokenActv.this, bluePostBoxError);
                            }
                        });
                    }

                    @Override
                    public void onFailure(BluePostBoxError bluePostBoxError) {
                        hideProgressDialog();
                        AppErrorManager.getInstance().processErrorCode(TestOAuthTokenActv.this, bluePostBoxError);
                    }
                });

            }
        });
    }

    /**
     * handle sending request to URL
     */

    private void sendRequestAction(){
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGetRequest();
            }
        });
    }

    /**
     * sending a test request to url using the OAuth bearer token
     * send a simple GET request to test url
    */

    private void sendGetRequest() {
        AppKeyboard.getKeyboardInstance().hideSoftKeyboard(TestOAuthTokenActv.this);
        showProgressDialog(getString(R.string.loading));
        // The task is started on AsyncTask's thread pool, so executeInBackground runs off the UI
        // thread and its returned String becomes the body handed to onReceiveResult.
        BluePostBoxTask task = new BluePostBoxTask("",
                null, new IBackgroundExecutor<String>() {
            @Override
            public String executeInBackground() throws Exception {
                String result;
                HttpURLConnection http = null;
                try {
                    // The URL and token are read from the fields when the background work starts,
                    // not when the button is tapped.
                    URL url = new URL(etUrl.getText().toString());
                    http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");

                    // This sends the header Authorization: Bearer followed by the token text. An
                    // empty token field sends "Bearer " with nothing after it.
                    http.setRequestProperty("Authorization", "Bearer " + etAccessToken.getText().toString());
                    // getResponseCode sends the request. Only 200 counts as success: a 401 gives
                    // "ERROR 401", and even a 204 gives "ERROR 204".
                    int statusCode = http.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        result = "OK";
                    } else {
                        result = "ERROR " + statusCode;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    result = e.getMessage();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    result = e.getMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = e.getMessage();
                } finally {
                    // The connection is null when the URL could not be built or opened, so
                    // disconnect is only called on a connection that was created.
                    if (http != null) {
                        http.disconnect();
                    }
                }
                return result;
            }
        }, new IDataReceiver() {
            @Override
            public void onReceiveResult(BluePostBoxTaskResponse entity) {
                hideProgressDialog();
                // The body is cast to String because executeInBackground returns one, which is
                // either the status text or an exception message.
                GeneralDialogs.getInstance().generalInfo(TestOAuthTokenActv.this, "Request status", (String) entity.getBody());
            }
        });
        // No parameters are passed, because executeInBackground takes none.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
