/*
 * Reads the picture width and height from the first H.264 sequence parameter set (SPS) found in
 * the given bytes. The constructor finds a start code whose NAL header has type 7. It copies the
 * payload into a BS reader with toRbsp, then readSPS decodes it into mySPS, and computeSize turns
 * macroblock counts and crop offsets into pixels. Reading past the end of a BS yields zero bits
 * rather than an error, so readSPS checks eof itself.
 */
package com.obvito.libwebeye;

/**
 * Reads the picture size of an H.264 stream from the sequence parameter set found in the first
 * bytes of a key frame. image_width and image_height stay -1 when no complete SPS is found.
 */
class H264Analyzer {
	private static final int NAL_UNIT_TYPE_SPS = 7;

	int image_width = -1;
	int image_height = -1;

	NAL myNAL = new NAL();
	SPS mySPS = new SPS();

	H264Analyzer(byte[] header, int length) {
		// Clamps to the array, so a length larger than the array never indexes past it.
		int len = Math.min(length, header.length);
		// Looks for a start code 00 00 01 followed by an SPS NAL header.
		for (int i = 0; i + 3 < len; i++) {
			if (header[i] != 0 || header[i + 1] != 0 || header[i + 2] != 1)
				continue;
			// Masked because Java bytes are signed; e.g. 0x67 gives forbidden_zero_bit 0,
			// nal_ref_idc 3 and nal_unit_type 7.
			int nalHeader = header[i + 3] & 0xFF;
			myNAL.forbidden_zero_bit = (nalHeader >> 7) & 0x01;
			myNAL.nal_ref_idc = (nalHeader >> 5) & 0x03;
			myNAL.nal_unit_type = nalHeader & 0x1F;
			if (myNAL.nal_unit_type != NAL_UNIT_TYPE_SPS)
				continue;
			// The payload starts after the single header byte.
			BS b = toRbsp(header, i + 4, len);
			if (readSPS(b)) {
				computeSize();
			}
			// Only the first SPS is tried, whether or not it could be read.
			return;
		}
	}

	/**
	 * Copies the NAL payload up to the next start code, dropping the emulation prevention bytes
	 * (00 00 03).
	 */
	private static BS toRbsp(byte[] buf, int start, int end) {
		// Sized to the whole remainder; n counts the bytes kept and becomes the reader's end.
		char[] rbsp = new char[end - start];
		int n = 0;
		int zeros = 0;
		for (int i = start; i < end; i++) {
			int v = buf[i] & 0xFF;
			// zeros counts consecutive zero bytes kept; e.g. 00 00 03 00 yields 00 00 00, since
			// the 03 is dropped and the count restarts.
			if (zeros >= 2 && v == 0x03) {
				zeros = 0;
				continue;
			}
			// A 00 or 01 after two zeros covers both 00 00 00 and 00 00 01.
			if (zeros >= 2 && v <= 0x01) {
				// Start of the next NAL unit; its leading zeros are not part of this one.
				n -= 2;
				break;
			}
			rbsp[n++] = (char) v;
			zeros = (v == 0) ? zeros + 1 : 0;
		}
		BS b = new BS();
		b.bitStream = rbsp;
		b.start = 0;
		b.p = 0;
		b.end = n;
		// 8 bits left means the next read takes the top bit of byte p.
		b.bits_left = 8;
		return b;
	}

	private static boolean eof(BS b) {
		return b.p >= b.end;
	}

	private static int readU1(BS b) {
		// Past the end it returns 0 instead of failing.
		if (eof(b))
			return 0;
		b.bits_left--;
		// Bits come out most significant first: the first read uses bits_left 7.
		int r = (b.bitStream[b.p] >> b.bits_left) & 0x01;
		if (b.bits_left == 0) {
			b.p++;
			b.bits_left = 8;
		}
		return r;
	}

	private static int readU(BS b, int n) {
		int r = 0;
		for (int i = 0; i < n; i++) {
			// E.g. n = 3 reading 1, 0, 1 gives 5; n = 0 gives 0.
			r = (r << 1) | readU1(b);
		}
		return r;
	}

	/**
	 * Unsigned Exp-Golomb code.
	 */
	private static int readUe(BS b) {
		int zeros = 0;
		// Counts zero bits up to the first 1, stopping at the end of data or after 32 zeros.
		while (readU1(b) == 0 && !eof(b) && zeros < 32) {
			zeros++;
		}
		// E.g. bits 00111: zeros = 2 and suffix 11 = 3, so 4 - 1 + 3 = 6.
		return (int) ((1L << zeros) - 1 + readU(b, zeros));
	}

	/**
	 * Signed Exp-Golomb code.
	 */
	private static int readSe(BS b) {
		int r = readUe(b);
		// Odd codes map to positive and even codes to negative: 1 → 1, 2 → -1, 3 → 2, 0 → 0.
		if ((r & 0x01) != 0)
			return (r + 1) / 2;
		return -(r / 2);
	}

	private static void skipScalingList(BS b, int size) {
		int lastScale = 8;
		int nextScale = 8;
		for (int j = 0; j < size; j++) {
			if (nextScale != 0) {
				int delta_scale = readSe(b);
				// E.g. lastScale 8 and delta -10 give (8 - 10 + 256) % 256 = 254. Once nextScale
				// is 0, no more bits are read for this list.
				nextScale = (lastScale + delta_scale + 256) % 256;
			}
			lastScale = (nextScale == 0) ? lastScale : nextScale;
		}
	}

