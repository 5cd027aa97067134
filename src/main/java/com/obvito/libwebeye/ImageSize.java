/*
 * A mutable width and height pair with no checks.
 */
package com.obvito.libwebeye;

public class ImageSize {
	public int width;
	public int height;
}
