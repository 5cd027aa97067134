/*
 * Holds the hypothetical reference decoder parameters of H.264 video usability data; the
 * constructor zeroes each scalar and sizes the three per-CPB arrays at 32, the most cpb_cnt_minus1
 * (0 to 31) allows.
 */
package com.obvito.libwebeye;

class HRD {
	public HRD() {
		cpb_removal_delay_length_minus1 = 0;
		dpb_output_delay_length_minus1 = 0;
		time_offset_length = 0;

		cpb_cnt_minus1 = 0;
		bit_rate_scale = 0;
		cpb_size_scale = 0;

		bit_rate_value_minus1 = new int[32];
		cpb_size_value_minus1 = new int[32];
		cbr_flag = new int[32];

		initial_cpb_removal_delay_length_minus1 = 0;
	}

	int cpb_removal_delay_length_minus1;
	int dpb_output_delay_length_minus1;
	int time_offset_length;

	int cpb_cnt_minus1;
	int bit_rate_scale;
	int cpb_size_scale;

	int bit_rate_value_minus1[];
	int cpb_size_value_minus1[];
	int cbr_flag[];
	int initial_cpb_removal_delay_length_minus1;
}
