package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationField;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationTemplate;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;

/**
 * ProviderInfo Table operations
 */
public class ProviderInfoTable extends DatabaseController implements DatabaseContract.ITableProviderInfo
{
   /**
    * Created on the first getInstance call and shared by every caller after that.
    */
   private static ProviderInfoTable instance;
   
   private final static String TAG = ProviderInfoTable.class.getName();
   
   private ProviderInfoTable()
   {

   }

   public static synchronized ProviderInfoTable getInstance()
   {
      if (instance == null)
      {
         instance = new ProviderInfoTable();
      }
      return instance;
   }

   /**
    * <p>
    * Inserts a {@link ProviderInfo} record into the ProviderInfo table.
    * </p>
    * @param providerInfo the data to be inserted to the Provider Info table as {@link ProviderInfo}
    */
   private synchronized void insertProviderInfo(ProviderInfo providerInfo)
   {
      // The provider row and its registration field inserts run inside one transaction. It is
      // committed only if setTransactionSuccessful is reached.
      ContentValues contentValues = getContentValues(providerInfo);
      open();
      database.beginTransaction();

      try
      {
         // Returns the new SQLite rowid, which the registration fields use as their
         // providerInfoID.
         long rowId = database.insertOrThrow(getTableName(), null, contentValues);
         LoggingUtil.debug(TAG, "Insert new provider info: " + providerInfo.getFullName());
         //if inserting provider info data was successful then insert registration fields
         if (rowId > 0)
         {
            //first, get registration template
            RegistrationTemplate registrationTemplate = providerInfo.getRegistrationTemplate();
            // providerInfo must carry a registration template. A null or empty field array skips
            // the field inserts but still commits the provider row.
            if (registrationTemplate.getRegistrationFields() != null && registrationTemplate.getRegistrationFields().length > 0)
            {
               //pay attention to actually inserted id from above operation
               for (int i = 0; i < registrationTemplate.getRegistrationFields().length; i++)
               {
                  //make sure each field is correctly assigned its id 
                  registrationTemplate.getRegistrationFields()[i].setProviderInfoID((int)rowId);
                  // The rowid is narrowed to int before being stored as the field's foreign key.
                  RegistrationFieldTable.getInstance().insertRegistrationField(registrationTemplate.getRegistrationFields()[i]);
               }
            }
         }
         database.setTransactionSuccessful();
         LoggingUtil.debug(TAG, ".insertProviderInfo() success for provider " + providerInfo.getFullName());
      }
      catch (SQLException ex)
      {
         // The failure is only logged. Because setTransactionSuccessful was not reached,
         // endTransaction rolls the insert back and the caller is not told.
         LoggingUtil.error(TAG, "Exception while inserting new provider info: " + providerInfo.getFullName());
      }
      finally
      {
         database.endTransaction();
      }

   }
   
   /**
    * <p>
    * Updates or inserts a {@link ProviderInfo} record depending on if a complete record containing all fields was previously found.
    * </p>
    * @param providerInfo the data to be inserted or updated to the Provider Info table as {@link ProviderInfo}
    */
   public synchronized void updateOrInsert(ProviderInfo providerInfo)
   {
      // A record counts as present only if a row exists for this provider in this template
      // language, or in any language when the language is empty. A provider stored under another
      // language therefore gets a new row.
      ProviderInfo tmpPI = getProviderInfoByProviderIdAndTemplateLanguage(providerInfo.getProviderID(), providerInfo.getTemplateLanguage());
      if (tmpPI != null)
      {
         //if full provider record exists, update
         updateProviderInfo(providerInfo);
      }
      else
      {
         //write into DB as complete record 
         insertProviderInfo(providerInfo);
      }
   }
   
