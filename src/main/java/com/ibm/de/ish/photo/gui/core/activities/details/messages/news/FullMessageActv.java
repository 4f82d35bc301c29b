/*
 * Shows one message's subject and text from intent extras, marks the message as read, and lists
 * its attachments as underlined links once the SDK returns the message with attachments. Tapping a
 * link requests write-storage permission, writes the attachment bytes to a file in an attachments
 * directory, and hands a FileProvider URI to a viewer app. The toolbar share button exports the
 * subject and text. A re-submission button opens the submission screen when the message is marked
 * for rescan. Destroying the activity deletes the temporary attachment files. getBundleExtra must
 * fill item before the SDK calls, and setupItems must bind views before anything touches them.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.news;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.views.FullMessageActvViews;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.common.utils.ExportMessage;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.storage.AppLocalStorage;
import com.ibm.de.ish.photo.gui.core.utils.storage.CreateTemporaryFiles;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.MessageCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessageReadCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.network.bo.BoAttachment;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.ish.permissions.callback.OnRequestPermissionsCallBack;
import com.ibm.ish.permissions.compact.PermissionCompat;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

public class FullMessageActv extends BaseCompactActivity {

    private FullMessageActvViews views;

    private String subject;
    private String longMessage;
    /**
     * Null when the extra is missing; the message is then not marked as read, no attachments are
     * fetched and the re-submission button is hidden.
     */
    private BoMessage2 item;
    /**
     * The most recently created link; openAttachment(int) sets its listener, so it must be called
     * right after each link is created.
     */
    private TextView attachmentLink;
    /**
     * Replaced by the list from the SDK response, which may be null.
     */
    private ArrayList<BoAttachment> attachments;
    /**
     * Set each time an attachment is opened; onDestroy deletes the latest value.
     */
    private File directory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentForActivity(R.layout.full_message);

        getBundleExtra();
        updateMessageAsRead();
        setupItems();
        setupActionBar();
        setupViews();
        // Runs after the views are bound because its callback adds link views to the container.
        getMessageAttachments();
        reSubmissionAction();


    }

    private void getBundleExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item = (BoMessage2) bundle.getSerializable("EXTRA_SELECTED_POSITION_OBJECT");
            // The empty-string defaults keep setText and the export from getting null when an
            // extra is missing.
            longMessage = bundle.getString("EXTRA_LONG_MESSAGE", "");
            subject = bundle.getString("EXTRA_SUBJECT", "");
        }

    }

    public void setupItems() {
        views = new FullMessageActvViews(this);
        views.initItems();
        attachments = new ArrayList<>();


    }

    private void setupActionBar() {
        setSupportActionBar(views.getToolbar());

        if (getSupportActionBar() != null) {
            BaseCustomToolbar.getInstance().setToolbar(this, views.getToolbar(), false);
            BaseCustomToolbar.getInstance().setToolbarTitle(views.getToolbar(), getString(R.string.news_full_details_screen_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarImageButtonVisibility(views.getToolbar(), View.VISIBLE);
            BaseCustomToolbar.getInstance().setRightActionResource(views.getToolbar(), R.drawable.toolbar_share_btn_selector);

            toolbarRightAction();

        }
    }

    private void toolbarRightAction() {
        // A listener is attached only when the toolbar provides a right-side image button.
        if (BaseCustomToolbar.getInstance().getRightActionImageButton(views.getToolbar()) != null) {
            BaseCustomToolbar.getInstance().getRightActionImageButton(views.getToolbar()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exports the subject and text from the extras, not the fields of item.
                    ExportMessage.getInstance(FullMessageActv.this).exportMessage(subject, longMessage);
                }
            });

        }
    }

    private void updateMessageAsRead(){

        // Already read messages are not sent again.
        if(item != null && !item.getIsRead()){

            PhotoSDK.getInstance().markMessageAsRead(item.getId(), new MessageReadCallback() {
                @Override
                public void onSuccess(Response<String> response){

                }
                @Override
                public void onFailure(PhotoSdkException error){
                    AppErrorManager.getInstance().processErrorCode(FullMessageActv.this, error);
                }
            });
        }
    }

    private void setupViews(){

        views.getLongMsg().setText(longMessage);
        views.getSubject().setText(subject);

    }

    private void getMessageAttachments(){

        if(item != null) {

            PhotoSDK.getInstance().getMessageWithAttachments(item.getId(), new MessageCallback() {
                @Override
                public void onSuccess(Response<BoMessage2> response){

                    if(response != null && response.getBody() != null) {
                        // When this list is null, showAttachmentLink hides the container.
                        attachments = response.getBody().getAttachments();
                        showAttachmentLink();
                    }
                }
                @Override
                public void onFailure(PhotoSdkException error){

                    AppErrorManager.getInstance().processErrorCode(FullMessageActv.this,error);

                }

            });
        }
    }

    private void showAttachmentLink(){

        if(attachments != null && attachments.size() > 0){

            for(int i=0;i<attachments.size();i++){
                // Create a dynamic textView with the file name, in accent color
                // and underlined, and add it to the attachmentContainer
                attachmentLink = new TextView(this);
                attachmentLink.setText(attachments.get(i).getFileName());
                attachmentLink.setTextColor(getResources().getColor(R.color.accent_color));
                attachmentLink.setPaintFlags(attachmentLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // Inserting at index i keeps the links in the same order as the attachment list.
                views.getAttachmentContainer().addView(attachmentLink, i);

                // Add click listener, to open attachment.
                // Index is needed to know which attachment is selected
                openAttachment(i);
            }
        }
        else{

            //If no attachment is available hide divider and container
            views.getDivider().setVisibility(View.INVISIBLE);
            views.getAttachmentContainer().setVisibility(View.INVISIBLE);
        }
    }

    private void openAttachment(final int i){

        // i is captured as final, so each listener opens its own attachment even though the field
        // moves on to the next link.
        attachmentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                new PermissionCompat.Builder(FullMessageActv.this)
                        .addPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .addPermissionsGoSettings(true, getString(R.string.write_storage_dialog_message))
                        .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                    @Override
                    public void onGrant() {
                        // An attachment without content does nothing when tapped.
                        if (attachments.get(i).getContent() != null) {

                            directory  = AppLocalStorage.getInstance().createAttachmentsDirectory();
                            final byte[] byteArray = attachments.get(i).getContent();
                            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                            // The file is built from the attachment's bytes; a null result leads
                            // to the no-content toast below.
                            final File pdfFile = CreateTemporaryFiles.getInstance().createFileFromInputStream(byteArrayInputStream, attachments.get(i), directory);
                            openAttachment(pdfFile, attachments.get(i));

                        }
                    }

                    @Override
                    public void onDenied(String permission) {

                    }

                    @Override
                    public void onShowPermission(boolean isGoSettings) {

                    }
                }).build().request();
            }
        });
    }

    private void openAttachment (final File file, final BoAttachment attachment){

        if (file != null && file.exists()) {
            try {
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths configured for the authority, and that exception is not caught
                // here.
                final Uri path = FileProvider.getUriForFile(this, getString(R.string.ega_fileprovider_authority), file);
                final Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                // The attachment's content type decides which installed app can open it.
                pdfOpenintent.setDataAndType(path, attachment.getContentType());
                // The read grant lets the viewer app open a file that is private to this app.
                pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(pdfOpenintent);
            }
            catch (ActivityNotFoundException e) {
                // Shown when no installed app handles the content type; the message names PDF
                // whatever the type is.
                Toast.makeText(this, "Es gibt keine PDF-App auf Ihrem Gerät installiert.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(this, "Kein Inhalt", Toast.LENGTH_SHORT).show();
        }
    }




    private void reSubmissionAction(){

        // The click listener is still set below, but a GONE button cannot be clicked.
        if (item == null || !item.isRescan()) {
            views.getReSubmissionBtn().setVisibility(View.GONE);
        }

        views.getReSubmissionBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(FullMessageActv.this, SubmissionScreenActv.class);
                // This extra tells the submission screen to start as a rescan.
                intent.putExtra("EXTRA_ISRESCAN", true);
                startActivity(intent);
                // No enter animation is used; the closing transition slides left.
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }

    private void deleteTemporaryFiles(){
        AppLocalStorage.getInstance().deleteTempAttachments();
        if (directory != null) {
            // File.delete removes a directory only when it is empty, so the temp files are deleted
            // first.
            directory.delete();
        }
    }

    private void finishAll(){
        deleteTemporaryFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including recreation after rotation, so the temporary files are
        // removed then too.
        finishAll();
    }
}
