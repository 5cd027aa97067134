/*
 * Plain int holder for values named after H.264 VUI syntax elements; every field starts at zero
 * and nothing here validates ranges. SPS creates one per instance, so a VUI is normally reached
 * through SPS.myVUI.
 */
package com.obvito.libwebeye;

class VUI {
	
	int aspect_ratio_info_present_flag;
	int aspect_ratio_idc;
	int sar_width;
	int sar_height;
	int overscan_info_present_flag;
	int overscan_appropriate_flag;
	int video_signal_type_present_flag;
	int video_format;
	int video_full_range_flag;
	int colour_description_present_flag;
	int colour_primaries;
	int transfer_characteristics;
	int matrix_coefficients;
	int chroma_loc_info_present_flag;
	int chroma_sample_loc_type_top_field;
	int chroma_sample_loc_type_bottom_field;
	int timing_info_present_flag;
	/**
	 * Both timing values are stored as signed int, so any reader that needs the full unsigned
	 * range must reinterpret them.
	 */
	int num_units_in_tick;
	int time_scale;
	int fixed_frame_rate_flag;
	int nal_hrd_parameters_present_flag;
	int vcl_hrd_parameters_present_flag;
	int low_delay_hrd_flag;
	int pic_struct_present_flag;
	int bitstream_restriction_flag;
	int motion_vectors_over_pic_boundaries_flag;
	int max_bytes_per_pic_denom;
	int max_bits_per_mb_denom;
	int log2_max_mv_length_horizontal;
	int log2_max_mv_length_vertical;
	int num_reorder_frames;
	int max_dec_frame_buffering;
}
