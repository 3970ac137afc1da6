/*
 * Checked exception that wraps an underlying throwable as its cause, for failed service calls.
 */
package com.zennolor.avc.dsc.model.exception;

public class ServiceException extends Exception
{
	public ServiceException(Throwable th)
	{
		super(th);
	}
}
