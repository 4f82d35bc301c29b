package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.document.Node;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds node data in the local database.
 */
public class NodeTable extends DatabaseController implements DatabaseContract.ITableNode
{
   /**
    * Created on the first getInstance call and shared by every caller after that.
    */
   private static NodeTable instance;
   private final static String TAG = NodeTable.class.getName();
   
   private NodeTable()
   {
      
   }
   
   public static NodeTable getInstance()
   {
      if (instance == null)
      {
         instance = new NodeTable();
      }
      
      return instance;
   }
   
   /**
    * Inserts a node into Node table.
    * 
    * @param node The node of class Node to insert.
    */
   public void insertNode(Node node) 
   {
      // The values never include _id, so the database assigns the row id on insert.
      ContentValues contentValues = getContentValues(node);
      open();
      try
      {
         // insertOrThrow raises SQLException instead of returning -1. The catch below only logs
         // it, so the caller is not told whether the row was written.
         database.insertOrThrow(getTableName(), null, contentValues);
         LoggingUtil.debug(TAG, "Insert new node: " + node.getNodeName());
      }
      catch (SQLException ex)
      {
         LoggingUtil.error(TAG, "Exception while inserting new node: " + node.getNodeName());
         LoggingUtil.error(TAG, "Exception: " + ex.getMessage());
      }
      // Reached both after a successful insert and after a caught SQLException.
      close();
   }
   
   /**
    * Updates the node record in database.
    * 
    * @param node Class Node to be updated into database.
    */
   public void updateNode(Node node)
   {
      ContentValues contentValues = getContentValues(node);
      open();
      // Matches on nodeID, not _id, so every row sharing this nodeID gets the same values,
      // including receivedDataID.
      int affectedRows = database.update(getTableName(), contentValues, "nodeID=?", new String[]{String.valueOf(node.getNodeID())});
      LoggingUtil.debug(TAG, "updateNode() with id " + node.getNodeID() + " affected rows:" + affectedRows);
      close();
   }
   
   /**
    * Deletes a node record from database.
    * 
    * @param node Class Node to be deleted from database.
    */
   public void deleteNode(Node node)
   {
      open();
      database.beginTransaction();
      try
      {
         // Deletes every row whose nodeID matches, across all received data.
         int affectedRows =  database.delete(getTableName(), "nodeID=?", new String[]{String.valueOf(node.getNodeID())});
         LoggingUtil.debug(TAG,"Successfully removed " + affectedRows + "node" );
         database.setTransactionSuccessful();
      }
      finally
      {
         database.endTransaction();
         close();
      }
   }
   
   /**
    * Deletes all nodes having receivedDataId in Node table.
    * 
    * @param receivedDataId The ID of received data corresponding to the nodes.
    */
   public void deleteAllNodesFromReceivedData(int receivedDataId)
   {
      open();
      database.beginTransaction();
      try
      {
         // An int always renders as digits, so it is inlined into the clause instead of being passed
         // as a bound argument.
         int affectedRows =  database.delete(getTableName(), "receivedDataID=" + receivedDataId, null);
         LoggingUtil.debug(TAG,"Successfully removed " + affectedRows + "node" );
         database.setTransactionSuccessful();
      }
      finally
      {
         database.endTransaction();
         close();
      }
   }
   
   /**
    * Gets the node having id.
    * 
    * @return Node containing the complete data of corresponding node.
    */
   public Node getNodeById(String id)
   {
      open();
      Node data = null;
      Cursor cursor = null;

      try
      {
         // String.valueOf turns a null id into the text "null", which is then matched literally.
         cursor = database.query("Node", null, "nodeID=?", new String[]{String.valueOf(id)}, null, null, null);
         // Only the first matching row is read. With no ORDER BY, which row that is when several
         // share a nodeID is not fixed.
         if (cursor != null && cursor.moveToFirst())
         {
            data = getNodeFromCursor(cursor);
         }
      }
      catch (Exception e)
      {
         // Rethrown unchanged, so callers see the original exception after the finally block has
         // run.
         throw e;
      }
      finally
      {
         if (cursor != null)
         {
            cursor.close();
         }
         close();
      }

      return data;
   }
   
