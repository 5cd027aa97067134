/*
 * Holds the three fields of an H.264 NAL unit header.
 */
package com.obvito.libwebeye;

class NAL {
	int forbidden_zero_bit, nal_ref_idc, nal_unit_type;
}