	/**
	 * Fills mySPS up to vui_parameters_present_flag. Returns false when the data ends before the
	 * size fields have been read.
	 */
	private boolean readSPS(BS b) {
		SPS sps = mySPS;
		sps.profile_idc = readU(b, 8);
		sps.constraint_set0_flag = readU1(b);
		sps.constraint_set1_flag = readU1(b);
		sps.constraint_set2_flag = readU1(b);
		sps.constraint_set3_flag = readU1(b);
		sps.reserved_zero_4bits = readU(b, 4);
		sps.level_idc = readU(b, 8);
		sps.seq_parameter_set_id = readUe(b);
		// Default for profiles that carry no chroma_format_idc; computeSize derives its crop units
		// from it.
		sps.chroma_format_idc = 1;

		switch (sps.profile_idc) {
		case 100: case 110: case 122: case 244: case 44:
		case 83: case 86: case 118: case 128: case 138: case 139: case 134: case 135:
			sps.chroma_format_idc = readUe(b);
			if (sps.chroma_format_idc == 3)
				sps.residual_colour_transform_flag = readU1(b);
			sps.bit_depth_luma_minus8 = readUe(b);
			sps.bit_depth_chroma_minus8 = readUe(b);
			sps.qpprime_y_zero_transform_bypass_flag = readU1(b);
			sps.seq_scaling_matrix_present_flag = readU1(b);
			if (sps.seq_scaling_matrix_present_flag == 1) {
				// 8 scaling lists, or 12 for chroma_format_idc 3.
				int lists = (sps.chroma_format_idc != 3) ? 8 : 12;
				for (int i = 0; i < lists; i++) {
					int present = readU1(b);
					if (i < sps.seq_scaling_list_present_flag.length)
						sps.seq_scaling_list_present_flag[i] = present;
					// The first six lists have 16 entries, the rest 64.
					if (present == 1)
						skipScalingList(b, (i < 6) ? 16 : 64);
				}
			}
			break;
		default:
			break;
		}

		sps.log2_max_frame_num_minus4 = readUe(b);
		sps.pic_order_cnt_type = readUe(b);
		if (sps.pic_order_cnt_type == 0) {
			sps.log2_max_pic_order_cnt_lsb_minus4 = readUe(b);
		} else if (sps.pic_order_cnt_type == 1) {
			sps.delta_pic_order_always_zero_flag = readU1(b);
			sps.offset_for_non_ref_pic = readSe(b);
			sps.offset_for_top_to_bottom_field = readSe(b);
			sps.num_ref_frames_in_pic_order_cnt_cycle = readUe(b);
			// Stops at the end of data so that a corrupt count does not keep the loop reading
			// zeros; offsets beyond the array are read but dropped.
			for (int i = 0; i < sps.num_ref_frames_in_pic_order_cnt_cycle && !eof(b); i++) {
				int offset = readSe(b);
				if (i < sps.offset_for_ref_frame.length)
					sps.offset_for_ref_frame[i] = offset;
			}
		}
		sps.num_ref_frames = readUe(b);
		sps.gaps_in_frame_num_value_allowed_flag = readU1(b);
		sps.pic_width_in_mbs_minus1 = readUe(b);
		sps.pic_height_in_map_units_minus1 = readUe(b);
		sps.frame_mbs_only_flag = readU1(b);
		if (sps.frame_mbs_only_flag == 0)
			sps.mb_adaptive_frame_field_flag = readU1(b);
		sps.direct_8x8_inference_flag = readU1(b);
		sps.frame_cropping_flag = readU1(b);
		if (sps.frame_cropping_flag == 1) {
			sps.frame_crop_left_offset = readUe(b);
			sps.frame_crop_right_offset = readUe(b);
			sps.frame_crop_top_offset = readUe(b);
			sps.frame_crop_bottom_offset = readUe(b);
		}
		// Truncated data would have filled the size fields with zeros, so an end here marks the
		// SPS as unusable.
		if (eof(b))
			return false;
		sps.vui_parameters_present_flag = readU1(b);
		return true;
	}

	/**
	 * Macroblocks are 16x16; the cropping offsets count in chroma sample units.
	 */
	private void computeSize() {
		SPS sps = mySPS;
		// 1 for frame-only video; 2 when height counts field map units.
		int fieldFactor = 2 - sps.frame_mbs_only_flag;
		int cropUnitX = 1;
		int cropUnitY = fieldFactor;
		if (sps.residual_colour_transform_flag == 0 && sps.chroma_format_idc != 0) {
			int subWidthC = (sps.chroma_format_idc == 3) ? 1 : 2;
			int subHeightC = (sps.chroma_format_idc == 1) ? 2 : 1;
			cropUnitX = subWidthC;
			cropUnitY = subHeightC * fieldFactor;
		}
		// E.g. 1080p: width (119 + 1) * 16 = 1920; height 68 * 16 = 1088 minus 2 * 4 bottom crop =
		// 1080.
		int width = (sps.pic_width_in_mbs_minus1 + 1) * 16
				- cropUnitX * (sps.frame_crop_left_offset + sps.frame_crop_right_offset);
		int height = fieldFactor * (sps.pic_height_in_map_units_minus1 + 1) * 16
				- cropUnitY * (sps.frame_crop_top_offset + sps.frame_crop_bottom_offset);
		// A zero or negative result leaves both sizes at -1.
		if (width > 0 && height > 0) {
			image_width = width;
			image_height = height;
		}
	}
}
