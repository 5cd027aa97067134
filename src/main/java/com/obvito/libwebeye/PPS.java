/*
 * Holds the syntax elements of an H.264 picture parameter set, with arrays sized up front in the
 * constructor so a parser can fill them by index.
 */
package com.obvito.libwebeye;

class PPS {
	int pic_parameter_set_id, seq_parameter_set_id,
		entropy_coding_mode_flag, pic_order_present_flag, num_slice_groups_minus1,
		slice_group_map_type, slice_group_change_direction_flag, slice_group_change_rate_minus1, pic_size_in_map_units_minus1,
		num_ref_idx_l0_active_minus1, num_ref_idx_l1_active_minus1, weighted_pred_flag, weighted_bipred_idc,
		pic_init_qp_minus26, pic_init_qs_minus26, chroma_qp_index_offset, // se(v)
		deblocking_filter_control_present_flag, constrained_intra_pred_flag, redundant_pic_cnt_present_flag,
		    pic_scaling_matrix_present_flag, second_chroma_qp_index_offset, transform_8x8_mode_flag ;
	
	int[] run_length_minus1, top_left, bottom_right;
	
	int[] slice_group_id;
	
	int /*more_rbsp_data ()*/ [] pic_scaling_list_present_flag;
	int /*more_rbsp_data ()*/[][] ScalingList4x4;
	int /*more_rbsp_data ()*/[] UseDefaultScalingMatrix4x4Flag;
	
	int /*more_rbsp_data ()*/[][] ScalingList8x8;
	int /*more_rbsp_data ()*/[] UseDefaultScalingMatrix8x8Flag;
	
	
	PPS() {
		// Slice-group arrays are indexed by slice group number, with room for eight.
		run_length_minus1 = new int[8];
		top_left = new int[8];
		bottom_right = new int[8];
		
		// One slice group id per map unit, up to 256 map units.
		slice_group_id = new int[256];
		
		// One flag per scaling list: six 4x4 and two 8x8.
		pic_scaling_list_present_flag = new int[8];
		
		ScalingList4x4 = new int[6][20];
		UseDefaultScalingMatrix4x4Flag = new int[6];
		
		ScalingList8x8 = new int[2][64];
		UseDefaultScalingMatrix8x8Flag = new int[2];  
		
	}
	
}
