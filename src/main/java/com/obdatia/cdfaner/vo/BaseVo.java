/*
 * Common Serializable base that most value objects in this package extend.
 */
package com.obdatia.cdfaner.vo;

import java.io.Serializable;

public class BaseVo implements Serializable {
    public static final long serialVersionUID = 1L;
}
