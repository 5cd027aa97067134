/*
 * Holds a single int field, primary_pic_type, with package access and no logic.
 */
package com.obvito.libwebeye;

class AUD {

	int primary_pic_type;
}
