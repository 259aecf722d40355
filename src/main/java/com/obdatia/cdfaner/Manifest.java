/*
 * Holds one custom permission name as a constant string, for use from code.
 */
package com.obdatia.cdfaner;

/**
 * 自定义权限申请列表
 */

public final class Manifest {
    public static final class permission {
        //MiPush接收权限
        public static final String MIPUSH_RECEIVE = "com.obdatia.cdfaner.permission.MIPUSH_RECEIVE";
    }
}
