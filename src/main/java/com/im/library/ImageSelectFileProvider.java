/*
 * Empty FileProvider subclass; every behavior comes from the androidx FileProvider.
 */
package com.im.library;

import androidx.core.content.FileProvider;

public class ImageSelectFileProvider extends FileProvider {
}
