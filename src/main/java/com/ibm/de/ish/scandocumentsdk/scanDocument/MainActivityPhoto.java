/*
 * Runs the camera flow in one activity that swaps three camera fragments in a single container and
 * returns collected photo paths to its caller. Fragment listener callbacks go through the
 * presenter, which calls back into navigateTo or setResponse, so every screen change and the final
 * result pass through it. pathList, mGroupPos and saveFlag are public state shared with other
 * code. Every pause finishes the activity, and a preference flag makes any repeated resume of the
 * same instance finish it too, so a screen lives for one foreground session.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.CameraFragment1;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.CameraFragment2;
import com.ibm.de.ish.scandocumentsdk.scanDocument.fragments.CameraFragment3;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.Constants;
import com.ibm.de.ish.scandocumentsdk.utils.AppUtils;

import java.util.ArrayList;

public class MainActivityPhoto extends Activity implements CameraFragment1.OnFragmentInteractionListener,
                                                           CameraFragment2.OnFragmentInteractionListener2,
                                                           CameraFragment3.OnFragmentInteractionListener3,
                                                           IMainActivityPhotoView {

    /**
     * Stored by setmCallback and returned by getmCallback; this activity never invokes callAnim
     * itself.
     */
    public interface CallAnimation {

        void callAnim();
    }

    /**
     * Sent to the caller under BILL_ROW_ID_KEY next to the paths; reset to 0 on each onCreate.
     */
    public int mGroupPos;
    CallAnimation mCallback;
    /**
     * True from the end of onPause until the next onResume begins; read through getFocusStatus.
     */
    public Boolean appIsInBackground = false;
    /**
     * Photo paths for the result; while it is non-empty, navigateToFragment1 puts it into the
     * result and onPause finishes without overwriting that result.
     */
    public ArrayList<String> pathList = new ArrayList<>();
    /**
     * Starts true and is cleared each time navigation returns to the first camera fragment.
     */
    public boolean saveFlag = true;
    SharedPreferences sharedPreferences;

    IMainActivityPresenter iMainActivityPresenter;
    public String savePathFromIntent;

    OnNoLongerDefault onNoLongerDefault;

    /**
     * Held through the getter and setter below; the activity itself only stores it.
     */
    public interface OnNoLongerDefault {

        void noLongerDefault(boolean isDefault);
    }

    public void setmCallback(CallAnimation callback) {

        this.mCallback = callback;
    }

    public CallAnimation getmCallback() {

        return mCallback;
    }

    public OnNoLongerDefault getOnNoLongerDefault() {

        return onNoLongerDefault;
    }

    public void setOnNoLongerDefault(OnNoLongerDefault onNoLongerDefault) {

        this.onNoLongerDefault = onNoLongerDefault;
    }

    // ########## Lifecycle Methods ##########

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String FlagSecurePreventScreenShots = this.getString( R.string.flag_secure_prevent_screenshots );
        // Screenshots are blocked only when the string resource reads exactly inactiveScreenshots;
        // FLAG_SECURE also hides the window content in the recent-apps preview.
        if( FlagSecurePreventScreenShots.contentEquals( "inactiveScreenshots" ) ){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); // Prevents screenshots from being taken
        }

        // Setup MVP View
        setContentView( R.layout.activity_main );

        // Setup Presenter
        iMainActivityPresenter = new MainActivityPresenterImpl(this);

        // Init group position
        mGroupPos = 0;

        // Fragment 1 register
        if (savedInstanceState == null) {
            // Creating a fragment transaction
            CameraFragment1 cameraFragment1 = new CameraFragment1();
            // Only on a fresh start: after recreation the fragment manager restores the existing
            // fragment, and adding again would stack a second CameraFragment1 in the container.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.container, cameraFragment1);
            ft.commit();
        }

        // Private preference file holding the appStartsFromBackground flag that onCreate and
        // onResume use to detect a reused instance.
        sharedPreferences = getSharedPreferences("DataStore", Context.MODE_PRIVATE);

        // Finish activity when launched from the Recent Apps List
        sharedPreferences.edit().putBoolean("appStartsFromBackground", false).commit();

        AppUtils.getInstance().disableSreenShotsIfNotAllowed(this);

        // Drops the binarized and original photo left by an earlier session; clear does not touch
        // the indexed bitmaps.
        MemoryCache.clear();
    }

    @Override
    protected void onResume() {
        appIsInBackground = false;
        super.onResume();

        // Finish activity when launched from the Recent Apps List
        if(sharedPreferences.getBoolean("appStartsFromBackground", false)){
            // onCreate wrote false, so the first resume passes and stores true; any later resume
            // of the same instance reads true and finishes.
            this.finish();
        }
        // commit writes synchronously, so the flag is stored before the activity can pause.
        sharedPreferences.edit().putBoolean("appStartsFromBackground", true).commit();

    }

    @Override
    protected void onPause() {
        super.onPause();
       
        // Every pause ends the activity; without collected paths it does so with RESULT_OK and
        // no data, through the presenter, otherwise the result already set is kept.
        if (pathList.isEmpty()) {
            saveAndFinish();
        } else {
            finish();
        }

        appIsInBackground = true;
    }

    public Boolean getFocusStatus() {
        
        // The field is a public boxed Boolean; a null assigned from outside would throw on
        // unboxing, so it reads as not in the background.
        if(appIsInBackground == null) {
            return false;
        }

        return appIsInBackground;
    }

    @Override
    public void saveAndFinish() {
        // Null data means the caller receives RESULT_OK with no extras; setResponse then finishes
        // the activity.
        iMainActivityPresenter.setLibraryResponse(RESULT_OK, null);

    }

    // ########## Callbacks ##########

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    @Override
    public void goToFragment1() {
        navigateToFragment1();
    }

    @Override
    public void goToCameraFragment1() {

        // Same path as goToFragment1; both listener callbacks end in navigateToFragment1.
        navigateToFragment1();
    }

    @Override
    public void goToFragment2(int orientation) {

        //--- start second fragment
        Bundle bundleToTransfer = new Bundle();
        // Becomes the fragment's arguments under the key rotation once navigateTo attaches the
        // bundle.
        bundleToTransfer.putInt("rotation", orientation);

        iMainActivityPresenter.switchFragment(new CameraFragment2(), bundleToTransfer);
    }



    @Override
    public void goToFragment3() {
        // A null bundle leaves the new fragment without arguments.
        iMainActivityPresenter.switchFragment(new CameraFragment3(), null);
    }

    private void navigateToFragment1() {

        // The result is only set here; it reaches the caller when the activity finishes, which
        // onPause does at the latest.
        if (!pathList.isEmpty()) {
            Intent returnIntent = new Intent();
            returnIntent.putStringArrayListExtra(Constants.PHOTOS_PATH_KEY, pathList);
            returnIntent.putExtra(Constants.BILL_ROW_ID_KEY, mGroupPos);
            setResult(RESULT_OK, returnIntent);

        }

        saveFlag = false;

        // Always a fresh CameraFragment1 instance, replacing whatever fragment is shown.
        iMainActivityPresenter.switchFragment(new CameraFragment1(), null);

    }

    @Override
    public void navigateTo(Fragment fragment, Bundle args) {

        //--- container = wrapper around the current fragment
        if (args != null) {
            fragment.setArguments(args);
        }

        // replace without addToBackStack, so Back does not return to the replaced fragment.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void setResponse(int resultValue, Intent resultData) {
        // Must come before finish so the caller receives this code and data.
        setResult(resultValue, resultData);
        this.finish();
    }


}
