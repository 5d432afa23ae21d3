/*
 * Holds the four TBL_MSG columns that PMSDB.getMsg reads and insertMsg writes.
 */
package com.drataro.sdk.bean;

/**
 * A stored inbox message: its id and read state.
 */
public class Msg {
	public String msgId;
	public String readYn;
	public String msgGrpCd;
	public String expireDate;
}
