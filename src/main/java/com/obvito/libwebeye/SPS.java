/*
 * Holds values named after H.264 sequence parameter set syntax elements, plus nested VUI and HRD
 * holders. The constructor allocates every array and nested object up front at fixed sizes, so
 * code that fills an SPS writes into existing storage instead of creating it.
 */
package com.obvito.libwebeye;

import java.lang.reflect.Array;

class SPS {
	
	int profile_idc;
	int constraint_set0_flag;
	int constraint_set1_flag;
	int constraint_set2_flag;
	int constraint_set3_flag;
	int reserved_zero_4bits;
	int level_idc;
	int seq_parameter_set_id; 

	int chroma_format_idc; 
	
	int residual_colour_transform_flag;
	int bit_depth_luma_minus8;
	int bit_depth_chroma_minus8;
	int qpprime_y_zero_transform_bypass_flag;

	int seq_scaling_matrix_present_flag;
	int[] seq_scaling_list_present_flag;
	int[][] ScalingList4x4;
	int[] UseDefaultScalingMatrix4x4Flag;
	int[][] ScalingList8x8;
	int[] UseDefaultScalingMatrix8x8Flag;
	
	int log2_max_frame_num_minus4;
	
	int pic_order_cnt_type;
	int log2_max_pic_order_cnt_lsb_minus4;
	int delta_pic_order_always_zero_flag;
	int offset_for_non_ref_pic;
	int offset_for_top_to_bottom_field;
	int num_ref_frames_in_pic_order_cnt_cycle;
	int[] offset_for_ref_frame;
	
	int num_ref_frames;
	int gaps_in_frame_num_value_allowed_flag;
	int pic_width_in_mbs_minus1;
	int pic_height_in_map_units_minus1;
	int frame_mbs_only_flag;
	int mb_adaptive_frame_field_flag;
	int direct_8x8_inference_flag;
	int frame_cropping_flag;
	int frame_crop_left_offset;
	int frame_crop_right_offset;
	int frame_crop_top_offset;
	int frame_crop_bottom_offset;
	int vui_parameters_present_flag;
	
	VUI myVUI;
	
	HRD myHRD;

	/**
	 * Allocation sizes line up: 6 rows for 4x4 lists plus 2 rows for 8x8 lists gives the 8 entries
	 * of seq_scaling_list_present_flag, and each UseDefault flag array matches its list's row
	 * count.
	 */
	SPS() {
		// Array.newInstance with int.class and two lengths builds a rectangular primitive int
		// array, equivalent to new int[6][20], hence the cast to int[][].
		Class intType = int.class;
		seq_scaling_list_present_flag = new int[8];
		// Every 4x4 row is fixed at 20 entries and every 8x8 row at 64 entries, so a writer must
		// stay below those indices.
		ScalingList4x4 = (int[][]) Array.newInstance(intType, 6, 20);
		UseDefaultScalingMatrix4x4Flag = new int[6];
		ScalingList8x8 = (int[][]) Array.newInstance(intType, 2, 64);
		UseDefaultScalingMatrix8x8Flag = new int[2];
		// Sized at 256, so a cycle count read into num_ref_frames_in_pic_order_cnt_cycle must stay
		// at or below 256 for loops over this array to remain in bounds.
		offset_for_ref_frame = new int[256];
		// Both nested holders exist from construction on, so fields such as myVUI.time_scale can
		// be read without a null check.
		myVUI = new VUI();
		myHRD = new HRD();
	}
}
