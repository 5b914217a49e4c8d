/*
 * Callback base: PostSuccess receives the result string and PostFailed receives the exception.
 */
package com.ixvinor.secvrice.allabstract;

public abstract class PostFormProxy
{
	public abstract void PostSuccess(String val);
	public abstract void PostFailed(Exception ex);
}
