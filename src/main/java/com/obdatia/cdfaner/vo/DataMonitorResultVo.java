/*
 * Declares no members of its own and carries only what BaseVo provides.
 */
package com.obdatia.cdfaner.vo;

public class DataMonitorResultVo extends BaseVo {
}
