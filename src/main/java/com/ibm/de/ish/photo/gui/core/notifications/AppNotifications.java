/*
 * Shows an incoming push message as a system notification and picks which screen opens when it is
 * tapped. One instance, built from the first context given to getInstance, holds the notification
 * manager and default sound and, on Android O and later, registers the high-importance channel all
 * notifications use. receiveNotification checks the message text for fixed phrases in a set order
 * to choose the target activity and back stack, then posts under a random id.
 */
package com.ibm.de.ish.photo.gui.core.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppNotifications {

   /**
    * Channel id shared by the channel created in the constructor and by every notification
    * builder.
    */
   private static final String CHANNEL_ID = "channel_01";
   private static final String CHANNEL_NAME = "FotoApp";

  private static AppNotifications current;

  private NotificationManager notificationManager;
  private Context context;
  private Uri notificationsSound;

  public AppNotifications(Context context){
    this.context = context;
    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationsSound  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // Notification channels exist only from Android O, so older devices skip this step.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
      if(notificationManager != null){
        notificationManager.createNotificationChannel(mChannel);
      }

    }
  }

  /**
   * Keeps the context from the first call; contexts passed later are ignored.
   */
  public synchronized static AppNotifications getInstance(Context context){
    if(current == null){
      current = new AppNotifications(context);
    }
    return current;
  }

  @TargetApi(21)
  public void receiveNotification(String message) {
    String title = context.getString(R.string.app_name);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.notification_icon)
            .setSound(notificationsSound)
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_STATUS)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT);

    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(message);
    builder.setStyle(bigTextStyle);

    // The same id serves as the notification id and the PendingIntent request code, so each
    // notification gets its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the
    // extras of earlier ones.
    int notifyId = generateUniqueId();

    PendingIntent pendingIntent = null;
    RegistrationStatus reg = PhotoSDK.getInstance().getDefaultRegistration();

    // Checks run in order and stop at the first hit, so a message containing both "MSG OK" and
    // "Registrierung" takes this first branch. Pattern.quote makes each phrase match literally,
    // anywhere in the text, ignoring case.
    Pattern shortMsg = Pattern.compile(Pattern.quote("MSG OK"), Pattern.CASE_INSENSITIVE);
    Matcher matcher = shortMsg.matcher(message);
    if (matcher.find()) {
      Intent nextIntent;
      // No stored registration opens registration with the notification flag; a completed one
      // opens the history; an unfinished one opens registration without the flag.
      if (reg == null)  {
        nextIntent = new Intent(context, RegisterActv.class);
        nextIntent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true);
      } else {
        if (reg.isCompleted()) {
          nextIntent = new Intent(context, HistoryScreenActv.class);
        } else {
          nextIntent = new Intent(context, RegisterActv.class);
        }
      }

      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      // MainScreenActv goes first so pressing back from the target screen returns to the main
      // screen.
      stackBuilder.addNextIntent(new Intent(context, MainScreenActv.class))
              .addNextIntent(nextIntent);
      pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      Pattern registration = Pattern.compile(Pattern.quote("Registrierung"), Pattern.CASE_INSENSITIVE);
      matcher = registration.matcher(message);
      if (matcher.find()) {
        Intent nextIntent;
        nextIntent = new Intent(context, RegisterActv.class);
        nextIntent.putExtra("EXTRA_IS_FROM_NOTIFICATION", true);

              TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
              // Here the back stack comes from the parent declared for RegisterActv rather than
              // from MainScreenActv.
              stackBuilder.addParentStack(RegisterActv.class);
              stackBuilder.addNextIntent(nextIntent);
              pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
      } else {
        // Matches the literal word shortMsg in the message text.
        Pattern registrationEnd = Pattern.compile(Pattern.quote("shortMsg"), Pattern.CASE_INSENSITIVE);
        matcher = registrationEnd.matcher(message);
        if (matcher.find()) {
          Intent nextIntent;
          nextIntent = new Intent(context, HistoryScreenActv.class);
          TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
          stackBuilder.addNextIntent(new Intent(context, MainScreenActv.class))
                  .addNextIntent(nextIntent);
          pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
          Intent splashScreenInent = new Intent(context, SplashScreenActv.class);
          // Any other message restarts from the splash screen in a new, cleared task.
          splashScreenInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
          stackBuilder.addNextIntent(splashScreenInent);
          pendingIntent = stackBuilder.getPendingIntent(notifyId, PendingIntent.FLAG_UPDATE_CURRENT);
        }
      }
    }

    builder.setContentIntent(pendingIntent);
    notificationManager.notify(notifyId, builder.build());
  }

  /**
   * Hashes a random UUID string to an int and strips the minus sign from its decimal text, so a
   * hash of -12345 yields id 12345.
   */
  public static int generateUniqueId(){
    UUID idOne = UUID.randomUUID();
    String str = ""+idOne+"";
    int uid = str.hashCode();
    String filterStr = ""+uid+"";
    str = filterStr.replaceAll("-", "");
    return Integer.parseInt(str);
  }

  public void clearNotifications() {
    NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancels every notification this app has posted, whatever its random id.
    nm.cancelAll();
  }
}
