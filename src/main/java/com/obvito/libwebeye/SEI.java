/*
 * Holds one SEI message's payload type, size and payload characters.
 */
package com.obvito.libwebeye;

class SEI {
	int payloadType, payloadSize;
	char[] payload;
}
