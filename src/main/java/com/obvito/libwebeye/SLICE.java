/*
 * Plain holder for values named after H.264 slice header syntax elements, with no behaviour of its
 * own; every int starts at zero.
 */
package com.obvito.libwebeye;

class SLICE {

	int first_mb_in_slice;
	int slice_type;
	int pic_parameter_set_id;
	int frame_num;
	int field_pic_flag;
	int bottom_field_flag;
	int idr_pic_id;
	int pic_order_cnt_lsb;
	int delta_pic_order_cnt_bottom;
	/**
	 * Fixed at two entries, so indices 0 and 1 are the only valid ones.
	 */
	int[] delta_pic_order_cnt = new int[2];
	int redundant_pic_cnt;
	int direct_spatial_mv_pred_flag;
	int num_ref_idx_active_override_flag;
	int num_ref_idx_l0_active_minus1;
	int num_ref_idx_l1_active_minus1;
	
	/**
	 * The three nested objects are created with each instance, so code reading a SLICE never finds
	 * them null unless a caller replaces them.
	 */
	PWT myPWT = new PWT();
	
	RPLR myRPLR = new RPLR();
	
	DRPM myDRPM = new DRPM();
	
	int cabac_init_idc;
	int slice_qp_delta;
	int sp_for_switch_flag;
	int slice_qs_delta;
	int disable_deblocking_filter_idc;
	int slice_alpha_c0_offset_div2;
	int slice_beta_offset_div2;
	int slice_group_change_cycle;
}
