/*
 * Plain holder for wrong-password state, an error count and three time values, that
 * SharePrefManager turns into JSON and back with Gson.
 */
package com.ibm.de.ish.photo.gui.core.models;

public class WrongPasswordCounterModel {
  /**
   * Gson maps JSON keys to these field names, so renaming a field loses its value in data already
   * stored.
   */
  private int errorCount;
  private long startErrorTime;
  private long leftErrorTime;
  private long currentTimeOut;

  public void setStartErrorCount(int count){
    this.errorCount = count;
  }

  public int getStartErrorCount(){
    return errorCount;
  }

  public void setStartErrorTime(long startErrorTime){
    this.startErrorTime = startErrorTime;
  }

  public long getStartErrorTime(){
    return startErrorTime;
  }

  public void setLeftErrorTime(long leftErrorTime){
    this.leftErrorTime = leftErrorTime;
  }

  public long getLeftErrorTime(){
    return leftErrorTime;
  }

  public void setCurrentTimeOut(long currentTimeOut){
    this.currentTimeOut = currentTimeOut;
  }

  public long getCurrentTimeOut(){
    return currentTimeOut;
  }
}