   /**
    * <p>
    * Updates a {@link ProviderInfo} record into the ProviderInfo table.
    * </p>
    * @param providerInfo the data to be updated to the Provider Info table as {@link ProviderInfo}
    */
   private synchronized void updateProviderInfo(ProviderInfo providerInfo)
   {
      ContentValues contentValues = getContentValues(providerInfo);
      open();
      // The update matches on providerID and, when set, templateLanguage, so only the row of this
      // language receives these values.
      String whereClause = StrUtils.getString("providerID", "=?");
      String[] whereArgs = new String[]{String.valueOf(providerInfo.getProviderID())};
      if (!StrUtils.isNullOrEmpty(providerInfo.getTemplateLanguage()))
      {
         whereClause = "providerID=? AND templateLanguage=?";
         whereArgs = new String[]{String.valueOf(providerInfo.getProviderID()), providerInfo.getTemplateLanguage()};
      }
      int affectedRows = database.update(getTableName(), contentValues, whereClause, whereArgs);
      // Closed before the field loop. getProviderInfoRowId opens the connection again for each
      // field.
      close();
        
      //update registration template--first, get registration template
      RegistrationTemplate registrationTemplate = providerInfo.getRegistrationTemplate();
      if (registrationTemplate.getRegistrationFields() != null && registrationTemplate.getRegistrationFields().length > 0)
      {
         for (int i = 0; i < registrationTemplate.getRegistrationFields().length; i++)
         {
            //make sure each field is correctly assigned its id 
            registrationTemplate.getRegistrationFields()[i].setProviderInfoID(getProviderInfoRowId(providerInfo.getProviderID(), providerInfo.getTemplateLanguage()));
            RegistrationFieldTable.getInstance().updateRegistrationField(registrationTemplate.getRegistrationFields()[i]);
         }
      }
      
      LoggingUtil.debug(TAG, ".updateProviderInfo() with name " + providerInfo.getFullName() + " affected rows:" + affectedRows);
   }
   
