/*
 * Holds one row of a pending list: contract id, business number, creation date, operator and a
 * local marker, all kept as strings. Three UI flags start false and track whether the row is
 * selected, uploading or expanded. Only getters and setters are present, with no checks on any
 * value.
 */
package com.sylarix.cs.watch.list.socket;

public class ListItemBean {
	private String contId;
	private boolean isSelect = false;
	private boolean isUploading = false;
	private boolean isDropDown = false;
	private String busiNum;
	private String makeDate;
	private String operator;
	private String isLocal;

	public String getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(String isLocal) {
		this.isLocal = isLocal;
	}

	public String getContId() {
		return contId;
	}

	public void setContId(String contId) {
		this.contId = contId;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public boolean isUploading() {
		return isUploading;
	}

	public void setUploading(boolean uploading) {
		isUploading = uploading;
	}

	public boolean isDropDown() {
		return isDropDown;
	}

	public void setDropDown(boolean dropDown) {
		isDropDown = dropDown;
	}

	public String getBusiNum() {
		return busiNum;
	}

	public void setBusiNum(String busiNum) {
		this.busiNum = busiNum;
	}

	public String getMakeDate() {
		return makeDate;
	}

	public void setMakeDate(String makeDate) {
		this.makeDate = makeDate;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
