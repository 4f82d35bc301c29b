package com.ibm.de.ish.photo.gui.core.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;

/**
 *  Singleton class for any toolbar in every activity or act in the application Show or hide toolbar actions and
 *  toolbar. Display toolbar title.
 */
public class BaseCustomToolbar {

  // Instance
  private static BaseCustomToolbar instance = null;

  // Activity
  private Activity activity;

  // Preference to set up navigation action
  private boolean homeGoBack;

  /**
   * Get instance.
   * @return instance
   */
  public synchronized static BaseCustomToolbar getInstance() {
    // This is a lazy, synchronized singleton, so every screen shares the same activity and
    // homeGoBack state.
    if (instance == null) {
      instance = new BaseCustomToolbar();
    }
    return instance;
  }

  /**
   * Set Toolbar.
   *
   * @param activity       activity
   * @param toolbar        instance toolbar
   * @param goBackOnAction if false it starts the main activity
   */
  public void setToolbar(Activity activity, Toolbar toolbar, boolean goBackOnAction) {
    // The activity and flag are stored on the shared instance, so the last caller wins. A
    // left button acts on the activity and flag current when its listener was attached.
    this.activity = activity;
    this.homeGoBack = goBackOnAction;
    if (activity != null && !activity.isFinishing()) {
      // The activity must be an AppCompatActivity, or this cast throws.
      ActionBar actionBar = ((AppCompatActivity)this.activity).getSupportActionBar();
      if (actionBar != null) {
        // The system Up arrow stays off because the custom left button handles navigation.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setElevation(PhotoApplication.getInstance().getBaseContext().getResources().getDimension(R.dimen.general_elevation));
      }
    }
    if (toolbar != null) {
      toolbar.setTitleTextAppearance(PhotoApplication.getInstance().getBaseContext(), R.style.ToolBarStyle);
    }
  }

  /**
   * Set Toolbar title.
   * @param toolbar toolbar
   * @param title toolbar title
   */
  public void setToolbarTitle(Toolbar toolbar, String title) {
    if (toolbar != null) {
      TextView textView = (TextView)toolbar.findViewById(R.id.toolbar_title);
      if (textView != null) {
        textView.setText(title);
      }
    }
  }

  /**
   * Shows and hides  left Toolbar Action.
   *
   * @param toolbar instance toolbar
   * @param action  visibility View.GONE View.VISIBLE
   */
  public void leftToolbarActionVisibility(Toolbar toolbar, int action) {
    if (toolbar != null) {
      ImageButton button = (ImageButton)toolbar.findViewById(R.id.toolbar_left_action);
      if (button != null) {
        button.setVisibility(action);
        // The listener keeps the homeGoBack and activity values current when it is attached.
        setLeftToolbarAction(button);
      }
    }
  }

  /**
   * Set left toolbar onclick action.
   * @param button image button
   */
  private void setLeftToolbarAction(ImageButton button) {
    if (button != null) {
      final Activity clickActivity = activity;
      final boolean clickGoBack = homeGoBack;
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (clickGoBack) {
            clickActivity.onBackPressed();
          } else {
            //Start main screen and clear the activities above it
            Intent i = new Intent(clickActivity, MainScreenActv.class);
            // CLEAR_TOP brings an existing main screen to the front and finishes the activities
            // above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            clickActivity.startActivity(i);
            clickActivity.overridePendingTransition(0, R.anim.activity_slide_right);
          }
        }
      });
    }
  }


  /**
   * Hides Right Toolbar Action when action is View.INVISIBLE.
   *
   * @param toolbar         instance toolbar
   * @param action          visibility View.INVISIBLE
   */
  public void rightToolbarActionVisibility(Toolbar toolbar, int action) {
    if (toolbar != null) {
      // Only View.INVISIBLE has an effect; any other value leaves both buttons unchanged.
      if (action == View.INVISIBLE) {
        if (getRightActionButton(toolbar) != null) {
          getRightActionButton(toolbar).setVisibility(View.INVISIBLE);
        }
        if (getRightActionImageButton(toolbar) != null) {
          // The text button keeps its space while invisible, but the image button is removed from
          // the layout.
          getRightActionImageButton(toolbar).setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Shows Right Toolbar Button Action
   *
   * @param toolbar         instance toolbar
   * @param action          if View.VISIBLE the image button is hidden
   */
  public void rightToolbarButtonVisibility(Toolbar toolbar, int action) {
    if (toolbar != null) {
      if (getRightActionButton(toolbar) != null) {
        if (action == View.VISIBLE) {
          // Only the text button is null-checked here, so the layout must contain the image button
          // as well.
          getRightActionImageButton(toolbar).setVisibility(View.GONE);
        }
        // The text button is made visible whatever action is passed.
        getRightActionButton(toolbar).setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Shows Right Toolbar ImageButton Action
   *
   * @param toolbar         instance toolbar
   * @param action          if View.VISIBLE the text button is hidden
   */
  public void rightToolbarImageButtonVisibility(Toolbar toolbar, int action) {
    if (toolbar != null) {
      if (getRightActionImageButton(toolbar) != null) {
        if (action == View.VISIBLE) {
          // Only the image button is null-checked here, so the layout must contain the text button
          // as well.
          getRightActionButton(toolbar).setVisibility(View.GONE);
        }
        // The image button is made visible whatever action is passed.
        getRightActionImageButton(toolbar).setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Get Right Action Button.
   *
   * @param toolbar         instance toolbar
   * @return                right toolbar action Button
   */
  public Button getRightActionButton(Toolbar toolbar) {
    // Returns null for a null toolbar or when the layout lacks this id.
    if (toolbar != null) {
      return (Button)toolbar.findViewById(R.id.toolbar_right_action_btn);
    }
    return null;
  }

  /**
   * Get Right Action Image Button.
   *
   * @param toolbar         instance toolbar
   * @return                right toolbar action image Button
   */
  public ImageButton getRightActionImageButton(Toolbar toolbar) {
    if (toolbar != null) {
      return (ImageButton)toolbar.findViewById(R.id.toolbar_right_action_image_btn);
    }
    return null;
  }

  /**
   * Set image drawable to Right Toolbar Action Image button.
   * @param toolbar toolbar
   * @param drawable drawable
   */
  public void setRightActionResource(Toolbar toolbar, int drawable){
     if(toolbar != null){
      if (getRightActionImageButton(toolbar) != null) {
         getRightActionImageButton(toolbar).setImageResource(drawable);
      }
     }
  }

  /**
   * Set the title of the Right Action Button.
   *
   * @param toolbar         instance toolbar
   * @param string          String to display in the button
   */
  public void setRightActionString(Toolbar toolbar, String string){
    if(toolbar != null){
      if (getRightActionButton(toolbar) != null) {
          getRightActionButton(toolbar).setText(string);
      }
    }
  }
}
