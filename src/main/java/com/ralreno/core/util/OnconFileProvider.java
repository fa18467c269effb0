/*
 * Subclasses FileProvider without adding or changing any behavior.
 */
package com.ralreno.core.util;

import androidx.core.content.FileProvider;

public class OnconFileProvider extends FileProvider {
}
