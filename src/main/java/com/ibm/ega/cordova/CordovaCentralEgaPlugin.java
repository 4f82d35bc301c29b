/*
 * Bridges a Cordova JavaScript call to a native Android activity and reports that activity's
 * outcome back through the JavaScript callback. execute checks the request, saves the callback and
 * passes three string arguments to startEgaCentral. startEgaCentral registers this plugin for
 * activity results and launches the activity on the UI thread. onActivityResult later turns the
 * returned result code into success or a numeric error on the saved callback, which is the only
 * state the three methods share.
 */
package com.ibm.ega.cordova;

import android.app.Activity;
import android.content.Intent;

import com.ibm.ega.central.CentralEgaMainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CordovaCentralEgaPlugin extends CordovaPlugin {

    /**
     * Request code attached to the launched activity; onActivityResult ignores results that carry
     * any other request code.
     */
    private static final int EGA_REQUEST = 55;


    /**
     * Result codes the launched activity may return; each one is forwarded unchanged as the
     * numeric error sent to the JavaScript side.
     */
    private static final int EGA_SESSION_TIMEOUT_ERROR_CODE = 1002;
    private static final int EGA_CONNECTION_ERROR_CODE = 1001;
    private static final int EGA_GENERAL_ERROR_CODE = 1000;


    /**
     * Holds the callback of the latest accepted execute call. A result that arrives for an earlier call is
     * reported to this callback instead.
     */
    private CallbackContext cContext = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        System.out.println(
                "requestCode: " + requestCode + " resultCode: " + resultCode + " Intent: " + intent);
        // Check which request we're responding to
        if (requestCode == EGA_REQUEST && cContext != null) {
            // Results are handled only for request 55 and only once a callback has been saved;
            // RESULT_OK and any code not listed below both end in success.
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    cContext.success();
                    break;
                }
                case EGA_SESSION_TIMEOUT_ERROR_CODE: {
                    cContext.error(EGA_SESSION_TIMEOUT_ERROR_CODE);
                    break;
                }
                case EGA_CONNECTION_ERROR_CODE: {
                    cContext.error(EGA_CONNECTION_ERROR_CODE);
                    break;
                }
                case EGA_GENERAL_ERROR_CODE: {
                    cContext.error(EGA_GENERAL_ERROR_CODE);
                    break;
                }
                default: {
                    cContext.success();
                }
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext cContext) {


        // This is stored only after the action and arguments are checked, so a rejected call
        // leaves the callback that a pending result would use in place.
        System.out.println("PLUGIN:" + action + "/" + args.length());
        // Only startEgaCentral with exactly three arguments is accepted; returning false for
        // anything else lets Cordova report the action as not handled.
        if (action.equals("startEgaCentral")
                && args.length() == 3) {
            this.cContext = cContext;
            try {

                String authorizationCodeParam = args.getString(0);
                String jwt = args.getString(1);
                String environment = args.getString(2);

                System.out.println("parsing ok");

                startEgaCentral(authorizationCodeParam, jwt, environment);
            } catch (JSONException e) {
                // An argument that cannot be read as a string lands here after the callback has
                // already been replaced, so this new callback receives the error.
                this.cContext.error("Invalid or missing plugin parameters");
                System.out.println(e.getMessage());
                return false;
            }

            System.out.println("true");

            return true;
        } else {
            System.out.println("false");

            return false;
        }
    }

    private void startEgaCentral(final String authorizationCode, final String jwt, final String environment) {
        final Activity activity = cordova.getActivity();

        //here allows us to receive an "activity result" within this plugin
        cordova.setActivityResultCallback(this);

        // The Thread object is used only as a Runnable: runOnUiThread runs its run method on the
        // UI thread, and no separate thread is started.
        activity.runOnUiThread(
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        System.out.println("starting central activity");

                        Intent intent =
                                CentralEgaMainActivity.Companion.createIntent(activity, authorizationCode, jwt, environment);


                        // Tagging the launch with EGA_REQUEST lets onActivityResult match the
                        // returning result to this plugin.
                        activity.startActivityForResult(intent, EGA_REQUEST);

                    }
                }));
    }

}
