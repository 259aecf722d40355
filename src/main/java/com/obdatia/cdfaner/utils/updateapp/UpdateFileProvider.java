/*
 * Empty FileProvider subclass; all behaviour comes from the support library's FileProvider.
 */
package com.obdatia.cdfaner.utils.updateapp;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {

}
