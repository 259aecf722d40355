/*
 * Declares nothing of its own; it carries only what BaseVo holds.
 */
package com.obdatia.cdfaner.vo;

public class WXOrderVo extends BaseVo {
}
