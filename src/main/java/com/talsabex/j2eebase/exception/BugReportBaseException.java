/*
 * A checked exception that carries a message for the user, the underlying cause and a separate
 * bug-report note.
 */
package com.talsabex.j2eebase.exception;

/**
 * 系统异常：message为显示给用户的信息，bugInfo为错误报告的说明
 */
public class BugReportBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String bugInfo;

	public BugReportBaseException(String message, Throwable cause, String bugInfo) {
		super(message, cause);
		this.bugInfo = bugInfo;
	}

	@Override
	public String toString() {
		// The note is appended in parentheses, so a null bugInfo prints as "(null)".
		return super.toString() + " (" + bugInfo + ")";
	}
}