   /**
    * Gets all the nodes from Node table.
    * 
    * @return Node list containing all the nodes.
    */
   public List<Node> getAllNodes()
   {
      // Stays empty, never null, when the table has no rows.
      List<Node> nodes = new ArrayList<Node>();
      open();
      Cursor cursor = null;

      try
      {
         cursor = fetchAll();
         if (cursor != null && cursor.moveToFirst())
         {
            do
            {
               Node data = getNodeFromCursor(cursor);
               nodes.add(data);
            }
            while(cursor.moveToNext());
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
         close();
      }

      return nodes;
   }
   
   /**
    * Gets all the nodes having receivedDataID.
    * 
    * @return Node list containing all the nodes.
    */
   public List<Node> getAllNodesFromReceivedData(int receivedDataID)
   {
      List<Node> nodes = new ArrayList<Node>();
      open();
      Cursor cursor = null;

      try
      {
         cursor = database.query("Node", null, "receivedDataID=" + receivedDataID, null, null, null, null);
         if (cursor != null && cursor.moveToFirst())
         {
            do
            {
               Node data = getNodeFromCursor(cursor);
               nodes.add(data);
            }
            while(cursor.moveToNext());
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
         close();
      }

      return nodes;
   }
   
   /**
    * Extracts all the values of node from Node table.
    * 
    * @param cursor Cursor containing the node.
    * @return Node containing the complete data of corresponding node.
    */
   private Node getNodeFromCursor(Cursor cursor)
   {
      // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name. A schema
      // rename fails here instead of producing silently wrong fields.
      int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
      int receivedDataId = cursor.getInt(cursor.getColumnIndexOrThrow("receivedDataID"));
      String nodeId = cursor.getString(cursor.getColumnIndexOrThrow("nodeID"));
      int nodeType = cursor.getInt(cursor.getColumnIndexOrThrow("nodeType"));
      String parentNodeId = cursor.getString(cursor.getColumnIndexOrThrow("parentNodeID"));
      int parentNodeType = cursor.getInt(cursor.getColumnIndexOrThrow("parentNodeType"));
      String rootNodeId = cursor.getString(cursor.getColumnIndexOrThrow("rootNodeID"));
      int rootNodeType = cursor.getInt(cursor.getColumnIndexOrThrow("rootNodeType"));
      int index = cursor.getInt(cursor.getColumnIndexOrThrow("nodeIndex"));
      String name = cursor.getString(cursor.getColumnIndexOrThrow("nodeName"));
      String referenceNodeId = cursor.getString(cursor.getColumnIndexOrThrow("referenceNodeID"));
      int referenceNodeType = cursor.getInt(cursor.getColumnIndexOrThrow("referenceNodeType"));
      
      Node node = new Node();
      node.setId(_id);
      node.setReceivedDataID(receivedDataId);
      node.setNodeID(nodeId);
      node.setNodeType(nodeType);
      node.setParentNodeID(parentNodeId);
      node.setParentNodeType(parentNodeType);
      node.setRootNodeID(rootNodeId);
      node.setRootNoteType(rootNodeType);
      node.setIndex(index);
      node.setNodeName(name);
      node.setReferenceNodeID(referenceNodeId);
      node.setReferenceNodeType(referenceNodeType);
      
      return node;
   }
   
   /**
    * Creates an object of ContentValues from Node class.
    * 
    * @param node Node containing all the data corresponding to a single node.
    * @return Object of ContentValues containing the column name and their value for each column of Node table.
    */
   private ContentValues getContentValues(Node node)
   {
      // Column names here must match those read in getNodeFromCursor. _id is left out so updates
      // never change the row id.
      ContentValues contentValues = new ContentValues();
      contentValues.put("receivedDataID", node.getReceivedDataID());
      contentValues.put("nodeID", node.getNodeID());
      contentValues.put("nodeType", node.getNodeType());
      contentValues.put("parentNodeID", node.getParentNodeID());
      contentValues.put("parentNodeType", node.getParentNodeType());
      contentValues.put("rootNodeID", node.getRootNodeID());
      contentValues.put("rootNodeType", node.getRootNoteType());
      contentValues.put("nodeIndex", node.getIndex());
      contentValues.put("nodeName", node.getNodeName());
      contentValues.put("referenceNodeID", node.getReferenceNodeID());
      contentValues.put("referenceNodeType", node.getReferenceNodeType());
      return contentValues;
   }

   /*
    * (non-Javadoc)
    * @see ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController#getTableName()
    */
   @Override
   protected String getTableName()
   {
      return "Node";
   }
   
}
