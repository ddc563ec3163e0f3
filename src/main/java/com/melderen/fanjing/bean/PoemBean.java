/*
 * Plain serializable record for one row of the sunzibingfa table, filled by DBManager and passed
 * between screens inside Bundles. id, title and gushi come from the id, title and content columns,
 * jiedu holds the decoded analysis text, isRead mirrors the isRead column, and reserved holds the
 * collect flag, where "1" puts the row in the collect list.
 */
package com.melderen.fanjing.bean;

import java.io.Serializable;

public class PoemBean implements Serializable{

	private static final long serialVersionUID = 1L;

	//是否是已经阅读  
	private boolean isRead;
	
	private String reserved;
	private int id;
	private String title;// 标题
	private String gushi;// 内容
	private String jiedu;
	
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGushi() {
		return gushi;
	}

	public void setGushi(String gushi) {
		this.gushi = gushi;
	}

	public String getJiedu() {
		return jiedu;
	}


	public void setJiedu(String jiedu) {
		this.jiedu = jiedu;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	
}
