/*
 * Holds H.264 reference picture list reordering syntax element values.
 */
package com.obvito.libwebeye;

class RPLR {
	int ref_pic_list_reordering_flag_l0, ref_pic_list_reordering_flag_l1, 
	reordering_of_pic_nums_idc, abs_diff_pic_num_minus1, long_term_pic_num;  
}
