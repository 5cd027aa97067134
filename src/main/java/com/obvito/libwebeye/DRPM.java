/*
 * Groups eight package-level int fields under the names below, with no methods or logic.
 */
package com.obvito.libwebeye;

class DRPM {
	
	int no_output_of_prior_pics_flag ;
	int adaptive_ref_pic_marking_mode_flag;
	int memory_management_control_operation;	
	int difference_of_pic_nums_minus1;
	int long_term_pic_num;
	int long_term_frame_idx;
	int max_long_term_frame_idx_plus1;
	int long_term_reference_flag;

}
