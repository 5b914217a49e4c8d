/*
 * Contract for objects that free their held resources when asked to.
 */
package com.ixvinor.iml;

public interface IRelease {
    //释放资源
    public void release();
}
