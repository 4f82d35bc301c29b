/*
 * Keeps one shared listener that refreshes the screen in use when PhotoSDK reports new messages.
 * startListener registers a callback that holds the given activity weakly. On each success the
 * callback checks that the activity is still alive and hands it to updateScreens. updateScreens
 * picks a refresh method by comparing the activity's simple class name with five known screen
 * classes. Each startListener call registers a fresh callback bound to its own activity argument.
 */
package com.ibm.de.ish.photo.gui.core.listeners;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.ibm.de.ish.photo.gui.core.activities.details.HistoryTabsDetailsActv;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.NewsMessagesActv;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ServiceActv;
import com.ibm.de.ish.photo.gui.core.utils.AppLog;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.NewMessagesArrivedCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

public class NewMessagesArrived
{
    /**
     * Created lazily by getInstance and never reset in this class, so the one instance lives as
     * long as the process.
     */
    private static NewMessagesArrived current = null;
    /**
     * Set by initOnjects on every startListener call; the callback reads its own captured
     * reference instead.
     */
    private WeakReference<Activity>   activity;

    public static synchronized NewMessagesArrived getInstance()
    {
        if (current == null)
        {
            current = new NewMessagesArrived();
        }
        return current;
    }

    private void initOnjects(Activity activity)
    {
        this.activity = new WeakReference<Activity>(activity);
    }

    /**
     * The callback weakly references the activity parameter captured here, not the field, so each
     * call binds its own screen. Failures reported by the SDK are ignored.
     */
    public void startListener(final Activity activity)
    {
        initOnjects(activity);
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        PhotoSDK.getInstance().registerNewMessagesArrivedCallback(new NewMessagesArrivedCallback()
        {
            @Override
            public void onSuccess(Response<Boolean> response)
            {
                // check what screen is shown and perform update
                Activity shown = activityRef.get();
                // A collected reference yields null and a finishing activity is skipped, so no
                // refresh runs on a screen that is being torn down.
                if (shown != null && !shown.isFinishing())
                {
                    updateScreens(shown);
                }
            }

            @Override
            public void onFailure(PhotoSdkException error)
            {

            }
        });

    }

    /**
     * Matching on getSimpleName rather than instanceof means only an exact class match counts, so
     * a subclass of a listed screen gets no refresh. Each branch calls that screen's reload
     * methods and catches any exception. It logs the exception through AppLog only when it carries
     * a message, so a failure inside a screen never reaches the SDK callback.
     */
    private void updateScreens(Activity activity)
    {
        if (activity.getClass().getSimpleName().equals(MainScreenActv.class.getSimpleName()))
        {
            try
            {
                ((MainScreenActv) activity).getHistoryCount();
                ((MainScreenActv) activity).getServiceCount();
            } catch (Exception e)
            {
                if (e.getMessage() != null)
                {
                    AppLog.e(e.getMessage());
                }
            }
        }
        else if (activity.getClass().getSimpleName().equals(HistoryScreenActv.class.getSimpleName()))
        {
            try
            {
                ((HistoryScreenActv) activity).getDataContent();
            } catch (Exception e)
            {
                if (e.getMessage() != null)
                {
                    AppLog.e(e.getMessage());
                }
            }
        }
        else if (activity.getClass().getSimpleName().equals(ServiceActv.class.getSimpleName()))
        {
            try
            {
                ((ServiceActv) activity).initArrayList();
            } catch (Exception e)
            {
                if (e.getMessage() != null)
                {
                    AppLog.e(e.getMessage());
                }
            }
        }
        else if (activity.getClass().getSimpleName().equals(NewsMessagesActv.class.getSimpleName()))
        {
            try
            {
                ((NewsMessagesActv) activity).getDataContent();
            } catch (Exception e)
            {
                if (e.getMessage() != null)
                {
                    AppLog.e(e.getMessage());
                }
            }
        }
        else if (activity.getClass().getSimpleName().equals(HistoryTabsDetailsActv.class.getSimpleName()))
        {
            try
            {
                ((HistoryTabsDetailsActv) activity).refreshContent();
            } catch (Exception e)
            {
                if (e.getMessage() != null)
                {
                    AppLog.e(e.getMessage());
                }
            }
        }

    }
}