   /**
    * <p>
    * Gets the Provider Info data corresponding to a given provider id.
    * </p>
    * @param providerId - primary key of dataset to be retrieved
    * @return {@link ProviderInfo} - Provider Info data corresponding to the specified provider id
    */
   public ProviderInfo getProviderInfoByProviderId(String providerId)
   {
      open();
      ProviderInfo data = null;
      Cursor cursor = null;

      try
      {
         // Only the first row is read, so with several language rows for one provider, the
         // language returned is not fixed.
         cursor = database.query("ProviderInfo", null, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)}, null, null, null);
         if (cursor != null && cursor.moveToFirst())
         {
            data = getProviderInfoFromCursor(cursor);
         }
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         if (cursor != null){cursor.close();}
      }

      return data;
   }
   
   /**
    * <p>
    * Retrieves the provider_info table row id for a given provider id. If no provider is found identified by the given id, 0 is returned.
    * </p>
    * @param providerId - primary key of dataset to be retrieved
    * @return provider info table row id - if no provider id is found, 0 is returned
    */
   public int getProviderInfoRowId(String providerId)
   {
      open();
      Cursor cursor = null;
      // 0 works as a "not found" value because SQLite rowids start at 1.
      int providerInfoRowId = 0;
      try
      {
         cursor = database.query("ProviderInfo", new String[]
         { "_id" }, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)}, null, null, null);
         if (cursor != null && cursor.moveToFirst())
         {
            providerInfoRowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
         }
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }

      return providerInfoRowId;
   }

   private int getProviderInfoRowId(String providerId, String templateLanguage)
   {
      if (StrUtils.isNullOrEmpty(templateLanguage))
      {
         return getProviderInfoRowId(providerId);
      }
      open();
      Cursor cursor = null;
      int providerInfoRowId = 0;
      try
      {
         cursor = database.query("ProviderInfo", new String[]
         { "_id" }, "providerID=? AND templateLanguage=?", new String[]{String.valueOf(providerId), templateLanguage}, null, null, null);
         if (cursor != null && cursor.moveToFirst())
         {
            providerInfoRowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
         }
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }
      return providerInfoRowId;
   }
   
   /**
    * <p>
    * Retrieves the maximum number of retries for two step workflow
    * </p>
    * @param providerId - primary key of dataset to be retrieved
    * @return maximum number of retries - if no provider id is found, -1 is returned
    */
   public int getMaxRetriesForProvider(String providerId)
   {
      open();
      Cursor cursor = null;
      // -1 is returned when no row matches the providerID.
      int maxRetries = -1;
      try
      {
         cursor = database.query("ProviderInfo", new String[]
         { "maxRetriesTwoStep" }, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)}, null, null, null);
         if (cursor != null && cursor.moveToFirst())
         {
            // Index 0 is valid because only maxRetriesTwoStep is requested.
            maxRetries = cursor.getInt(0);
         }
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
      }

      return maxRetries;
   }
   
   /**
    * <p>
    * Gets the full Provider Info data corresponding to a given provider id and the template language.
    * </p>
    * @param providerId - primary key of dataset to be retrieved
    * @param templateLanguageCode - the desired template language
    * @return {@link ProviderInfo} - Full Provider Info data corresponding to the specified provider id
    */
   public ProviderInfo getProviderInfoByProviderIdAndTemplateLanguage(String providerId, String templateLanguageCode)
   {
      ArrayList<RegistrationField> registrationFields = new ArrayList<RegistrationField>();
      StringBuilder queryFragment = new StringBuilder();//to keep the "WHERE" statement
      ArrayList<String> queryArgs = new ArrayList<String>();
      
      StringBuilder sqlStatement = new StringBuilder();

      // Values are passed as bound arguments, not inlined. queryArgs must stay in the same order
      // as the ? placeholders: providerID first, then language.
      queryFragment.append(" WHERE ").append("providerID").append("=?");
      queryArgs.add(String.valueOf(providerId));
      // A null or empty language drops the language filter, so rows of every language match.
      if (!StrUtils.isNullOrEmpty(templateLanguageCode))
      {
         queryFragment.append(" AND ").append("templateLanguage").append("=?");
         queryArgs.add(templateLanguageCode);
      }
      
      // LEFT JOIN keeps a provider that has no registration fields: it yields one row whose
      // RegistrationField columns are NULL. The ORDER BY sorts the fields by their index.
      sqlStatement.append("SELECT p.*,t.*")     // columns to be returned
         .append(" FROM ").append("ProviderInfo").append(" p ")  //primary table
         .append(" LEFT JOIN ").append("RegistrationField").append(" t") //join table
         .append(" ON p.").append("_id").append(" = t.").append("providerInfoID")  //join connection
         .append(queryFragment)
         .append(" ORDER BY ").append("registrationFieldIndex"); //order of registration fields results by their index

      open();
      ProviderInfo providerInfo = null;
      Cursor cursor = null;
      
      try
      {
         cursor = database.rawQuery(sqlStatement.toString(), queryArgs.toArray(new String[queryArgs.size()]));
         //if join also has data for registration field then move to first position
         if (cursor != null && cursor.getCount() > 0)
         {
            // getCount already confirmed at least one row exists, so the do-while body runs at
            // least once.
            cursor.moveToFirst();
            do
            {
               // The provider columns repeat on every joined row, so only the first row builds the
               // ProviderInfo.
               if (providerInfo == null)
               {
                  providerInfo = getProviderInfoFromCursor(cursor);
               }
               // Each joined row with a registration field contributes one field, in
               // registrationFieldIndex order.
               if (!cursor.isNull(cursor.getColumnIndexOrThrow("providerInfoID")))
               {
                  RegistrationField field = RegistrationFieldTable.getInstance().getRegistrationFieldFromCursor(cursor);
                  registrationFields.add(field);
               }
            } while (cursor.moveToNext());
            //once all fields have been extracted, add them to the parent registration template object for consistency
            providerInfo.setRegistrationFields(registrationFields);
         }
      }
      catch (Exception e)
      {
         throw e;
      }
      finally
      {
         if (cursor != null){cursor.close();}
      }

      // null when no row matched the provider and language.
      return providerInfo;
   }
   
   /**
    * <p>
    * Updates a {@link ProviderInfo} table row to contain the most recent public key.
    * </p>
    * @param providerId - primary key of dataset to be updated
    * @param newKey - the public key of the {@link ProviderInfo} row to be updated 
    */
   public void updateProviderInfoPublicKey(String providerId, String newKey)
   {
      ContentValues contentValues = new ContentValues();
      contentValues.put("publicKey", newKey);
      open();
      // Every language row of this provider gets the new key.
      int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)});
      LoggingUtil.debug(TAG, ".updateProviderInfoPublicKey() for providerID " + providerId + " affected nr of rows " + affectedRows);
   }

   /**
    * <p>
    * Creates a {@link ProviderInfo} object from a given {@link Cursor}
    * </p>
    * @param cursor
    * @return {@link ProviderInfo} - object representation of the provider info table data
    */
   private ProviderInfo getProviderInfoFromCursor(Cursor cursor)
   {
      ProviderInfo providerInfo = new ProviderInfo();
      String providerId = cursor.getString(cursor.getColumnIndexOrThrow("providerID"));
      int defaultExpirationPeriod = cursor.getInt(cursor.getColumnIndexOrThrow("defaultExpirationPeriod"));
      String publicKey = cursor.getString(cursor.getColumnIndexOrThrow("publicKey"));
      String publicKeyUrl = cursor.getString(cursor.getColumnIndexOrThrow("publicKeyUrl"));
      String languageCode = cursor.getString(cursor.getColumnIndexOrThrow("templateLanguage"));
      String checksum = cursor.getString(cursor.getColumnIndexOrThrow("checkSum"));
      // updateTime is read back as text and parsed into a long by NumberUtils. It is written as a
      // long in getContentValues.
      long updateTime = NumberUtils.getLongFromString(cursor.getString(cursor.getColumnIndexOrThrow("updateTime")));
      int maxRetries = cursor.getInt(cursor.getColumnIndexOrThrow("maxRetriesTwoStep"));
      String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
      String longDescription = cursor.getString(cursor.getColumnIndexOrThrow("longDescription"));
      String twoStepMsg = cursor.getString(cursor.getColumnIndexOrThrow("twoStepMessage"));
      String tosUrl = cursor.getString(cursor.getColumnIndexOrThrow("tosUrl"));

      providerInfo.setProviderID(providerId);
      providerInfo.setDefaultExpirationPeriod(defaultExpirationPeriod);
      providerInfo.setPublicKey(publicKey);
      providerInfo.setPublicKeyUrl(publicKeyUrl);
      providerInfo.setTemplateLanguage(languageCode);
      providerInfo.setLastUpdateTime(updateTime);
      providerInfo.setChecksum(checksum);
      providerInfo.setMaxRetriesTwoStep(maxRetries);
      providerInfo.setDescription(description);
      providerInfo.setLongDescription(longDescription);
      providerInfo.setTwoStepMessage(twoStepMsg);
      providerInfo.setTosUrl(tosUrl);

      return providerInfo;
   }
   
   /**
    * <p>
    * Creates a {@link ContentValues} object from a given {@link ProviderInfo}
    * </p>
    * @param providerInfo - provider info object
    * @return {@link ContentValues} - object representation of the provider info data
    */
   public ContentValues getContentValues(ProviderInfo providerInfo)
   {
      // Registration fields are not included here; they are written to their own table. _id is
      // left out so updates never change the row id.
      ContentValues contentValues = new ContentValues();
      contentValues.put("providerID", providerInfo.getProviderID());
      contentValues.put("publicKey", providerInfo.getPublicKey());
      contentValues.put("publicKeyUrl", providerInfo.getPublicKeyUrl());
      contentValues.put("defaultExpirationPeriod", providerInfo.getDefaultExpirationPeriod());
      contentValues.put("templateLanguage", providerInfo.getTemplateLanguage());
      contentValues.put("updateTime", providerInfo.getLastUpdateTime());
      contentValues.put("checkSum", providerInfo.getChecksum());
      contentValues.put("maxRetriesTwoStep", providerInfo.getMaxRetriesTwoStep());
      contentValues.put("description", providerInfo.getDescription());
      contentValues.put("longDescription", providerInfo.getLongDescription());
      contentValues.put("twoStepMessage", providerInfo.getTwoStepMessage());
      contentValues.put("tosUrl", providerInfo.getTosUrl());
      
      return contentValues;
   }

   /*
    * (non-Javadoc)
    * @see ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController#getTableName()
    * 
    * Overrides method to return the table name
    */
   @Override
   protected String getTableName()
   {
      return "ProviderInfo";
   }

}
