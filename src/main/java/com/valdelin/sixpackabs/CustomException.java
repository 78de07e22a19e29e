package com.valdelin.sixpackabs;

/**
 * Thrown by ConnectionUtil when the server can't be reached or read.
 */
public class CustomException extends Exception {
	public CustomException(String message, Throwable cause) {
		super(message, cause);
	}
}
