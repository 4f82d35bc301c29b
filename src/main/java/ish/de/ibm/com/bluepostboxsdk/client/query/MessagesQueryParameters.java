/*
 * Holds the filter and sort settings for a message query, on top of BaseQueryParameters. Each
 * setting is stored by a plain setter and read back unchanged by its getter, with no checks.
 */
package ish.de.ibm.com.bluepostboxsdk.client.query;

import java.util.List;

public class MessagesQueryParameters extends BaseQueryParameters {

	/**
	 * Boolean filters such as this one can also hold null, their value until set, unlike the
	 * primitive isArhived below, which starts as false.
	 */
	private Boolean isRead;
	
	private boolean	isArhived;
	
	private Boolean hasOpenToDos;
	
	private Boolean isBill;
	
	private List<String> providersIds;
	
	/**
	 * Until set otherwise, a query uses no time interval and sorts by DocumentType.
	 */
	private TimeInterval timeInterval = TimeInterval.None;
	
	private SortTerm sortTerm = SortTerm.DocumentType;
	
	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}
	
	public Boolean getIsRead() {
		return isRead;
	}
	
	public void setArhived(boolean isArhived) {
		this.isArhived = isArhived;
	}
	
	public boolean getIsArhived() {
		return isArhived;
	}
	
	public void setHasOpenToDos(Boolean hasOpenToDos) {
		this.hasOpenToDos = hasOpenToDos;
	}
	
	public Boolean getHasOpenToDos() {
		return hasOpenToDos;
	}
	
	public void setIsBill(Boolean isBill) {
		this.isBill = isBill;
	}
	
	public Boolean getIsBill() {
		return isBill;
	}
	
	public void setProvidersIds(List<String> providersIds) {
		this.providersIds = providersIds;
	}
	
	public List<String> getProvidersIds() {
		return providersIds;
	}
	
	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
	}
	
	public TimeInterval getTimeInterval() {
		return timeInterval;
	}
	
	public void setSortTerm(SortTerm sortTerm) {
		this.sortTerm = sortTerm;
	}
	
	public SortTerm getSortTerm() {
		return sortTerm;
	}
}
