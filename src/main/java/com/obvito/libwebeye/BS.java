/*
 * Groups a char array with a bit counter and three int positions, all as package fields.
 */
package com.obvito.libwebeye;

class BS {
	char[] bitStream;
	int bits_left;
	int start;
	int end;
	int p;
}
