/*
 * Empty Serializable type used as the extend field of several view objects.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class ExtendVo implements Serializable {
}
